/*
 * Unlike the other tasks here, the delegate is an instance field, so each task reports to the
 * callback it was built with, even when several run at once. doInBackground sends only the first
 * DriverVehicle argument to taxiDriverSaveVechicle with the token inherited from BaseAsyncTask.
 * Any exception is returned inside AsyncTaskResult rather than thrown.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;

/**
 * Saves a driver vehicle through ServiceDriverTaxi off the UI thread and reports the wrapped
 * result to its delegate.
 */
public class AsynckTaskTaxiDriverSaveVehicle extends BaseAsyncTask<DriverVehicle, Void, AsyncTaskResult<ServiceResponseDriverVehicle>> {

    private AppCompatActivity mAppcompatActivity;
    /**
     * Each save's own delegate.
     */
    public AsyncResponse delegate = null;

    public AsynckTaskTaxiDriverSaveVehicle(AppCompatActivity mAppcompatActivity, boolean showDialog, Object asyncResponse) {
        super(mAppcompatActivity, showDialog);
        this.mAppcompatActivity = mAppcompatActivity;
        // A null asyncResponse passes the cast but makes onPostExecute throw NullPointerException;
        // an object that does not implement AsyncResponse throws ClassCastException here.
        this.delegate = (AsyncResponse) asyncResponse;
    }

    protected AsyncTaskResult doInBackground(DriverVehicle... params) {
        try {
            DriverVehicle mDriverVehicle = params[0];

            ServiceResponseDriverVehicle mResponse = ServiceDriverTaxi.getInstance(mTokenBaseAsync).taxiDriverSaveVechicle(mDriverVehicle);

            return new AsyncTaskResult<ServiceResponseDriverVehicle>(mResponse);

        } catch (Exception e) {
            // Catches any Exception, including the one raised by an empty argument array.
            return new AsyncTaskResult<>(e);
        }
    }

    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        super.onPostExecute(result);
        delegate.processFinish(result);
    }
}
