/*
 * Issues the three city-list requests through the BaseService POST path, using one shared client
 * whose single token field is replaced on each getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.State;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCities;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListCity;

/**
 * Client for the city lists.
 */
public class ServiceCity extends BaseService {

    /**
     * Joined to the base address by plain string concatenation, so any separator has to come from
     * the base address.
     */
    public static final String WEB_SERVICE_CITY_LIST_ACTIVE   = "app/city/list-active";
    public static final String WEB_SERVICE_CITY_LIST_INACTIVE = "app/city/list-inactive";
    public static final String WEB_SERVICE_CITY_LIST_BY_STATE = "app/city/list-by-state";

    private ServiceCity(Token mToken) {
        super(mToken);
    }

    private static ServiceCity instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceCity getInstance(Token mToken){
        // Because the token is replaced in place, a reference obtained earlier sends whichever
        // token was installed last.
        if(instance == null){
            instance = new ServiceCity(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponseListCity listActive() throws ServiceException {
        // No body object is passed; the active and inactive lists differ only by path and share
        // ServiceResponseListCity.
        return executaPost(ServiceResponseListCity.class, WEB_SERVICE_CITY_LIST_ACTIVE, null);
    }

    public ServiceResponseListCity listInactive() throws ServiceException {
        return executaPost(ServiceResponseListCity.class, WEB_SERVICE_CITY_LIST_INACTIVE, null);
    }

    public ServiceResponseCities listByState(State state) throws ServiceException {
        // The State is serialized as the body, and this reply class is ServiceResponseCities, not
        // ServiceResponseListCity.
        return executaPost(ServiceResponseCities.class, WEB_SERVICE_CITY_LIST_BY_STATE, state);
    }
}
