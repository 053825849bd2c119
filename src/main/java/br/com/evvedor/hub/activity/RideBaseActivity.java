package br.com.evvedor.hub.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverTrackRideSendPosition;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.TrackRide;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.SupportMapFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the three ride screens: the HERE map (fragment id mapfragment), positioning, markers,
 * the view of the way to the target, the ride tracking sent to the backend and the hand-off to a
 * maps application. The screen itself must implement BaseAsyncTask.AsyncResponse, because the
 * tracking replies come to its processFinish.
 */
public class RideBaseActivity extends BaseActivity {

    /** A new position counts only after the driver moved at least this far. */
    private static final float MIN_DISTANCE_METERS = 10f;
    private static final double MAX_ZOOM_LEVEL = 17;

    protected SupportMapFragment mapFragment;
    protected Map map;
    protected PositioningManager posManager;
    protected PositioningManager.OnPositionChangedListener positionListener;
    protected GeoCoordinate currentPosition;
    protected List<MapObject> markers = new ArrayList<>();
    protected boolean paused = false;

    /** The screens stop positioning in onPause; it starts again here. */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (posManager != null) {
            posManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
        }
    }

    public SupportMapFragment getMapFragment() {
        return (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapfragment);
    }

    /** True when the two points are far enough apart to count as a move. */
    public boolean getDistanceTwoLatLong(GeoCoordinate from, GeoCoordinate to) {
        if (from == null || to == null) {
            return from != to;
        }
        float[] distance = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), distance);
        return distance[0] >= MIN_DISTANCE_METERS;
    }

    /** A marker image drawn from a drawable resource (48dp when it has no size of its own). */
    public Image getMarkerImageFromDrawable(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        int defaultSize = (int) (48 * getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        Image image = new Image();
        image.setBitmap(bitmap);
        return image;
    }

    /** The driver's marker: a motorcycle one for MOTOBOY and MOTORCYCLE, else a car one. */
    public int getDriverMarkerImage(Driver driver) {
        String vehicleType = driver != null ? driver.getVehicleTypeInUse() : null;
        if ("MOTOBOY".equalsIgnoreCase(vehicleType) || "MOTORCYCLE".equalsIgnoreCase(vehicleType)) {
            return R.drawable.icn_pin_driver_moto;
        }
        return R.drawable.icn_pin_driver_car;
    }

    /** Frames the way from the driver to the target: centres the map between them and zooms to fit both. */
    public void createRoute(GeoCoordinate from, GeoCoordinate to) {
        if (map == null || from == null || to == null) {
            return;
        }
        map.setCenter(new GeoCoordinate((from.getLatitude() + to.getLatitude()) / 2,
                (from.getLongitude() + to.getLongitude()) / 2), Map.Animation.NONE);
        double span = Math.max(Math.abs(from.getLatitude() - to.getLatitude()),
                Math.abs(from.getLongitude() - to.getLongitude()));
        // Each zoom level halves the degrees shown; one level is left as margin.
        double zoom = span > 0 ? Math.log(360 / span) / Math.log(2) - 1 : MAX_ZOOM_LEVEL;
        map.setZoomLevel(Math.max(1, Math.min(MAX_ZOOM_LEVEL, zoom)));
    }

    /**
     * Sends the driver's position for the stored ride. The reply (the ride's situation) comes to
     * the screen's processFinish.
     */
    public void trackRide(double latitude, double longitude) {
        Ride ride = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
        if (ride == null || ride.getId() == null || !isNetworkAvailable(this)) {
            return;
        }
        TrackRide trackRide = new TrackRide();
        trackRide.setIdRide(ride.getId());
        trackRide.setLatitude(latitude);
        trackRide.setLongitude(longitude);
        trackRide.setDateSend(new Date());
        trackRide.setRideSituation(ride.getRideSituation());
        new AsynckTaskDriverTrackRideSendPosition(this, false, this).execute(trackRide);
    }

    /** Opens a maps application with the way to the target (from the origin when it is known). */
    public void navigateToMapsApplication(Double originLatitude, Double originLongitude,
                                          Double targetLatitude, Double targetLongitude) {
        String url = "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination="
                + targetLatitude + "," + targetLongitude;
        if (originLatitude != null && originLongitude != null) {
            url += "&origin=" + originLatitude + "," + originLongitude;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.base_no_app));
        }
    }
}
