/*
 * Serializable bean of three optional filter fields with plain getters and setters.
 */
package br.com.evvedor.hub.service.persistence;

import java.util.Date;
import java.io.Serializable;

/**
 * Filter of the list calls: whose (id), from when (periodIni), only active ones.
 */
public class FilterGeneric implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Date periodIni;

    /**
     * A Boolean wrapper, so an unset filter stays null and can be told apart from an explicit
     * false.
     */
    private Boolean active;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getPeriodIni() {
        return periodIni;
    }

    public void setPeriodIni(Date periodIni) {
        this.periodIni = periodIni;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

}
