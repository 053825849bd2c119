/*
 * Application subclass that sets up crash reporting, the HERE map disk cache and a static
 * DatabaseHelper at startup, and publishes itself to other classes through a static accessor. It
 * also holds the driver's session state: each setter turns an object into JSON with GsonUtil,
 * writes it to the Util key-value store and then keeps it in a field. The matching returnStore*
 * readers always go back to the store, not the fields, and return null when nothing is stored or
 * parsing fails. getDatabaseHelper returns null until onCreate has run.
 */
package br.com.evvedor.hub;

import android.app.Application;
import android.support.annotation.Nullable;
import android.widget.Toast;

import br.com.evvedor.hub.database.DatabaseHelper;
import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.utils.GPSPoint;

import com.crashlytics.android.Crashlytics;
import com.here.android.mpa.common.MapSettings;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Set only by the constructor and only for the first instance created; other classes, such as
     * the FCM service, reach the app through it.
     */
    private static MyApplication mInstance;
    /**
     * Static and null until initializeDatabase runs in onCreate.
     */
    private static DatabaseHelper databaseHelper;
    private Driver mDriver;
    private Ride mActiveRide;
    private GPSPoint mLastLocationGPSPoint;
    private City mCityRegistrationProof;
    private Token mToken;

    /**
     * Store name shared by the driver, active ride, both locations and the city proof; the token
     * is kept elsewhere (see setToken).
     */
    private static String APP_DRIVER_PREFS = "APP_DRIVER_PREFS";
    private static String KEY_APP_DRIVER = "KEY_APP_DRIVER";
    private static String KEY_LAST_LOCATION = "KEY_LAST_LOCATION";
    private static String KEY_ACTIVE_RIDE = "KEY_ACTIVE_RIDE";
    private static String KEY_CITY_REGISTRATION_PROOF = "KEY_CITY_REGISTRATION_PROOF";
    private static String KEY_LAST_SENDED_LOCATION = "KEY_LAST_SENDED_LOCATION";


    public MyApplication() {
        if (mInstance == null) {
            mInstance = this;
        }
    }

    public static MyApplication getInstanceApplicationSingleton() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fabric is started here, before any later Crashlytics.setUserIdentifier call in
        // setmDriver.
        Fabric.with(this, new Crashlytics());

        // A failed cache setup only shows a long toast; startup goes on and the database is still
        // created.
        if (!isHereCacheOk()) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.invalidmapcache),
                    Toast.LENGTH_LONG
            ).show();
        }

        initializeDatabase();
    }

    /**
     * Points the HERE SDK's isolated disk cache at a ".here-maps" folder under the app's external
     * files directory and returns the SDK's boolean result.
     */
    protected Boolean isHereCacheOk() {
        return MapSettings.setIsolatedDiskCacheRootPath(
                getApplicationContext().getExternalFilesDir(null) +
                        File.separator + ".here-maps",
                "HERE_APP27_INTENT"
        );
    }

    private void initializeDatabase() {
        databaseHelper = new DatabaseHelper(mInstance);
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Reads KEY_APP_DRIVER from the store, not the mDriver field; a missing value or a
     * CommonsException both give null.
     */
    public Driver returnStoreDriver() {
        try {
            String driverJson = Util.getStoreRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_APP_DRIVER);
            if (driverJson != null) {
                return (Driver) GsonUtil.parseStringJsonToObject(driverJson, new Driver());
            } else {
                return null;
            }
        } catch (CommonsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes to the store first and assigns the field afterwards; a serialization failure is only
     * logged, and the field is still updated, so memory and store can then disagree.
     */
    public void setmActiveRide(Ride mActiveRide) {
        try {
            Util.storeRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_ACTIVE_RIDE, GsonUtil.parseObjectToJson(mActiveRide));
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mActiveRide = mActiveRide;
    }

    public Ride returnStoremActiveRide() {
        try {
            String rideJson = Util.getStoreRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_ACTIVE_RIDE);
            if (rideJson != null) {
                return (Ride) GsonUtil.parseStringJsonToObject(rideJson, new Ride());
            } else {
                return null;
            }
        } catch (CommonsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when either stored point is missing; otherwise the negation of GPSPoint.equals.
     * Example: both keys hold equal points, so equals is true and the result is false.
     */
    public Boolean isStoredLocationIsDifferentThenSended(){
        Boolean isDifferentLocation = true;
        GPSPoint sendedLastLocation = returnStoremSendedLastLocation();
        GPSPoint lastLocation = returnStoremLastLocation();

        if(sendedLastLocation == null || lastLocation == null){
            return isDifferentLocation;
        }else{
            isDifferentLocation = !sendedLastLocation.equals(lastLocation);
        }
        return isDifferentLocation;
    }

    /**
     * Writes KEY_LAST_SENDED_LOCATION, the "sent" side of the comparison in
     * isStoredLocationIsDifferentThenSended.
     */
    public void setmLastSendedLocationGPSPoint(GPSPoint mLastSendedLocationGPSPoint) {
        try {
            Util.storeRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_LAST_SENDED_LOCATION, GsonUtil.parseObjectToJson(mLastSendedLocationGPSPoint));
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mLastLocationGPSPoint = mLastSendedLocationGPSPoint;
    }

    public GPSPoint returnStoremSendedLastLocation() {
        return getGpsPoint(APP_DRIVER_PREFS, KEY_LAST_SENDED_LOCATION);
    }

    /**
     * Writes KEY_LAST_LOCATION, the "current" side of that comparison.
     */
    public void setmLastLocationGPSPoint(GPSPoint mLastLocationGPSPoint) {
        try {
            Util.storeRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_LAST_LOCATION, GsonUtil.parseObjectToJson(mLastLocationGPSPoint));
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mLastLocationGPSPoint = mLastLocationGPSPoint;
    }

    public GPSPoint returnStoremLastLocation() {
        return getGpsPoint(APP_DRIVER_PREFS, KEY_LAST_LOCATION);
    }

    /**
     * Shared reader for both location keys; null when the key is empty or parsing throws.
     */
    @Nullable
    private GPSPoint getGpsPoint(String prefs, String key) {
        try {
            String gpsPointJson = Util.getStoreRegistrationJsonValue(this, prefs, key);
            if (gpsPointJson != null) {
                return (GPSPoint) GsonUtil.parseStringJsonToObject(gpsPointJson, new GPSPoint());
            } else {
                return null;
            }
        } catch (CommonsException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setmCityRegisterProof(City mCityRegistrationProof) {
        try {
            Util.storeRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_CITY_REGISTRATION_PROOF, GsonUtil.parseObjectToJson(mCityRegistrationProof));
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mCityRegistrationProof = mCityRegistrationProof;
    }

    public City returnStoremCityRegisterProof() {
        try {
            String cityJson = Util.getStoreRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_CITY_REGISTRATION_PROOF);
            if (cityJson != null) {
                return (City) GsonUtil.parseStringJsonToObject(cityJson, new City());
            } else {
                return null;
            }
        } catch (CommonsException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The token goes into Util's own store and key, not APP_DRIVER_PREFS, and its driver is then
     * saved through setmDriver. Both calls sit in one try, so when the token write throws, the
     * driver is not saved.
     */
    public void setToken(Token mToken) {
        try {
            Util.storeRegistrationJsonValue(this, Util.APP_DRIVER_PREF_SERVICE, Util.KEY_TOKEN_APP_DRIVER_SERVICE, GsonUtil.parseObjectToJson(mToken));
            setmDriver(mToken.getDriver());
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mToken = mToken;
    }

    /**
     * The driver JSON is stored even for a null driver, but the Crashlytics user id is set only
     * for a non-null one; a driver with id 42 gives "driver:id:42".
     */
    public void setmDriver(Driver mDriver) {
        try {
            Util.storeRegistrationJsonValue(this, APP_DRIVER_PREFS, KEY_APP_DRIVER, GsonUtil.parseObjectToJson(mDriver));
            if(mDriver != null){
                Crashlytics.setUserIdentifier("driver:id:" + mDriver.getId());
            }
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        this.mDriver = mDriver;

    }
}
