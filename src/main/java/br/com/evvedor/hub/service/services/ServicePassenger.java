/*
 * Asks the backend for a passenger's payment types by posting a PassengerTaxi to the payment-types
 * endpoint through the inherited executaPost, returning a
 * ServiceResponsePassengerListPaymentTypes. The object is a lazily created single instance reached
 * only through getInstance.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.PassengerTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerListPaymentTypes;

/**
 * Client for the passenger's data a driver may see.
 */
public class ServicePassenger extends BaseService {

    public static final String WEB_SERVICE_PASSENGER_LIST_PAYMENT_TYPES = "app/passenger/list-payment-types";

    private ServicePassenger(Token mToken) {
        super(mToken);
    }

    private static ServicePassenger instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServicePassenger getInstance(Token mToken){
        // The null check and the creation run under the class lock, so two threads calling at once
        // cannot create two objects.
        if(instance == null){
            instance = new ServicePassenger(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponsePassengerListPaymentTypes listPaymentTypes(PassengerTaxi passengerTaxi) throws ServiceException {
        return executaPost(ServiceResponsePassengerListPaymentTypes.class, WEB_SERVICE_PASSENGER_LIST_PAYMENT_TYPES, passengerTaxi);
    }
}
