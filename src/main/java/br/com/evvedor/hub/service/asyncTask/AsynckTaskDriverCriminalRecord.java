/*
 * Submits a driver's criminal-record Document to ServiceDriverTaxi on a background thread. The
 * delegate then receives an AsyncTaskResult holding the response or the caught exception, after
 * the base class's post-execute step.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverCriminalRecord;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Salvar o registro criminal do usuário.
 */
public class AsynckTaskDriverCriminalRecord extends BaseAsyncTask<Document, Void, AsyncTaskResult<ServiceResponseDriverCriminalRecord>> {

	/**
	 * Static, hence shared by every instance; a newer task's constructor overwrites the callback
	 * an older running task will use.
	 */
	public static AsyncResponse delegate = null;
	
	private AppCompatActivity mAppcompatActivity;
	
	
	public AsynckTaskDriverCriminalRecord(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}
	
	
	@Override
	protected AsyncTaskResult doInBackground(Document... params) {
		try {
			Document documentApi = params[0];
			ServiceResponseDriverCriminalRecord response = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverCriminalRecord(documentApi);
			return new AsyncTaskResult<ServiceResponseDriverCriminalRecord>(response);
		} catch (Exception e) {
			// Any failure, including a missing first Document, is returned as a result carrying
			// the exception so the delegate can handle it on the UI thread.
			return new AsyncTaskResult<ServiceResponseDriverCriminalRecord>(e);
		}
	}
	
	
	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
