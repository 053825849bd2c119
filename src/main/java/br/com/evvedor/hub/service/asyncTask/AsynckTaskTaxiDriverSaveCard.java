/*
 * Saves a driver Document through ServiceDriverTaxi.taxiDriverSaveCard off the UI thread, using
 * the token inherited from BaseAsyncTask, and gets back a ServiceResponseDriverLicense. The
 * response, or any caught exception, is wrapped in AsyncTaskResult and delivered to the delegate
 * after the base class's onPostExecute.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverLicense;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskTaxiDriverSaveCard extends BaseAsyncTask<Document, Void, AsyncTaskResult<ServiceResponseDriverLicense>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Static and overwritten by each constructor, so only the latest callback is reachable.
     */
    public static AsyncResponse delegate = null;

    public AsynckTaskTaxiDriverSaveCard(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        AsynckTaskTaxiDriverSaveCard.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(Document... params) {
        try {
            // With no arguments this index throws; the exception is caught and delivered as an
            // error result.
            Document mDocument = params[0];

            ServiceResponseDriverLicense mResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).taxiDriverSaveCard(mDocument);

            return new AsyncTaskResult<ServiceResponseDriverLicense>(mResponse);

        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }
    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
