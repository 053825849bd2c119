package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.BuildConfig;
import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.http.HttpMethods;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the backend clients. Every call is a POST of a JSON body to the server's address plus
 * the service's path; the reply is read as the given response class.
 */
public abstract class BaseService {

    /**
     * Set this system property to point the app at another server (tests use the local stand-in).
     */
    public static final String SERVER_URL_PROPERTY = "server.url";

    /**
     * May be null: login, sign-up and password recovery run before a token exists.
     */
    protected Token mToken;

    public BaseService(Token mToken) {
        this.mToken = mToken;
    }

    /**
     * Posts the body and returns the reply. A reply whose typeErrorReturn is not SUCCESS is thrown
     * as a ServiceException carrying it; any other failure (connection, HTTP status, JSON) as a
     * ServiceException carrying the cause.
     */
    protected <T> T executaPost(Class<T> responseClass, String path, Object body) throws ServiceException {
        try {
            URL url = new URL(System.getProperty(SERVER_URL_PROPERTY, BuildConfig.SERVER_URL) + path);

            String json = HttpMethods.getInstance().doPost(url, getHeaders(), body);

            T response = GsonUtil.createGsonObject().fromJson(json, responseClass);

            ServiceResponseGenerico reply = (ServiceResponseGenerico) response;
            if (!TypeErrorReturn.SUCCESS.toString().equalsIgnoreCase(reply.getTypeErrorReturn())) {
                throw new ServiceException(reply);
            }
            return response;
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        if (mToken != null && mToken.getToken() != null) {
            headers.put("Authorization", mToken.getToken());
        }
        return headers;
    }
}
