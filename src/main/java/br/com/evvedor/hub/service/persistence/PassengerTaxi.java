/*
 * Extends Passenger with a numeric passenger id and a flag for accepting offline payment; both are
 * plain properties with no logic.
 */
package br.com.evvedor.hub.service.persistence;

import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;

public class PassengerTaxi extends Passenger {

    private static final long serialVersionUID = 2475275908379423532L;

    private Long idPassenger;

    /**
     * A boxed Boolean, so null is possible and differs from false; unboxing a null value throws.
     */
    private Boolean acceptOfflinePayment;

    public Long getIdPassenger() {
        return idPassenger;
    }

    public void setIdPassenger(Long idPassenger) {
        this.idPassenger = idPassenger;
    }

    public Boolean getAcceptOfflinePayment() {
        return acceptOfflinePayment;
    }

    public void setAcceptOfflinePayment(Boolean acceptOfflinePayment) {
        this.acceptOfflinePayment = acceptOfflinePayment;
    }
}
