/*
 * Reports the passenger as inside and the ride as started, via
 * ServiceRide.passengerInsideStartRide, on a background thread. doInBackground sends a new Ride
 * holding only the id, driver, passenger and current coordinates of the first argument. The
 * response, or any exception, reaches the delegate wrapped in AsyncTaskResult.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerInside;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideGoingToPassenger extends BaseAsyncTask<Ride, Void, AsyncTaskResult<ServiceResponsePassengerInside>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static, so the last constructed instance decides which callback receives every pending
     * result of this class.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskRideGoingToPassenger(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        // An object that does not implement AsyncResponse fails the cast here with
        // ClassCastException; null is accepted and fails only when processFinish is called.
        AsynckTaskRideGoingToPassenger.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Ride... params) {
        try {
            // A null first argument throws NullPointerException on the getters below; it is caught
            // and delivered as an error result.
            Ride mRide = params[0];

            Ride mRideAux = new Ride();
            mRideAux.setId(mRide.getId());
            mRideAux.setIdDriver(mRide.getIdDriver());
            mRideAux.setIdPassenger(mRide.getIdPassenger());
            mRideAux.setCurrentLatitude(mRide.getCurrentLatitude());
            mRideAux.setCurrentLongitude(mRide.getCurrentLongitude());

            ServiceResponsePassengerInside mResponse = ServiceRide.getInstance(mTokenBaseAsync).passengerInsideStartRide(mRideAux);

            return new AsyncTaskResult<ServiceResponsePassengerInside>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
