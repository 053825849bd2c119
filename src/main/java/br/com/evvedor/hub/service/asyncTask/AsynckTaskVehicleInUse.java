/*
 * Saves which vehicle a driver is using on a worker thread and reports back through a callback.
 * doInBackground sends the first DriverVehicle through ServiceVehicle.saveVehicleInUse, using the
 * token loaded by the base constructor. It returns either the response or the caught exception
 * inside an AsyncTaskResult. onPostExecute closes the wait dialog through the base class and then
 * calls the stored delegate.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceVehicle;

public class AsynckTaskVehicleInUse extends BaseAsyncTask<DriverVehicle, Void, AsyncTaskResult<ServiceResponseDriverVehicle>> {

    private AppCompatActivity mAppcompatActivity;

    /**
     * Static and shared with every instance of this class; the latest constructor call decides
     * which callback receives results.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskVehicleInUse(AppCompatActivity mAppcompatActivity, boolean isDialogShow, Object delegate) {
        super(mAppcompatActivity, isDialogShow);
        this.mAppcompatActivity = mAppcompatActivity;
        // Throws ClassCastException if the given object is not an AsyncResponse.
        this.delegate = (AsyncResponse) delegate;
    }

    @Override
    protected AsyncTaskResult doInBackground(DriverVehicle... params) {
        try {
            ServiceResponseDriverVehicle serviceResponseDriverVehicle = null;
            // Reads only params[0]. An empty call fails inside the try and comes back as an
            // exception result.
            DriverVehicle driverVehicle = params[0];
            serviceResponseDriverVehicle = ServiceVehicle.getInstance(mTokenBaseAsync).saveVehicleInUse(driverVehicle);
            // The raw constructor call resolves to the result overload, because the response type
            // is not an Exception.
            return new AsyncTaskResult(serviceResponseDriverVehicle);
        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Dismisses the wait dialog before the callback runs on the UI thread.
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
