/*
 * Logs the current user out through ServiceUser.userLogout on a background thread. No argument is
 * read, and the only value given to the service is the token inherited from BaseAsyncTask. The
 * response, or any exception, is wrapped in AsyncTaskResult and handed to the delegate after the
 * base class's onPostExecute.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseUserLogout;
import br.com.evvedor.hub.service.services.ServiceUser;

public class AsynckTaskUserLogout extends BaseAsyncTask<Void, Void, AsyncTaskResult<ServiceResponseUserLogout>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static and reset by every constructor, so the most recent callback receives all results.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskUserLogout(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskUserLogout.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Void... params) {
        try {
            ServiceResponseUserLogout mResponse = ServiceUser.getInstance(mTokenBaseAsync).userLogout();

            return new AsyncTaskResult<ServiceResponseUserLogout>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }

}
