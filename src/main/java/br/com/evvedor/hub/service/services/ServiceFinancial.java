/*
 * Posts a FilterGeneric to one of three financial endpoints and returns the reply typed as the
 * matching response class, all through the inherited executaPost. Callers get the object from
 * getInstance with their current Token; the three request methods then differ only in the path
 * constant and the response type.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialHistory;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialReceivables;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialTotal;

/**
 * Client for the driver's financial figures.
 */
public class ServiceFinancial extends BaseService {

    /**
     * Each path constant pairs with exactly one request method below and that method's response
     * class, so editing a value changes the endpoint that method reaches.
     */
    public static final String WEB_SERVICE_FINANCIAL_HISTORY     = "app/financial/history";
    public static final String WEB_SERVICE_FINANCIAL_RECEIVABLES = "app/financial/receivables";
    public static final String WEB_SERVICE_FINANCIAL_TOTAL       = "app/financial/total";

    private ServiceFinancial(Token mToken) {
        super(mToken);
    }

    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * build the object.
     */
    private static ServiceFinancial instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceFinancial getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceFinancial(mToken);
        }else{
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponseDriverFinancialHistory driverFinancialHistory(FilterGeneric filterGeneric) throws ServiceException {
        return executaPost(ServiceResponseDriverFinancialHistory.class, WEB_SERVICE_FINANCIAL_HISTORY, filterGeneric);
    }

    public ServiceResponseDriverFinancialReceivables driverFinancialReceivables(FilterGeneric filterGeneric) throws ServiceException {
        return executaPost(ServiceResponseDriverFinancialReceivables.class, WEB_SERVICE_FINANCIAL_RECEIVABLES, filterGeneric);
    }

    public ServiceResponseDriverFinancialTotal driverFinancialTotal(FilterGeneric filterGeneric) throws ServiceException {
        return executaPost(ServiceResponseDriverFinancialTotal.class, WEB_SERVICE_FINANCIAL_TOTAL, filterGeneric);
    }
}
