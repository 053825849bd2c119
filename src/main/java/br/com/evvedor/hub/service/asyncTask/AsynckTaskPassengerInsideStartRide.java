/*
 * Tells ServiceRide that the passenger is inside and the ride starts, then passes the response or
 * the exception to this task's own callback. doInBackground does not send the caller's Ride. It
 * sends a fresh Ride built from it, so the caller's object is not modified by this task.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerInside;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskPassengerInsideStartRide
        extends BaseAsyncTask<Ride,
        Void,
        AsyncTaskResult<ServiceResponsePassengerInside>> {
    private AppCompatActivity mAppcompatActivity;
    /**
     * Each task's own delegate, the one given to its constructor.
     */
    public AsyncResponse delegate = null;
    public AsynckTaskPassengerInsideStartRide(AppCompatActivity appCompatActivity,
                                              boolean showProgress,
                                              Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // An object that does not implement the interface fails this cast at construction. Null
        // passes the cast but then breaks the processFinish call in onPostExecute.
        delegate = (AsynckTaskPassengerInsideStartRide.AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(Ride... params) {
        AsyncTaskResult<ServiceResponsePassengerInside> serviceResponseAsync;
        try {
            Ride ride = params[0];

            // Five values are copied: the ride, driver and passenger ids plus the current
            // coordinates. Any other field set on the input stays off the request, and the new
            // Ride keeps its defaults for the rest.
            Ride ridePassengerInside = new Ride();
            ridePassengerInside.setId(ride.getId());
            ridePassengerInside.setIdDriver(ride.getIdDriver());
            ridePassengerInside.setIdPassenger(ride.getIdPassenger());
            ridePassengerInside.setCurrentLatitude(ride.getCurrentLatitude());
            ridePassengerInside.setCurrentLongitude(ride.getCurrentLongitude());

            final ServiceResponsePassengerInside serviceResponsePassengerInside = ServiceRide.getInstance(mTokenBaseAsync).passengerInsideStartRide(ridePassengerInside);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePassengerInside>(serviceResponsePassengerInside);

        } catch (Exception ex) {
            // Failures, including a missing first argument or a null Ride, become an error result
            // rather than reaching the caller.
            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePassengerInside>(ex);
        }
        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
