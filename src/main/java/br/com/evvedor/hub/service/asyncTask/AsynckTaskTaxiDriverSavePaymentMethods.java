/*
 * Saves a driver's payment methods by sending the first Driver argument through
 * ServiceDriverTaxi.taxiDriverSavePaymentMethods on a background thread, with the token inherited
 * from BaseAsyncTask. Either the service response or the exception is wrapped in AsyncTaskResult.
 * onPostExecute forwards it to the delegate once the base class has run.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverPaymentMethods;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskTaxiDriverSavePaymentMethods extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseDriverPaymentMethods>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Shared by every instance; a later constructor call redirects the results of earlier tasks.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskTaxiDriverSavePaymentMethods(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskTaxiDriverSavePaymentMethods.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Driver... params) {
        try {
            Driver mDriver = params[0];

            ServiceResponseDriverPaymentMethods mResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).taxiDriverSavePaymentMethods(mDriver);

            return new AsyncTaskResult<ServiceResponseDriverPaymentMethods>(mResponse);

        } catch (Exception e) {
            // Any Exception from the service call is returned, so the background thread never
            // throws it.
            return new AsyncTaskResult<>(e);
        }
    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
