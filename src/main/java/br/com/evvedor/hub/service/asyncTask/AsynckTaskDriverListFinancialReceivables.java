/*
 * Fetches a driver's receivables from ServiceFinancial in doInBackground and reports them to an
 * AsyncResponse listener. The first FilterGeneric argument selects the data, and the inherited
 * mTokenBaseAsync is passed to getInstance. The outcome, whether a response or an exception, is
 * wrapped in an AsyncTaskResult before onPostExecute hands it on.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialReceivables;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceFinancial;

public class AsynckTaskDriverListFinancialReceivables extends BaseAsyncTask<FilterGeneric , Void, AsyncTaskResult<ServiceResponseDriverFinancialReceivables>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverListFinancialReceivables(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(FilterGeneric... filterGeneric) {
        AsyncTaskResult<ServiceResponseDriverFinancialReceivables> retorno;
        try {
            FilterGeneric FilterGenericAsync = filterGeneric[0];
            ServiceResponseDriverFinancialReceivables serviceResponse = ServiceFinancial.getInstance(mTokenBaseAsync).driverFinancialReceivables(FilterGenericAsync);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            // Any Exception, including one from an empty argument array, becomes an error result,
            // so onPostExecute still runs and still notifies the listener.
            retorno = new AsyncTaskResult<>(ex);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        // The base class handles the result before the listener does.
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
