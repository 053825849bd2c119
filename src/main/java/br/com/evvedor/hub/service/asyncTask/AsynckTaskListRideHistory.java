/*
 * Fetches a driver's ride history for the first FilterGeneric passed to execute, using
 * ServiceDriverTaxi off the main thread. The response or the exception raised is wrapped in an
 * AsyncTaskResult and given to the callback on the main thread.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListRideHistory;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskListRideHistory extends BaseAsyncTask<FilterGeneric, Void, AsyncTaskResult<ServiceResponseListRideHistory>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so one callback serves every instance; constructing another task replaces it.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListRideHistory(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(FilterGeneric... params) {
		try {
			// The caller's filter is passed on as is; an empty argument list fails here and comes
			// back as an error result.
			FilterGeneric filterGeneric = params[0];
			
			ServiceResponseListRideHistory response = ServiceDriverTaxi.getInstance( mTokenBaseAsync ).driverListRideHistory( filterGeneric );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// A callback must have been supplied, since delegate is not checked for null.
		delegate.processFinish(result);

	}
}
