/*
 * Uploads an Image through ServiceImage.upload on a background thread, using the token inherited
 * from BaseAsyncTask, and passes the outcome to the delegate. Only the first argument is sent. The
 * ServiceResponseImage, or any exception raised, is wrapped in AsyncTaskResult, which
 * onPostExecute forwards after the base class has handled it.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseImage;
import br.com.evvedor.hub.service.services.ServiceImage;

public class AsynckTaskUpdateImageDriver extends BaseAsyncTask<Image, Void, AsyncTaskResult<ServiceResponseGenerico>> {

    private AppCompatActivity mBaseAppCompatActivity;
    /**
     * Static: each new upload task replaces it for the class, so earlier uploads still running
     * report to the newest callback.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskUpdateImageDriver(AppCompatActivity pBaseAppCompatActivity, boolean showDialog, Object asyncResponse) {
        super(pBaseAppCompatActivity, showDialog);
        this.mBaseAppCompatActivity = pBaseAppCompatActivity;
        AsynckTaskUpdateImageDriver.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Image... params) {
        try {
            Image mImage = params[0];

            ServiceResponseImage mResponse = ServiceImage.getInstance(mTokenBaseAsync).upload(mImage);

            return new AsyncTaskResult<ServiceResponseImage>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }

    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        //referenciando o retorno
        delegate.processFinish(result);
    }
}
