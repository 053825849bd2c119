/*
 * Requests a driver's information from ServiceDriverTaxi off the main thread and returns it to an
 * AsyncResponse listener. doInBackground calls driverInformation with the first Driver argument
 * and the inherited mTokenBaseAsync, and packs the reply into an AsyncTaskResult. onPostExecute
 * then passes the same wrapper to the listener set in the constructor.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverInformation;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverDriverInformation extends BaseAsyncTask<Driver , Void, AsyncTaskResult<ServiceResponseDriverInformation>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverDriverInformation(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Driver... driver) {
        AsyncTaskResult<ServiceResponseDriverInformation> retorno;
        try {
            Driver driverInformation = driver[0];
            ServiceResponseDriverInformation serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverInformation(driverInformation);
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
