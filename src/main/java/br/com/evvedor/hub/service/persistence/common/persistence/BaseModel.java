package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * Superclass of the backend's entities: each one carries its database id.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
