/*
 * Asks ServiceDriverTaxi, through driverFirebaseChatTokenPassenger, for the Firebase chat response
 * tied to a passenger, running the call on a background thread and reporting to an AsyncResponse
 * listener. The listener is set in the constructor. The request uses the first Passenger argument
 * and the inherited mTokenBaseAsync, and the reply or failure travels as an AsyncTaskResult into
 * onPostExecute.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Passenger;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFirebaseChatPassenger;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

public class AsynckTaskDriverFirebaseChatPassenger extends BaseAsyncTask<Passenger , Void, AsyncTaskResult<ServiceResponseDriverFirebaseChatPassenger>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverFirebaseChatPassenger(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(Passenger... passenger) {
        AsyncTaskResult<ServiceResponseDriverFirebaseChatPassenger> retorno;
        try {
            // Only the first Passenger is used and extra arguments are ignored; with no argument
            // at all this line throws, and the exception is caught below.
            Passenger passengerChatPassenger = passenger[0];
            ServiceResponseDriverFirebaseChatPassenger serviceResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).driverFirebaseChatTokenPassenger(passengerChatPassenger);
            retorno = new AsyncTaskResult<>(serviceResponse);
        } catch (Exception ex) {
            retorno = new AsyncTaskResult<>(ex);
        }

        return retorno;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Base-class handling runs first, then the listener receives the result.
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
