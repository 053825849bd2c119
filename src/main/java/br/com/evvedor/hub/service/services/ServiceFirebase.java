/*
 * Sends a NotificacaoFirebase to the backend's chat push endpoint through the inherited
 * executaPost and returns the reply as ServiceResponseFirebasePush.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.NotificacaoFirebase;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseFirebasePush;

/**
 * Client for the pushes the backend sends on the app's behalf.
 */
public class ServiceFirebase extends BaseService {

    public static final String WEB_SERVICE_SEND_PUSH_NOTIFICATION_CHAT = "app/firebase/sendPushNotificationChat";

    private ServiceFirebase(Token mToken) {
        super(mToken);
    }

    private static ServiceFirebase instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceFirebase getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceFirebase(mToken);
        }else{
            // The shared object keeps whatever token the latest caller passed, so every holder of
            // the reference now sees that token, not the one it gave.
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * The notification is the request body as given; a ServiceException from executaPost
     * propagates to the caller unchanged.
     */
    public ServiceResponseFirebasePush sendPushNotificationChat(NotificacaoFirebase notificacaoFirebase) throws ServiceException {
        return executaPost(ServiceResponseFirebasePush.class, WEB_SERVICE_SEND_PUSH_NOTIFICATION_CHAT, notificacaoFirebase);
    }
}
