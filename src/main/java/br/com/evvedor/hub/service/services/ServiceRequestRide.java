/*
 * Sends a RequestTaxiRide to one of two relative paths, one to request a ride and one to refuse
 * it, through the inherited executaPost. Each call returns its own response type and uses the
 * token last given to getInstance.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRequestRequestRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRequestRideRefuse;

public class ServiceRequestRide extends BaseService{

    private final String WEB_SERVICE_REQUEST_REQUEST_RIDE   = "app/requestRide/requestRide";
    private final String WEB_SERVICE_REQUEST_RIDE_REFUSE   = "app/requestRide/refuse";

    private ServiceRequestRide(Token mToken) {
        super(mToken);
    }

    private static ServiceRequestRide instance;


    /**
     * Lazily builds the shared instance; later calls swap in the passed token, which then applies
     * to every holder of the instance.
     */
    public static synchronized ServiceRequestRide getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceRequestRide(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponseRequestRequestRide requestRequestRide(RequestTaxiRide requestTaxiRide) throws ServiceException{
        return executaPost(ServiceResponseRequestRequestRide.class,  WEB_SERVICE_REQUEST_REQUEST_RIDE, requestTaxiRide);
    }

    /**
     * Takes the same payload type as requestRequestRide; only the path and the response class
     * differ.
     */
    public ServiceResponseRequestRideRefuse requestRideRefuse(RequestTaxiRide requestTaxiRide) throws ServiceException{
        return executaPost(ServiceResponseRequestRideRefuse.class, WEB_SERVICE_REQUEST_RIDE_REFUSE, requestTaxiRide);
    }
}
