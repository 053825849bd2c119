package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * What login and sign-up return: the token the backend issued, sent back in the
 * Authorization header of every call, and the driver it belongs to.
 */
public class Token implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private Driver driver;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

}
