/*
 * Asks ServicePassenger for the payment types open to a ride's passenger and passes the response
 * or the exception to a static callback shared by all instances. doInBackground turns the Ride
 * into a PassengerTaxi that holds two values: the passenger id and an offline-payment flag taken
 * from the ride.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.PassengerTaxi;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerListPaymentTypes;
import br.com.evvedor.hub.service.services.ServicePassenger;

public class AsynckTaskPassengerListPaymentType extends BaseAsyncTask<Ride, Void, AsyncTaskResult<ServiceResponsePassengerListPaymentTypes>> {
    private AppCompatActivity mAppcompatActivity;
    public static AsyncResponse delegate = null;
    public AsynckTaskPassengerListPaymentType(AppCompatActivity appCompatActivity,
                                              boolean showProgress,
                                              Object delegateRetorno) {
        super(appCompatActivity, showProgress);
        this.mAppcompatActivity = appCompatActivity;
        delegate = (AsyncResponse) delegateRetorno;
    }

    @Override
    protected AsyncTaskResult
    doInBackground(Ride... params) {
        AsyncTaskResult<ServiceResponsePassengerListPaymentTypes> serviceResponseAsync;
        try {
            Ride ride = params[0];

            PassengerTaxi passengerTaxi = new PassengerTaxi();

            // The ride must carry a passenger. A null ride or passenger throws here, and the
            // exception is returned as a failed result.
            passengerTaxi.setIdPassenger(ride.getPassenger().getId());
            // Without a promotion, offline payment is accepted
            if(ride.getPromotion() != null){
                // With a promotion, its flag is copied as is, so the promotion alone decides the
                // value sent. For example, a promotion holding false sends false.
                passengerTaxi.setAcceptOfflinePayment(ride.getPromotion().getAcceptOfflinePayment());
            }
            else{
                passengerTaxi.setAcceptOfflinePayment(true);
            }

            final ServiceResponsePassengerListPaymentTypes serviceResponsePassengerListPaymentTypes = ServicePassenger.getInstance(mTokenBaseAsync).listPaymentTypes(passengerTaxi);

            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePassengerListPaymentTypes>(serviceResponsePassengerListPaymentTypes);

        } catch (Exception ex) {

            serviceResponseAsync = new AsyncTaskResult<ServiceResponsePassengerListPaymentTypes>(ex);

        }

        return serviceResponseAsync;
    }
    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        // The callback read here is whatever the most recent constructor stored, since the field
        // is static.
        delegate.processFinish(result);
    }
}
