/*
 * Describes a passenger by first name, a phone split into ddd and number, a photo and the linked
 * User with login data, plus the id from BaseModel.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;

public class Passenger extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String firstName;

    private String ddd;

    private String phoneNumber;

    private Image photo;

    private User user;

    /**
     * firstName has a getter but no setter, so only field-level deserialization such as Gson's can
     * fill it.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
