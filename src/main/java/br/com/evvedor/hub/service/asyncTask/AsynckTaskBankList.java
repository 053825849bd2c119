/*
 * Fetches the bank list through ServiceBank on a background thread and hands the outcome to the
 * delegate on the UI thread, after the base class's post-execute step. The outcome is wrapped in
 * AsyncTaskResult as either the service response or the exception the call threw.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseBankList;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceBank;

public class AsynckTaskBankList extends BaseAsyncTask<Void, Void, AsyncTaskResult<ServiceResponseBankList>> {

	/**
	 * Each task's own callback.
	 */
	public AsyncResponse delegate = null;
	
	private AppCompatActivity mAppcompatActivity;
	
	
	/**
	 * The delegate is cast to AsyncResponse here, so passing an object that does not implement it
	 * throws ClassCastException at construction rather than when the task finishes.
	 */
	public AsynckTaskBankList(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}
	
	
	@Override
	protected AsyncTaskResult doInBackground(Void... params) {
		try {
			ServiceResponseBankList response = ServiceBank.getInstance(mTokenBaseAsync).listBanks();
			return new AsyncTaskResult<ServiceResponseBankList>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseBankList>(e);
		}
	}
	
	
	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
