/*
 * Drives the screen a driver sees while heading to a passenger's pickup point. On create it reads
 * the active ride and the driver from the application singleton, starts the HERE map fragment,
 * fills in the passenger's name, pickup address, first payment title and photo, and wires the
 * click listeners. Each accepted position update from the PositioningManager recenters the map,
 * redraws the pickup and driver markers and the route, and reports the position through trackRide.
 * The action listeners run async tasks with this activity as both context and callback, and
 * processFinish stores the returned ride and opens the next screen or handles the service error.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverArrived;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideDriverCancel;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideGoingToPassenger;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelActiveRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverArrived;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.CircleImageView;
import br.com.evvedor.hub.utils.GPSPoint;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

import java.lang.ref.WeakReference;

public class GoingToPassengerActivity extends RideBaseActivity implements BaseAsyncTask.AsyncResponse {
    private TextView passengerNameTV;
    private TextView passengerPaymentTV;
    private TextView chatTV, gpsTV, passengerLocTV;
    private CircleImageView passengerCIV;
    private LinearLayout arrivedLL, cancelLL;
    private Ride mRide;
    private TrackRide mTrackRide;
    /**
     * Lets the first position update always center the map and draw markers, before the distance
     * check governs later updates.
     */
    private boolean firstPosition = false;

    private Driver mDriver;
    /**
     * Holds this activity so the anonymous listeners, where this means the listener, can pass it
     * to the async tasks as context and as the AsyncResponse that receives processFinish.
     */
    private GoingToPassengerActivity mGoingToPassengerActivity;
    /**
     * Cancelling uses this location first and falls back to the singleton's last stored GPS point
     * when it is null.
     */
    protected Location mCurrentLocation;

    private View.OnClickListener gpsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both pickup coordinates must be set; the ride's current latitude and longitude are
            // passed as the route origin.
            if (mRide != null && mRide.getPickUpLatitude() != null && mRide.getPickUpLongitude() != null){
                navigateToMapsApplication(mRide.getCurrentLatitude(), mRide.getCurrentLongitude(), mRide.getPickUpLatitude(), mRide.getPickUpLongitude());
            }
        }
    };

    private View.OnClickListener goingToPassengerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position to send is taken from mTrackRide when it is set, otherwise from the
            // singleton's last stored GPS point; if neither exists no request is sent. The address
            // is always sent as an empty string.
            if (mTrackRide != null) {
                mRide.setCurrentLatitude(mTrackRide.getLatitude());
                mRide.setCurrentLongitude(mTrackRide.getLongitude());
                mRide.setCurrentAddress("");

                new AsynckTaskRideGoingToPassenger(mGoingToPassengerActivity, true, mGoingToPassengerActivity).execute(mRide);
            } else {
                GPSPoint pontoGPS = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();
                if (pontoGPS != null) {
                    mRide.setCurrentLatitude(pontoGPS.getLat());
                    mRide.setCurrentLongitude(pontoGPS.getLon());
                    mRide.setCurrentAddress("");

                    new AsynckTaskRideGoingToPassenger(mGoingToPassengerActivity, true, mGoingToPassengerActivity).execute(mRide);
                }
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Asks for confirmation first; only the yes button sends the cancel request.
            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(GoingToPassengerActivity.this);

            alertDialog.setTitle(getString(R.string.cancel_ride));
            alertDialog.setMessage(getString(R.string.cancel_ride_msg));

            alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                // With neither this location nor a stored GPS point, the dialog closes without
                // sending the cancel.
                if (mCurrentLocation != null) {
                    mRide.setCurrentLatitude(mCurrentLocation.getLatitude());
                    mRide.setCurrentLongitude(mCurrentLocation.getLongitude());
                    mRide.setCurrentAddress("");

                    AsynckTaskRideDriverCancel asyncDriverCancel = new AsynckTaskRideDriverCancel(mGoingToPassengerActivity, true, mGoingToPassengerActivity);
                    asyncDriverCancel.execute(mRide);
                } else {
                    GPSPoint pontoGPS = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();
                    if (pontoGPS != null) {
                        mRide.setCurrentLatitude(pontoGPS.getLat());
                        mRide.setCurrentLongitude(pontoGPS.getLon());
                        mRide.setCurrentAddress("");

                        AsynckTaskRideDriverCancel asyncDriverCancel = new AsynckTaskRideDriverCancel(mGoingToPassengerActivity, true, mGoingToPassengerActivity);
                        asyncDriverCancel.execute(mRide);
                    }
                }
                }
            });

            alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.show();
        }
    };

    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(GoingToPassengerActivity.this, ChatScreenActivity.class));
        }
    };

    private View.OnClickListener arrivedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The result comes back to processFinish as a ServiceResponseDriverArrived, which
            // moves the flow to the passenger-inside screen.
            AsynckTaskDriverArrived asyncTask = new AsynckTaskDriverArrived(mGoingToPassengerActivity, false, mGoingToPassengerActivity);
            asyncTask.execute(mRide);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_going_to_passenger);
        // Keeps the display on while this window is visible, so the map stays on screen during the
        // drive.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkPermissions();

        // Must be set before initUI, because showPassengerInfo passes it to the image download
        // task.
        mGoingToPassengerActivity = this;

        firstPosition = false;

        // The ride and driver are loaded before the map and UI are set up, since showPassengerInfo
        // reads mRide and the marker image in updateLocation depends on mDriver.
        mRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        initMapHere();
        initUI();
        setEventView();
    }

    private void initMapHere() {

        // Search for the map fragment initiated in the super class
        mapFragment = getMapFragment();
        mapFragment.init(onEngineInitListener);
    }

    /**
     * Runs once the map engine is ready and does nothing unless initialization reports Error.NONE;
     * map, posManager, positionListener, currentPosition and paused are inherited fields used
     * here.
     */
    private OnEngineInitListener onEngineInitListener = new OnEngineInitListener() {
        @Override
        public void onEngineInitializationCompleted(Error error) {
            if (error == Error.NONE) {

                // get reference to map
                map = mapFragment.getMap();
                map.setZoomLevel(15);

                // default center until the first position update arrives
                GeoCoordinate citCoordinate = new GeoCoordinate(-15.7215857, -48.0777102);
                map.setCenter(citCoordinate, Map.Animation.NONE);

                posManager = PositioningManager.getInstance();
                positionListener = new PositioningManager.OnPositionChangedListener() {
                    @Override
                    public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, GeoPosition geoPosition, boolean isMapMatched) {

                        // The first update centers and draws at once; currentPosition is set here,
                        // so the distance check below has a stored point to compare against.
                        if (!firstPosition) {
                            currentPosition = geoPosition.getCoordinate();
                            map.setCenter(currentPosition, Map.Animation.NONE);
                            updateLocation(currentPosition);
                            firstPosition = true;
                        }

                        // Later updates redraw only while the activity is not paused and
                        // getDistanceTwoLatLong returns true for the stored and the new
                        // coordinate; the stored position is replaced only when that happens.
                        if (!paused && getDistanceTwoLatLong(currentPosition, geoPosition.getCoordinate())) {
                            currentPosition = geoPosition.getCoordinate();
                            map.setCenter(currentPosition, Map.Animation.NONE);
                            updateLocation(currentPosition);
                        }
                    }

                    @Override
                    public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod, PositioningManager.LocationStatus locationStatus) {
                    }
                };

                // add a listener for positioning updates
                try {
                    // WeakReference used in order to avoid memory leak
                    posManager.addListener(new WeakReference<PositioningManager.OnPositionChangedListener>(positionListener));

                    // start requesting location updates
                    if (!posManager.start(PositioningManager.LocationMethod.GPS_NETWORK)) {
                        // A failed start is only logged; the map keeps its default center and no
                        // markers are drawn.
                        Log.e("HERE", "PositioningManager.start: Failed to start...");
                    }

                } catch (Exception e) {
                    Log.e("HERE", "Caught: " + e.getMessage());
                }

                // hide the default position indicator
                map.getPositionIndicator().setVisible(false);
            }
        }
    };

    private void initUI() {
        passengerNameTV = (TextView) findViewById(R.id.passengerNameTV);
        passengerPaymentTV = (TextView) findViewById(R.id.passengerPaymentTV);
        passengerCIV = (CircleImageView) findViewById(R.id.passengerCIV);
        chatTV = (TextView) findViewById(R.id.chatTV);
        passengerLocTV = (TextView) findViewById(R.id.passengerLocTV);
        gpsTV = (TextView) findViewById(R.id.gpsTV);
        arrivedLL = (LinearLayout) findViewById(R.id.arrivedLL);
        cancelLL = (LinearLayout) findViewById(R.id.cancelLL);

        showPassengerInfo();
    }

    /**
     * Shows nothing unless the ride has a passenger with a non-null id.
     */
    private void showPassengerInfo(){
        // Mostra dados do passageiro
        if (mRide != null && mRide.getPassenger() != null && mRide.getPassenger().getId() != null) {

            passengerNameTV.setText(mRide.getPassenger().getFirstName() != null ? mRide.getPassenger().getFirstName() : "");
            passengerLocTV.setText(mRide.getPickUpAddress() != null ? mRide.getPickUpAddress().toString() : "");

            if (mRide.getPaymentInfoRide() != null && mRide.getPaymentInfoRide().size() > 0) {
                // The loop breaks after the first entry, so only the first payment title is shown;
                // with an empty list the text view is left unchanged.
                for (PaymentInfoRide paymentInfo : mRide.getPaymentInfoRide()) {
                    passengerPaymentTV.setText(paymentInfo.getTitle());
                    break;
                }
            }

            // Downloads the passenger photo asynchronously into the circle image view.
            AsynckTaskDownloadImagemVo taskDownloadImage = new AsynckTaskDownloadImagemVo(mGoingToPassengerActivity, passengerCIV);
            taskDownloadImage.execute(mRide.getPassenger().getPhoto());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the previous markers from both the map and the list first, so only the current pickup
     * and driver markers remain after each update.
     */
    private void updateLocation(GeoCoordinate driverLocation) {
        if (!markers.isEmpty()){
            map.removeMapObjects(markers);
            markers.clear();
        }

        if (driverLocation != null && mRide != null && mRide.getPickUpLatitude() != null && mRide.getPickUpLongitude() != null) {

            GeoCoordinate pickUpLocation = new GeoCoordinate(mRide.getPickUpLatitude().doubleValue(), mRide.getPickUpLongitude().doubleValue());
            GeoCoordinate driverCurrentLocation = new GeoCoordinate(driverLocation.getLatitude(), driverLocation.getLongitude());

            // Pickup marker goes in first, then the driver marker, whose image is chosen from the
            // driver via getDriverMarkerImage; the route runs from the driver to the pickup point.
            MapMarker newMapMarker = new MapMarker(pickUpLocation, getMarkerImageFromDrawable(R.drawable.icn_pin_pickup));
            map.addMapObject(newMapMarker);
            markers.add(newMapMarker);

            newMapMarker = new MapMarker(driverLocation, getMarkerImageFromDrawable(getDriverMarkerImage(mDriver)));
            map.addMapObject(newMapMarker);
            markers.add(newMapMarker);

            createRoute(driverLocation, pickUpLocation);
        }

        // Tracking runs for any non-null position, even when the ride or its pickup coordinates
        // are missing and nothing is drawn.
        if (driverLocation != null) {
            trackRide(driverLocation.getLatitude(), driverLocation.getLongitude());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Positioning is stopped before super.onPause so no further updates arrive, and the paused
        // flag blocks redraws in the listener.
        if (posManager != null) {
            posManager.stop();
        }

        super.onPause();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the map reference is dropped, so a late update cannot
        // reach a null map.
        if (posManager != null) {
            posManager.removeListener(positionListener);
        }

        map = null;
        super.onDestroy();
    }

    /**
     * Fills the same passenger name, pickup address, first payment title and photo as
     * showPassengerInfo, under the same passenger-id check.
     */
    private void setDownloadImage(){
        if (mRide!= null && mRide.getPassenger() != null && mRide.getPassenger().getId() != null){

            passengerNameTV.setText(mRide.getPassenger().getFirstName()!=null ? mRide.getPassenger().getFirstName():"");
            passengerLocTV.setText(mRide.getPickUpAddress() != null ? mRide.getPickUpAddress().toString() : "");

            if (mRide.getPaymentInfoRide()!=null && mRide.getPaymentInfoRide().size()>0){
                for (PaymentInfoRide payment : mRide.getPaymentInfoRide()) {
                    passengerPaymentTV.setText(payment.getTitle());
                    break;
                }
            }

            AsynckTaskDownloadImagemVo taskDownloadImage = new AsynckTaskDownloadImagemVo(mGoingToPassengerActivity, passengerCIV);
            taskDownloadImage.execute(mRide.getPassenger().getPhoto());
        }
    }

    private void setEventView(){
        cancelLL.setOnClickListener(cancelListener);
        chatTV.setOnClickListener(chatListener);
        gpsTV.setOnClickListener(gpsListener);
        arrivedLL.setOnClickListener(arrivedListener);
    }

    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // A null exception means the service call succeeded; the result's runtime type decides the
        // next screen.
        if (output.getExceptionResult() == null) {

            if (output.getResult() instanceof ServiceResponseDriverArrived) {
                ServiceResponseDriverArrived result = (ServiceResponseDriverArrived) output.getResult();

                // The ride returned by the arrived call becomes the active ride that the next
                // activity reads from the singleton.
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(result.getObject().getObject());

                startActivity(new Intent(mGoingToPassengerActivity, PassengerInsideActivity.class));
                finish();
            }

            if (output.getResult() instanceof ServiceResponseCancelActiveRide) {
                ServiceResponseCancelActiveRide result = (ServiceResponseCancelActiveRide) output.getResult();

                result.getObject().getObject().getState();
                Intent intent = new Intent(this, CancelRideActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // Errors are treated as ServiceException carrying the service's response; its error
            // type string is matched case-insensitively against the TypeErrorReturn names.
            ServiceResponseGenerico result = ((ServiceException) output.getExceptionResult()).getRetornoMensagem();

            if (result != null && result.getMessage() != null) {
                if (result.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.BUSINESS.toString())) {
                    checkErrorService(output);
                } else if (result.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.EXECUTION.toString())) {
                    // Execution errors show a dialog that cannot be dismissed by back or outside
                    // touch; OK clears the active ride and returns to MainActivity. Error types
                    // other than BUSINESS and EXECUTION are not handled here.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                    alertDialog.setCancelable(false);
                    alertDialog.setTitle(getString(R.string.ride_attended));
                    alertDialog.setMessage(result.getMessage());
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);
                            dialog.dismiss();

                            Intent intent = new Intent(GoingToPassengerActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                      }
                    });

                    alertDialog.show();
                }
            } else {
                // Without a response message the generic error handling is used.
                checkErrorService(output);
            }
        }
    }
}
