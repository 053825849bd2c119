/*
 * Robolectric tests for three screens that sit outside the main ride flow. The first test hands a
 * Firebase data message to MyFcmListenerService and reads the posted notification back through the
 * NotificationManager shadow. The second test logs a driver in, opens the "open ride" form and
 * checks that the form stays open until both the e-mail and the password pass. The third test
 * drives the passenger-password keypad of WaitingPasswordActivity with no login, checking the
 * toast on an empty entry and the start of MainActivity once a digit is present.
 */
package br.com.evvedor.hub.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyFcmListenerService;
import br.com.evvedor.hub.R;

import static br.com.evvedor.hub.activity.LoginTest.CPF;
import static br.com.evvedor.hub.activity.LoginTest.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push of another kind, the "open ride" form and the passenger's password keypad. */
public class OtherRideScreensTest extends AppTestBase {

    @Test
    public void aPushOfAnyOtherOperationShowsANotification() {
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        // The whole payload travels as one JSON string under the "notification" data key, and its
        // title and body are expected on the notification unchanged.
        service.onMessageReceived(new RemoteMessage.Builder("driver@fcm.googleapis.com")
                .addData("notification", "{\"operation\":\"NEWS\",\"title\":\"Novidade\",\"body\":\"Tarifa nova a partir de segunda.\"}")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification means the service posts once per message, even for an operation
        // that is not a ride one.
        assertEquals(1, shown.size());
        assertEquals("Novidade", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Tarifa nova a partir de segunda.", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void openRideChecksTheEmailAndThePassword() throws Exception {
        backend.createDriver("Carlos Souza", CPF, PASSWORD, true);
        MainActivity main = LoginTest.logInAsValidDriver(this);
        click(main, R.id.openRideBT);
        OpenRideActivity open = nextActivity(main, OpenRideActivity.class);

        // An address with no suffix after the domain name is refused, and the message appears on
        // the TextInputLayout rather than on the EditText.
        type(open, R.id.emailET, "carlos@exemplo");
        click(open, R.id.openRideBT);
        assertEquals("E-mail inválido", error(open, R.id.input_layout_email));

        type(open, R.id.emailET, "carlos@exemplo.com.br");
        // A password of only spaces counts as missing, just as an empty one would.
        type(open, R.id.passwordET, "   ");
        click(open, R.id.openRideBT);
        // Once the e-mail is valid its earlier error is cleared to null, so the layout does not
        // keep a stale message.
        assertNull(error(open, R.id.input_layout_email));
        assertEquals("Informe a senha", error(open, R.id.input_layout_password));
        // While any field fails, the activity does not finish.
        assertFalse(open.isFinishing());

        type(open, R.id.passwordET, "segredo");
        click(open, R.id.openRideBT);
        assertTrue(open.isFinishing());
    }

    @Test
    public void thePasswordKeypadAppendsClearsAndContinuesOnlyWithAnEntry() {
        WaitingPasswordActivity waiting = Robolectric.buildActivity(WaitingPasswordActivity.class).setup().get();

        click(waiting, R.id.btnOne);
        click(waiting, R.id.btnNine);
        click(waiting, R.id.btnDoubleZero);
        // Keys append in the order tapped, and the double-zero key appends two digits: 1, 9, 00
        // gives "1900".
        assertEquals("1900", ((TextView) waiting.findViewById(R.id.passwordET)).getText().toString());

        click(waiting, R.id.deleteIV);
        // A single tap on delete empties the whole entry rather than removing the last digit.
        assertEquals("", ((TextView) waiting.findViewById(R.id.passwordET)).getText().toString());
        click(waiting, R.id.continueLL);
        assertEquals("Digite a senha do passageiro", ShadowToast.getTextOfLatestToast());
        // With an empty entry, continue only shows the toast and starts no screen.
        assertNull(shadowOf(waiting).getNextStartedActivity());

        click(waiting, R.id.btnZero);
        click(waiting, R.id.continueLL);
        Intent next = shadowOf(waiting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Returns null when the layout has no error, so callers can use assertNull for a field that
     * passed.
     */
    private static String error(OpenRideActivity open, int id) {
        CharSequence error = ((TextInputLayout) open.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
