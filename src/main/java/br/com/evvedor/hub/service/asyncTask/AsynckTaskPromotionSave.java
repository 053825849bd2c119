/*
 * Saves a PromotionDriver through ServicePromotion and passes the save response, or the exception
 * that ended the call, to a static callback. The PromotionDriver is passed to the service as
 * given, with no copying or defaults added here.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionSave;
import br.com.evvedor.hub.service.services.ServicePromotion;

public class AsynckTaskPromotionSave
        extends BaseAsyncTask<PromotionDriver,
        Void,
        AsyncTaskResult<ServiceResponsePromotionSave>> {
    private AppCompatActivity mAppcompatActivity;
    private BaseAsyncTask mBaseAppCompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskPromotionSave(AppCompatActivity appCompatActivity,
                                   boolean showProgress,
                                   Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        // Replaces the class-wide callback. A save started earlier reports to this one if it
        // finishes later.
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(PromotionDriver ... params) {
        AsyncTaskResult<ServiceResponsePromotionSave> serviceResponseAsync;
        try {

            // Only the first argument is saved and extra arguments are ignored. No argument at all
            // yields a failed result.
            PromotionDriver promotionDriver = params[0];

            final ServiceResponsePromotionSave serviceResponsePromotionSave = ServicePromotion
                    .getInstance(mTokenBaseAsync)
                    .savePromotion(promotionDriver);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePromotionSave>
                    (serviceResponsePromotionSave);

        } catch (Exception ex) {
            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePromotionSave>(ex);
        }
        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // The base handling completes before processFinish runs, even if processFinish then
        // throws.
        delegate.processFinish(result);
    }
}
