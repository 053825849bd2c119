/*
 * Holds the full record of one ride: driver and passenger, three places (current, pick-up,
 * destination) with their coordinates, payment options, estimated and final prices, the promotion
 * and two status strings. It inherits its Long id and Serializable from BaseModel, and every
 * member is a plain field accessor with no checks or derived values.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;
import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A ride. rideSituation holds a name of RideSituationType.
 */
public class Ride extends BaseModel {

    private static final long serialVersionUID = 1L;

    private Long idDriver;

    /**
     * Kept beside passenger; nothing in this class ties idPassenger to passenger.getId(), so the
     * two can disagree if only one is set.
     */
    private Long idPassenger;

    private Passenger passenger;

    private Double currentLatitude;

    private Double currentLongitude;

    /**
     * Has only a setter, so the current address is written but cannot be read through this class.
     */
    private String currentAddress;

    /**
     * Each place is an address string plus separate latitude and longitude, and the class never
     * checks one against the others.
     */
    private String pickUpAddress;

    private Double pickUpLatitude;

    private Double pickUpLongitude;

    private String destinationAddress;

    private Double destinationLatitude;

    private Double destinationLongitude;

    /**
     * Stored and returned by reference with no copy, so edits to the list through either side
     * affect this ride.
     */
    private ArrayList<PaymentInfoRide> paymentInfoRide;

    /**
     * priceEstimated and price are separate BigDecimal fields; setting one never updates the
     * other, and either may be null.
     */
    private BigDecimal priceEstimated;

    private BigDecimal price;

    private Promotion promotion;

    /**
     * Stored as a plain String, so any text is accepted; nothing here checks it against a set of
     * names.
     */
    private String rideSituation;

    /**
     * No setter exists for state, so it is filled only by code that writes the field directly,
     * such as Gson, which sets fields by reflection.
     */
    private String state;

    public Long getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(Long idDriver) {
        this.idDriver = idDriver;
    }

    public Long getIdPassenger() {
        return idPassenger;
    }

    public void setIdPassenger(Long idPassenger) {
        this.idPassenger = idPassenger;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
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

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public Double getPickUpLatitude() {
        return pickUpLatitude;
    }

    public void setPickUpLatitude(Double pickUpLatitude) {
        this.pickUpLatitude = pickUpLatitude;
    }

    public Double getPickUpLongitude() {
        return pickUpLongitude;
    }

    public void setPickUpLongitude(Double pickUpLongitude) {
        this.pickUpLongitude = pickUpLongitude;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public Double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public ArrayList<PaymentInfoRide> getPaymentInfoRide() {
        return paymentInfoRide;
    }

    public void setPaymentInfoRide(ArrayList<PaymentInfoRide> paymentInfoRide) {
        this.paymentInfoRide = paymentInfoRide;
    }

    public BigDecimal getPriceEstimated() {
        return priceEstimated;
    }

    public void setPriceEstimated(BigDecimal priceEstimated) {
        this.priceEstimated = priceEstimated;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public String getRideSituation() {
        return rideSituation;
    }

    public void setRideSituation(String rideSituation) {
        this.rideSituation = rideSituation;
    }

    public String getState() {
        return state;
    }

}
