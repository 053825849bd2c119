/*
 * Describes one payment entry of a ride: a title, a payment type string, a price, and links to the
 * ride request, the ride and the passenger's payment info. getTitleShort turns the two app card
 * types into their short labels and falls back to the stored title for every other type.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.BaseModel;
import br.com.evvedor.hub.service.persistence.common.type.PaymentType;

import java.math.BigDecimal;

public class PaymentInfoRide extends BaseModel {

    private String title;

    private String paymentType;

    private BigDecimal price;

    private RequestTaxiRide requestTaxiRide;

    private Ride ride;

    private PaymentInfoPassenger paymentInfoPassenger;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public RequestTaxiRide getRequestTaxiRide() {
        return requestTaxiRide;
    }

    public void setRequestTaxiRide(RequestTaxiRide requestTaxiRide) {
        this.requestTaxiRide = requestTaxiRide;
    }

    public Ride getRide() {
        return ride;
    }

    public void setRide(Ride ride) {
        this.ride = ride;
    }

    public PaymentInfoPassenger getPaymentInfoPassenger() {
        return paymentInfoPassenger;
    }

    public void setPaymentInfoPassenger(PaymentInfoPassenger paymentInfoPassenger) {
        this.paymentInfoPassenger = paymentInfoPassenger;
    }

    /**
     * paymentType must be set, since equalsIgnoreCase is called on it and a null value throws
     * NullPointerException. A type equal, ignoring case, to the toString() of CREDITCARDAPP
     * returns that constant's getValue(); DEBITCARDAPP works the same way; any other type returns
     * title unchanged.
     */
    public String getTitleShort() {
        if (paymentType.equalsIgnoreCase(PaymentType.CREDITCARDAPP.toString())) {
            return PaymentType.CREDITCARDAPP.getValue();
        } else if (paymentType.equalsIgnoreCase(PaymentType.DEBITCARDAPP.toString())) {
            return PaymentType.DEBITCARDAPP.getValue();
        }
        return title;
    }
}
