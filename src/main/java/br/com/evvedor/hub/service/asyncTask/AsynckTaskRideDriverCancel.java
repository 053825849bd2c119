/*
 * Cancels an active ride as the driver through ServiceRide.rideDriverCancel and passes the
 * response or the exception to a static callback. doInBackground sends a new Ride derived from the
 * caller's, leaving the caller's object untouched. onPostExecute hands the wrapped outcome over
 * after the base handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelActiveRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideDriverCancel
        extends BaseAsyncTask<Ride,
        Void,
        AsyncTaskResult<ServiceResponseCancelActiveRide>>{
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRideDriverCancel(AppCompatActivity appCompatActivity,
                                      boolean showProgress,
                                      Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // Every new cancel task overwrites this shared callback, so results go to the delegate of
        // the latest constructor call.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(Ride... params) {
        AsyncTaskResult<ServiceResponseCancelActiveRide> serviceResponseAsync;
        try {
            Ride ride = params[0];

            // Only the ride id and the current latitude and longitude are copied. Unlike the
            // passenger-inside request, driver and passenger ids are not sent.
            Ride rideCancel = new Ride();
            rideCancel.setId(ride.getId());
            rideCancel.setCurrentLatitude(ride.getCurrentLatitude());
            rideCancel.setCurrentLongitude(ride.getCurrentLongitude());

            final ServiceResponseCancelActiveRide serviceResponseCancelActiveRide = ServiceRide.getInstance(mTokenBaseAsync).rideDriverCancel(rideCancel);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseCancelActiveRide>
                    (serviceResponseCancelActiveRide);
        }catch (Exception ex){
            // A missing Ride or a failed call ends here as an error result.
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseCancelActiveRide>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
