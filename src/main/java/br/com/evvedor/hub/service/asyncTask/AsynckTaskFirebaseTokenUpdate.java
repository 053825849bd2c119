/*
 * Updates a user's push token on the server off the main thread and reports the result to a
 * callback. Before the request the user is marked as an Android device and a taxi-driver user.
 * Failures come back as an AsyncTaskResult holding the exception rather than being thrown.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.persistence.common.type.DeviceType;
import br.com.evvedor.hub.service.persistence.common.type.UserType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;
import br.com.evvedor.hub.service.services.ServiceUser;

public class AsynckTaskFirebaseTokenUpdate extends BaseAsyncTask<User, Void, AsyncTaskResult<ServiceResponseToken>> {
	
	private AppCompatActivity mAppcompatActivity;
	/**
	 * Static, so every instance shares one callback, and building another task replaces it for
	 * tasks still running.
	 */
	public static AsyncResponse delegate = null;

	public AsynckTaskFirebaseTokenUpdate(AppCompatActivity appaCompatActivity, boolean isShow, Object callback) {
		super(appaCompatActivity, isShow);
		delegate = (AsyncResponse) callback;
	}

	@Override
	protected AsyncTaskResult doInBackground(User... params) {
		try {
			User user = params[0];
			
			// These setters change the caller's own User object, overwriting any device or user
			// type it held.
			user.setDeviceType( DeviceType.ANDROID.toString() );
			user.setUserType( UserType.DRIVER_TAXI.toString() );
			
			ServiceResponseToken loginInfo = ServiceUser.getInstance( mTokenBaseAsync ).updateFirebaseToken( user );
			return new AsyncTaskResult<>(loginInfo);
		} catch (Exception e) {
			return new AsyncTaskResult<>(e);
		}
	}

	@Override
	protected void onPostExecute(final AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);

		// The null check lets this task run when null was passed as the callback.
		if (delegate!=null)
			delegate.processFinish(result);

	}
}
