/*
 * Screen for a driver on the way to a ride's pickup point; onCreate reads the active ride and the
 * driver from the MyApplication singleton. After the HERE map engine starts, a position listener
 * redraws a driver marker, a pickup pin and the route between them, and calls trackRide for each
 * accepted fix. Buttons send a passenger-inside request or a cancel request through async tasks,
 * open external navigation, or open chat. Every network reply comes back to processFinish, which
 * tells replies apart by their response type and moves on to the next screen or back to
 * MainActivity.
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPassengerInsideStartRide;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideDriverCancel;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelActiveRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerInside;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseTrackRide;
import br.com.evvedor.hub.utils.CircleImageView;
import br.com.evvedor.hub.utils.GPSPoint;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

import java.lang.ref.WeakReference;

public class PassengerInsideActivity extends RideBaseActivity implements BaseAsyncTask.AsyncResponse {

    private TextView gpsTV, chatTV, passengerLocTV, passengerNameTV, passengerPaymentTV;
    private CircleImageView passengerCIV;
    private LinearLayout passengerInsideLL, cancelLL;
    private Ride mRide;
    private Driver mDriver;
    /**
     * Self reference, used as both the context and the AsyncResponse receiver for tasks started
     * inside anonymous listeners, where this would refer to the listener.
     */
    private PassengerInsideActivity mPassengerInsideActivity;
    private TrackRide mTrackRide;
    protected Location mCurrentLocation;
    /**
     * Lets the first fix after onCreate center the map and draw markers without the distance check
     * that applies to later fixes.
     */
    private boolean firstPosition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_inside);
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPassengerInsideActivity = this;
        firstPosition = false;

        mRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        // The engine starts asynchronously, and map, posManager and positionListener are only set
        // inside onEngineInitListener, so none of them can be used right after this call returns.
        initMapHere();

        initUI();


    }

    private void initMapHere() {

        this.mapFragment = this.getMapFragment();

        this.mapFragment.init(onEngineInitListener);
    }

    private OnEngineInitListener onEngineInitListener = new OnEngineInitListener() {
        @Override
        public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
            // On any initialization error nothing further is set up, so there is no map, no
            // positioning and no markers on this screen.
            if (error == OnEngineInitListener.Error.NONE) {


                // retrieve a reference of the map from the map fragment
                map = mapFragment.getMap();
                map.setZoomLevel(15.0);
                // Center the map on a default location (no animation)
                GeoCoordinate mCoord = new GeoCoordinate(-15.7215857, -48.0777102);
                // Fixed starting center, shown until the first position fix replaces it.
                map.setCenter(mCoord, Map.Animation.NONE);

                // Get the component responsible for positioning
                posManager = PositioningManager.getInstance();

                positionListener = new PositioningManager.OnPositionChangedListener() {
                    @Override
                    public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, GeoPosition geoPosition, boolean isMapMatched) {
                        // First fix: center and draw at once. The code then falls through to the
                        // check below with currentPosition already equal to the new coordinate.
                        if (!firstPosition) {
                            currentPosition = geoPosition.getCoordinate();
                            map.setCenter(currentPosition, Map.Animation.NONE);
                            updateLocation(currentPosition);
                            firstPosition = true;
                        }

                        // Later fixes update the map only while paused is false and
                        // getDistanceTwoLatLong accepts the move from currentPosition. A rejected
                        // fix is dropped, so currentPosition keeps the last accepted point.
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

                // Register the listener with the PositioningManager object
                try {

                    // The manager receives only a WeakReference, so the positionListener field
                    // must keep its own strong reference for updates to keep arriving; a failed
                    // start or exception is only logged and the map stays on the default center.
                    posManager.addListener(
                            new WeakReference<PositioningManager.OnPositionChangedListener>(positionListener));

                    // start position estimation from GPS and network
                    if (!posManager.start(PositioningManager.LocationMethod.GPS_NETWORK)) {
                        Log.e("HERE", "PositioningManager.start: Failed to start...");
                    }
                } catch (Exception e) {
                    Log.e("HERE", "Caught: " + e.getMessage());
                }

                // The SDK's own position indicator is hidden because updateLocation draws the
                // driver marker itself.
                map.getPositionIndicator().setVisible(false);

            }
        }
    };

    /**
     * Redraws the map for one accepted position. It removes the markers already drawn. When the
     * ride has pickup coordinates, it adds a driver marker at the current position and a pickup
     * pin, and calls createRoute between the two. trackRide is called whenever the position is
     * non-null, even with no ride or no pickup point.
     */
    private void updateLocation(GeoCoordinate currentLocation) {

        // Removing from the map and clearing the list together keeps markers in step with the map,
        // so repeated updates replace the two pins instead of stacking more.
        if (!markers.isEmpty()) {
            map.removeMapObjects(markers);
            markers.clear();
        }

        if (currentLocation != null && mRide != null && mRide.getPickUpLatitude() != null && mRide.getPickUpLongitude() != null) {

            GeoCoordinate location = new GeoCoordinate(mRide.getPickUpLatitude(), mRide.getPickUpLongitude());

            MapMarker marker = new MapMarker(currentLocation, getMarkerImageFromDrawable(getDriverMarkerImage(mDriver)));
            map.addMapObject(marker);
            markers.add(marker);

            marker = new MapMarker(location, getMarkerImageFromDrawable(R.drawable.icn_pin_pickup));
            map.addMapObject(marker);
            markers.add(marker);

            createRoute(currentLocation, location);
        }

        if (currentLocation != null) {
            trackRide(currentLocation.getLatitude(), currentLocation.getLongitude());
        }

    }

    private void initUI() {
        passengerCIV = (CircleImageView) findViewById(R.id.passengerCIV);
        chatTV = (TextView) findViewById(R.id.chatTV);
        passengerNameTV = (TextView) findViewById(R.id.passengerNameTV);
        passengerPaymentTV = (TextView) findViewById(R.id.passengerPaymentTV);
        passengerLocTV = (TextView) findViewById(R.id.passengerLocTV);
        gpsTV = (TextView) findViewById(R.id.gpsTV);
        passengerInsideLL = (LinearLayout) findViewById(R.id.passengerInsideLL);
        cancelLL = (LinearLayout) findViewById(R.id.cancelLL);

        gpsTV.setOnClickListener(gpsListener);
        passengerInsideLL.setOnClickListener(passInsideListener);
        cancelLL.setOnClickListener(cancelListener);
        chatTV.setOnClickListener(chatListener);

        // The passenger card is filled only when the ride has a passenger with an id; otherwise
        // the views keep their layout defaults and no photo is requested.
        if (mRide != null && mRide.getPassenger() != null && mRide.getPassenger().getId() != null) {
            passengerNameTV.setText(mRide.getPassenger().getFirstName() != null ? mRide.getPassenger().getFirstName() : "");
            passengerLocTV.setText(mRide.getPickUpAddress() != null ? mRide.getPickUpAddress().toString() : "");

            // Only the title of the first payment entry is shown; an empty or missing list leaves
            // the field as it was.
            if (mRide.getPaymentInfoRide() != null && mRide.getPaymentInfoRide().size() > 0) {
                passengerPaymentTV.setText(mRide.getPaymentInfoRide().get(0).getTitle());
            }

            // The passenger photo is downloaded asynchronously straight into the circular image
            // view.
            new AsynckTaskDownloadImagemVo(this.mPassengerInsideActivity, passengerCIV).execute(mRide.getPassenger().getPhoto());
        }
    }

    private View.OnClickListener gpsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The button does something only when the ride has destination coordinates; navigation
            // starts from the current coordinates stored on mRide.
            if (mRide != null && mRide.getDestinationLatitude() != null && mRide.getDestinationLongitude() != null) {

                navigateToMapsApplication(mRide.getCurrentLatitude(),

                        mRide.getCurrentLongitude(),

                        mRide.getDestinationLatitude(),
                        mRide.getDestinationLongitude());

            }

        }
    };

    private View.OnClickListener passInsideListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Position to send comes from mTrackRide if set, otherwise from the last stored GPS
            // point. With neither, or with no ride, the tap does nothing.
            if (mTrackRide != null) {

                mRide.setCurrentLatitude(mTrackRide.getLatitude());
                mRide.setCurrentLongitude(mTrackRide.getLongitude());
                // The address is sent as an empty string instead of being looked up from the
                // coordinates.
                mRide.setCurrentAddress("");

                // The reply reaches processFinish as a ServiceResponsePassengerInside, which
                // stores the returned ride and opens WeArrivedActivity.
                new AsynckTaskPassengerInsideStartRide(mPassengerInsideActivity, true, mPassengerInsideActivity).execute(mRide);

            } else {

                GPSPoint pointGPSLocation = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();

                if (pointGPSLocation != null && mRide != null) {

                    mRide.setCurrentLatitude(pointGPSLocation.getLat());
                    mRide.setCurrentLongitude(pointGPSLocation.getLon());
                    mRide.setCurrentAddress("");
                    new AsynckTaskPassengerInsideStartRide(mPassengerInsideActivity, true, mPassengerInsideActivity).execute(mRide);

                }

            }

        }
    };


    /**
     * Asks for confirmation before cancelling; No only closes the dialog and leaves the ride
     * unchanged.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(PassengerInsideActivity.this);
            builder.setTitle(getString(R.string.cancel_ride));
            builder.setMessage(getString(R.string.cancel_ride_msg));

            builder.setPositiveButton(getString(R.string.yes),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {

                            // Cancel uses mCurrentLocation first and the stored GPS point second.
                            // With neither, or with no ride, choosing Yes closes the dialog
                            // without sending anything.
                            if (mCurrentLocation != null) {

                                mRide.setCurrentLatitude(mCurrentLocation.getLatitude());
                                mRide.setCurrentLongitude(mCurrentLocation.getLongitude());
                                mRide.setCurrentAddress("");
                                // The reply reaches processFinish as a
                                // ServiceResponseCancelActiveRide, which leads to
                                // CancelRideActivity.
                                new AsynckTaskRideDriverCancel(mPassengerInsideActivity, true, mPassengerInsideActivity).execute(mRide);

                            } else {

                                GPSPoint pointGPSLocation = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();

                                if (pointGPSLocation != null && mRide != null) {

                                    mRide.setCurrentLatitude(pointGPSLocation.getLat());
                                    mRide.setCurrentLongitude(pointGPSLocation.getLon());
                                    mRide.setCurrentAddress("");
                                    new AsynckTaskRideDriverCancel(mPassengerInsideActivity, true, mPassengerInsideActivity).execute(mRide);

                                }


                            }

                        }
                    });

            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.cancel();
                        }
                    });

            builder.show();
        }
    };

    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(PassengerInsideActivity.this, ChatScreenActivity.class));

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Stops positioning when the screen leaves the foreground. paused is set after
        // super.onPause, so a fix delivered after that point no longer moves the map.
        if (posManager != null) {
            posManager.stop();
        }

        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered here instead of in onPause, so it stays attached to the
        // manager across pause and resume.
        if (posManager != null) {
            // Unregister the position listener
            posManager.removeListener(positionListener);
        }

        map = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {

        if (output.getExceptionResult() == null) {

            if (output.getResult() instanceof ServiceResponseTrackRide) {

                final ServiceResponseTrackRide currentTrackRide = ((ServiceResponseTrackRide) output.getResult());

                // The situation text is compared to the enum name ignoring case. The dialog cannot
                // be dismissed without pressing OK, which clears the active ride and returns to
                // MainActivity.
                if (currentTrackRide.getObject().getObject().getRideSituation().equalsIgnoreCase(RideSituationType.CANCELEDPASSENGER.toString())) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);

                    builder.setTitle(getString(R.string.client_cancel_tile));
                    builder.setMessage(getString(R.string.client_cancel_msg));

                    builder.setPositiveButton(getString(R.string.option_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {

                                    // Clears the singleton's active ride before leaving for
                                    // MainActivity.
                                    MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);

                                    dialog.dismiss();

                                    final Intent i = new Intent(PassengerInsideActivity.this, MainActivity.class);
                                    startActivity(i);
                                    finish();

                                }
                            });

                    builder.show();

                }

            } else if (output.getResult() instanceof ServiceResponsePassengerInside) {

                final ServiceResponsePassengerInside currentPassengerInside = ((ServiceResponsePassengerInside) output.getResult());

                Ride ride = currentPassengerInside.getObject().getObject();

                // The ride returned by the server replaces the stored active ride before
                // WeArrivedActivity is started.
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(ride);

                startActivity(new Intent(this, WeArrivedActivity.class));

                finish();

            } else if (output.getResult() instanceof ServiceResponseCancelActiveRide) {

                final ServiceResponseCancelActiveRide currentCancelActiveRide = ((ServiceResponseCancelActiveRide) output.getResult());

                final String state = currentCancelActiveRide.getObject().getObject().getState();

                startActivity(new Intent(this, CancelRideActivity.class));

                finish();

            }

        } else {

            // The failure is cast to ServiceException, and its returned message decides whether a
            // dialog appears.
            final ServiceException ex = (ServiceException) output.getExceptionResult();

            final ServiceResponseGenerico mensage = ex.getRetornoMensagem();

            // A dialog appears only when the message and its text exist and the error type equals
            // EXECUTION, ignoring case; a BUSINESS type or any other type shows nothing.
            if (mensage != null && mensage.getMessage() != null
                    && !mensage.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.BUSINESS.toString())
                    && mensage.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.EXECUTION.toString())) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.ride_canceled));
                builder.setMessage(getString(R.string.client_cancel_msg));

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {

                                MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);

                                dialog.dismiss();

                                final Intent i = new Intent(PassengerInsideActivity.this, MainActivity.class);
                                startActivity(i);
                                // Unlike the finish calls in the other branches, finishAffinity
                                // also closes the activities beneath this one in the task that
                                // share its affinity.
                                finishAffinity();

                            }
                        });

                builder.show();

            }

        }

    }

}
