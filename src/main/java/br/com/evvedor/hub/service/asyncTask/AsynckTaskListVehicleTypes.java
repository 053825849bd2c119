/*
 * Fetches the vehicle types for one City through ServiceGeneralInfo and hands the outcome to a
 * callback. The constructor passes the activity and progress flag to BaseAsyncTask and stores the
 * callback. doInBackground wraps either the service response or the thrown exception in an
 * AsyncTaskResult, and onPostExecute forwards that wrapper after the base handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleTypes;
import br.com.evvedor.hub.service.services.ServiceGeneralInfo;

public class AsynckTaskListVehicleTypes
        extends BaseAsyncTask<City,
        Void,
        AsyncTaskResult<ServiceResponseListVehicleTypes>> {
    private AppCompatActivity mAppcompatActivity;
    /**
     * Static, so each constructor call replaces it for every instance of this class. A task
     * therefore reports to the callback given to the most recently built one.
     */
    public static AsyncResponse delegate = null;
    public AsynckTaskListVehicleTypes(AppCompatActivity appCompatActivity,
                                      boolean showProgress,
                                      Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(City ... params) {
        AsyncTaskResult<ServiceResponseListVehicleTypes> serviceResponseListVehicleTypesAsync;
        try {

            // Only the first City is read. An empty argument list throws here and is caught below
            // as a failed result.
            City city = params[0];

            final ServiceResponseListVehicleTypes serviceResponseListVehicleTypes = ServiceGeneralInfo.getInstance(mTokenBaseAsync).listVehicleTypes(city);

            serviceResponseListVehicleTypesAsync = new AsyncTaskResult<ServiceResponseListVehicleTypes>(serviceResponseListVehicleTypes);

        } catch (Exception ex) {

            serviceResponseListVehicleTypesAsync = new AsyncTaskResult<ServiceResponseListVehicleTypes>(ex);

        }

        return serviceResponseListVehicleTypesAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
