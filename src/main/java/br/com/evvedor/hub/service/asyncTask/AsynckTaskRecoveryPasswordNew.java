/*
 * Submits a NewPasswordRecovered through ServiceDriverTaxi.driverRecoverPasswordNew and passes the
 * response or the exception to a static callback. The constructor stores the callback,
 * doInBackground makes the single service call and wraps its outcome, and onPostExecute forwards
 * that wrapper after the base handling.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.NewPasswordRecovered;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRecoverPasswordNew;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskRecoveryPasswordNew
        extends BaseAsyncTask<NewPasswordRecovered,
        Void,
        AsyncTaskResult<ServiceResponseRecoverPasswordNew>> {
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskRecoveryPasswordNew(AppCompatActivity appCompatActivity,
                                         boolean showProgress,
                                         Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // The class-wide field is overwritten here. Two of these tasks running together both
        // report to the later one's callback.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(NewPasswordRecovered... params) {
        AsyncTaskResult<ServiceResponseRecoverPasswordNew> serviceResponseAsync;
        try {
            // The object is passed through unchanged, and no field of it is checked here.
            NewPasswordRecovered newPasswordRecovered = params[0];

            ServiceResponseRecoverPasswordNew serviceResponseRecoverPasswordNew = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverRecoverPasswordNew(newPasswordRecovered);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRecoverPasswordNew>(serviceResponseRecoverPasswordNew);
        }catch (Exception ex){
            serviceResponseAsync = new AsyncTaskResult<ServiceResponseRecoverPasswordNew>(ex);
        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
