/*
 * Sends a driver carrying a new email to ServiceDriverTaxi on a background thread. The response,
 * or the exception it threw, goes to the delegate wrapped in AsyncTaskResult once the base class's
 * post-execute step has run.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeEmail;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Método para salvar um novo email digitado pelo usuário
 */
public class AsynckTaskDriverChangeEmail extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseDriverChangeEmail>> {

	/**
	 * Static and shared by all instances; constructing another task of this class redirects the
	 * result of any one still running to the new delegate.
	 */
	public static AsyncResponse delegate = null;
	
	private AppCompatActivity mAppcompatActivity;
	
	
	public AsynckTaskDriverChangeEmail(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}
	
	
	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			// An empty params array throws here, which the catch below turns into an error result.
			Driver driverApi = params[0];
			ServiceResponseDriverChangeEmail response = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverChangeEmail(driverApi);
			return new AsyncTaskResult<ServiceResponseDriverChangeEmail>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseDriverChangeEmail>(e);
		}
	}
	
	
	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
