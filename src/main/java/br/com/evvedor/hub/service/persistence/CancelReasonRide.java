/*
 * Carries the cancellation of one ride: the ride id, the id of the chosen cancel category and a
 * free-text justification, exposed through plain getters and setters on top of BaseModel.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

public class CancelReasonRide extends BaseModel {

    private static final long serialVersionUID = -2312720784840400328L;

    private Long idRide;

    /**
     * Refers to the cancel category by id only; the category object itself is not held here.
     */
    private Long idCategoryCancel;

    private String justification;

    public Long getIdRide() {
        return idRide;
    }

    public void setIdRide(Long idRide) {
        this.idRide = idRide;
    }

    public Long getIdCategoryCancel() {
        return idCategoryCancel;
    }

    public void setIdCategoryCancel(Long idCategoryCancel) {
        this.idCategoryCancel = idCategoryCancel;
    }

    public String getJustification() {
        return justification;
    }

    public void setJustification(String justification) {
        this.justification = justification;
    }
}
