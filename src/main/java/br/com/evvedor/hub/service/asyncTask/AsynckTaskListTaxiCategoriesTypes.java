/*
 * Lists taxi categories and types for the first TaxiCategoryVehicleLocation passed to execute,
 * calling ServiceGeneralInfo off the main thread. The response, or any exception thrown, is
 * wrapped in an AsyncTaskResult and delivered to the callback on the main thread.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.TaxiCategoryVehicleLocation;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListTaxiCategoriesTypes;
import br.com.evvedor.hub.service.services.ServiceGeneralInfo;

public class AsynckTaskListTaxiCategoriesTypes extends BaseAsyncTask<TaxiCategoryVehicleLocation, Void, AsyncTaskResult<ServiceResponseListTaxiCategoriesTypes>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static and shared by every instance, so a newer task overwrites the callback of an older one
	 * still running.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListTaxiCategoriesTypes(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(TaxiCategoryVehicleLocation... params) {
		try {
			// Only the first location is used; with none, the index throws inside the try and the
			// callback gets an error result.
			TaxiCategoryVehicleLocation taxiCategoryVehicleLocation = params[0];
			
			ServiceResponseListTaxiCategoriesTypes response = ServiceGeneralInfo.getInstance( mTokenBaseAsync ).listTaxiCategoriesTypes( taxiCategoryVehicleLocation );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// A callback must be supplied, as delegate is not null-checked.
		delegate.processFinish(result);

	}
}
