/*
 * Fetches a driver's data from ServiceDriverTaxi using the given Driver, in the background. The
 * response, or the exception raised, is delivered to the delegate in an AsyncTaskResult after the
 * base post-execute step.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Buscar o dados do motorista por id.
 */
public class AsynckTaskDriverDriverById extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponseDriverById>> {

	/**
	 * Static and therefore common to all instances; constructing another task of this class
	 * replaces the delegate every pending one will call.
	 */
	public static AsyncResponse delegate = null;

	private AppCompatActivity mAppcompatActivity;


	public AsynckTaskDriverDriverById(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}


	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			// Only params[0] is used; if none is given, the exception is caught below and reported
			// as an error result.
			Driver driverApi = params[0];
			ServiceResponseDriverById response = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverById(driverApi);
			return new AsyncTaskResult<ServiceResponseDriverById>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseDriverById>(e);
		}
	}


	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
