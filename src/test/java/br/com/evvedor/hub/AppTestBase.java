package br.com.evvedor.hub;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.stub.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's tests: the backend stand-in runs on this machine and the app is
 * pointed at it with server.url; Firebase is initialised as Android's FirebaseInitProvider would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub();
        backend.start();
        System.setProperty("server.url", backend.url());
        BaseAsyncTask.mTokenBaseAsync = null;
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "br.com.evvedor.hub.firebaseinitprovider");
        // The driver has granted what the app asks for and has location on.
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("server.url");
    }

    /** Runs the main looper, while background tasks finish, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the activity to start another and brings that one up. */
    protected static <T extends Activity> T nextActivity(final Activity from, Class<T> expected) throws Exception {
        return nextController(from, expected).get();
    }

    /** As nextActivity, with the controller that drives the new screen's lifecycle. */
    protected static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> expected) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the stand-in's pushes to the app as Firebase Cloud Messaging would; returns how many. */
    protected int deliverPushes() {
        int delivered = 0;
        for (BackendStub.Push push : backend.takeOutbox()) {
            MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
            service.onMessageReceived(new RemoteMessage.Builder("driver@fcm.googleapis.com")
                    .setData(push.data).build());
            delivered++;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return delivered;
    }

    /** Android's location providers report a new fix, as the device would. */
    protected static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric makes a new Application for each test but keeps the app's statics: MyApplication's
     * singleton (set once, as a process has one Application) must be this test's.
     */
    @Before
    public void freshApplicationSingleton() throws Exception {
        java.lang.reflect.Field instance = MyApplication.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
    }
}
