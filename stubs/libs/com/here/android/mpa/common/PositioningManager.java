// Stand-in for the HERE SDK 3.x class com.here.android.mpa.common.PositioningManager (not served by any registry).
// An adapter over Android's LocationManager: it takes fixes from the GPS and network providers (on the
// main looper) and hands them on as GeoPositions to the registered listeners. The Android context is
// the one given to MapEngine.init (or to the map fragment's init).
package com.here.android.mpa.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PositioningManager {

    public enum LocationMethod {
        GPS, NETWORK, GPS_NETWORK
    }

    public enum LocationStatus {
        AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE
    }

    public interface OnPositionChangedListener {

        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        /**
         * This stub never calls this method, whereas the SDK reports changes of the fix status
         * through it.
         */
        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private static final PositioningManager INSTANCE = new PositioningManager();

    private final List<WeakReference<OnPositionChangedListener>> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            update(location);
        }
    };
    private LocationManager locationManager;
    private volatile GeoPosition position;

    private PositioningManager() {
    }

    public static PositioningManager getInstance() {
        return INSTANCE;
    }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public void removeListener(OnPositionChangedListener listener) {
        for (WeakReference<OnPositionChangedListener> reference : listeners) {
            if (reference.get() == null || reference.get() == listener) {
                listeners.remove(reference);
            }
        }
    }

    /** Starts the providers the method names. False when none of them could be started. */
    public synchronized boolean start(LocationMethod method) {
        if (MapEngine.context == null) {
            return false;
        }
        stop();
        locationManager = (LocationManager) MapEngine.context.getSystemService(Context.LOCATION_SERVICE);
        Location lastKnown = null;
        boolean started = false;
        for (String provider : providers(method)) {
            try {
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                started = true;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e("HERE", "provedor " + provider + " indisponivel: " + e.getMessage());
            }
        }
        if (lastKnown != null && position == null) {
            final Location first = lastKnown;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (position == null) {
                        update(first);
                    }
                }
            });
        }
        return started;
    }

    public synchronized void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    public GeoPosition getPosition() {
        return position;
    }

    public boolean hasValidPosition() {
        return position != null;
    }

    private static String[] providers(LocationMethod method) {
        if (method == LocationMethod.GPS) {
            return new String[]{LocationManager.GPS_PROVIDER};
        }
        if (method == LocationMethod.NETWORK) {
            return new String[]{LocationManager.NETWORK_PROVIDER};
        }
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    private void update(Location location) {
        GeoPosition fix = new GeoPosition(new GeoCoordinate(location.getLatitude(), location.getLongitude()));
        position = fix;
        LocationMethod method = LocationManager.NETWORK_PROVIDER.equals(location.getProvider())
                ? LocationMethod.NETWORK : LocationMethod.GPS;
        for (WeakReference<OnPositionChangedListener> reference : listeners) {
            OnPositionChangedListener listener = reference.get();
            if (listener != null) {
                // The flag is always false here because this stub never matches a position to the
                // map.
                listener.onPositionUpdated(method, fix, false);
            }
        }
    }
}
