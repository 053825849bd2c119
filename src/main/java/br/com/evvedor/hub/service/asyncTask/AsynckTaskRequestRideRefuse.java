/*
 * Sends a refusal for a RequestTaxiRide through ServiceRequestRide and passes the response or the
 * exception to a static callback shared by every instance. doInBackground reads only the first
 * argument and forwards it unchanged. Failures of any kind, including an empty argument list,
 * reach the callback wrapped in AsyncTaskResult.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRequestRideRefuse;
import br.com.evvedor.hub.service.services.ServiceRequestRide;

public class AsynckTaskRequestRideRefuse
        extends BaseAsyncTask<RequestTaxiRide,
        Void,
        AsyncTaskResult<ServiceResponseRequestRideRefuse >>{
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRequestRideRefuse(AppCompatActivity appCompatActivity,
                                       boolean showProgress,
                                       Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // Building another refuse task replaces this callback for all of them, including tasks
        // already running.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(RequestTaxiRide... params) {
        AsyncTaskResult<ServiceResponseRequestRideRefuse> serviceResponseAsync;
        try {
            // A null request is not checked here and is handed to the service as is.
            RequestTaxiRide requestTaxiRide = params[0];

            ServiceResponseRequestRideRefuse serviceResponseRequestRideRefuse =
                    ServiceRequestRide.getInstance(mTokenBaseAsync).requestRideRefuse(requestTaxiRide);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRequestRideRefuse>
                    (serviceResponseRequestRideRefuse);
        }catch (Exception ex){
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRequestRideRefuse>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // processFinish receives the wrapper from doInBackground, whether it holds the response or
        // the exception.
        delegate.processFinish(result);
    }
}
