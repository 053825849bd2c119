/*
 * Fetches the active cities off the main thread and gives the wrapped response, or the exception
 * raised, to a callback on the main thread. The Driver arguments passed to execute are not read,
 * since listActive takes no input.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListCity;
import br.com.evvedor.hub.service.services.ServiceCity;

public class AsynckTaskListActiveCities extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseListCity>> implements BaseAsyncTask.AsyncResponse {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so all instances share one callback: a newer task replaces the callback of any older
	 * one not yet finished.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListActiveCities(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			ServiceResponseListCity response = ServiceCity.getInstance( mTokenBaseAsync ).listActive();
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// A non-null callback is required here, as delegate is called without a check.
		delegate.processFinish(result);

	}

	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
		
	}
}
