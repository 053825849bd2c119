/*
 * Fetches the list of states through one relative path, using a lazily created shared instance
 * whose token is replaced on each getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseStates;

public class ServiceStates extends BaseService {

    private final String WEB_SERVICE_LISTAR_ESTADOS = "app/state/list";

    private ServiceStates(Token mToken) {
        super(mToken);
    }

    private static ServiceStates instance;


    public static synchronized ServiceStates getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceStates(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * Passes null as the payload; the method takes no arguments, so only the path identifies the
     * request.
     */
    public ServiceResponseStates listStates() throws ServiceException{
        return executaPost(ServiceResponseStates.class, WEB_SERVICE_LISTAR_ESTADOS, null);
    }
}
