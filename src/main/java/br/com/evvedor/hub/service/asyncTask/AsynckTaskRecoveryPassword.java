/*
 * Asks ServiceDriverTaxi to start driver password recovery for a User and passes the response or
 * the exception to a static callback. The User is forwarded as given. Every failure, including an
 * empty argument list or a failing call, is returned inside the AsyncTaskResult rather than
 * thrown.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRecoverPassword;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskRecoveryPassword
        extends BaseAsyncTask<User,
        Void,
        AsyncTaskResult<ServiceResponseRecoverPassword>>{
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRecoveryPassword(AppCompatActivity appCompatActivity,
                                      boolean showProgress,
                                      Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // A null delegate is accepted here but makes onPostExecute throw when it calls
        // processFinish.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(User... params) {
        AsyncTaskResult<ServiceResponseRecoverPassword> serviceResponseAsync;
        try {
            User user = params[0];

            ServiceResponseRecoverPassword serviceResponseRecoverPassword = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverRecoverPassword(user);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRecoverPassword>(serviceResponseRecoverPassword);
        }catch (Exception ex){
            // Only Exception is caught, so Errors such as OutOfMemoryError still escape
            // doInBackground.
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRecoverPassword>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
