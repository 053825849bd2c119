/*
 * Sends one chat push notification off the main thread and hands the outcome to the callback given
 * at construction. doInBackground wraps either the service response or any thrown exception in an
 * AsyncTaskResult, and onPostExecute, which Android runs on the main thread, passes that result
 * on.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.NotificacaoFirebase;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseFirebasePush;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceFirebase;

/**
 * Sends a chat push notification in the background and reports the outcome through its own
 * delegate.
 */
public class AsynckTaskFirebasePush extends BaseAsyncTask<NotificacaoFirebase, Void, AsyncTaskResult<ServiceResponseFirebasePush>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Each task's own callback.
	 */
	public AsyncResponse delegate = null;

	public AsynckTaskFirebasePush(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		mAppcompatActivity = appaCompatActivity;
		// The callback must implement AsyncResponse: any other object makes this cast throw
		// ClassCastException.
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(NotificacaoFirebase... params) {
		try {
			// Only the first notification is sent; an empty argument list throws inside the try
			// and returns as an error result.
			NotificacaoFirebase notificacaoFirebase = params[0];
			
			ServiceResponseFirebasePush response = ServiceFirebase.getInstance( mTokenBaseAsync ).sendPushNotificationChat( notificacaoFirebase );
			return new AsyncTaskResult<>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// The delegate is called without a null check, so a callback must be supplied.
		delegate.processFinish(result);

	}
}
