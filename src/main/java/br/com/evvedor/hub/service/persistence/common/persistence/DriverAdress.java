/*
 * Holds a driver's address: postal code, street text, neighborhood, City and a proof photo, linked
 * to its Driver by object reference.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;

/**
 * The driver's address and the photo of its proof.
 */
public class DriverAdress extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String postalCode;

    private String adress;

    private String neighborhood;

    /**
     * Holds the whole Driver object, not an id, so writing an address out also writes the driver
     * it points to.
     */
    private Driver driver;

    private City city;

    private Image photo;

    /**
     * postalCode and neighborhood have setters only, so they are written here but cannot be read
     * back through this class.
     */
    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

}
