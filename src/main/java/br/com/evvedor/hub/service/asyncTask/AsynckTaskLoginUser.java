/*
 * Logs a user in through ServiceUser and passes the token response, or the exception that stopped
 * it, to the callback given at construction. The callback is an instance field here, not a static
 * one, so logins running at the same time each report to their own delegate.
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

public class AsynckTaskLoginUser extends BaseAsyncTask<User, Void, AsyncTaskResult<ServiceResponseToken>> {
    private AppCompatActivity mAppcompatActivity;
    /**
     * Each login task's own callback.
     */
    public AsyncResponse delegate = null;
    public AsynckTaskLoginUser(AppCompatActivity appCompatActivity,
                               boolean showProgress,
                               Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // The argument must be a non-null object implementing AsyncResponse. Any other type fails
        // this cast at once, and null makes onPostExecute fail when it calls processFinish.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(User ... params) {
        AsyncTaskResult<ServiceResponseToken> serviceResponseLoginAsync;
        try {

            User user = params[0];

            // The caller's User is changed in place. Device type and user type are forced to the
            // ANDROID and DRIVER_TAXI values, whatever they held, before the login call sees the
            // object.
            user.setDeviceType(DeviceType.ANDROID.toString());
            user.setUserType(UserType.DRIVER_TAXI.toString());

            final ServiceResponseToken serviceResponseLogin = ServiceUser.getInstance(mTokenBaseAsync).callLogin(user);

            serviceResponseLoginAsync = new AsyncTaskResult<ServiceResponseToken>(serviceResponseLogin);


        } catch (Exception ex) {
            serviceResponseLoginAsync = new AsyncTaskResult<ServiceResponseToken>(ex);
        }
        return serviceResponseLoginAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
