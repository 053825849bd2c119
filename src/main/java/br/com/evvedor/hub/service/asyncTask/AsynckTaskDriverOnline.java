/*
 * Marks a driver as available by posting an AvailableDriverTaxi record to
 * ServiceDriverTaxi.driverAvaibleOnline in the background, then passes the outcome to an
 * AsyncResponse listener. It mirrors the offline task, except that availability is set to true and
 * a different service method is called. The response, or any thrown Exception, is wrapped in an
 * AsyncTaskResult for onPostExecute.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseAvailableDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverOnline extends BaseAsyncTask<Driver , Void, AsyncTaskResult<ServiceResponseAvailableDriverTaxi>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverOnline(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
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
            // The request carries only the driver id and availability true, and is built fresh on
            // each run.
            AvailableDriverTaxi objDriverOnline = new AvailableDriverTaxi();
            objDriverOnline.setAvailability(true);
            // The id comes from the first Driver argument; a null id or an empty argument list
            // throws here and is caught below.
            objDriverOnline.setIdDriver(driver.getId().intValue());
            ServiceResponseAvailableDriverTaxi serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverAvaibleOnline(objDriverOnline);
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
