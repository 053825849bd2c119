/*
 * Fetches three lists from the generalInfo endpoints, each keyed by a different request object: a
 * TaxiCategoryVehicleLocation for taxi category types, a DriverVehicle for vehicle optionals and a
 * City for vehicle types. Every call goes through the inherited executaPost with the path constant
 * and the expected response class. getInstance must be called first with the current Token to
 * obtain the shared object.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.TaxiCategoryVehicleLocation;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListTaxiCategoriesTypes;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleOptionals;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleTypes;

/**
 * Client for the option lists of the vehicle registration.
 */
public class ServiceGeneralInfo extends BaseService {

    /**
     * The constants are public, so other code may refer to these paths; changing a value redirects
     * both this class and those users.
     */
    public static final String WEB_SERVICE_LIST_TAXI_CATEGORIES_TYPES = "app/generalInfo/list-taxi-categories-types";
    public static final String WEB_SERVICE_LIST_VEHICLE_OPTIONALS     = "app/generalInfo/list-vehicle-optionals";
    public static final String WEB_SERVICE_LIST_VEHICLE_TYPES         = "app/generalInfo/list-vehicle-types";

    private ServiceGeneralInfo(Token mToken) {
        super(mToken);
    }

    private static ServiceGeneralInfo instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceGeneralInfo getInstance(Token mToken){
        // The first call creates the object with the token, and later calls reuse it. The static
        // synchronized method holds the class lock while doing this, so concurrent first calls
        // cannot create two objects.
        if(instance == null){
            instance = new ServiceGeneralInfo(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponseListTaxiCategoriesTypes listTaxiCategoriesTypes(TaxiCategoryVehicleLocation taxiCategoryVehicleLocation) throws ServiceException {
        return executaPost(ServiceResponseListTaxiCategoriesTypes.class, WEB_SERVICE_LIST_TAXI_CATEGORIES_TYPES, taxiCategoryVehicleLocation);
    }

    public ServiceResponseListVehicleOptionals listVehicleOptionals(DriverVehicle driverVehicle) throws ServiceException {
        return executaPost(ServiceResponseListVehicleOptionals.class, WEB_SERVICE_LIST_VEHICLE_OPTIONALS, driverVehicle);
    }

    public ServiceResponseListVehicleTypes listVehicleTypes(City city) throws ServiceException {
        return executaPost(ServiceResponseListVehicleTypes.class, WEB_SERVICE_LIST_VEHICLE_TYPES, city);
    }
}
