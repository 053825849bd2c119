/*
 * Saves a driver's license Document through ServiceDriverTaxi.driverSaveLicense off the main
 * thread and reports the outcome to an AsyncResponse listener. doInBackground uses the first
 * Document argument and the inherited mTokenBaseAsync. The ServiceResponseDriverLicense, or any
 * thrown Exception, is wrapped in an AsyncTaskResult, which onPostExecute passes to the listener
 * after super.onPostExecute.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverLicense;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverSaveLicense extends BaseAsyncTask<Document , Void, AsyncTaskResult<ServiceResponseDriverLicense>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverSaveLicense(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Document... params) {
        AsyncTaskResult<ServiceResponseDriverLicense> retorno;
        try {
            // The Document is sent as given, with no checks in this task.
            Document driverDocument = params[0];
            ServiceResponseDriverLicense serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverSaveLicense(driverDocument);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            // Service errors and a missing argument both end up here as an error result.
            retorno = new AsyncTaskResult<>(ex);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
