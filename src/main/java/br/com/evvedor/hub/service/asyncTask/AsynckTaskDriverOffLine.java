/*
 * Marks a driver as unavailable by sending an AvailableDriverTaxi record to
 * ServiceDriverTaxi.driverAvaibleOffline on a background thread, then reports to an AsyncResponse
 * listener. doInBackground builds the record from the first Driver's id and calls the service with
 * the inherited mTokenBaseAsync. The response, or any Exception, is wrapped in an AsyncTaskResult
 * that onPostExecute forwards.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseAvailableDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverOffLine extends BaseAsyncTask<Driver , Void, AsyncTaskResult<ServiceResponseAvailableDriverTaxi>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverOffLine(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Driver... params) {
        AsyncTaskResult<ServiceResponseAvailableDriverTaxi> retorno;
        try {
            Driver driver = params[0];
            // Only the id and an availability of false are set; no other Driver field is sent.
            AvailableDriverTaxi objDriverOffLine = new AvailableDriverTaxi();
            objDriverOffLine.setAvailability(false);
            // A Driver whose getId() is null makes intValue throw a NullPointerException, which
            // the catch turns into an error result.
            objDriverOffLine.setIdDriver(driver.getId().intValue());
            ServiceResponseAvailableDriverTaxi serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverAvaibleOffline(objDriverOffLine);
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
