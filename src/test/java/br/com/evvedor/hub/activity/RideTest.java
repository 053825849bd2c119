/*
 * Robolectric tests that drive a ride from the accept to the payment or cancel through the real
 * activities, the location service and push delivery. The accept starts with acceptARide, which
 * logs in, starts CustomLocationService and goes online. Each later screen comes up through
 * next(), which consumes the started intent and moves the previous controller through pause, stop
 * and, if it finished, destroy. Shared state links the steps: `request` holds the accepted ride
 * for situation(), `latitude` drops 0.001 with each moveOn() fix, and `screens` lists the live
 * controllers that closeTheScreens tears down after each test. Server work is checked on the
 * inherited `backend` after waitUntil or settle() has let the app's background calls finish.
 */
package br.com.evvedor.hub.activity;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.PaymentMethodsCustomAdapter;
import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.services.CustomLocationService;
import br.com.evvedor.hub.utils.GPSPoint;
import br.com.evvedor.hub.utils.SlidingToggleSwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The ride after the accept: its stages, the price and payment, the driver's cancel, a ride taken up again. */
public class RideTest extends AppTestBase {

    /**
     * Passenger ids passed to backend.requestRide; the refused-price test uses the second one.
     */
    private static final long ANA = 1;
    private static final long BRUNO = 2;

    /**
     * Every controller this test builds; next() and close() remove destroyed ones so the teardown
     * does not destroy them twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by acceptARide; situation() and the server checks need it, so they only work after an
     * accept.
     */
    private RequestTaxiRide request;
    /**
     * Starting latitude; each moveOn subtracts 0.001, so the first fix is at -16.6710.
     */
    private double latitude = -16.6700;

    @After
    public void closeTheScreens() {
        for (ActivityController<?> screen : screens) {
            // A screen another one covers was paused and stopped already: it is only destroyed.
            if (((LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                // Pause before stop, in the order Android uses, for screens still in front.
                screen.pause().stop();
            }
            screen.destroy();
        }
    }

    @Test
    public void theRideGoesThroughItsStagesToThePrice() throws Exception {
        ActivityController<GoingToPassengerActivity> going = acceptARide(ANA, "CAR");
        // Name and pickup address come from the request that acceptARide creates.
        assertEquals("Ana", text(going.get(), R.id.passengerNameTV));
        assertEquals("Rua A, 10", text(going.get(), R.id.passengerLocTV));

        ActivityController<PassengerInsideActivity> inside = tap(going, R.id.arrivedLL, PassengerInsideActivity.class);
        // Tapping "arrived" marks the ride DRIVERARRIVED on the server.
        assertEquals("DRIVERARRIVED", situation());

        ActivityController<WeArrivedActivity> trip = board(inside);
        assertEquals("INPROGRESS", situation());
        // The boarding call carries the position board() waited for.
        assertEquals(latitude, backend.ride(request.getId()).getCurrentLatitude(), 1e-9);
        assertEquals("Rua B, 20", text(trip.get(), R.id.passengerLocTV));

        moveOn();
        // The tracking sends each new fix to the server, so the test waits until the server has
        // this one.
        waitUntil(() -> Math.abs(backend.ride(request.getId()).getCurrentLatitude() - latitude) < 1e-9);
        settle();

        tap(trip, R.id.weArrivedLL, PriceActivity.class);
        assertEquals("FINISHEDDRIVER", situation());
        // The finish call sends the latest position, the one from the moveOn above.
        assertEquals(latitude, backend.ride(request.getId()).getCurrentLatitude(), 1e-9);
    }

    @Test
    public void aPassengersCancelSeenByTrackingShowsItsDialogAndGoesBackToMain() throws Exception {
        ActivityController<PassengerInsideActivity> inside = tap(acceptARide(ANA, "CAR"), R.id.arrivedLL, PassengerInsideActivity.class);

        backend.cancelRide(request.getId());
        // The cancel on the server is only noticed when the next fix makes the tracking call.
        moveOn();

        ok(dialogSaying(inside.get().getString(R.string.client_cancel_msg)));
        next(inside, MainActivity.class);
        // After the cancel, the app no longer keeps the ride locally.
        assertNull(storedRide());
    }

    @Test
    public void aPriceTypedOnTheKeypadAndValidatedIsPaidAndMainOpens() throws Exception {
        ActivityController<PriceActivity> price = reachThePrice(ANA, "CAR");
        for (int key : new int[]{R.id.btnTwo, R.id.btnFive, R.id.btnDoubleZero}) {
            click(price.get(), key);
        }
        // 2, 5 and 00 give the digits 2500, shown in cents with a comma: "25,00".
        assertEquals("25,00", text(price.get(), R.id.finalPriceET));

        click(price.get(), R.id.continueLL);
        // Continue sends the price in the background; settle then lets its reply reach the screen.
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();
        // BigDecimal.equals compares scale too, so the price must be stored with two decimals.
        assertEquals(new BigDecimal("25.00"), backend.ride(request.getId()).getPrice());
        backend.validatePrice(request.getId(), true);
        // Moves the main looper's clock three seconds on, so delayed work due in that time, such
        // as a check of the validation, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        next(price, MainActivity.class);
        assertEquals("PAID", situation());
    }

    @Test
    public void aPriceScreenTheDriverLeftNoLongerWaitsForTheValidation() throws Exception {
        ActivityController<PriceActivity> price = reachThePrice(ANA, "CAR");
        type(price.get(), R.id.taxiMeterValueET, "2500");
        click(price.get(), R.id.continueLL);
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();

        price.get().onBackPressed();
        // Leaving and destroying the screen before the validation.
        close(price);
        backend.validatePrice(request.getId(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();

        assertEquals("PRICE_VALIDATED", situation());
        // The validation reaches the server, but the closed screen no longer opens MainActivity or
        // charges anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHistoryDetailsOfARideDrivenToItsEndShowItsDistance() throws Exception {
        ActivityController<WeArrivedActivity> trip = board(tap(acceptARide(ANA, "CAR"), R.id.arrivedLL, PassengerInsideActivity.class));
        for (int fix = 0; fix < 3; fix++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the positioning takes a fix a second
            // Each fix 0.001 degree further south; waiting for each to reach the server keeps them
            // as separate points.
            moveOn();
            waitUntil(() -> Math.abs(backend.ride(request.getId()).getCurrentLatitude() - latitude) < 1e-9);
        }
        settle();
        ActivityController<PriceActivity> price = tap(trip, R.id.weArrivedLL, PriceActivity.class);
        type(price.get(), R.id.taxiMeterValueET, "2500");
        click(price.get(), R.id.continueLL);
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();
        backend.validatePrice(request.getId(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<MainActivity> main = next(price, MainActivity.class);

        main.get().onNavigationItemSelected(((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_history));
        ActivityController<HistoryActivity> history = next(main, HistoryActivity.class);
        RecyclerView list = (RecyclerView) history.get().findViewById(R.id.historyRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without measure and layout, a RecyclerView under Robolectric has no child views for
        // getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.getChildAt(0).findViewById(R.id.historyLL));
        // Two straight lines of 0.001 degree of latitude (about 111 m each) between the three fixes.
        assertEquals("Distância: 0,22 km", text(next(history, HistoryDetailsActivity.class).get(), R.id.distanceTV));
    }

    @Test
    public void aRefusedPriceShowsItsDialogAndARefusedCardLeadsToAnotherMethod() throws Exception {
        // The second passenger's ride, where the first price is refused and then the card.
        ActivityController<PriceActivity> price = reachThePrice(BRUNO, "CAR");
        type(price.get(), R.id.taxiMeterValueET, "3000");
        click(price.get(), R.id.continueLL);
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();
        backend.validatePrice(request.getId(), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A refused price shows its dialog, and the driver may type a new one.
        ok(dialogSaying(price.get().getString(R.string.price_value_not_value_message)));

        // "2800" becomes 28,00, the price checked as paid at the end.
        type(price.get(), R.id.taxiMeterValueET, "2800");
        click(price.get(), R.id.continueLL);
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();
        backend.validatePrice(request.getId(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ok(dialogSaying(price.get().getString(R.string.credit_card_without_balance)));
        // After a card without balance the ride stays validated, not paid, and
        // PaymentMethodActivity comes next.
        assertEquals("PRICE_VALIDATED", situation());

        ActivityController<PaymentMethodActivity> methods = next(price, PaymentMethodActivity.class);
        RecyclerView list = (RecyclerView) methods.get().findViewById(R.id.payment_methods_recyclerview);
        waitUntil(() -> list.getAdapter() != null);
        click(row(list, "Cartão de crédito final 2222"));
        // The card's refusal is the server's message, shown unchanged.
        ok(dialogSaying("Transação do cartão não autorizada."));
        click(row(list, "Cartão de débito na maquininha"));

        next(methods, MainActivity.class);
        assertEquals("PAID", situation());
        // The price paid is the second one typed.
        assertEquals(new BigDecimal("28.00"), backend.ride(request.getId()).getPrice());
    }

    @Test
    public void aPaymentListThatCameWithoutDataShowsItsEmptyRow() throws Exception {
        WelcomeActivity welcome = LoginTest.startApp();
        RecyclerView list = new RecyclerView(welcome);
        list.setLayoutManager(new LinearLayoutManager(welcome));

        // With a null list the adapter shows a single empty-state row.
        list.setAdapter(new PaymentMethodsCustomAdapter(welcome, null));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(welcome.getString(R.string.empty_state_text_title),
                ((TextView) list.getChildAt(0).findViewById(R.id.empty_state_textview_titulo)).getText().toString());
    }

    @Test
    public void theDriverCancelsWithAReasonAndAText() throws Exception {
        ActivityController<GoingToPassengerActivity> going = acceptARide(ANA, "CAR");
        click(going.get(), R.id.cancelLL);
        ok(dialogSaying(going.get().getString(R.string.cancel_ride_msg)));
        ActivityController<CancelRideActivity> cancel = next(going, CancelRideActivity.class);
        // Confirming the cancel marks the ride CANCELEDDRIVER before any reason is given.
        assertEquals("CANCELEDDRIVER", situation());

        click(cancel.get(), R.id.submitBT);
        // Submitting with no text shows msg_err.
        ok(dialogSaying(cancel.get().getString(R.string.msg_err)));
        type(cancel.get(), R.id.justifactionET, "Passageiro não apareceu");
        click(cancel.get(), R.id.submitBT);
        // Text alone is not enough without a reason picked, and nothing reaches the server.
        ok(dialogSaying(cancel.get().getString(R.string.check_msg_err)));
        assertNull(backend.cancelReason(request.getId()));

        click(cancel.get(), R.id.suspiciousRB);
        // Two reasons are tapped in turn; the server ends up with one category, 3, along with the
        // text.
        click(cancel.get(), R.id.clientNotFoundRB);
        click(cancel.get(), R.id.submitBT);
        next(cancel, MainActivity.class);
        CancelReasonRide reason = backend.cancelReason(request.getId());
        assertEquals(Long.valueOf(3), reason.getIdCategoryCancel());
        assertEquals("Passageiro não apareceu", reason.getJustification());
        assertNull(storedRide());
    }

    @Test
    public void aMotorcyclesPriceIsTheEstimateWithoutTheKeypad() throws Exception {
        ActivityController<PriceActivity> price = reachThePrice(ANA, "MOTORCYCLE");
        // For a motorcycle the keypad is hidden and the field holds the request's estimate, 25.00.
        assertEquals(View.GONE, price.get().findViewById(R.id.linear_layout_keyboard).getVisibility());
        assertEquals("25,00", text(price.get(), R.id.taxiMeterValueET));

        click(price.get(), R.id.continueLL);
        waitUntil(() -> "PRICE_INFORMED".equals(situation()));
        settle();
        assertEquals(new BigDecimal("25.00"), backend.ride(request.getId()).getPrice());
        backend.validatePrice(request.getId(), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        next(price, MainActivity.class);
        assertEquals("PAID", situation());
    }

    @Test
    public void theDriverCancelsWithThePassengerInside() throws Exception {
        ActivityController<PassengerInsideActivity> inside = tap(acceptARide(ANA, "CAR"), R.id.arrivedLL, PassengerInsideActivity.class);
        click(inside.get(), R.id.cancelLL);
        ok(dialogSaying(inside.get().getString(R.string.cancel_ride_msg)));
        ActivityController<CancelRideActivity> cancel = next(inside, CancelRideActivity.class);
        assertEquals("CANCELEDDRIVER", situation());

        click(cancel.get(), R.id.clientNotFoundRB);
        type(cancel.get(), R.id.justifactionET, "Passageiro desistiu");
        click(cancel.get(), R.id.submitBT);
        next(cancel, MainActivity.class);
        assertEquals("Passageiro desistiu", backend.cancelReason(request.getId()).getJustification());
    }

    @Test
    public void withNoStoredRideTheRideScreensButtonsSendNothing() throws Exception {
        // No location service runs in this test, so a last position is set by hand before the
        // screens are built.
        MyApplication.getInstanceApplicationSingleton().setmLastLocationGPSPoint(new GPSPoint(latitude, -49.25, System.currentTimeMillis()));
        // Built directly, with no ride stored in the app.
        ActivityController<PassengerInsideActivity> inside = Robolectric.buildActivity(PassengerInsideActivity.class).setup();
        screens.add(inside);
        click(inside.get(), R.id.passengerInsideLL);
        click(inside.get(), R.id.cancelLL);
        // Without a ride, cancel only asks for confirmation, and confirming sends nothing.
        ok(dialogSaying(inside.get().getString(R.string.cancel_ride_msg)));

        ActivityController<WeArrivedActivity> trip = Robolectric.buildActivity(WeArrivedActivity.class).setup();
        screens.add(trip);
        click(trip.get(), R.id.weArrivedLL);

        settle();
        // Checked at application level, since any screen could have started the next one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggingInWithARideUnderWayOpensTheScreenOfItsStage() throws Exception {
        ActivityController<PassengerInsideActivity> inside = tap(acceptARide(ANA, "CAR"), R.id.arrivedLL, PassengerInsideActivity.class);
        // Destroys the screen as if the app were closed with the ride at the passenger-inside
        // stage.
        close(inside);

        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, LoginTest.CPF, LoginTest.PASSWORD);

        // next(null, …) because the welcome screen's controller is not tracked; login must go to
        // the stage's screen.
        assertEquals("Ana", text(next(null, PassengerInsideActivity.class).get(), R.id.passengerNameTV));
    }

    @Test
    public void aRideThePassengerCancelledWhileTheAppWasClosedShowsTheCancelOnMain() throws Exception {
        // The ride is accepted and the app closed before the cancel.
        close(acceptARide(ANA, "CAR"));

        backend.cancelRide(request.getId());
        // Exactly one push is delivered for the cancel.
        assertEquals(1, deliverPushes());

        ActivityController<MainActivity> main = next(null, MainActivity.class);
        // Waits for the cancel dialog on MainActivity; not finding it fails the test.
        dialogSaying(main.get().getString(R.string.ride_cancelled_by_passenger_message));
        assertNull(storedRide());
    }

    @Test
    public void arrivingAtARideThePassengerCancelledShowsTheServersMessageAndGoesBackToMain() throws Exception {
        ActivityController<GoingToPassengerActivity> going = acceptARide(ANA, "CAR");
        backend.cancelRide(request.getId());

        click(going.get(), R.id.arrivedLL);

        // The server's refusal text is shown as it is.
        ok(dialogSaying("A corrida foi cancelada pelo passageiro."));
        next(going, MainActivity.class);
        assertNull(storedRide());
    }

    // ---------------------------------------------------------------- from the start to the ride

    /** Logs in, goes online, gets the passenger's request by push and accepts it. */
    private ActivityController<GoingToPassengerActivity> acceptARide(long idPassenger, String vehicleType) throws Exception {
        // This overload of createDriver also sets the vehicle type, which decides whether
        // PriceActivity shows the keypad.
        backend.createDriver("Carlos Souza", LoginTest.CPF, LoginTest.PASSWORD, true, vehicleType);
        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, LoginTest.CPF, LoginTest.PASSWORD);
        ActivityController<MainActivity> main = next(null, MainActivity.class);
        // Must run before the toggle, since going online relies on the service MainActivity asked
        // for.
        startTheLocationService();
        // The online toggle has no id here, so it is found by type within the container.
        click(findToggle(main.get().findViewById(R.id.container)));
        // The toast confirms the driver is online before any request is made.
        waitUntil(() -> main.get().getString(R.string.maps_toask_driver_online).equals(ShadowToast.getTextOfLatestToast()));
        moveOn();
        // A first fix must reach the app before the request is sent.
        waitUntil(() -> MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation() != null);

        request = backend.requestRide(idPassenger, "Rua A, 10", -16.6750, -49.2550,
                "Rua B, 20", -16.7000, -49.2700, new BigDecimal("25.00"));
        // Exactly one push, the request, must be delivered.
        assertEquals(1, deliverPushes());
        RecyclerView list = (RecyclerView) main.get().findViewById(R.id.ridesRV);
        list.measure(0, 0);
        // Lays out the list so the request row exists as child 0.
        list.layout(0, 0, 1000, 2000);
        click(list.getChildAt(0).findViewById(R.id.requestRideAcceptLL));
        return next(main, GoingToPassengerActivity.class);
    }

    /** "Passenger inside" at the next position. */
    private ActivityController<WeArrivedActivity> board(ActivityController<PassengerInsideActivity> inside) throws Exception {
        moveOn();
        // Waits until the app's stored fix has the new latitude, so the boarding call sends it.
        waitUntil(() -> Math.abs(MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation().getLat() - latitude) < 1e-9);
        return tap(inside, R.id.passengerInsideLL, WeArrivedActivity.class);
    }

    /** Up to the end of the trip, which the passenger signals (seen by the tracking). */
    private ActivityController<PriceActivity> reachThePrice(long idPassenger, String vehicleType) throws Exception {
        ActivityController<WeArrivedActivity> trip = board(tap(acceptARide(idPassenger, vehicleType), R.id.arrivedLL, PassengerInsideActivity.class));
        backend.finishRide(request.getId());
        // The finish on the server is only seen when the next fix makes the tracking call.
        moveOn();
        ok(dialogSaying(trip.get().getString(R.string.ride_finished_by_passenger_message)));
        return next(trip, PriceActivity.class);
    }

    /** Android starts the service MainActivity asks for once the map engine is ready. */
    private static void startTheLocationService() throws Exception {
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand out the intent it consumed.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(CustomLocationService.class.getName(), started[0].getComponent().getClassName());
        // The service is built from the app's own intent and started with flags 0 and start id 1,
        // as Android would.
        Robolectric.buildService(CustomLocationService.class, started[0]).create().startCommand(0, 1);
    }

    // ---------------------------------------------------------------- screens as Android runs them

    private <T extends Activity> ActivityController<T> tap(ActivityController<?> screen, int id, Class<T> expected) throws Exception {
        click(screen.get(), id);
        return next(screen, expected);
    }

    /**
     * Brings up the activity the app started; the one it came from is paused and stopped, and
     * destroyed when it finished.
     */
    private <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        if (from != null) {
            // The previous screen is paused before the new one is set up and stopped only
            // afterwards, the order Android follows.
            from.pause();
        }
        ActivityController<T> next = Robolectric.buildActivity(expected, started[0]).setup();
        // Tracked so the teardown destroys it if the test does not.
        screens.add(next);
        if (from != null && from.get().isFinishing()) {
            // A finished screen is destroyed and dropped from the list; one left behind is only
            // stopped.
            from.stop().destroy();
            screens.remove(from);
        } else if (from != null) {
            from.stop();
        }
        return next;
    }

    /** The app leaves the screen for good (finished, or the app closed). */
    private void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        screens.remove(screen);
    }

    /** The driver moves about 110 m on; Android's providers report it. */
    private void moveOn() {
        // For example -16.6700 becomes -16.6710; moveTo, from the base class, reports that fix as
        // the providers would.
        latitude -= 0.001;
        moveTo(latitude, -49.2500);
    }

    private static View findToggle(View view) {
        if (view instanceof SlidingToggleSwitchView) {
            return view;
        }
        // The instanceof check in the loop condition makes a view that is not a group end the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findToggle(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String title) {
        list.measure(0, 0);
        // A tall layout binds every payment row. Rows without a title view, such as the empty one,
        // give null and are skipped.
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTV = (TextView) list.getChildAt(i).findViewById(R.id.card_payment_textview_title);
            if (titleTV != null && title.equals(titleTV.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static Dialog dialogSaying(String message) throws Exception {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Returns false rather than failing while no dialog shows or the showing one has no
            // message view.
            View text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return text instanceof TextView && message.equals(((TextView) text).getText().toString());
        });
        // The latest dialog is returned, the one whose message just matched.
        return ShadowDialog.getLatestDialog();
    }

    /** Once the stand-in has a call, lets the app's background calls end and their replies reach the screens. */
    private static void settle() throws Exception {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Only calls run on the AsyncTask pool are covered; once it is idle, the main looper runs
        // their posted results.
        waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ok(Dialog dialog) {
        // button1 is the dialog's positive button.
        click(dialog.findViewById(android.R.id.button1));
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String situation() {
        return backend.ride(request.getId()).getRideSituation();
    }

    private static Object storedRide() {
        // The ride the app keeps locally; null once it has ended or been cancelled.
        return MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
