package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * A city as the city lists return it.
 */
public class CityActive implements Serializable {

    private static final long serialVersionUID = 1L;

    private City city;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

}
