/*
 * Posts a ride-tracking update through ServiceRide.rideTrackRide on a background thread and hands
 * the outcome to an AsyncResponse listener. Unlike the position task above, which calls
 * ServiceDriverTaxi, this one goes through ServiceRide. The first TrackRide argument and the
 * inherited mTokenBaseAsync go to the service, and the reply, or any Exception, travels to
 * onPostExecute inside an AsyncTaskResult.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseTrackRide;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskDriverTrackRideSendPosition extends BaseAsyncTask<TrackRide , Void, AsyncTaskResult<ServiceResponseTrackRide>> {

    public static AsyncResponse delegate = null;
    private AppCompatActivity mAppcompatActivity;

    public AsynckTaskDriverTrackRideSendPosition(AppCompatActivity appcompatActivity, boolean exibirProgresso, Object responseAsync)
    {
        super(appcompatActivity, exibirProgresso);
        mAppcompatActivity = appcompatActivity;
        delegate = (AsyncResponse) responseAsync;
    }

    @Override
    protected AsyncTaskResult doInBackground(TrackRide... trackRide) {
        AsyncTaskResult<ServiceResponseTrackRide> retorno;
        try {
            // Only the first TrackRide is sent; an empty argument array throws here and is caught
            // below.
            TrackRide trackRideAync = trackRide[0];
            ServiceResponseTrackRide serviceResponse = ServiceRide.getInstance(mTokenBaseAsync).rideTrackRide(trackRideAync);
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
