/*
 * Names one state, adding only a name to the Long id it inherits from BaseModel, with no checks on
 * either.
 */
package br.com.evvedor.hub.service.persistence.common;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

public class State extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
