/*
 * Describes one document of a driver: its type key, expiry date, validity flag and photo, with the
 * driver referenced only by id.
 */
package br.com.evvedor.hub.service.persistence.common.persistence;

import br.com.evvedor.hub.service.persistence.Image;

import java.util.Date;

/**
 * A driver's document; documentType holds the key of DocumentType.
 */
public class Document extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Integer, while the id inherited from BaseModel is Long, so driver ids held here are limited
     * to the int range.
     */
    private Integer idDriver;

    private String documentType;

    /**
     * The setter keeps the caller's mutable Date instance, so changing that Date later changes
     * this expiry too.
     */
    private Date expirationDate;

    /**
     * Boxed Boolean, so it can be null as well as true or false, and a test like if (getValid())
     * then throws.
     */
    private Boolean valid;

    private Image photo;

    public Integer getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Integer idDriver) {
        this.idDriver = idDriver;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

}
