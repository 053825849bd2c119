/*
 * Driver screen for a ride in progress. It shows the passenger's name, destination, first payment
 * option and photo. It draws the driver's position and the destination on a HERE map with a route
 * between them, and lets the driver finish the ride. onCreate reads the active ride and driver,
 * starts map engine initialization and fills the views; when the engine is ready, a position
 * listener calls updateLocation, which redraws the markers and route and calls trackRide. Async
 * replies come back through processFinish: track replies are kept in mTrackRide and can show that
 * the passenger finished the ride, and finish replies update the stored ride. Both kinds of reply
 * can lead to PriceActivity.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideDriverFinishRide;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseFinishRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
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

public class WeArrivedActivity extends RideBaseActivity implements BaseAsyncTask.AsyncResponse {

    /**
     * Self-reference passed to the async tasks both as their Context and as the AsyncResponse
     * whose processFinish receives their results.
     */
    private WeArrivedActivity mWeArrivedActivity;

    //Here
    private boolean firstPosition = false;

    private Ride mRide;
    private Driver mDriver;
    /**
     * Latest ride snapshot from a track reply; null until the first such reply arrives. Once set,
     * weArrivedListener takes its coordinates as the ride's current location.
     */
    private TrackRide mTrackRide;

    private CircleImageView passengerCIV;
    private LinearLayout weArrivedLL;
    private TextView chatTV, gpsTV;
    private TextView passengerNameTV, passengerPaymentTV, passengerLocTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_arrived);

        //Make this screen doesn´t turn off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mWeArrivedActivity = this;
        firstPosition = false;

        // mRide and mDriver are assigned before initMapHere, so the engine callback, which can
        // reach updateLocation, finds them set. mRide may be null, which initUI, gpsListener and
        // updateLocation each guard against.
        mRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        //Initialize Maps
        initMapHere();
        initUI();
    }

    private void initUI(){
        passengerCIV =(CircleImageView)findViewById(R.id.passengerCIV);

        passengerNameTV = (TextView)findViewById(R.id.passengerNameTV);
        passengerPaymentTV = (TextView)findViewById(R.id.passengerPaymentTV);
        passengerLocTV = (TextView)findViewById(R.id.passengerLocTV);

        chatTV = (TextView)findViewById(R.id.chatTV);
        gpsTV = (TextView) findViewById(R.id.gpsTV);

        weArrivedLL = (LinearLayout)findViewById(R.id.weArrivedLL);
        gpsTV.setOnClickListener(gpsListener);
        weArrivedLL.setOnClickListener(weArrivedListener);
        chatTV.setOnClickListener(chatListener);


        // Passenger details are filled only when the ride, its passenger and the passenger id all
        // exist; otherwise the views keep their layout contents. A null name or address becomes
        // "".
        if(mRide != null && mRide.getPassenger() != null && mRide.getPassenger().getId() != null ){

            passengerNameTV.setText(mRide.getPassenger().getFirstName() != null? mRide.getPassenger().getFirstName() : "");
            passengerLocTV.setText(mRide.getDestinationAddress() != null? mRide.getDestinationAddress().toString() : "");
            // Only the title of the first payment entry is shown; a null or empty list leaves the
            // view untouched.
            if((mRide.getPaymentInfoRide() != null) && (mRide.getPaymentInfoRide().size()>0)){
                passengerPaymentTV.setText(mRide.getPaymentInfoRide().get(0).getTitle());
            }

            // The photo is fetched asynchronously and put into passengerCIV.
            new AsynckTaskDownloadImagemVo(mWeArrivedActivity, passengerCIV).execute(mRide.getPassenger().getPhoto());
        }

    }

    private View.OnClickListener gpsListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the destination coordinates are checked. The current coordinates are passed as
            // they are stored on the ride.
            if((mRide != null) && (mRide.getDestinationLatitude() != null) && (mRide.getDestinationLongitude() != null)){
                navigateToMapsApplication(mRide.getCurrentLatitude(), mRide.getCurrentLongitude(), mRide.getDestinationLatitude(), mRide.getDestinationLongitude());
            }
        }
    };

    private View.OnClickListener weArrivedListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The last tracked position, when there is one, becomes the ride's current location
            // before finishing, and the address is blanked. The next branch sends the ride with
            // the coordinates it already holds. With no ride there is nothing to finish.
            if(mTrackRide != null) {
                mRide.setCurrentLatitude(mTrackRide.getLatitude());
                mRide.setCurrentLongitude(mTrackRide.getLongitude());
                mRide.setCurrentAddress("");
                // processFinish handles a ServiceResponseFinishRide result by updating the stored
                // ride and moving to PriceActivity.
                new AsynckTaskRideDriverFinishRide(mWeArrivedActivity, true, mWeArrivedActivity).execute(mRide);
            }else if(mRide != null) {
                new AsynckTaskRideDriverFinishRide(mWeArrivedActivity, true, mWeArrivedActivity).execute(mRide);
            }else{
                GPSPoint pontoGPS = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();
                if(pontoGPS != null && mRide != null){
                    mRide.setCurrentLatitude(pontoGPS.getLat());
                    mRide.setCurrentLongitude(pontoGPS.getLon());
                    mRide.setCurrentAddress("");
                    new AsynckTaskRideDriverFinishRide(mWeArrivedActivity, true, mWeArrivedActivity).execute(mRide);
                }
            }
        }
    };

    private View.OnClickListener chatListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WeArrivedActivity.this, ChatScreenActivity.class);
            startActivity(intent);
        }
    };


    /**
     * A field initializer, so it exists before initMapHere hands it to the map fragment in
     * onCreate.
     */
    private OnEngineInitListener onEngineInitListener = new OnEngineInitListener() {

        @Override
        public void onEngineInitializationCompleted(Error error) {


            // With any other error the map stays unset and positioning never starts, so no markers
            // or route are drawn.
            if (error == Error.NONE) {
                // retrieve a reference of the map from the map fragment
                map = mapFragment.getMap();

                map.setZoomLevel(15);
                // A fixed centre at zoom 15 is shown until the first position fix re-centres the
                // map.
                GeoCoordinate defaultLocation = new GeoCoordinate(-15.7215857,-48.0777102);
                map.setCenter(defaultLocation, Map.Animation.NONE);
                posManager = PositioningManager.getInstance();
                // The listener is kept in a field because addListener receives only a
                // WeakReference to it. The field's strong reference keeps the listener alive and
                // lets onDestroy remove it.
                positionListener = new PositioningManager.OnPositionChangedListener() {

                    public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean isMapMatched) {
                        // On the first fix, currentPosition is assigned before the distance check
                        // below runs. The check therefore always compares against a real fix.
                        if(!firstPosition){
                            currentPosition = position.getCoordinate();
                            map.setCenter(currentPosition, Map.Animation.NONE);
                            updateLocation(currentPosition);
                            firstPosition = true;
                        }
                        //only update the route when getDistanceTwoLatLong reports enough movement
                        if((!paused)&& (getDistanceTwoLatLong(currentPosition, position.getCoordinate()))){
                            currentPosition = position.getCoordinate();
                            map.setCenter(currentPosition, Map.Animation.NONE);
                            updateLocation(currentPosition);
                        }
                    }

                    public void onPositionFixChanged(PositioningManager.LocationMethod method, PositioningManager.LocationStatus status) {
                    }
                };


                // A failure to start, or an exception, is only logged; the map then stays at the
                // default centre.
                try {
                    posManager.addListener(new WeakReference<PositioningManager.OnPositionChangedListener>(positionListener));
                    boolean started = posManager.start(
                            PositioningManager.LocationMethod.GPS_NETWORK);
                    if (! started) {
                        Log.e("HERE", "PositioningManager.start: Failed to start...");
                    }
                } catch (Exception ex) {
                    Log.e("HERE", "Caught: " + ex.getMessage());
                }
                // The built-in indicator is hidden because updateLocation draws its own driver
                // marker.
                map.getPositionIndicator().setVisible(false);

            }
        }};

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initMapHere(){
        mapFragment = getMapFragment();
        mapFragment.init(onEngineInitListener);
    }


    /**
     * Markers from the previous call are removed first, so after any number of fixes the map holds
     * at most one driver marker and one destination marker. Markers and route need a destination
     * on the ride, but trackRide runs whenever a position exists.
     */
    private void updateLocation(GeoCoordinate currentPosition){
        if(!markers.isEmpty()){
            map.removeMapObjects(markers);
            markers.clear();
        }

        if((currentPosition != null)&&(mRide != null) && (mRide.getDestinationLatitude() != null) && (mRide.getDestinationLongitude() != null)){
            GeoCoordinate destinationPosition = new GeoCoordinate(mRide.getDestinationLatitude(), mRide.getDestinationLongitude());

            MapMarker mapMarker = new MapMarker(currentPosition, getMarkerImageFromDrawable(getDriverMarkerImage(mDriver)));
            map.addMapObject(mapMarker);
            markers.add(mapMarker);

            mapMarker = new MapMarker(destinationPosition, getMarkerImageFromDrawable(R.drawable.icn_pin_destination));
            map.addMapObject(mapMarker);
            markers.add(mapMarker);

            createRoute(currentPosition, destinationPosition);
        }

        if(currentPosition != null) {
            trackRide(currentPosition.getLatitude(), currentPosition.getLongitude());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onPause() {
        // Positioning stops before the activity pauses. paused is then set so the listener's
        // movement branch skips any further fixes.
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
        // The listener is removed and the map reference dropped before super.onDestroy.
        if(posManager != null) {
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
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        // A failed task goes to checkErrorService, and no other handling takes place.
        if (result.getExceptionResult() != null) {
            checkErrorService(result);
            return;
        }else{
            if (result.getResult() instanceof ServiceResponseTrackRide) {
                // Kept so that a later tap on weArrivedLL finishes the ride with these tracked
                // coordinates.
                mTrackRide = ((ServiceResponseTrackRide) result.getResult()).getObject().getObject();

                // The situation string is compared case-insensitively with the enum's toString.
                // Any other situation only refreshes mTrackRide.
                if (((ServiceResponseTrackRide) result.getResult()).getObject().getObject().getRideSituation().equalsIgnoreCase(RideSituationType.FINISHEDPASSENGER.toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.ride_finished_by_passenger_title));
                    builder.setMessage(getString(R.string.ride_finished_by_passenger_message));

                    builder.setPositiveButton(getString(R.string.option_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pressing OK opens PriceActivity, and finish removes this
                                    // screen so back does not return to it.
                                    Intent intent = new Intent(WeArrivedActivity.this, PriceActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    builder.show();
                }

            }else if (result.getResult() instanceof ServiceResponseFinishRide){
                // Only the situation from the reply is copied onto the stored active ride, whose
                // other fields stay as they were. The ride is then stored back in the singleton
                // before moving to PriceActivity.
                Ride ride = ((ServiceResponseFinishRide) result.getResult()).getObject().getObject();

                Ride activeRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
                activeRide.setRideSituation(ride.getRideSituation());
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(activeRide);

                Intent intent = new Intent(WeArrivedActivity.this, PriceActivity.class);
                startActivity(intent);
                finish();
            }

        }


    }
}
