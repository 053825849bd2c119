/*
 * Saves a driver's vehicle settings through three relative paths. Each path receives the same
 * DriverVehicle payload type and returns a distinct response type. Calls go through the inherited
 * executaPost on one lazily created shared instance, and they use the token from the latest
 * getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseSaveVehicleOptions;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseVehicleCategory;

public class ServiceVehicle extends BaseService {

    private final String WEB_SERVICE_SAVE_VEHICLE_CATEGORY  = "app/driver/save/vehicle/category";
    private final String WEB_SERVICE_SAVE_VEHICLE_OPTIONS   = "app/driver/save/vehicle/options";
    private final String WEB_SERVICE_CHANGE_VEHICLE_IN_USE  = "app/driver/change/vehicleInUse";

    private ServiceVehicle(Token mToken) {
        super(mToken);
    }

    private static ServiceVehicle instance;


    /**
     * The first call builds the instance; later calls only replace its token, so all holders share
     * the newest one.
     */
    public static synchronized ServiceVehicle getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceVehicle(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }
    public ServiceResponseVehicleCategory saveVehicleCategory(DriverVehicle driverVehicle) throws ServiceException{
        return executaPost(ServiceResponseVehicleCategory.class, WEB_SERVICE_SAVE_VEHICLE_CATEGORY, driverVehicle);
    }

    public ServiceResponseSaveVehicleOptions saveVehicleOptions(DriverVehicle driverVehicle) throws ServiceException{
        return executaPost(ServiceResponseSaveVehicleOptions.class, WEB_SERVICE_SAVE_VEHICLE_OPTIONS, driverVehicle);
    }

    /**
     * Posts to the change/vehicleInUse path rather than a save path, and returns
     * ServiceResponseDriverVehicle rather than a category or options response.
     */
    public ServiceResponseDriverVehicle saveVehicleInUse(DriverVehicle driverVehicle) throws ServiceException{
        return executaPost(ServiceResponseDriverVehicle.class, WEB_SERVICE_CHANGE_VEHICLE_IN_USE, driverVehicle);
    }
}
