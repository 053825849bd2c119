/*
 * Sets a ride's price through ServiceRide.setPriceRide on a background thread, sending the first
 * Ride argument as given rather than a reduced copy. The response, or any exception, is wrapped in
 * AsyncTaskResult and passed to the delegate once the base class's onPostExecute has run.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseSetPriceRide;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideSetPriceRide extends BaseAsyncTask<Ride, Void, AsyncTaskResult<ServiceResponseSetPriceRide>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static, so it holds whichever callback the most recent constructor received.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskRideSetPriceRide(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskRideSetPriceRide.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Ride... params) {
        try {
            Ride mRide = params[0];

            ServiceResponseSetPriceRide mResponse = ServiceRide.getInstance(mTokenBaseAsync).setPriceRide(mRide);

            return new AsyncTaskResult<ServiceResponseSetPriceRide>(mResponse);

        } catch (Exception e) {
            // A failed call yields a result carrying the exception instead of a response, so the
            // delegate receives the failure rather than a thrown exception.
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
