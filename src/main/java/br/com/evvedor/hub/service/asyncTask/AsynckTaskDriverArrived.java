/*
 * Tells the ride service, through ServiceRide on a background thread, that the driver has arrived.
 * The response, or the exception the call threw, is then passed to the delegate after the base
 * post-execute step.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverArrived;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceRide;

public class AsynckTaskDriverArrived extends BaseAsyncTask<Ride, Void, AsyncTaskResult<ServiceResponseDriverArrived>> {

	/**
	 * Static, so every instance of this task shares one callback; each constructor call replaces
	 * it for all tasks of this class still running.
	 */
	public static AsyncResponse delegate = null;

	private AppCompatActivity mAppcompatActivity;


	public AsynckTaskDriverArrived(AppCompatActivity context, boolean isMostrarLoading, Object delegate) {
		super(context, isMostrarLoading);
		mAppcompatActivity = context;
        this.delegate = (AsyncResponse) delegate;
	}


	@Override
	protected AsyncTaskResult doInBackground(Ride... params) {
		try {
			Ride rideApi = params[0];

			//CRIAR OBJETO A SER ENVIADO PARA A CAMADA DE SERVICO
			Ride rideServico = new Ride();
			rideServico.setId(rideApi.getId());
			rideServico.setIdPassenger(rideApi.getIdPassenger());


			ServiceResponseDriverArrived response = ServiceRide.getInstance(mTokenBaseAsync).rideDriverArrived(rideServico);
			return new AsyncTaskResult<ServiceResponseDriverArrived>(response);
		} catch (Exception e) {
			return new AsyncTaskResult<ServiceResponseDriverArrived>(e);
		}
	}


	@Override
	protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
		super.onPostExecute(result);
		delegate.processFinish(result);
	}

}
