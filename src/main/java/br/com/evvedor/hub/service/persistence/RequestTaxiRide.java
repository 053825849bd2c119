/*
 * Carries a ride request: both addresses, the promotion title, an estimated price, the pick-up
 * distance, the payment options and the requester's current coordinates. Every member is a plain
 * get/set pair with no validation, so any field may be null.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A passenger's request for a ride, offered to the drivers nearby. proximityRequestRide is
 * the distance to the pick-up in km.
 */
public class RequestTaxiRide extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so null is a valid value, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long idDriver;

    private String pickUpAddress;

    private String destinationAddress;

    private String titlePromotion;

    /**
     * BigDecimal keeps the estimate exact: 12.30 keeps its scale of two, where a double could not
     * hold a value like 0.1 exactly.
     */
    private BigDecimal priceEstimated;

    private Double proximityRequestRide;

    /**
     * The getter returns and the setter stores this same list reference, so a caller's later
     * changes to the list show up in the request.
     */
    private ArrayList<PaymentInfoRide> paymentInfoRide;

    /**
     * The two coordinates are separate boxed values, so a request can have one set and the other
     * null.
     */
    private Double currentLatitude;

    private Double currentLongitude;

    public Long getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Long idDriver) {
        this.idDriver = idDriver;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getTitlePromotion() {
        return titlePromotion;
    }

    public void setTitlePromotion(String titlePromotion) {
        this.titlePromotion = titlePromotion;
    }

    public BigDecimal getPriceEstimated() {
        return priceEstimated;
    }

    public void setPriceEstimated(BigDecimal priceEstimated) {
        this.priceEstimated = priceEstimated;
    }

    public Double getProximityRequestRide() {
        return proximityRequestRide;
    }

    public void setProximityRequestRide(Double proximityRequestRide) {
        this.proximityRequestRide = proximityRequestRide;
    }

    public ArrayList<PaymentInfoRide> getPaymentInfoRide() {
        return paymentInfoRide;
    }

    public void setPaymentInfoRide(ArrayList<PaymentInfoRide> paymentInfoRide) {
        this.paymentInfoRide = paymentInfoRide;
    }

    public Double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(Double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public Double getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(Double currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

}
