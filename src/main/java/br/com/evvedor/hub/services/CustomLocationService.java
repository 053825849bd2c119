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
 * Serviço que acompanha a posição do motorista pelo PositioningManager do HERE e repassa cada
 * posição ao callback registrado (a MainActivity), numa única thread de fundo, na ordem em que
 * chegaram. Iniciado pela MainActivity depois que o MapEngine foi inicializado.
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
     * A instância em execução; antes de o serviço ser criado, uma instância que só guarda o
     * callback (o callback é compartilhado e passa para o serviço quando ele começa).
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
     * Cada startService (re)inicia o posicionamento: as telas de corrida param o mesmo
     * PositioningManager ao sair.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mPositioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK)) {
            Log.e(TAG, "PositioningManager.start: Failed to start...");
        }
        return START_STICKY;
    }

    /** Parado pelo sistema, deixa de ouvir o PositioningManager, que é compartilhado. */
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
