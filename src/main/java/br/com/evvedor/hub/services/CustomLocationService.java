package br.com.evvedor.hub.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that tracks the driver's position through HERE's PositioningManager and passes each
 * position to the registered callback (MainActivity), on a single background thread, in the order
 * they arrived. Started by MainActivity after the MapEngine was initialised.
 */
public class CustomLocationService extends Service {

    private static final String TAG = "CustomLocationService";

    private static CustomLocationService mInstance;
    private static volatile CustomLocationCallBack mCallback;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private PositioningManager mPositioningManager;

    private final PositioningManager.OnPositionChangedListener mPositionListener = new PositioningManager.OnPositionChangedListener() {
        @Override
        public void onPositionUpdated(PositioningManager.LocationMethod locationMethod, final GeoPosition geoPosition, boolean isMapMatched) {
            final CustomLocationCallBack callback = mCallback;
            if (callback != null && geoPosition != null) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.enviarPosicao(geoPosition);
                    }
                });
            }
        }

        @Override
        public void onPositionFixChanged(PositioningManager.LocationMethod locationMethod, PositioningManager.LocationStatus locationStatus) {
        }
    };

    /**
     * The running instance; before the service is created, an instance that only holds the
     * callback (the callback is shared and passes to the service when it starts).
     */
    public static CustomLocationService instance() {
        if (mInstance == null) {
            mInstance = new CustomLocationService();
        }
        return mInstance;
    }

    public void setCallback(CustomLocationCallBack callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mPositioningManager = PositioningManager.getInstance();
        mPositioningManager.addListener(new WeakReference<PositioningManager.OnPositionChangedListener>(mPositionListener));
    }

    /**
     * Each startService (re)starts positioning: the ride screens stop the same
     * PositioningManager when they leave.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mPositioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK)) {
            Log.e(TAG, "PositioningManager.start: Failed to start...");
        }
        return START_STICKY;
    }

    /** Stopped by the system, it stops listening to the PositioningManager, which is shared. */
    @Override
    public void onDestroy() {
        mPositioningManager.removeListener(mPositionListener);
        mInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
