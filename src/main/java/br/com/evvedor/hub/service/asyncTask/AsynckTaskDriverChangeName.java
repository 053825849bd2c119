/*
 * Submits a driver's changed name to ServiceDriverTaxi off the UI thread and reports back through
 * the delegate. Success and failure both arrive as one AsyncTaskResult, holding either the
 * response or the caught exception.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeName;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Alterar o nome do usuário
 */
public class AsynckTaskDriverChangeName extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseDriverChangeName>> {

	/**
	 * One static callback for the whole class: the most recently constructed task's delegate
	 * receives the result of every task of this type.
	 */
	public static AsyncResponse delegate = null;
	
	private AppCompatActivity mAppcompatActivity;
	
	
	public AsynckTaskDriverChangeName(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}
	
	
	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			Driver driverApi = params[0];
			// Any exception from the service, or from a missing first parameter, is caught below
			// and delivered as an error result instead of escaping the worker thread.
			ServiceResponseDriverChangeName response = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverChangeName(driverApi);
			return new AsyncTaskResult<ServiceResponseDriverChangeName>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseDriverChangeName>(e);
		}
	}
	
	
	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
