/*
 * Covers the steps of a ride through a set of relative paths: accepting a request, tracking,
 * driver arrival, start, finish, cancellation with a reason, payment, pricing, and fetching a
 * driver's active ride. Each method is a one-line delegation to the inherited executaPost with a
 * response class, a path constant and a payload, and lets ServiceException reach the caller.
 * Payloads vary by step: RequestTaxiRide to accept; TrackRide to track; Ride for arrival, start,
 * finish, cancel and price; CancelReasonRide for the reason; Driver for the active ride; and
 * PaymentRide for payment. The single shared instance carries the token set by the latest
 * getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelActiveRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelReasonRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverArrived;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseFinishRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerInside;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePayRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseSetPriceRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseTrackRide;

public class ServiceRide extends BaseService {

    private final String WEB_SERVICE_RIDE_ACCEPT                            = "app/ride/accept";
    private final String WEB_SERVICE_GET_ACTIVTE_RIDE                       = "app/ride/getActiveRide";
    private final String WEB_SERVICE_RIDE_TRACK_RIDE                        = "app/ride/track";
    private final String WEB_SERVICE_RIDE_DRIVER_ARRIVED                    = "app/ride/driverArrived";
    private final String WEB_SERVICE_RIDE_START_RIDE                        = "app/ride/startRide";
    private final String WEB_SERVICE_RIDE_DRIVER_FINISH_RIDE                = "app/ride/driverFinishRide";
    private final String WEB_SERVICE_RIDE_DRIVER_CANCEL                     = "app/ride/driverCancel";
    private final String WEB_SERVICE_RIDE_DRIVER_INFO_CANCEL                = "app/ride/driverInfoCancel";
    private final String WEB_SERVICE_RIDE_PAY_RIDE                          = "app/ride/payRide";
    private final String WEB_SERVICE_RIDE_ACTIVE_RIDE_DRIVER                = "app/ride/activeRideDriver";
    /**
     * Holds the same path as WEB_SERVICE_RIDE_PAY_RIDE, but ridePayRide reads this constant, so a
     * change to the payment path has to be made here to take effect.
     */
    private final String WEB_SERVICE_RIDE_PAYRIDE                           = "app/ride/payRide";
    private final String WEB_SERVICE_RIDE_SET_PRICE_RIDE                    = "app/ride/setPriceRide";

    private ServiceRide(Token mToken) {
        super(mToken);
    }

    private static ServiceRide instance;


    /**
     * Lazily creates the shared instance and on every later call replaces its token, so a caller
     * already holding the reference also switches to the new token.
     */
    public static synchronized ServiceRide getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceRide(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * Returns the same response type as activeRideDriver, so accepting a request yields an object
     * of the same class as a driver's active-ride lookup.
     */
    public ServiceResponseActiveRideDriver rideAccept(RequestTaxiRide requestTaxiRide) throws ServiceException{
        return executaPost(ServiceResponseActiveRideDriver.class, WEB_SERVICE_RIDE_ACCEPT,requestTaxiRide);
    }

    public ServiceResponseTrackRide rideTrackRide(TrackRide trackRide) throws ServiceException{
        return executaPost(ServiceResponseTrackRide.class, WEB_SERVICE_RIDE_TRACK_RIDE,trackRide);
    }

    public ServiceResponseDriverArrived rideDriverArrived(Ride ride) throws ServiceException{
        return executaPost(ServiceResponseDriverArrived.class, WEB_SERVICE_RIDE_DRIVER_ARRIVED,ride);
    }

    /**
     * Posts to the startRide path; the response type is ServiceResponsePassengerInside, not a
     * start-ride type.
     */
    public ServiceResponsePassengerInside passengerInsideStartRide(Ride ride) throws ServiceException{
        return executaPost(ServiceResponsePassengerInside.class, WEB_SERVICE_RIDE_START_RIDE,ride);
    }

    public ServiceResponseFinishRide finishRide(Ride ride) throws ServiceException{
        return executaPost(ServiceResponseFinishRide.class, WEB_SERVICE_RIDE_DRIVER_FINISH_RIDE,ride);
    }

    public ServiceResponseCancelActiveRide rideDriverCancel(Ride ride) throws ServiceException{
        return executaPost(ServiceResponseCancelActiveRide.class, WEB_SERVICE_RIDE_DRIVER_CANCEL,ride);
    }

    /**
     * The cancellation reason goes in a CancelReasonRide rather than a Ride, and is sent to a
     * separate path from rideDriverCancel.
     */
    public ServiceResponseCancelReasonRide driverDriverInfoCancel(CancelReasonRide cancelReasonRide) throws ServiceException{
        return executaPost(ServiceResponseCancelReasonRide.class, WEB_SERVICE_RIDE_DRIVER_INFO_CANCEL,cancelReasonRide);
    }

    public ServiceResponseActiveRideDriver activeRideDriver(Driver driver) throws ServiceException{
        return executaPost(ServiceResponseActiveRideDriver.class, WEB_SERVICE_RIDE_ACTIVE_RIDE_DRIVER,driver);
    }

    /**
     * Takes a PaymentRide, not a Ride, even though the parameter is named ride.
     */
    public ServiceResponsePayRide ridePayRide(PaymentRide ride) throws ServiceException{
        return executaPost(ServiceResponsePayRide.class, WEB_SERVICE_RIDE_PAYRIDE,ride);
    }

    public ServiceResponseSetPriceRide setPriceRide(Ride ride) throws ServiceException {
        return executaPost(ServiceResponseSetPriceRide.class, WEB_SERVICE_RIDE_SET_PRICE_RIDE,ride);

    }
}
