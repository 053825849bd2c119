/*
 * Lets the signed-in driver change the account email. The form's password, new email and
 * confirmation are checked locally, then packed into a new Driver that carries only those values
 * and the stored driver's id, and sent by AsynckTaskDriverChangeEmail. onCreate reads the stored
 * driver from the MyApplication singleton before initUI wires Enter on the confirmation field and
 * the continue button to the same changeEmail path. processFinish gets the task outcome: on
 * success it writes the returned email into the stored driver, saves it back to the singleton and
 * opens the profile screen; an exception goes to checkErrorService.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangeEmail;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeEmail;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class ChangeEmailActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {
    /**
     * Form fields bound in initUI. changeEmail and its validators read all three, so they must be
     * set before any listener can fire.
     */
    private EditText mEnEmail,mConfirmEmail,mPassword;
    /**
     * Driver held by the application singleton. Only its id is sent, and its email is updated
     * after a successful change.
     */
    private Driver mDriver;
    /**
     * This activity, passed to the change-email task for both of its activity arguments.
     */
    private ChangeEmailActivity mChangeEmailActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        mChangeEmailActivity =this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.change_email));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Loaded before any input can be submitted, because getDriverTaxiEmail reads its id.
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        initUI();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    private void initUI() {
        mPassword = (EditText) findViewById(R.id.emailPasswordET);
        mEnEmail = (EditText) findViewById(R.id.emailET);
        mConfirmEmail = (EditText) findViewById(R.id.confirmEmailET);
        Button mButtonContinue = (Button) findViewById(R.id.emailContinueBT);
        // Only the confirmation field submits on Enter. Returning true consumes the key-down;
        // other keys return false and are typed normally.
        mConfirmEmail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    changeEmail();
                    return true;
                }
                return false;
            }
        });
        mButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEmail();
            }
        });
    }
    @NonNull
    private Driver getDriverTaxiEmail() {
        Driver driverTaxi = new Driver();
        driverTaxi.setEmail(mEnEmail.getText().toString());
        driverTaxi.setEmailConfirmation(mConfirmEmail.getText().toString());
        driverTaxi.setCurrentPassword(mPassword.getText().toString());
        driverTaxi.setId(mDriver.getId());
        return driverTaxi;
    }
    private void changeEmail() {
        // Checks run in the order password, email, confirmation and stop at the first failure, so
        // only one field at a time shows an error and takes focus.
        if (!validatePassword(mPassword)) {
            return;
        }
        if (!validateEmail(mEnEmail)) {
            return;
        }
        if (!validateConfirmEmail(mConfirmEmail)) {
            return;
        }
        Driver driverTaxi = getDriverTaxiEmail();
        AsynckTaskDriverChangeEmail asynckTaskDriverChangeEmail = new AsynckTaskDriverChangeEmail(mChangeEmailActivity, true, mChangeEmailActivity);
        asynckTaskDriverChangeEmail.execute(driverTaxi);
    }


    private boolean validatePassword(EditText mEnPassword) {
        if (mEnPassword.getText().toString().trim().isEmpty()) {
            mEnPassword.setError(getString(R.string.err_msg_password));
            requestFocus(mEnPassword);
            return false;
        }
        return true;
    }
    private boolean validateEmail(EditText mEnEmail) {
        String email = mEnEmail.getText().toString().trim();

        // The trimmed value must be non-empty and also pass isValidEmail, which is inherited from
        // the base activity.
        if (email.isEmpty() ||!isValidEmail(email) ) {
            mEnEmail.setError(getString(R.string.err_msg_email));
            requestFocus(mEnEmail);
            return false;
        }
        return true;
    }
    private boolean validateConfirmEmail(EditText mConfirmEmail) {
        if (!mConfirmEmail.getText().toString().trim().equals(mEnEmail.getText().toString().trim())) {
            mConfirmEmail.setError(getString(R.string.err_msg_confirm_email));
            requestFocus(mConfirmEmail);
            return false;
        }
        return true;
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // A result of any other response type with no exception leaves the screen unchanged.
        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseDriverChangeEmail) {
                // The response wraps the updated driver two levels deep.
                Driver changedDriver = ((ServiceResponseDriverChangeEmail) output.getResult()).getObject().getObject();
                mDriver.setEmail(changedDriver.getEmail());
                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriver);
                showToast(getString(R.string.email_change_msg));
                // The profile screen is started before finishAffinity, so it stays visible while
                // this form and the activities beneath it in the task are closed.
                startActivity(new Intent(ChangeEmailActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        } else {
                checkErrorService(output);
            }
        }


}
