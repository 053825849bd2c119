/*
 * Retrieves a driver's financial total from ServiceFinancial on a background thread and passes it
 * to an AsyncResponse listener. The constructor registers the listener, and doInBackground calls
 * driverFinancialTotal with the first FilterGeneric and the inherited mTokenBaseAsync.
 * onPostExecute forwards the resulting AsyncTaskResult, which holds either the response or the
 * exception.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialTotal;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceFinancial;

public class AsynckTaskDriverListFinancialTotal extends BaseAsyncTask<FilterGeneric , Void, AsyncTaskResult<ServiceResponseDriverFinancialTotal>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverListFinancialTotal(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(FilterGeneric... filterGeneric) {
        AsyncTaskResult<ServiceResponseDriverFinancialTotal> retorno;
        try {
            FilterGeneric FilterGenericAsync = filterGeneric[0];
            ServiceResponseDriverFinancialTotal serviceResponse = ServiceFinancial.getInstance(mTokenBaseAsync).driverFinancialTotal(FilterGenericAsync);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            // Errors are not rethrown; the listener must read the exception out of the wrapper to
            // tell failure from success.
            retorno = new AsyncTaskResult<>(ex);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // The listener is notified only after super.onPostExecute returns.
        delegate.processFinish(result);
    }
}
