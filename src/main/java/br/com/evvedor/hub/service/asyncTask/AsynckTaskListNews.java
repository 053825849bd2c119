/*
 * Loads the active news items off the main thread and hands them, or the exception raised, to a
 * callback. A new filter with only the active flag set is built on each run, and the Driver
 * arguments passed to execute are not read.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListNews;
import br.com.evvedor.hub.service.services.ServiceNews;

public class AsynckTaskListNews extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseListNews>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so every instance shares one callback, and the most recently constructed task
	 * decides who receives results.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListNews(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
            FilterGeneric filter = new FilterGeneric();
            filter.setActive( true );

            ServiceResponseListNews response = ServiceNews.getInstance( mTokenBaseAsync ).listActive( filter );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// Runs after the base class's post-execute step; a callback must have been supplied, as
		// delegate is not null-checked.
		delegate.processFinish(result);

	}
}
