/*
 * Login screen: it prefills the CPF field from the driver kept by the application singleton and
 * checks the CPF and password fields. On Enter or the login button it sends the credentials, with
 * the saved Firebase token, through AsynckTaskLoginUser. The activity is the AsyncResponse for
 * both of its tasks. processFinish takes the token response, stores the token and, for a valid
 * driver, starts AsynckTaskRideActiveRideDriver. That task's response then decides whether
 * MainActivity opens.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.MyFcmListenerService;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskLoginUser;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideActiveRideDriver;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class WelcomeActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    private EditText cpfET;
    private TextWatcher cpfMask;
    private Button loginBT;
    private TextView forgotPasswordTV;
    private Button createAccountBT;
    private TextInputEditText passwordET;
    /**
     * Holds this activity so it can be passed twice to each async task from inside anonymous
     * listeners, where this would mean the listener.
     */
    private WelcomeActivity mWelcomeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The token fetch starts before the views are built; it finishes asynchronously and saves
        // the token through MyFcmListenerService only on success.
        initializeFirebase();
        mWelcomeActivity = this;

        initUI();
        checkAllPermissions();
    }

    private void initUI() {
        loginBT = (Button) findViewById(R.id.loginBT);
        forgotPasswordTV = (TextView) findViewById(R.id.forgotPasswordTV);
        createAccountBT = (Button) findViewById(R.id.createAccountBT);
        cpfET = (EditText) findViewById(R.id.cpfET);
        passwordET = (TextInputEditText) findViewById(R.id.passwordET);


        // Prefills the CPF only when both the stored driver and its CPF are non-null; any
        // exception while reading the stored driver empties both fields so that onCreate still
        // completes.
        try {
            Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
            if(driver != null){
                if(driver.getCpf() != null) {
                    cpfET.setText(driver.getCpf());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cpfET.setText("");
            passwordET.setText("");
        }

        loginBT.setOnClickListener(loginListener);
        forgotPasswordTV.setOnClickListener(forgotListener);
        createAccountBT.setOnClickListener(registerListener);

        passwordET.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a login and is consumed; the matching key-up
                // and every other key return false, so the field still handles them normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    callLogin();
                    return true;
                }
                return false;
            }
        });

        checkGPS();
    }

    // ===========================================================
    // Private
    // ===========================================================

    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callLogin();
        }
    };

    private View.OnClickListener forgotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WelcomeActivity.this, ForgotPasswordActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener registerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WelcomeActivity.this, CitiesRegisterActivity.class);
            startActivity(intent);
        }
    };

    // ===========================================================
    // Validations
    // ===========================================================

    private boolean validateCPF(String cpf) {
        if (cpf.isEmpty()) {
            cpfET.setError(getString(R.string.err_msg_cpf));
            requestFocus(cpfET);
            return false;
        }

        return true;
    }


    /**
     * Rejects anything of 10 characters or fewer, so at least 11 are needed: "12345678901" passes
     * and "1234567890" fails. Length counts every character of the trimmed text, so
     * "123.456.789-00" counts 14.
     */
    private boolean validateCPFLength(String cpf) {

        if (cpf.length() <= 10) {
            cpfET.setError(getString(R.string.err_msg_cpf_length));
            requestFocus(cpfET);
            return false;
        }

        return true;
    }

    /**
     * Fails only when the trimmed password is empty; comparing with "" ignoring case works the
     * same as an isEmpty check.
     */
    private boolean validatePassword(String password) {
        if (password.equalsIgnoreCase("")) {
            passwordET.setError(getString(R.string.validation_alert_password));
            requestFocus(passwordET);
            return false;
        }
        return true;
    }

    // ===========================================================
    // Call Login
    // ===========================================================

    private void callLogin() {
        // Nothing happens when checkNetwork returns false; otherwise the three checks run in order
        // and stop at the first failure, so only one field shows an error per attempt.
        if (checkNetwork()) {

            String cpf = cpfET.getText().toString().trim();
            String password = passwordET.getText().toString().trim();

            if (!validateCPF(cpf)) {
                return;
            }else if (!validateCPFLength(cpf)) {
                return;
            }else if (!validatePassword(password)) {
                return;
            }

            // The request carries the field text as typed, not the trimmed values used for
            // validation, plus the Firebase token saved earlier; the login is saved before the
            // task is started.
            User user = new User();
            user.setLogin(cpfET.getText().toString());
            user.setPassword(passwordET.getText().toString());
            user.setFireBaseToken(MyFcmListenerService.getSavedToken(getApplicationContext()));
            MyFcmListenerService.saveLogin(getApplicationContext(), user.getLogin());
            new AsynckTaskLoginUser(mWelcomeActivity, true, mWelcomeActivity).execute(user);
        }
    }

    private void initializeFirebase() {

        // The success listener is bound to this activity, so Play services drops it when the
        // activity stops; a failed fetch never calls saveToken.
        FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                // Get new Instance ID token
                                String token = instanceIdResult.getToken();

                                MyFcmListenerService.saveToken(getApplicationContext(), token);
                            }
                        });
    }

    // ===========================================================
    // Response
    // ===========================================================

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {

        // Both tasks report here. A null result is ignored, and an exception or a null payload
        // goes to checkErrorService. Otherwise the runtime type of the payload picks the branch.
        if (result != null) {

            if (result.getExceptionResult() == null && result.getResult() != null) {

                if (result.getResult() instanceof ServiceResponseActiveRideDriver) {
                    ServiceResponseActiveRideDriver response = (ServiceResponseActiveRideDriver) result.getResult();

                    // MainActivity opens only when checkActiveRide returns false; finishAffinity
                    // then removes this login screen and the activities below it in the task.
                    if (!checkActiveRide(response)) {

                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }

                }else  if (result.getResult() instanceof ServiceResponseToken) {
                    ServiceResponseToken response =  (ServiceResponseToken) result.getResult();
                    // The Token sits two getObject levels down in the response, and the Driver is
                    // read from that Token; the token is stored on the singleton before the driver
                    // check, whichever branch follows.
                    Driver driver = response.getObject().getObject().getDriver();

                    Token token = response.getObject().getObject();

                    MyApplication.getInstanceApplicationSingleton().setToken(token);

                    // A null valid flag is treated like false, sending the driver to
                    // checkDocumentsMissing instead of the active-ride lookup.
                    if (driver.getValid() != null && driver.getValid()) {

                        new AsynckTaskRideActiveRideDriver(mWelcomeActivity, true, mWelcomeActivity).execute(driver);

                    }else {
                        checkDocumentsMissing(this, driver);
                    }

                }

            }else {
                checkErrorService(result);
            }
        }

    }

    // ===========================================================
    // Methods
    // ===========================================================
    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first exits the app; the first press only arms
        // the flag and shows the exit toast.
        if (doubleBackToExitPressedOnce) {
            exitFromApp();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        showToast(getString(R.string.exit_msg));

        // Clears the flag after 2000 ms, so a later press starts over with the toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
