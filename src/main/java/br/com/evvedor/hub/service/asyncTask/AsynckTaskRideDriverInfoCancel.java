/*
 * Sends a cancel reason for a ride through ServiceRide.driverDriverInfoCancel off the UI thread,
 * using the token inherited from BaseAsyncTask. The response is wrapped in AsyncTaskResult, as is
 * any exception thrown while reading the argument or calling the service. It is handed to the
 * delegate after the base class handles it.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelReasonRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideDriverInfoCancel extends BaseAsyncTask<CancelReasonRide, Void, AsyncTaskResult<ServiceResponseCancelReasonRide>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Shared by all instances; building a new task redirects the results of any earlier one still
     * running.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskRideDriverInfoCancel(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskRideDriverInfoCancel.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(CancelReasonRide... params) {
        try {
            // Only the first argument is used; calling with none throws inside the try and reaches
            // the delegate as an error result.
            CancelReasonRide mCancelReasonRide = params[0];

            ServiceResponseCancelReasonRide mResponse = ServiceRide.getInstance(mTokenBaseAsync).driverDriverInfoCancel(mCancelReasonRide);

            return new AsyncTaskResult<ServiceResponseCancelReasonRide>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
