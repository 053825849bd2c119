/*
 * Wraps four promotion endpoints for a driver behind one lazily created shared instance. Each
 * public method hands a response class, a fixed relative path and a payload to the inherited
 * executaPost, returns its typed result and lets ServiceException reach the caller. The three list
 * methods send a Driver and differ only in path and response type, while savePromotion sends a
 * PromotionDriver. The token lives on the instance, so every call uses the token from the latest
 * getInstance call.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListAccepted;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListAvailable;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListDenied;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionSave;

public class ServicePromotion extends BaseService {

    private final String WEB_SERVICE_PROMOTION_LIST_AVAILABLE       = "app/driver/list-promotions";
    private final String WEB_SERVICE_PROMOTION_LIST_ACCEPTED        = "app/driver/list-promotions-accepted";
    private final String WEB_SERVICE_PROMOTION_LIST_DENIED          = "app/driver/list-promotions-denied";
    private final String WEB_SERVICE_PROMOTION_SAVE                 = "app/driver/promotion/save";

    private ServicePromotion(Token mToken) {
        super(mToken);
    }

    /**
     * Single instance shared by all callers; it stays null until the first getInstance call.
     */
    private static ServicePromotion instance;


    /**
     * Builds the instance on first use and afterwards overwrites its token, so earlier holders of
     * the reference also switch to the new token; synchronized stops two first callers from each
     * building an instance.
     */
    public static synchronized ServicePromotion getInstance(Token mToken){
        if(instance == null){
            instance = new ServicePromotion(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponsePromotionListAvailable listAvailable(Driver driver) throws ServiceException{
        return executaPost(ServiceResponsePromotionListAvailable.class,  WEB_SERVICE_PROMOTION_LIST_AVAILABLE, driver);
    }

    public ServiceResponsePromotionListAccepted listAccepted(Driver driver) throws ServiceException{
        return executaPost(ServiceResponsePromotionListAccepted.class,  WEB_SERVICE_PROMOTION_LIST_ACCEPTED, driver);
    }

    public ServiceResponsePromotionListDenied listDenied(Driver driver) throws ServiceException{
        return executaPost(ServiceResponsePromotionListDenied.class,  WEB_SERVICE_PROMOTION_LIST_DENIED, driver);
    }

    public ServiceResponsePromotionSave savePromotion(PromotionDriver promotionDriver) throws ServiceException{
        return executaPost(ServiceResponsePromotionSave.class, WEB_SERVICE_PROMOTION_SAVE,promotionDriver);
    }
}
