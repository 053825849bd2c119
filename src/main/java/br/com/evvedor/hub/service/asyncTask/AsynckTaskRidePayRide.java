/*
 * Submits a ride payment through ServiceRide.ridePayRide off the UI thread. The first PaymentRide
 * argument is passed unchanged, along with the token inherited from BaseAsyncTask. The outcome, a
 * response or a caught exception, is wrapped in AsyncTaskResult and given to the delegate in
 * onPostExecute after the base class runs.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePayRide;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRidePayRide extends BaseAsyncTask<PaymentRide, Void, AsyncTaskResult<ServiceResponsePayRide>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * One static callback for the class: constructing another payment task replaces it for all of
     * them.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskRidePayRide(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskRidePayRide.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(PaymentRide... params) {
        try {
            PaymentRide mPaymentRide = params[0];

            ServiceResponsePayRide mResponse = ServiceRide.getInstance(mTokenBaseAsync).ridePayRide(mPaymentRide);

            return new AsyncTaskResult<ServiceResponsePayRide>(mResponse);

        } catch (Exception e) {
            // Any Exception is returned rather than thrown, so the delegate sees the failure
            // inside the result.
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
