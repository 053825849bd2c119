/*
 * Saves a driver's bank details through ServiceDriverTaxi.taxiDriverSaveBank on a background
 * thread, with the inherited token. Only the first DriverBank argument is sent. Its response, or
 * any exception raised, comes back wrapped in AsyncTaskResult, which onPostExecute passes to the
 * delegate after calling the base class.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverBank;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverBank;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskTaxiDriverSaveBank extends BaseAsyncTask<DriverBank, Void, AsyncTaskResult<ServiceResponseDriverBank>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Class-wide: the newest instance's callback receives the results of every running instance.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskTaxiDriverSaveBank(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        // The cast fails with ClassCastException if asyncResponse does not implement
        // AsyncResponse.
        AsynckTaskTaxiDriverSaveBank.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(DriverBank... params) {
        try {
            DriverBank mDriverBank = params[0];

            ServiceResponseDriverBank mResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).taxiDriverSaveBank(mDriverBank);

            return new AsyncTaskResult<ServiceResponseDriverBank>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }
    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
