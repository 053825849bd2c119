/*
 * Requests the list of active news by posting a FilterGeneric to the news endpoint through the
 * inherited executaPost, and returns it as a ServiceResponseListNews. Callers reach the object
 * only through getInstance.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListNews;

/**
 * Client for the news list.
 */
public class ServiceNews extends BaseService {

    public static final String WEB_SERVICE_NEWS_LIST_ACTIVE = "app/news/list-active";

    private ServiceNews(Token mToken) {
        super(mToken);
    }

    private static ServiceNews instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceNews getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceNews(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    /**
     * The filter is sent as the body untouched; the same FilterGeneric type also drives the
     * financial requests.
     */
    public ServiceResponseListNews listActive(FilterGeneric filterGeneric) throws ServiceException {
        return executaPost(ServiceResponseListNews.class, WEB_SERVICE_NEWS_LIST_ACTIVE, filterGeneric);
    }
}
