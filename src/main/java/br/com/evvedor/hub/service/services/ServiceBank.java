/*
 * Fetches the bank list with a POST through executaPost that carries no body object, reusing one
 * shared client.
 */
package br.com.evvedor.hub.service.services;

import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseBankList;

/**
 * Client for the list of banks.
 */
public class ServiceBank extends BaseService {

    public static final String WEB_SERVICE_BANK_LIST = "app/bank/list";

    private ServiceBank(Token mToken) {
        super(mToken);
    }

    private static ServiceBank instance;

    /**
     * One shared instance; each call swaps in the given token.
     */
    public static synchronized ServiceBank getInstance(Token mToken){
        if(instance == null){
            instance = new ServiceBank(mToken);
        }else{
            // Because the token is replaced in place, earlier holders of this instance also send
            // the new token from now on.
            instance.mToken = mToken;
        }

        return instance;
    }

    public ServiceResponseBankList listBanks() throws ServiceException {
        // Passes null as the body, so what goes out for it is left to HttpMethods.doPost; a reply
        // that is not SUCCESS throws.
        return executaPost(ServiceResponseBankList.class, WEB_SERVICE_BANK_LIST, null);
    }
}
