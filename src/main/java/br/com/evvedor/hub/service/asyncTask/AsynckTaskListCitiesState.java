/*
 * Lists the cities of one state. The first State passed to execute goes to listByState off the
 * main thread, and the response or any exception reaches the callback wrapped in an
 * AsyncTaskResult.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.State;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCities;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceCity;

public class AsynckTaskListCitiesState extends BaseAsyncTask<State, Void, AsyncTaskResult<ServiceResponseCities>> {
	
	private BaseAsyncTask mBaseAppCompatActivity;
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static and shared by every instance, so the last constructed task's callback receives all
	 * results.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListCitiesState(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(State... params) {
		try {
			// With no argument, this index fails inside the try and the callback gets an error
			// result instead of a crash.
			State state = params[0];
			
			ServiceResponseCities response = ServiceCity.getInstance( mTokenBaseAsync ).listByState( state );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		delegate.processFinish(result);

	}
}
