/*
 * Opens every activity the app's manifest declares, after setting up a logged-in online driver
 * with an active ride, a finished ride, news, a promotion and a city, so screens that read extras
 * get real objects. Each screen is built with its intent from the given map, or an empty intent,
 * and set up, and settle lets its first background loads land. Any Throwable is recorded with the
 * screen's name, so one run reports every failing screen instead of stopping at the first.
 */
package br.com.evvedor.hub.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.wandrip.cropimage.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.News;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.services.ServiceCity;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;
import br.com.evvedor.hub.service.services.ServiceGeneralInfo;
import br.com.evvedor.hub.service.services.ServiceNews;
import br.com.evvedor.hub.service.services.ServicePromotion;
import br.com.evvedor.hub.service.services.ServiceRide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Every screen of the manifest opens, with what its callers give it, and its first loads land. */
public class EveryScreenTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOfTheManifestOpens() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        MainActivity main = LoginTest.logInAsValidDriver(this);
        // The driver gets a position and goes online before the ride is requested.
        moveTo(-16.68, -49.25);
        main.onToggle(0);
        settle();
        Token token = Util.returnStoredToken(main);
        FilterGeneric filter = new FilterGeneric();
        filter.setId(token.getDriver().getId());
        // A finished ride is seeded so the history list has an entry at index 0.
        backend.seedFinishedRide(filter.getId(), 1, "Rua A, 1", "Rua B, 2", new BigDecimal("25.00"), "MONEY", new Date());
        RequestTaxiRide request = backend.requestRide(1, "Rua A, 1", -16.68, -49.25, "Rua B, 2", -16.69, -49.26, BigDecimal.TEN);
        request.setIdDriver(filter.getId());
        // The ride is accepted through the service, so the application holds an active ride for
        // the ride screens.
        MyApplication.getInstanceApplicationSingleton().setmActiveRide(
                ServiceRide.getInstance(token).rideAccept(request).getObject().getObject());
        News news = ServiceNews.getInstance(token).listActive(new FilterGeneric()).getObject().getList().get(0);
        HistoryRidePassengerDriver history = ServiceDriverTaxi.getInstance(token).driverListRideHistory(filter).getObject().getList().get(0);
        City city = ServiceCity.getInstance(token).listActive().getObject().getList().get(0).getCity();
        // One temporary file serves both as the crop source and as the stored audio link.
        File picked = File.createTempFile("picked", ".jpg");

        Map<String, Intent> given = new HashMap<>();
        given.put(NewsDetailsActivity.class.getName(), new Intent().putExtra(NewsDetailsActivity.EXTRA_NEWS_OBJECT, news)
                .putExtra(NewsDetailsActivity.EXTRA_NEWS_IMAGE, news.getImage()));
        given.put(PromotionDetailsActivity.class.getName(), new Intent().putExtra(PromotionDetailsActivity.EXTRA_PROMOTION_OBJECT,
                ServicePromotion.getInstance(token).listAvailable(token.getDriver()).getObject().getList().get(0)));
        given.put(HistoryDetailsActivity.class.getName(), new Intent().putExtra(HistoryDetailsActivity.EXTRA_HISTORY_OBJECT, history)
                .putExtra(HistoryDetailsActivity.EXTRA_HISTORY_IMAGE, history.getPhotoPassenger()));
        given.put(VehicleTypeSelectActivity.class.getName(), new Intent().putExtra(RegistrationActivity.EXTRA_CITY, city));
        given.put(RegistrationActivity.class.getName(), new Intent().putExtra(RegistrationActivity.EXTRA_CITY, city)
                .putExtra(RegistrationActivity.EXTRA_VEHICLE_TYPE, ServiceGeneralInfo.getInstance(token).listVehicleTypes(city).getObject().getList().get(0)));
        given.put(CropImageActivity.class.getName(), new Intent().putExtra("CROP_IMAGE_EXTRA_SOURCE", Uri.fromFile(picked)));
        // The profile, the vehicle and the financial screens open these to change one item.
        for (Class<?> screen : new Class<?>[]{DriversLicenseActivity.class, DriverResidenceProofActivity.class,
                CarDocumentsActivity.class, DriverCardImageActivity.class, VehicleCategoryActivity.class,
                DriverVehicleOptionalsActivity.class, VehicleUseSelectActivity.class, BankAccountActivity.class,
                AcceptedMethodsActivity.class}) {
            given.put(screen.getName(), new Intent().putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true));
        }
        main.store.setString("audioLink", picked.getPath());
        // A 1000 ms media entry lets the player prepare the stored audioLink path without error.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(picked.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        List<String> failures = new ArrayList<>();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : packageManager.getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Screens missing from the map get an empty intent, which setClassName then points at
            // the screen.
            Intent intent = given.containsKey(info.name) ? given.get(info.name) : new Intent();
            try {
                Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent.setClassName(main, info.name)).setup();
                settle();
            } catch (Throwable e) {
                // Catching Throwable also records errors such as missing extras or a bad cast, not
                // only exceptions.
                failures.add(info.name + ": " + e);
            }
        }
        // Comparing against "[]" puts every failing screen and its error in the failure message.
        assertEquals("[]", failures.toString());
    }

    /** Lets the background tasks the screen started finish and their results land. */
    private static void settle() throws Exception {
        // Polls until the shared AsyncTask pool has no running task, then idles the main looper so
        // the tasks' results are delivered on it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
