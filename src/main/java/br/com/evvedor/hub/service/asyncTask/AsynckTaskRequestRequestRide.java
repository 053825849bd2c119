/*
 * Calls ServiceRequestRide.requestRequestRide with a RequestTaxiRide and reports the response or
 * the exception to the callback given at construction. The callback is held per instance, so
 * several of these tasks in flight each notify their own delegate. The request object goes to the
 * service as passed.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRequestRequestRide;
import br.com.evvedor.hub.service.services.ServiceRequestRide;

public class AsynckTaskRequestRequestRide
        extends BaseAsyncTask<RequestTaxiRide,
        Void,
        AsyncTaskResult<ServiceResponseRequestRequestRide >>{
    private AppCompatActivity mAppcompatActivity;
    /**
     * Each task's own callback.
     */
    public AsyncResponse delegate = null;
    public AsynckTaskRequestRequestRide(AppCompatActivity appCompatActivity,
                                        boolean showProgress,
                                        Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // The argument must be a non-null AsyncResponse. Another type fails this cast here, and
        // null fails later in onPostExecute.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(RequestTaxiRide... params) {
        AsyncTaskResult<ServiceResponseRequestRequestRide> serviceResponseAsync;
        try {
            RequestTaxiRide requestTaxiRide = params[0];

            ServiceResponseRequestRequestRide serviceResponseRequestRequestRide =
                    ServiceRequestRide.getInstance(mTokenBaseAsync).requestRequestRide(requestTaxiRide);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRequestRequestRide>
                    (serviceResponseRequestRequestRide);
        }catch (Exception ex){
            // The exception is kept rather than rethrown, so the callback receives one wrapper
            // type for success and failure alike.
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRequestRequestRide>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // Runs after the base class's handling and receives the wrapper built in doInBackground.
        delegate.processFinish(result);
    }
}
