/*
 * Reply to ServiceBank.listBanks; it adds one ResponseBankList to the inherited status fields,
 * which executaPost checks before returning it.
 */
package br.com.evvedor.hub.service.serviceResponse;

import br.com.evvedor.hub.service.response.ResponseBankList;

public class ServiceResponseBankList extends ServiceResponseGenerico {

    private ResponseBankList object;

    public ResponseBankList getObject() {
        return object;
    }

    public void setObject(ResponseBankList object) {
        this.object = object;
    }
}
