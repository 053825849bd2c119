package br.com.evvedor.hub.service.persistence.common.persistence;

import java.io.Serializable;

/**
 * A new password, with the token the password recovery sent to the driver.
 */
public class NewPasswordRecovered implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private String password;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
