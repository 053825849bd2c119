/*
 * Requests the list of states with no input, off the main thread, and passes the wrapped response
 * or any thrown exception to a callback once the base class's post-execute step has run.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseStates;
import br.com.evvedor.hub.service.services.ServiceStates;

public class AsynckTaskListStates extends BaseAsyncTask<Void, Void, AsyncTaskResult<ServiceResponseStates>> {
	
	private BaseAsyncTask mBaseAppCompatActivity;
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so all instances share one callback, and the last constructed task's callback
	 * receives every result.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListStates(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(Void... params) {
		try {
			ServiceResponseStates response = ServiceStates.getInstance( mTokenBaseAsync ).listStates();
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// Needs a non-null callback, because delegate is called without a check.
		delegate.processFinish(result);

	}
}
