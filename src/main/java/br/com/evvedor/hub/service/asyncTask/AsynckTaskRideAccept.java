/*
 * Accepts a ride request through ServiceRide.rideAccept and passes the response, or the exception,
 * to a static callback. The response is the same ServiceResponseActiveRideDriver type that
 * AsynckTaskRideActiveRideDriver produces.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideAccept
        extends BaseAsyncTask<RequestTaxiRide,
        Void,
        AsyncTaskResult<ServiceResponseActiveRideDriver>>{
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRideAccept(AppCompatActivity appCompatActivity,
                                boolean showProgress,
                                Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // Static field: the newest constructor's callback receives results from every accept task.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(RequestTaxiRide... params) {
        AsyncTaskResult<ServiceResponseActiveRideDriver> serviceResponseAsync;
        try {
            // The RequestTaxiRide goes to the service as given. An empty argument list throws here
            // and becomes a failed result.
            RequestTaxiRide requestTaxiRide = params[0];

            ServiceResponseActiveRideDriver serviceResponseActiveRideDriver =
                    ServiceRide.getInstance(mTokenBaseAsync).rideAccept(requestTaxiRide);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseActiveRideDriver>
                    (serviceResponseActiveRideDriver);
        }catch (Exception ex){
            // Keeping the exception lets the callback tell a failed accept from a response.
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseActiveRideDriver>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
