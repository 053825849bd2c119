/*
 * Sends a driver's position to ServiceDriverTaxi.driverSendPosition in the background and reports
 * the reply to an AsyncResponse listener. The first PositionDriverTaxi argument is passed with the
 * inherited mTokenBaseAsync. The ServiceResponsePositionDriverTaxi, or any Exception, is wrapped
 * in an AsyncTaskResult for onPostExecute to forward.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePositionDriverTaxi;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverSendPosition extends BaseAsyncTask<PositionDriverTaxi , Void, AsyncTaskResult<ServiceResponsePositionDriverTaxi>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverSendPosition(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(PositionDriverTaxi... positionDriverTaxi) {
        AsyncTaskResult<ServiceResponsePositionDriverTaxi> retorno;
        try {
            // Each execution sends only the first position; further arguments are ignored, and
            // none at all throws inside the try.
            PositionDriverTaxi positionDriverTaxiAync = positionDriverTaxi[0];
            ServiceResponsePositionDriverTaxi serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverSendPosition(positionDriverTaxiAync);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            // Failures reach the listener as a result holding the exception rather than as a
            // thrown error.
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
