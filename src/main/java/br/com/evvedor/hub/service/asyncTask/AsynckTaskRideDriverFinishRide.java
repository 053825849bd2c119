/*
 * Finishes a ride off the UI thread. doInBackground copies selected fields of the first Ride
 * argument into a new Ride and sends it through ServiceRide.finishRide with the token inherited
 * from BaseAsyncTask. The response, or any exception, is wrapped in AsyncTaskResult, and
 * onPostExecute passes it to the delegate.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseFinishRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideDriverFinishRide extends BaseAsyncTask<Ride, Void, AsyncTaskResult<ServiceResponseFinishRide>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static: each constructor call replaces it for the whole class, so an earlier task still
     * running reports to the newest callback.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskRideDriverFinishRide(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskRideDriverFinishRide.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Ride... params) {
        try {
            Ride mRide = params[0];

            // Only id, driver, passenger and current coordinates are copied; other fields of the
            // caller's Ride are not sent.
            Ride mRideAux = new Ride();
            mRideAux.setId(mRide.getId());
            mRideAux.setIdDriver(mRide.getIdDriver());
            mRideAux.setIdPassenger(mRide.getIdPassenger());
            mRideAux.setCurrentLatitude(mRide.getCurrentLatitude());
            mRideAux.setCurrentLongitude(mRide.getCurrentLongitude());
            // Always this fixed literal, whatever destination the caller set.
            mRideAux.setDestinationAddress("VAMOS VER QUEM RESOLVE");

            ServiceResponseFinishRide mResponse = ServiceRide.getInstance(mTokenBaseAsync).finishRide(mRideAux);

            return new AsyncTaskResult<ServiceResponseFinishRide>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
