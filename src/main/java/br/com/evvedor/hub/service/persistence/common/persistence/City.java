/*
 * Describes a city by an Integer id, a name and the CountryState it belongs to, nested as a whole
 * object rather than by id.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * The id is an Integer here, not the Long of BaseModel.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private String name;

    /**
     * Stored and returned by reference, so changing the returned CountryState changes the one this
     * city holds.
     */
    private CountryState countryState;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CountryState getCountryState() {
        return countryState;
    }

    public void setCountryState(CountryState countryState) {
        this.countryState = countryState;
    }

}
