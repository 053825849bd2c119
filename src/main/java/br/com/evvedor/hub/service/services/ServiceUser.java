/*
 * Handles a user's session calls: login and the token update each send a User and both return
 * ServiceResponseToken, while logout sends no payload. All of them go through the inherited
 * executaPost on one shared instance whose token is set by the latest getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseUserLogout;

public class ServiceUser extends BaseService {

    private final String WEB_SERVICE_REALIZAR_LOGIN = "app/login/authenticate";
    private final String WEB_SERVICE_REALIZAR_LOGOUT = "app/login/logout";
    private final String WEB_SERVICE_UPDATE_FIREBASE_TOKEN = "/update/firebasetoken";

    private ServiceUser(Token mToken) {
        super(mToken);
    }

    private static ServiceUser instance;


    /**
     * Creates the shared instance once; each later call overwrites its token, so a caller can pass
     * a new token here and every holder of the instance then uses it.
     */
    public static synchronized ServiceUser getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceUser(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * Serviço utilizado para realizar o login na API.
     *
     * @return um ojeto do tipo <code>ServiceResponseToken</code>.
     * @throws ServiceException
     */
    public ServiceResponseToken callLogin(User user) throws ServiceException{
        return executaPost(ServiceResponseToken.class, WEB_SERVICE_REALIZAR_LOGIN, user);
    }

    public ServiceResponseToken updateFirebaseToken(User user) throws ServiceException{
        return executaPost(ServiceResponseToken.class, WEB_SERVICE_UPDATE_FIREBASE_TOKEN, user);
    }

    public ServiceResponseUserLogout userLogout() throws ServiceException {
        // Sends null as the payload; only the path identifies the request.
        return executaPost(ServiceResponseUserLogout.class, WEB_SERVICE_REALIZAR_LOGOUT, null);
    }
}
