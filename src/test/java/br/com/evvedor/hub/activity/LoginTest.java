/*
 * Drives the app on Robolectric from its launcher entry through the login screen, against the
 * backend the base class provides. startApp resolves the manifest's launch intent and builds
 * WelcomeActivity from it. logIn fills the two fields and taps the button, and logInAsValidDriver
 * chains both and returns the MainActivity started next. The other test classes reuse these
 * helpers and the CPF and PASSWORD constants. The tests that log in create the driver on the
 * backend first; the first test only looks at the opening screen.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start and the login, as a driver uses them. */
public class LoginTest extends AppTestBase {

    /**
     * The other test classes create their driver with this CPF and this password, so that
     * logInAsValidDriver's credentials match that driver.
     */
    public static final String CPF = "52998224725";
    public static final String PASSWORD = "segredo1";

    /** The launcher activity of the manifest, as Android starts the app. */
    public static WelcomeActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails when the manifest's launcher is not WelcomeActivity, so each test starts where
        // Android would start the app.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views can be found
        // right after this returns.
        return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    /** Types CPF and password on the login screen and taps "Entrar". */
    public static void logIn(WelcomeActivity welcome, String cpf, String password) {
        type(welcome, R.id.cpfET, cpf);
        type(welcome, R.id.passwordET, password);
        click(welcome, R.id.loginBT);
    }

    /** From the start to MainActivity, as a valid driver. */
    public static MainActivity logInAsValidDriver(AppTestBase test) throws Exception {
        WelcomeActivity welcome = startApp();
        logIn(welcome, CPF, PASSWORD);
        return nextActivity(welcome, MainActivity.class);
    }

    @Test
    public void theAppStartsAtTheLoginScreen() {
        WelcomeActivity welcome = startApp();

        assertNotNull(welcome.findViewById(R.id.cpfET));
        assertNotNull(welcome.findViewById(R.id.passwordET));
        assertNotNull(welcome.findViewById(R.id.createAccountBT));
    }

    @Test
    public void aValidDriverLogsInAndTheMainScreenOpens() throws Exception {
        backend.createDriver("Ana Lima", CPF, PASSWORD, true);

        MainActivity main = logInAsValidDriver(this);

        assertNotNull((DrawerLayout) main.findViewById(R.id.drawer_layout));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        // Each tab has a custom TextView, so the title is read from getCustomView and not from the
        // tab's own text.
        assertEquals("Corridas", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("Promoções", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        backend.createDriver("Ana Lima", CPF, PASSWORD, true);
        WelcomeActivity welcome = startApp();

        logIn(welcome, CPF, "errada");

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CPF ou senha inválidos.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After the refused login the user stays on WelcomeActivity: no activity was started.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrShortCpfShowsItsFieldErrorAndSendsNothing() throws Exception {
        backend.createDriver("Ana Lima", CPF, PASSWORD, true);
        WelcomeActivity welcome = startApp();
        EditText cpf = (EditText) welcome.findViewById(R.id.cpfET);

        logIn(welcome, "", PASSWORD);
        assertEquals(welcome.getString(R.string.err_msg_cpf), cpf.getError().toString());

        // Ten digits, one fewer than the eleven in CPF, pass the empty check but fail the length
        // check.
        logIn(welcome, "5299822472", PASSWORD);
        assertEquals(welcome.getString(R.string.err_msg_cpf_length), cpf.getError().toString());

        // Waits and drains the main looper so that a request sent in error would have time to come
        // back before the null checks below.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
