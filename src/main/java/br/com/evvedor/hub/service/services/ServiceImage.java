/*
 * Uploads an Image by posting it to the image endpoint through the inherited executaPost,
 * returning a ServiceResponseImage. One shared object, obtained through getInstance with the
 * current token, serves all callers.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseImage;

/**
 * Client for the image upload.
 */
public class ServiceImage extends BaseService {

    public static final String WEB_SERVICE_IMAGE_UPLOAD = "app/image/upload";

    private ServiceImage(Token mToken) {
        super(mToken);
    }

    private static ServiceImage instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceImage getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceImage(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * Any ServiceException raised by the post reaches the caller; nothing here retries or converts
     * it.
     */
    public ServiceResponseImage upload(Image image) throws ServiceException {
        return executaPost(ServiceResponseImage.class, WEB_SERVICE_IMAGE_UPLOAD, image);
    }
}
