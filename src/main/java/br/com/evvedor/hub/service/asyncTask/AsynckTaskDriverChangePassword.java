/*
 * Sends a driver with a new password to ServiceDriverTaxi in the background and returns the
 * outcome to the delegate on the UI thread. The outcome is wrapped in AsyncTaskResult as the
 * response or the thrown exception, and the delegate is called after the base class's post-execute
 * handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePassword;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Método para salvar uma nova senha digitada pelo usuário
 */
public class AsynckTaskDriverChangePassword extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseDriverChangePassword>> {

	/**
	 * Shared across instances because it is static; a second task built before the first finishes
	 * makes both report to the second delegate.
	 */
	public static AsyncResponse delegate = null;
	
	private AppCompatActivity mAppcompatActivity;
	
	
	public AsynckTaskDriverChangePassword(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}
	
	
	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			// Only the first Driver is sent; an empty array raises an exception that becomes an
			// error result below.
			Driver driverApi = params[0];
			ServiceResponseDriverChangePassword response = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverChangePassword(driverApi);
			return new AsyncTaskResult<ServiceResponseDriverChangePassword>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseDriverChangePassword>(e);
		}
	}
	
	
	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
