/*
 * Saves a driver through ServiceDriverTaxi.driverSave on a background thread and hands the outcome
 * to an AsyncResponse listener. The reply is a ServiceResponseToken. It, or any thrown Exception,
 * is wrapped in an AsyncTaskResult that onPostExecute forwards after the base-class handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverSave extends BaseAsyncTask<Driver , Void, AsyncTaskResult<ServiceResponseToken>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverSave(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        // responseAsync must implement AsyncResponse, or construction fails with
        // ClassCastException.
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Driver... driver) {
        AsyncTaskResult<ServiceResponseToken> retorno;
        try {
            // Only the first Driver is saved; any further arguments are ignored.
            Driver driverNovo = driver[0];

            ServiceResponseToken serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverSave(driverNovo);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            // On failure the listener is still called, with the exception inside the result.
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
