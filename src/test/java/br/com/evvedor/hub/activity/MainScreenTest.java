/*
 * Exercises MainActivity after login: the online toggle, position updates through
 * CustomLocationService, ride requests arriving in the ridesRV list, accepting and refusing them,
 * the drawer items and the back button. Most tests start with onlineDriver, which creates the
 * driver, logs in and taps the toggle. Ride tests then call requestARide, which stores the new
 * ride's id in idRide for later backend checks. Rows are read through row, which lays out the list
 * at a fixed size so that its view holders exist. A location service started by a test is kept in
 * locationService and destroyed by the @After method.
 */
package br.com.evvedor.hub.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.RequestRidesAdapter;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.services.CustomLocationService;
import br.com.evvedor.hub.utils.GPSPoint;
import br.com.evvedor.hub.utils.SlidingToggleSwitchView;

import static br.com.evvedor.hub.activity.LoginTest.CPF;
import static br.com.evvedor.hub.activity.LoginTest.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: online and offline, positions, ride requests, the drawer. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void theToggleTakesTheDriverOnlineAndOffline() throws Exception {
        final MainActivity main = onlineDriver();

        assertTrue(backend.driver(CPF).getOnline());
        // Online, the toolbar and the address bar take colorPrimary and the status bar takes
        // colorPrimaryDark. The label and the toast both say the driver is online.
        assertEquals(color(main, R.color.colorPrimary), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(color(main, R.color.colorPrimary), ((ColorDrawable) main.findViewById(R.id.addressidLL).getBackground()).getColor());
        assertEquals(color(main, R.color.colorPrimaryDark), main.getWindow().getStatusBarColor());
        assertEquals("Você está online", text(main, R.id.addressTV));
        assertEquals("Você está online", ShadowToast.getTextOfLatestToast());

        toggle(main).performClick();
        // Going offline is awaited on both the backend flag and the label, because neither changes
        // within the click itself.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.driver(CPF).getOnline() && "Você está offline".equals(text(main, R.id.addressTV));
            }
        });
        // The offline colour is checked on the address bar and the status bar only; the toolbar is
        // not checked again here.
        assertEquals(color(main, R.color.colorPrimaryOffline), ((ColorDrawable) main.findViewById(R.id.addressidLL).getBackground()).getColor());
        assertEquals(color(main, R.color.colorPrimaryOffline), main.getWindow().getStatusBarColor());
        assertEquals("Você está offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whileOnlineEachNewPositionIsSentAndKept() throws Exception {
        // startLocationService needs the service intent that MainActivity has already started, so
        // it runs on the screen that onlineDriver returns.
        startLocationService(onlineDriver());
        final long idDriver = backend.driver(CPF).getId();

        moveTo(-15.79, -47.88);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PositionDriverTaxi position = backend.position(idDriver);
                // The latitude is compared exactly with the value passed to moveTo.
                return position != null && position.getLatitude() == -15.79;
            }
        });
        // Two seconds of main-looper time pass before the second fix, so the two updates are
        // separated in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        moveTo(-15.80, -47.89);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.position(idDriver).getLatitude() == -15.80;
            }
        });
        assertEquals(-47.89, backend.position(idDriver).getLongitude(), 0);
        // Besides the backend, the last fix is kept in the application singleton, with the values
        // of the second move.
        GPSPoint last = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();
        assertEquals(-15.80, last.getLat(), 0);
        assertEquals(-47.89, last.getLon(), 0);
    }

    @Test
    public void aPositionRefusedForAnEndedSessionClosesTheMainScreen() throws Exception {
        final MainActivity main = onlineDriver();
        startLocationService(main);
        // Ends the session of the stored token on the backend, so the next position the service
        // sends is refused.
        backend.endSession(Util.returnStoredToken(main).getToken());

        moveTo(-15.79, -47.88);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
    }

    @Test
    public void withNoNetworkAtAllTheMainScreenShowsTheWarning() throws Exception {
        backend.createDriver("Carlos Souza", CPF, PASSWORD, true);
        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, CPF, PASSWORD);
        // The phone loses every network while the login reply is on its way.
        shadowOf((ConnectivityManager) welcome.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity main = nextActivity(welcome, MainActivity.class);

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_textview_connection_internet).getVisibility());
        // Only the start of the warning is checked, so the rest of its text can change.
        assertTrue(text(main, R.id.main_textview_connection_internet).startsWith("Sem internet."));
    }

    @Test
    public void aRequestedRideAppearsInTheListAndTheAlertPlays() throws Exception {
        List<MediaPlayer> players = recordAlerts();
        MainActivity main = onlineDriver();

        // The arguments are the pickup address and its latitude and longitude, the destination
        // address and its coordinates, and the estimated price.
        backend.requestRide(1, "Rua A, 10", -16.675, -49.255, "Rua B, 20", -16.70, -49.27, new BigDecimal("23.50"));
        // Exactly one push reaches the app for the one request.
        assertEquals(1, deliverPushes());

        View row = row(main, 0);
        assertEquals("Rua A, 10", text(row, R.id.requestRideAddressTV));
        assertEquals("Rua B, 20", text(row, R.id.requestRideDestinationAddressTV));
        // The estimate of 23.50 is shown with a comma as the decimal separator: "R$ 23,50".
        assertEquals("Estimado: R$ 23,50", text(row, R.id.requestRidePriceEstimedMethodTV));
        assertEquals("Dinheiro", text(row, R.id.requestRidePaymentMethodTV));
        // recordAlerts was installed before the login, so every player the app created since then
        // is in the list.
        assertTrue(playing(players));
    }

    @Test
    public void withTheMainScreenBehindARequestOpensIt() throws Exception {
        List<MediaPlayer> players = recordAlerts();
        MainActivity main = onlineDriver();
        // The driver leaves the app: the main screen stops.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);

        backend.requestRide(1, "Rua A, 10", -16.675, -49.255, "Rua B, 20", -16.70, -49.27, new BigDecimal("23.50"));
        deliverPushes();

        // The request restarts MainActivity from the application context, so the intent is read
        // from the application's shadow and not from the stopped activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // A new instance is built from that intent, and it must already list the request.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals("Rua A, 10", text(row(again, 0), R.id.requestRideAddressTV));
        assertTrue(playing(players));
    }

    @Test
    public void aRequestAppearsOnceAfterTheMainScreenWasPausedAndResumed() throws Exception {
        MainActivity main = onlineDriver();
        // Two pause and resume cycles come before the request, which must still produce exactly
        // one row.
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        }

        requestARide();

        assertEquals(1, ((RecyclerView) main.findViewById(R.id.ridesRV)).getAdapter().getItemCount());
    }

    @Test
    public void afterTheScreenTurnsTheDriverGoesOnlineAndGetsRequests() throws Exception {
        backend.createDriver("Carlos Souza", CPF, PASSWORD, true);
        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, CPF, PASSWORD);
        ActivityController<MainActivity> screen = nextController(welcome, MainActivity.class);

        // recreate destroys and rebuilds the activity, as on rotation. Going online and the later
        // asserts use the new instance that screen.get returns.
        screen.recreate();
        goOnline(screen.get());
        requestARide();

        assertEquals("Rua A, 10", text(row(screen.get(), 0), R.id.requestRideAddressTV));
    }

    @Test
    public void aRefusedRequestLeavesTheList() throws Exception {
        MainActivity main = onlineDriver();
        requestARide();

        row(main, 0).findViewById(R.id.requestRideRefuseLL).performClick();

        final RecyclerView list = (RecyclerView) main.findViewById(R.id.ridesRV);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
        // idRide is the ride that requestARide created, so the backend shows the refusal recorded
        // for that ride.
        assertEquals("REJECTED", backend.ride(idRide).getRideSituation());
    }

    @Test
    public void twoRefusalsBeforeTheFirstReplyDropBothRequests() throws Exception {
        MainActivity main = onlineDriver();
        requestARide();
        requestARide();

        row(main, 0).findViewById(R.id.requestRideRefuseLL).performClick();
        // row(main, 1) is looked up after the first tap, so the second row must still be in the
        // list while the first refusal waits for its reply.
        row(main, 1).findViewById(R.id.requestRideRefuseLL).performClick();

        final RecyclerView list = (RecyclerView) main.findViewById(R.id.ridesRV);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void aRequestRowReusedForARequestWithoutADistanceShowsNone() throws Exception {
        MainActivity main = onlineDriver();
        // The first request arrives before any position is known, so it carries no distance.
        requestARide();
        // Once the driver's position is known, the next request comes with its distance.
        startLocationService(main);
        moveTo(-16.67, -49.25);
        final long idDriver = backend.driver(CPF).getId();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.position(idDriver) != null;
            }
        });
        requestARide();
        View near = row(main, 1);
        // The second request, made after a position was stored, shows its distance.
        assertEquals(View.VISIBLE, near.findViewById(R.id.requestRideProximityRequestRide).getVisibility());

        RecyclerView list = (RecyclerView) main.findViewById(R.id.ridesRV);
        // Rebinds the second row's view holder to position 0, the request with no distance, as the
        // RecyclerView does when it reuses a row. The proximity view must then be hidden and not
        // left visible from before.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(near), 0);

        assertEquals(View.GONE, near.findViewById(R.id.requestRideProximityRequestRide).getVisibility());
    }

    @Test
    public void filteringSkipsARequestWithoutAPickUpAddress() {
        WelcomeActivity welcome = LoginTest.startApp();
        RequestTaxiRide known = new RequestTaxiRide();
        known.setPickUpAddress("Rua A, 10");
        // The first request has no pickup address, and the second has one.
        RequestRidesAdapter requests = new RequestRidesAdapter(welcome, null, new ArrayList<>(Arrays.asList(new RequestTaxiRide(), known)));

        // The lowercase query still leaves one item, the request that has an address.
        requests.filter("rua");

        assertEquals(1, requests.getItemCount());
    }

    @Test
    public void anAcceptedRequestOpensTheWayToThePassenger() throws Exception {
        GoingToPassengerActivity going = acceptARide();

        assertEquals("ACCEPTED", backend.ride(idRide).getRideSituation());
        // The passenger's name, the pickup address and the payment method come from the accepted
        // ride.
        assertEquals("Ana", text(going, R.id.passengerNameTV));
        assertEquals("Rua A, 10", text(going, R.id.passengerLocTV));
        assertEquals("Dinheiro", text(going, R.id.passengerPaymentTV));
    }

    @Test
    public void acceptingARideThePassengerCancelledShowsItWasTakenAndDropsIt() throws Exception {
        final MainActivity main = onlineDriver();
        requestARide();
        // The passenger cancels on the backend before the driver taps accept, so the accept fails.
        backend.cancelRide(idRide);

        row(main, 0).findViewById(R.id.requestRideAcceptLL).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) main.findViewById(R.id.ridesRV)).getAdapter().getItemCount() == 0;
            }
        });
        // The driver sees a toast saying the ride was already taken, no screen opens, and the ride
        // keeps the passenger's cancellation.
        assertEquals("Corrida já atendida", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("CANCELEDPASSENGER", backend.ride(idRide).getRideSituation());
    }

    @Test
    public void loggingOutFromTheDrawerGoesOfflineClearsTheSessionAndReturnsToLogin() throws Exception {
        final MainActivity main = onlineDriver();
        // The token is read before the logout, because afterwards the stored token is null.
        String token = Util.returnStoredToken(main).getToken();

        drawerItem(main, R.id.nav_logoff);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja sair do app?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming the logout ends the process with System.exit(0). tapUntilExit turns that into
        // the returned text, and the asserts below check what was done before the exit.
        assertEquals("exit 0", tapUntilExit(confirm.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertFalse(backend.driver(CPF).getOnline());
        assertFalse(backend.signedIn(token));
        assertNull(Util.returnStoredToken(main));
        assertNull(MyApplication.getInstanceApplicationSingleton().returnStoreDriver());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareAndSupportFromTheDrawerAreHandedToAndroid() throws Exception {
        MainActivity main = onlineDriver();

        drawerItem(main, R.id.nav_share);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent carrying share_message
        // as its text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        drawerItem(main, R.id.nav_support);
        // Support opens an ACTION_VIEW intent with the URI that the next line checks.
        Intent support = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=5561999999999", support.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = onlineDriver();

        main.onBackPressed();
        assertEquals("Toque de novo em voltar para sair", ShadowToast.getTextOfLatestToast());
        // 2100 ms is more than the two-second window, so the next back press counts as a first
        // press again and leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This press falls within two seconds of the one before, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private long idRide;
    /**
     * Set only by startLocationService; it stays null in tests that start no service, and
     * stopLocationService skips those tests.
     */
    private ServiceController<CustomLocationService> locationService;

    /** From the start: a valid driver logs in and goes online with the toggle. */
    private MainActivity onlineDriver() throws Exception {
        backend.createDriver("Carlos Souza", CPF, PASSWORD, true);
        MainActivity main = LoginTest.logInAsValidDriver(this);
        goOnline(main);
        return main;
    }

    /** Ana asks for a ride from Rua A to Rua B; the push reaches the app. */
    private void requestARide() {
        // The id is kept so that later asserts can look up this ride on the backend.
        idRide = backend.requestRide(1, "Rua A, 10", -16.675, -49.255, "Rua B, 20", -16.70, -49.27,
                new BigDecimal("23.50")).getId();
        assertEquals(1, deliverPushes());
    }

    /** From the start to the way to the passenger: online, Ana's request arrives, the driver accepts it. */
    private GoingToPassengerActivity acceptARide() throws Exception {
        MainActivity main = onlineDriver();
        requestARide();
        row(main, 0).findViewById(R.id.requestRideAcceptLL).performClick();
        // The accept tap opens GoingToPassengerActivity, which is returned to the caller.
        return nextActivity(main, GoingToPassengerActivity.class);
    }

    /**
     * Taps and runs the app until it ends its process with System.exit, which is stopped here so
     * the tests go on; returns "exit <status>".
     */
    private static String tapUntilExit(View button) throws Exception {
        // Every other permission check is allowed by the empty method; only System.exit is
        // blocked, as a SecurityException whose message holds the status, for example "exit 0" for
        // System.exit(0).
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button.performClick();
            // The condition is never true; the wait only lets the app run until its exit throws.
            // If it returns without an exit, the method returns null.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return false;
                }
            });
        } catch (SecurityException exit) {
            return exit.getMessage();
        } finally {
            // The manager is removed in every case, so later tests run without it.
            System.setSecurityManager(null);
        }
        return null;
    }

    /** Opens the drawer and taps one of its items. */
    private static void drawerItem(MainActivity main, int id) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Drains the main looper so the item's action has run before the caller looks at its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the request list at this adapter position, laid out. */
    private static View row(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.ridesRV);
        // Measures and lays out the list at an exact 1000 by 2000 size, because
        // findViewHolderForAdapterPosition finds no holder before a layout. A position whose row
        // does not fit gives null, and this method then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every MediaPlayer the app creates from now on; any sound source plays for a minute. */
    private static List<MediaPlayer> recordAlerts() {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports a duration of 60000 ms and no preparation delay, so a
                // started player keeps playing for a minute of shadow time.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        // Collects every MediaPlayer the app constructs after this call.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        return players;
    }

    /**
     * True when any recorded player is playing; an empty list gives false.
     */
    private static boolean playing(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the toggle in the toolbar and waits for the stand-in and the screen to show the driver online. */
    static void goOnline(final MainActivity main) throws Exception {
        toggle(main).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the label to show the maps_toask_driver_online text before the test
                // goes on.
                return main.getString(R.string.maps_toask_driver_online).equals(text(main, R.id.addressTV));
            }
        });
    }

    /** MainActivity starts CustomLocationService once the map engine is up; the host creates it. */
    private void startLocationService(MainActivity main) {
        // Takes the next service intent that MainActivity started; the test fails if that service
        // is not CustomLocationService.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(CustomLocationService.class.getName(), started.getComponent().getClassName());
        // The service is created and then started with flags 0 and start id 1, as the system would
        // deliver the intent.
        locationService = Robolectric.buildService(CustomLocationService.class, started).create().startCommand(0, 1);
    }

    /** The process ends with the test, and its service with it. */
    @After
    public void stopLocationService() {
        // The field is null when the test started no service.
        if (locationService != null) {
            locationService.destroy();
        }
    }

    static SlidingToggleSwitchView toggle(MainActivity main) {
        // The toggle has no id to look up, so it is found by its class inside the container.
        return find((ViewGroup) main.findViewById(R.id.container), SlidingToggleSwitchView.class);
    }

    /**
     * Searches depth first: each child is tested before its own children, and the first match is
     * returned. The result is null when no view matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int color(MainActivity main, int id) {
        // Resolves the colour resource to the ARGB int, so it can be compared with
        // ColorDrawable.getColor and the status bar colour.
        return ContextCompat.getColor(main, id);
    }
}
