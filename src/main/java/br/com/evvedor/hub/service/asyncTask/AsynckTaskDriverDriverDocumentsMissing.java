/*
 * Fetches which documents a driver is missing, through ServiceDriverTaxi on a background thread,
 * and passes the outcome to an AsyncResponse listener. The constructor stores the listener.
 * doInBackground sends the first Driver with the inherited mTokenBaseAsync and wraps the response,
 * or any thrown Exception, in an AsyncTaskResult. onPostExecute hands that wrapper to the
 * listener.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverDocumentsMissing;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverDriverDocumentsMissing extends BaseAsyncTask<Driver , Void, AsyncTaskResult<ServiceResponseDriverDocumentsMissing>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverDriverDocumentsMissing(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        // responseAsync must implement AsyncResponse, or this cast throws ClassCastException
        // during construction.
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Driver... driver) {
        AsyncTaskResult<ServiceResponseDriverDocumentsMissing> retorno;
        try {
            Driver driverDocumentsMissing = driver[0];
            ServiceResponseDriverDocumentsMissing serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverDocumentsMissing(driverDocumentsMissing);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            retorno = new AsyncTaskResult<>(ex);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
