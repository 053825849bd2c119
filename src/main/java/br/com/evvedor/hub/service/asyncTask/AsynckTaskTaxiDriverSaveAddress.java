/*
 * Saves a driver's address through ServiceDriverTaxi.taxiDriverSaveAddress off the UI thread,
 * using the token inherited from BaseAsyncTask. doInBackground takes only the first DriverAdress
 * argument. The response, or any exception, is wrapped in AsyncTaskResult, and onPostExecute
 * forwards it to the delegate after the base class's own handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverAdress;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverAddressProof;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskTaxiDriverSaveAddress extends BaseAsyncTask<DriverAdress, Void, AsyncTaskResult<ServiceResponseDriverAddressProof>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static and reassigned by each constructor, so concurrent save tasks of this class all report
     * to the latest callback.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskTaxiDriverSaveAddress(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskTaxiDriverSaveAddress.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(DriverAdress... params) {
        try {
            DriverAdress mDriverAdress = params[0];

            ServiceResponseDriverAddressProof mResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).taxiDriverSaveAddress(mDriverAdress);

            return new AsyncTaskResult<ServiceResponseDriverAddressProof>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }
    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // A null delegate, which the constructor's cast accepts, makes this throw
        // NullPointerException.
        delegate.processFinish(result);
    }
}
