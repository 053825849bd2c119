/*
 * Robolectric tests drive the driver app from login, going online and accepting a ride by push to
 * the chat screen, then check what the screen shows and what reaches the backend stub. Each chat
 * test builds its state through acceptARide or openChat, which record idDriver and idRide for the
 * later stub calls that inject passenger messages. Firebase reads, token fetches and async tasks
 * finish off the main thread, so checks poll a Callable through waitUntil. The token tests call
 * the FCM listener service directly and check both the token saved on the phone and the one the
 * backend holds.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.MyFcmListenerService;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.asyncTask.DialogWaitProcess;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.ChatMessages;
import br.com.evvedor.hub.stub.BackendStub;
import br.com.evvedor.hub.utils.SlidingToggleSwitchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat with the passenger during a ride, and the driver's Firebase token. */
public class ChatTest extends AppTestBase {

    /**
     * The token the backend stub is expected to give for the ride's passenger; the stored ride and
     * every outgoing chat push are compared against it.
     */
    private static final String ANA_TOKEN = "fcm-passageiro-ana";

    /**
     * Set only by acceptARide, so a test must call it, or openChat, before any backend call that
     * uses these ids.
     */
    private long idDriver;
    private long idRide;

    @Before
    public void freshProcess() {
        // Robolectric keeps the app's statics between tests; a process just started has no chat open.
        ChatScreenActivity.isActive = false;
    }

    @Test
    public void theChatShowsThePassengerAndEveryMessageOfTheRide() throws Exception {
        GoingToPassengerActivity going = acceptARide();
        // Writes a driver-typed message straight into the tree under message/<driver>_1_<ride>,
        // for example message/7_1_3 for driver 7 and ride 3, before the screen opens, so the
        // screen must load it as existing history.
        FirebaseDatabase.getInstance().getReference().child("message").child(idDriver + "_1_" + idRide).push()
                .setValue(new ChatMessages("Estou a caminho", "2024-05-02T10:00:00.000Z", idDriver, 1, "", "CHAT_USER_TYPE_DRIVER"));
        // The null third argument means no audio link, so this passenger message must show as a
        // text row.
        backend.passengerChatMessage(idRide, "Estou na portaria", null);

        click(going, R.id.chatTV);
        final ChatScreenActivity chat = nextActivity(going, ChatScreenActivity.class);

        assertEquals("Ana", ((TextView) chat.findViewById(R.id.passengerNameTV)).getText().toString());
        // The photo loads in the background; polling until it is a BitmapDrawable 64 pixels wide
        // checks that the loaded image has replaced whatever the view started with.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImageView photo = (ImageView) chat.findViewById(R.id.passengerCIV);
                return photo.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64;
            }
        });
        // Row order follows the messages: the tree's driver message at 0, the passenger's at 1.
        waitUntil(rows(chat, 2));
        assertSent(chat, 0, "Estou a caminho");
        assertReceived(chat, 1, "Estou na portaria");
        // The ride came without the passenger's token: the chat fetched it and kept it on the ride.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ride ride = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
                return ANA_TOKEN.equals(ride.getPassenger().getUser().getFireBaseToken());
            }
        });

        // A message sent while the screen is open must add a third row, which shows the screen
        // keeps listening after its first load.
        backend.passengerChatMessage(idRide, "Estou de blusa azul", null);
        waitUntil(rows(chat, 3));
        assertReceived(chat, 2, "Estou de blusa azul");
    }

    @Test
    public void theChatOfARideWhosePassengerCameWithoutAUserFetchesTheToken() throws Exception {
        GoingToPassengerActivity going = acceptARide();
        Ride ride = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
        // With the passenger's user removed from the stored ride, the screen must build one to
        // hold the fetched token; the poll checks for null first so it cannot throw while the
        // fetch is still running.
        ride.getPassenger().setUser(null);
        MyApplication.getInstanceApplicationSingleton().setmActiveRide(ride);

        click(going, R.id.chatTV);
        nextActivity(going, ChatScreenActivity.class);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ride stored = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
                return stored.getPassenger().getUser() != null && ANA_TOKEN.equals(stored.getPassenger().getUser().getFireBaseToken());
            }
        });
    }

    @Test
    public void aClosedChatTakesNoMoreMessages() throws Exception {
        GoingToPassengerActivity going = acceptARide();
        click(going, R.id.chatTV);
        // The controller is kept so the test can drive the screen's lifecycle, and the adapter is
        // taken now so its count can still be read after destroy.
        final ActivityController<ChatScreenActivity> chat = nextController(going, ChatScreenActivity.class);
        RecyclerView.Adapter<?> messages = list(chat.get()).getAdapter();
        backend.passengerChatMessage(idRide, "Estou na portaria", null);
        waitUntil(rows(chat.get(), 1));
        // The wait of the passenger's fetch holds the screen until the fetch ends.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.get().getSupportFragmentManager().findFragmentByTag(DialogWaitProcess.TAG) == null;
            }
        });

        // The driver leaves the chat; the passenger writes again.
        chat.pause().stop().destroy();
        backend.passengerChatMessage(idRide, "Ainda está aí?", null);
        // Idling the main looper lets any delivery of the late message run; a count still at 1
        // then shows the destroyed screen stopped taking messages.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, messages.getItemCount());
    }

    @Test
    public void aTypedMessageOrAQuickReplyGoesToTheTreeAndToThePassenger() throws Exception {
        ChatScreenActivity chat = openChat();
        TextView send = (TextView) chat.findViewById(R.id.sendMessageTV);
        // With an empty box the send button is hidden; it appears only once there is text.
        assertEquals(View.GONE, send.getVisibility());

        type(chat, R.id.edittext_chatbox, "Estou chegando");
        assertEquals(View.VISIBLE, send.getVisibility());
        click(chat, R.id.sendMessageTV);

        // Sending clears the box, which hides the button again.
        assertEquals("", ((TextView) chat.findViewById(R.id.edittext_chatbox)).getText().toString());
        assertEquals(View.GONE, send.getVisibility());
        waitUntil(rows(chat, 1));
        assertSent(chat, 0, "Estou chegando");
        assertPushToAna("Estou chegando");

        // The first quick-reply button sends its fixed text the same way as typed text: one row in
        // the list and one push.
        click(chat, R.id.btn_oneBT);
        waitUntil(rows(chat, 2));
        assertSent(chat, 1, "Chego em 5 minutos");
        assertPushToAna("Chego em 5 minutos");

        // With the box emptied again there is no send button, and nothing more goes out.
        type(chat, R.id.edittext_chatbox, "x");
        type(chat, R.id.edittext_chatbox, "");
        assertEquals(View.GONE, send.getVisibility());
        // The sleep and idle give any background send time to finish, so the counts that follow
        // mean nothing was sent, not that it was not sent yet.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(chat).getAdapter().getItemCount());
        assertTrue(backend.takeOutbox().isEmpty());
    }

    @Test
    public void aChatPushOpensTheClosedChatAndOnlyNotifiesWhileItIsOpen() throws Exception {
        acceptARide();
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        backend.passengerChatMessage(idRide, "Pode subir a rua", null);
        // deliverPushes returns how many pushes it handed to the app; exactly one is expected for
        // one message.
        assertEquals(1, deliverPushes());

        // With no chat open, the push itself starts the chat and posts a max-priority notification
        // on a high-importance channel, and tapping it also opens the chat.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(ChatScreenActivity.class.getName(), started.getComponent().getClassName());
        Notification loud = shadowOf(notifications).getNotification(MyFcmListenerService.NOTIF_ID_CHAT);
        assertEquals("Pode subir a rua", loud.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationCompat.PRIORITY_MAX, loud.priority);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(loud.getChannelId()).getImportance());
        assertEquals(ChatScreenActivity.class.getName(),
                shadowOf(loud.contentIntent).getSavedIntent().getComponent().getClassName());

        // The chat is built from the very intent the push started, so that intent's extras must be
        // enough to load the ride's messages.
        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, started).setup().get();
        waitUntil(rows(chat, 1));
        assertReceived(chat, 0, "Pode subir a rua");

        backend.passengerChatMessage(idRide, "Estou no portão", null);
        assertEquals(1, deliverPushes());

        // Now that the chat is open, no screen starts, and the same notification id is reused with
        // the new text at low priority.
        assertNull(shadowOf(application).getNextStartedActivity());
        Notification quiet = shadowOf(notifications).getNotification(MyFcmListenerService.NOTIF_ID_CHAT);
        assertEquals("Estou no portão", quiet.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationCompat.PRIORITY_LOW, quiet.priority);
        waitUntil(rows(chat, 2));
    }

    @Test
    public void theMenuCallsThePassengerOnceThePhoneMayBeUsed() throws Exception {
        ChatScreenActivity chat = openChat();
        Application application = RuntimeEnvironment.getApplication();
        // The permission is denied first, so the menu must ask for it instead of calling.
        shadowOf(application).denyPermissions(Manifest.permission.CALL_PHONE);

        shadowOf(chat).clickMenuItem(R.id.action_call);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        // Only Android's permission dialog opens: no call yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        assertNull(shadowOf(chat).getNextStartedActivity());

        shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(chat).clickMenuItem(R.id.action_call);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once granted, the same menu item dials the passenger's number from the ride with
        // ACTION_CALL.
        assertEquals("tel:62991234567", call.getDataString());
    }

    @Test
    public void anAudioMessagePlaysWithItsSeekBarAndTimes() throws Exception {
        // The file only has to exist at this path; the player takes its 65000 ms length from
        // addMediaInfo, not from the bytes.
        File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mensagem.m4a");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The device's player knows the file lasts 65 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ChatScreenActivity chat = openChat();
        // An empty text with an audio path gives a received row that hides its text view and
        // offers the audio icon.
        backend.passengerChatMessage(idRide, "", audio.getPath());
        waitUntil(rows(chat, 1));
        View row = list(chat).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.text_message_recieved).getVisibility());

        row.findViewById(R.id.recieveAudioIV).performClick();
        PlayAudioActivity play = nextActivity(chat, PlayAudioActivity.class);
        // After 2.5 s of looper time the labels read 1:05 for 65000 ms and 0:02 for 2500 ms, in
        // whole seconds; a progress of 3 matches 2500 * 100 / 65000 = 3.8 rounded down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals("1:05", ((TextView) play.findViewById(R.id.songTotalDurationLabel)).getText().toString());
        assertEquals("0:02", ((TextView) play.findViewById(R.id.songCurrentDurationLabel)).getText().toString());
        SeekBar seekBar = (SeekBar) play.findViewById(R.id.songProgressBar);
        assertEquals(3, seekBar.getProgress());

        // The driver drags the bar to its middle.
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measured and laid out 1000 px wide, so a touch at x 500 is the bar's middle; half of 65
        // s is 32.5 s, shown as 0:32.
        seekBar.layout(0, 0, 1000, 100);
        touch(seekBar, MotionEvent.ACTION_DOWN, 500);
        touch(seekBar, MotionEvent.ACTION_UP, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("0:32", ((TextView) play.findViewById(R.id.songCurrentDurationLabel)).getText().toString());

        // Playback was running, since the time moved from 0:00; after this click the label stays
        // at 0:32 for 3 s, so the button has stopped it.
        click(play, R.id.btnPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:32", ((TextView) play.findViewById(R.id.songCurrentDurationLabel)).getText().toString());
    }

    @Test
    public void aRemoteAudioOpensAtOnceAndPlaysOnceBuffered() throws Exception {
        String link = "https://arquivos.exemplo.com.br/chat/mensagem.m4a";
        // On a slow network the stream takes 5 s to be ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(65000, 5000));
        ChatScreenActivity chat = openChat();
        backend.passengerChatMessage(idRide, "", link);
        waitUntil(rows(chat, 1));
        list(chat).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recieveAudioIV).performClick();

        // Uptime is read around opening the player: the screen must appear within 1 s even though
        // the stream needs 5 s, and a dialog shows meanwhile.
        long tapped = SystemClock.uptimeMillis();
        PlayAudioActivity play = nextActivity(chat, PlayAudioActivity.class);
        assertTrue(SystemClock.uptimeMillis() - tapped < 1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 5200 ms covers the 5000 ms preparation with a margin; then the dialog is gone and the
        // total length is known.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1:05", ((TextView) play.findViewById(R.id.songTotalDurationLabel)).getText().toString());
    }

    @Test
    public void aNewFirebaseTokenGoesToTheLastLoggedInDriver() throws Exception {
        backend.createDriver("Carlos Souza", LoginTest.CPF, LoginTest.PASSWORD, true);
        LoginTest.logInAsValidDriver(this);
        final long id = backend.driver(LoginTest.CPF).getId();

        Robolectric.setupService(MyFcmListenerService.class).onNewToken("fcm-motorista-novo");

        // The new token is saved on the phone at once, before the backend update that the poll
        // waits for.
        assertEquals("fcm-motorista-novo", MyFcmListenerService.getSavedToken(RuntimeEnvironment.getApplication()));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "fcm-motorista-novo".equals(backend.fireBaseToken(id));
            }
        });
    }

    @Test
    public void aTokenRefreshedWithNoSessionInMemoryLandsOnTheLastLoggedInDriver() throws Exception {
        backend.createDriver("Carlos Souza", LoginTest.CPF, LoginTest.PASSWORD, true);
        LoginTest.logInAsValidDriver(this);
        final long id = backend.driver(LoginTest.CPF).getId();
        // The app's process is new: Firebase starts the service with no session in memory.
        BaseAsyncTask.mTokenBaseAsync = null;

        Robolectric.setupService(MyFcmListenerService.class).onNewToken("fcm-processo-novo");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "fcm-processo-novo".equals(backend.fireBaseToken(id));
            }
        });
    }

    @Test
    public void aTokenThatArrivesBeforeTheLoginIsKeptAndGoesWithIt() throws Exception {
        backend.createDriver("Carlos Souza", LoginTest.CPF, LoginTest.PASSWORD, true);
        Robolectric.setupService(MyFcmListenerService.class).onNewToken("fcm-antes-do-login");
        // Nobody is signed in yet: the stand-in refuses the update, the phone keeps the token.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        long id = backend.driver(LoginTest.CPF).getId();
        // Nobody logged in yet, so the backend holds no token for the driver.
        assertNull(backend.fireBaseToken(id));

        LoginTest.logInAsValidDriver(this);

        // No wait is needed here: the token saved earlier is sent during the login itself.
        assertEquals("fcm-antes-do-login", backend.fireBaseToken(id));
    }

    // ---------------------------------------------------------------- from the start to the chat

    /** Logs in, goes online, gets Ana's request by push and accepts it. */
    private GoingToPassengerActivity acceptARide() throws Exception {
        backend.createDriver("Carlos Souza", LoginTest.CPF, LoginTest.PASSWORD, true);
        final MainActivity main = LoginTest.logInAsValidDriver(this);
        idDriver = backend.driver(LoginTest.CPF).getId();
        // The online toggle is found by type in the view tree; the "driver online" toast is the
        // sign the switch took effect before any ride is requested.
        findToggle(main.findViewById(R.id.container)).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getString(R.string.maps_toask_driver_online).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        idRide = backend.requestRide(1, "Rua A, 10", -16.6750, -49.2550,
                "Rua B, 20", -16.7000, -49.2700, new BigDecimal("25.00")).getId();
        // The ride request reaches the device as exactly one push, which fills the requests list.
        assertEquals(1, deliverPushes());
        RecyclerView requests = (RecyclerView) main.findViewById(R.id.ridesRV);
        // The list gets a size so it binds its first row; without a layout getChildAt(0) would
        // find no child.
        requests.measure(0, 0);
        requests.layout(0, 0, 1000, 2000);
        requests.getChildAt(0).findViewById(R.id.requestRideAcceptLL).performClick();
        return nextActivity(main, GoingToPassengerActivity.class);
    }

    /** The chat of an accepted ride, opened from its screen, once it holds Ana's token. */
    private ChatScreenActivity openChat() throws Exception {
        GoingToPassengerActivity going = acceptARide();
        click(going, R.id.chatTV);
        ChatScreenActivity chat = nextActivity(going, ChatScreenActivity.class);
        // Waiting for the token means every later chat push from the tests already has an address.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Ride ride = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();
                return ANA_TOKEN.equals(ride.getPassenger().getUser().getFireBaseToken());
            }
        });
        return chat;
    }

    /**
     * Polls takeOutbox until it returns a push, then checks there was exactly one, addressed to
     * ANA_TOKEN, whose notification JSON carries the body, operation RIDE_CHAT and the driver's
     * first name as title. The one-slot array lets the anonymous Callable hand the list back.
     */
    private void assertPushToAna(final String body) throws Exception {
        final List<BackendStub.Push>[] pushes = new List[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pushes[0] = backend.takeOutbox();
                return !pushes[0].isEmpty();
            }
        });
        assertEquals(1, pushes[0].size());
        assertEquals(ANA_TOKEN, pushes[0].get(0).to);
        String notification = pushes[0].get(0).data.get("notification");
        assertTrue(notification, notification.contains("\"body\":\"" + body + "\"")
                && notification.contains("\"operation\":\"RIDE_CHAT\"") && notification.contains("\"title\":\"Carlos\""));
    }

    /**
     * Measures and lays out 1000 by 4000 px exactly on each call, so the adapter's rows are bound
     * and findViewHolderForAdapterPosition finds them.
     */
    private static RecyclerView list(ChatScreenActivity chat) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.reyclerview_message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Each poll lays the list out again through list before comparing the item count with count.
     */
    private static Callable<Boolean> rows(final ChatScreenActivity chat, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(chat).getAdapter().getItemCount() == count;
            }
        };
    }

    /** The row shows the text on the driver's side only. */
    private static void assertSent(ChatScreenActivity chat, int position, String text) {
        View row = list(chat).findViewHolderForAdapterPosition(position).itemView;
        TextView sent = (TextView) row.findViewById(R.id.text_message_sent);
        assertEquals(View.VISIBLE, sent.getVisibility());
        assertEquals(text, sent.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.text_message_recieved).getVisibility());
    }

    /** The row shows the text on the passenger's side only. */
    private static void assertReceived(ChatScreenActivity chat, int position, String text) {
        View row = list(chat).findViewHolderForAdapterPosition(position).itemView;
        TextView received = (TextView) row.findViewById(R.id.text_message_recieved);
        assertEquals(View.VISIBLE, received.getVisibility());
        assertEquals(text, received.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.text_message_sent).getVisibility());
    }

    /**
     * Builds an event at x, with y 50 at mid-height of a 100 px view, dispatches it, then recycles
     * it because obtain takes events from a shared pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Depth-first search of the view tree: returns the first SlidingToggleSwitchView met, or null
     * when the tree has none.
     */
    private static View findToggle(View view) {
        if (view instanceof SlidingToggleSwitchView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findToggle(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
