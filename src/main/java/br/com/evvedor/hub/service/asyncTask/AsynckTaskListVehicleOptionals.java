/*
 * Lists the vehicle optionals for the first DriverVehicle passed to execute, calling
 * ServiceGeneralInfo off the main thread. Either the response or the thrown exception is wrapped
 * in an AsyncTaskResult and handed to the callback on the main thread.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleOptionals;
import br.com.evvedor.hub.service.services.ServiceGeneralInfo;

public class AsynckTaskListVehicleOptionals extends BaseAsyncTask<DriverVehicle, Void, AsyncTaskResult<ServiceResponseListVehicleOptionals>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so a single callback is shared by all instances; the most recently built task sets
	 * it.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListVehicleOptionals(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(DriverVehicle... params) {
		try {
			// Only the first vehicle is used; an empty argument list throws inside the try and
			// returns an error result.
			DriverVehicle driverVehicle = params[0];
			
			ServiceResponseListVehicleOptionals response = ServiceGeneralInfo.getInstance( mTokenBaseAsync ).listVehicleOptionals( driverVehicle );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// Runs after the base class's post-execute step and requires a non-null callback.
		delegate.processFinish(result);

	}
}
