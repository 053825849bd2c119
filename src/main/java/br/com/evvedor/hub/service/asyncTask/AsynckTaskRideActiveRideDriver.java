/*
 * Looks up the active ride of a driver through ServiceRide.activeRideDriver and passes the
 * response or the exception to a static callback. doInBackground does not send the caller's
 * Driver. It sends a new Driver built from it, so the caller's object is not modified by this
 * task.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskRideActiveRideDriver
        extends BaseAsyncTask<Driver,
        Void,
        AsyncTaskResult<ServiceResponseActiveRideDriver>> {
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRideActiveRideDriver(AppCompatActivity appCompatActivity,
                                          boolean showProgress,
                                          Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(Driver... params) {
        AsyncTaskResult<ServiceResponseActiveRideDriver> serviceResponseAsync;
        try {
            // A null first argument throws on getId below and is returned as a failed result.
            Driver driver = params[0];

            Driver d = new Driver();
            // Only the id is copied. A Driver with its other fields filled in still produces a
            // request carrying just that id, with the rest at a new Driver's defaults.
            d.setId(driver.getId());

            ServiceResponseActiveRideDriver serviceResponseActiveRideDriver =
                    ServiceRide.getInstance(mTokenBaseAsync).activeRideDriver(d);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseActiveRideDriver>(serviceResponseActiveRideDriver);

        }catch (Exception ex){
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseActiveRideDriver>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
