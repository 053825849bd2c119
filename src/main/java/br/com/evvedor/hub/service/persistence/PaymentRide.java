/*
 * Collects the payment of one ride: the ride and driver ids, the taximeter value and final value
 * as BigDecimal, a list of PaymentInfoRide entries, and a passenger password string. The class
 * only stores and returns these values; it computes nothing from them.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PaymentRide extends BaseModel {

    private static final long serialVersionUID = -2312720784840400328L;

    private Long idRide;

    private Long idDriver;

    private BigDecimal taximeterValue;

    /**
     * finalValue is stored apart from taximeterValue; nothing here derives one from the other, so
     * callers set both.
     */
    private BigDecimal finalValue;

    /**
     * The setter stores the given list itself and the getter returns that same list, so changes
     * made through either reference show in both.
     */
    private ArrayList<PaymentInfoRide> paymentInfoRide;

    private String passwordPassenger;

    public Long getIdRide() {
        return idRide;
    }

    public void setIdRide(Long idRide) {
        this.idRide = idRide;
    }

    public Long getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Long idDriver) {
        this.idDriver = idDriver;
    }

    public BigDecimal getTaximeterValue() {
        return taximeterValue;
    }

    public void setTaximeterValue(BigDecimal taximeterValue) {
        this.taximeterValue = taximeterValue;
    }

    public BigDecimal getFinalValue() {
        return finalValue;
    }

    public void setFinalValue(BigDecimal finalValue) {
        this.finalValue = finalValue;
    }

    public ArrayList<PaymentInfoRide> getPaymentInfoRide() {
        return paymentInfoRide;
    }

    public void setPaymentInfoRide(ArrayList<PaymentInfoRide> paymentInfoRide) {
        this.paymentInfoRide = paymentInfoRide;
    }

    public String getPasswordPassenger() {
        return passwordPassenger;
    }

    public void setPasswordPassenger(String passwordPassenger) {
        this.passwordPassenger = passwordPassenger;
    }
}
