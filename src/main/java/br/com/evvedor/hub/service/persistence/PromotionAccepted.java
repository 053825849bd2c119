/*
 * Records that a driver accepted a promotion: it links one Promotion and one Driver and stores the
 * moment of acceptance as a Date. It has no behavior beyond getters and setters.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import java.util.Date;

public class PromotionAccepted extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Promotion promotion;
    private Driver driverTaxi;

    /**
     * A java.util.Date, so it holds an instant carrying both the date and the time of day.
     */
    private Date dateHourAcceptance;

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public Driver getDriverTaxi() {
        return driverTaxi;
    }

    public void setDriverTaxi(Driver driverTaxi) {
        this.driverTaxi = driverTaxi;
    }

    public Date getDateHourAcceptance() {
        return dateHourAcceptance;
    }

    public void setDateHourAcceptance(Date dateHourAcceptance) {
        this.dateHourAcceptance = dateHourAcceptance;
    }
}
