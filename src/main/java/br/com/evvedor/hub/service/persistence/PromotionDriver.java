/*
 * Pairs a promotion id with a driver id and a nullable accepted flag. Unlike PromotionAccepted, it
 * holds only ids, not the Promotion or Driver objects, and it does not extend BaseModel.
 */
package br.com.evvedor.hub.service.persistence;

public class PromotionDriver {

    private Long idPromotion;
    private Long idDriverTaxi;

    private Boolean accepted;

    public Long getIdPromotion() {
        return idPromotion;
    }

    public void setIdPromotion(Long idPromotion) {
        this.idPromotion = idPromotion;
    }

    public Long getIdDriverTaxi() {
        return idDriverTaxi;
    }

    public void setIdDriverTaxi(Long idDriverTaxi) {
        this.idDriverTaxi = idDriverTaxi;
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }
}
