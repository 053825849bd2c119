package br.com.evvedor.hub.service.persistence.common.persistence;

/**
 * Login data, and the Firebase token a push to this user is addressed to.
 * deviceType and userType hold the names of DeviceType and UserType.
 */
public class User extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String login;

    private String password;

    private String fireBaseToken;

    private String deviceType;

    private String userType;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFireBaseToken() {
        return fireBaseToken;
    }

    public void setFireBaseToken(String fireBaseToken) {
        this.fireBaseToken = fireBaseToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}
