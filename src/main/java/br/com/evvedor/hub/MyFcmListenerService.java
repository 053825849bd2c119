/*
 * Receives Firebase Cloud Messaging data messages, turns the "notification" entry into a
 * Notification and dispatches on its operation: a new ride request, a ride chat, a passenger
 * cancellation, or anything else as a plain notification. Ride requests and cancellations update
 * the active ride held by the MyApplication singleton, then either broadcast
 * ACTION_BROADCAST_RECEIVE when MainActivity.isActive or launch MainActivity in a new task. On a
 * token refresh the token is saved in PrefStore and sent to the server with the last saved login.
 * Notifications go to two channels, each with one fixed ID, so a new one replaces the previous one
 * of its kind.
 */
package br.com.evvedor.hub;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.evvedor.hub.activity.ChatScreenActivity;
import br.com.evvedor.hub.activity.MainActivity;
import br.com.evvedor.hub.service.GsonUtil;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskFirebaseTokenUpdate;
import br.com.evvedor.hub.service.exception.CommonsException;
import br.com.evvedor.hub.service.persistence.Notification;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.persistence.common.type.OperationType;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.utils.PrefStore;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static String TAG = MyFcmListenerService.class.getSimpleName();

    /**
     * Fixed IDs: general notifications reuse 9999 and chat ones 8888, so each kind shows at most
     * one entry, and the two kinds never replace each other.
     */
    public static Integer NOTIF_ID = 9999;
    public static Integer NOTIF_ID_CHAT = 8888;
    /**
     * PrefStore keys; a token upload in sendRegistrationToServer carries whatever login was last
     * saved under FCM_REG_LOGIN_ID.
     */
    public static String FCM_REG_ID = "firebaseToken";
    public static String FCM_REG_LOGIN_ID = "firebaseTokenLogin";
    /**
     * Action of the broadcast MainActivity gets while active, e.g.
     * "br.com.evvedor.hub.MyFcmListenerService".
     */
    public static String ACTION_BROADCAST_RECEIVE =
            "br.com.evvedor.hub." + MyFcmListenerService.class.getSimpleName();

    /**
     * Low-importance channel used by updateNotification.
     */
    public String CHANNEL_ID = "27_channel_driver"; // The id of the channel.
    public CharSequence NAME_CHANNEL = "27_channel_driver"; // The user-visible name of the channel.
    public String DESCRIPTION_CHANNEL = "Firebase Driver Channel"; // The user-visible description of the channel.


    /**
     * High-importance, vibrating channel used by updateNotificationChat.
     */
    public String CHANNEL_ID_CHAT = "27_channel_driver_chat"; // The id of the channel.
    public CharSequence NAME_CHANNEL_CHAT = "27_channel_driver_chat"; // The user-visible name of the channel.
    public String DESCRIPTION_CHANNEL_CHAT = "Firebase Driver Chat Channel"; // The user-visible description of the channel.


    /**
     * Each static helper makes a new PrefStore from the given context, so it can be called without
     * a running service.
     */
    public static void saveToken(Context context, String token) {
        PrefStore prefStore = new PrefStore(context);
        prefStore.setString(FCM_REG_ID, token);
    }

    public static void saveLogin(Context context, String login) {
        PrefStore prefStore = new PrefStore(context);
        prefStore.setString(FCM_REG_LOGIN_ID, login);
    }


    public static String getSavedToken(Context context) {
        PrefStore prefStore = new PrefStore(context);
        return prefStore.getString(FCM_REG_ID);
    }

    /**
     * Uses getApplicationContext, so it only works on an attached service instance.
     */
    public String getSavedLogin() {
        PrefStore prefStore = new PrefStore(getApplicationContext());
        return prefStore.getString(FCM_REG_LOGIN_ID);
    }

    /**
     * Only data payloads are handled; an empty data map, or a notification that fails to parse,
     * ends here. Operation names are matched case-insensitively against OperationType names, and
     * any unmatched operation falls through to a plain notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data != null && data.size() > 0) {
            Notification notificacao = unwrapNotification(data);
            if (notificacao != null) {

                isRunning(getApplication());

                if (notificacao.getOperation()
                        .equalsIgnoreCase(OperationType.INITIAL_RACE_STATE.toString())) {
                    processInitialRideState(notificacao);
                } else if (notificacao.getOperation()
                        .equalsIgnoreCase(OperationType.RIDE_CHAT.toString())) {
                    processRideChat(notificacao);
                } else if (notificacao.getOperation()
                        .equalsIgnoreCase(OperationType.RIDE_CANCELED.toString())) {
                    processInitialCancelRide(notificacao);
                } else {
                    processoOtherStates(notificacao);
                }
            }
        }
    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }


    /**
     * A failed local save is only logged, and the upload still goes ahead with the token passed
     * in.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        try {
            saveToken(getApplicationContext(), refreshedToken);
        } catch (Exception e) {
            Log.d(TAG, "Nao foi possivel salvar o FirebaseToken no preferences. Enviando sem salvar local " + refreshedToken);
        }

        User registerUser = new User();
        registerUser.setFireBaseToken(refreshedToken);
        registerUser.setLogin(getSavedLogin());

        AsynckTaskFirebaseTokenUpdate task =
                new AsynckTaskFirebaseTokenUpdate(null, true, null);
        task.execute(registerUser);
    }

    /**
     * With a ride present, both branches mark it CANCELEDPASSENGER and store it as the active ride
     * before the UI is told, so the store already holds the cancellation when MainActivity hears
     * of it; the broadcast carries no extras. Without a ride, nothing happens.
     */
    private void processInitialCancelRide(Notification notificacao) {
        if (MainActivity.isActive) {
            Intent broadcastIntent = new Intent(ACTION_BROADCAST_RECEIVE);
            if (notificacao.getRide() != null) {
                notificacao.getRide().setRideSituation(RideSituationType.CANCELEDPASSENGER.toString());
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(notificacao.getRide());
                getApplicationContext().sendBroadcast(broadcastIntent);
            }

        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (notificacao.getRide() != null) {
                notificacao.getRide().setRideSituation(RideSituationType.CANCELEDPASSENGER.toString());
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(notificacao.getRide());
                // FLAG_ACTIVITY_NEW_TASK is needed because a Service, not an Activity, starts
                // MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * With a request present, the stored active ride is cleared and the RequestTaxiRide is
     * attached as EXTRA_REQUEST_RIDE, either to the broadcast or to the launch intent. Without
     * one, nothing is sent or started.
     */
    private void processInitialRideState(Notification notificacao) {
        if (MainActivity.isActive) {
            Intent broadcastIntent = new Intent(ACTION_BROADCAST_RECEIVE);

            if (notificacao.getRequestRide() != null) {
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);
                RequestTaxiRide request = notificacao.getRequestRide();
                broadcastIntent.putExtra(MainActivity.EXTRA_REQUEST_RIDE, request);
                getApplicationContext().sendBroadcast(broadcastIntent);
            }

        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (notificacao.getRequestRide() != null) {
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);
                RequestTaxiRide request = notificacao.getRequestRide();
                intent.putExtra(MainActivity.EXTRA_REQUEST_RIDE, request);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    private void processoOtherStates(Notification notificacao) {
        updateNotification(notificacao.getTitle(), notificacao.getBody());
    }

    /**
     * When the chat screen is not active, it is opened and a high-priority chat notification is
     * posted; otherwise the notification is posted at low priority.
     */
    private void processRideChat(Notification notificacao) {
        if (!ChatScreenActivity.isActive) {
            Intent intent = new Intent(this, ChatScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            updateNotificationChat(notificacao.getTitle(), notificacao.getBody(), true);
        } else {
            updateNotificationChat(notificacao.getTitle(), notificacao.getBody(), false);
        }
    }

    /**
     * Reads the string under "notification"; a CommonsException is logged and null is returned, so
     * onMessageReceived drops the message.
     */
    private Notification unwrapNotification(Map data) {
        String notificationString = (String) data.get("notification");

        try {
            return (Notification) GsonUtil.parseJsonToObject(notificationString, new Notification());
        } catch (CommonsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True when any running task's base activity belongs to this package; Integer.MAX_VALUE asks
     * for every task the system will report.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs before every post; Android keeps one channel per ID, so repeated calls do not add
     * channels.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, NAME_CHANNEL, importance);
        notificationChannel.setDescription(DESCRIPTION_CHANNEL);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannelChat(NotificationManager notificationManager) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_CHAT, NAME_CHANNEL_CHAT, importance);
        notificationChannel.setDescription(DESCRIPTION_CHANNEL_CHAT);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(false);
        notificationChannel.enableVibration(true);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Posts on CHANNEL_ID under NOTIF_ID; tapping opens MainActivity through a PendingIntent with
     * request code 0 and no flags, and auto-cancel removes the entry.
     */
    private void updateNotification(String title, String body) {
        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on.
            createNotificationChannel(notificationManager);
        }

        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(true) //auto dismiss
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)) // app icon
                .setSmallIcon(R.drawable.logo_27_notification_bar) // top bar icon
                .setContentTitle(title) // main text
                .setContentIntent(pendingIntent) // clicked action
                .setContentText(body); // describes more
        notificationManager.notify(NOTIF_ID, notificationBuilder.build());
    }

    /**
     * highPriority picks PRIORITY_MAX with default vibration, otherwise PRIORITY_LOW; from Android
     * O on, the channel's importance takes the place of the builder priority.
     */
    private void updateNotificationChat(String title, String body, boolean highPriority) {
        NotificationCompat.Builder notificationBuilder = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on.
            createNotificationChannelChat(notificationManager);
        }

        // Tapping a chat notification opens ChatScreenActivity rather than MainActivity.
        Intent intent = new Intent(this, ChatScreenActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        if (highPriority){
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_CHAT)
                    .setAutoCancel(true) //auto dismiss
                    .setOngoing(false)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)) // app icon
                    .setSmallIcon(R.drawable.logo_27_notification_bar) // top bar icon
                    .setContentTitle(title) // main text
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    .setContentIntent(pendingIntent) // clicked action
                    .setContentText(body); // describes more
        }else{
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_CHAT)
                    .setAutoCancel(true) //auto dismiss
                    .setOngoing(false)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher)) // app icon
                    .setSmallIcon(R.drawable.logo_27_notification_bar) // top bar icon
                    .setContentTitle(title) // main text
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setContentIntent(pendingIntent) // clicked action
                    .setContentText(body); // describes more
        }
        // Reusing NOTIF_ID_CHAT replaces any earlier chat notification instead of stacking a new
        // one.
        notificationManager.notify(NOTIF_ID_CHAT, notificationBuilder.build());
    }
}
