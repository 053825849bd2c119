/*
 * Unwraps the list key into PaymentInfoRide entries, the same element type that Ride and
 * RequestTaxiRide keep in their paymentInfoRide lists.
 */
package br.com.evvedor.hub.service.response;

import br.com.evvedor.hub.service.persistence.PaymentInfoRide;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponsePassengerListPaymentTypes implements Serializable {

    @SerializedName("list")
    private ArrayList<PaymentInfoRide> list;

    public ArrayList<PaymentInfoRide> getList() {
        return list;
    }

    public void setList(ArrayList<PaymentInfoRide> list) {
        this.list = list;
    }
}
