/*
 * Loads a driver's financial history from ServiceFinancial on a background thread and delivers it
 * to an AsyncResponse listener. doInBackground passes the first FilterGeneric argument to
 * driverFinancialHistory using the inherited mTokenBaseAsync. It wraps either the response or the
 * caught Exception in an AsyncTaskResult, which onPostExecute forwards.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialHistory;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceFinancial;

public class AsynckTaskDriverListFinancialHistory extends BaseAsyncTask<FilterGeneric , Void, AsyncTaskResult<ServiceResponseDriverFinancialHistory>> {

    /**
     * Each task's own listener.
     */
    public AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverListFinancialHistory(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        // The cast requires an AsyncResponse implementation; anything else throws
        // ClassCastException here.
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(FilterGeneric... filterGeneric) {
        AsyncTaskResult<ServiceResponseDriverFinancialHistory> retorno;
        try {
            // The filter goes to the service as given; this task neither inspects nor changes it,
            // and a missing argument throws inside the try.
            FilterGeneric FilterGenericAsync = filterGeneric[0];
            ServiceResponseDriverFinancialHistory serviceResponse = ServiceFinancial.getInstance(mTokenBaseAsync).driverFinancialHistory(FilterGenericAsync);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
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
