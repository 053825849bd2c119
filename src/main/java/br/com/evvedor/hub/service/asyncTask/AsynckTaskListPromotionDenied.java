/*
 * Lists the promotions a driver has denied. The first Driver passed to execute is sent to
 * listDenied off the main thread, and the response or any thrown exception reaches the callback as
 * an AsyncTaskResult.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListDenied;
import br.com.evvedor.hub.service.services.ServicePromotion;

public class AsynckTaskListPromotionDenied extends BaseAsyncTask<Driver, Void, AsyncTaskResult<ServiceResponsePromotionListDenied>> {
	
	private BaseAsyncTask mBaseAppCompatActivity;
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static and shared by all instances, so a newer task's callback replaces that of any older
	 * task still running.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskListPromotionDenied(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(Driver... params) {
		try {
			// Only the first driver is used; calling execute with none throws inside the try and
			// yields an error result.
			Driver driver = params[0];
			
			ServiceResponsePromotionListDenied response = ServicePromotion.getInstance( mTokenBaseAsync ).listDenied( driver );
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
