/*
 * Lets the driver set a new password. The current password, the new one and its confirmation are
 * validated, then AsynckTaskDriverChangePassword sends them in a new Driver with those values and
 * the stored driver's id. onCreate takes the stored driver from the MyApplication singleton; Enter
 * on the confirmation field and the continue button both lead to changePassword. On success
 * processFinish copies the password and confirmation from the response into the stored driver,
 * saves it back to the singleton and opens the profile screen; an exception is passed to
 * checkErrorService.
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangePassword;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePassword;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class ChangePasswordActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse{
    /**
     * This activity, passed to the change-password task for both of its activity arguments.
     */
    private ChangePasswordActivity mChangePasswordActivity;
    /**
     * Current password, new password and confirmation, bound in initUI before any submit can run.
     */
    private EditText PasswordET,newPasswordET,newConfirmPasswordET;
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mChangePasswordActivity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.change_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Loaded before any submit, because getDriverTaxiPassword reads its id.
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
        PasswordET = (EditText) findViewById(R.id.PasswordET);
        newPasswordET = (EditText) findViewById(R.id.newPasswordET);
        newConfirmPasswordET = (EditText) findViewById(R.id.newConfirmPasswordET);
        Button mButtonContinue = (Button) findViewById(R.id.passwordContinueBT);
        // Only the confirmation field submits on Enter, and it consumes the key-down by returning
        // true.
        newConfirmPasswordET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    changePassword();
                    return true;
                }
                return false;
            }
        });
        mButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }
    @NonNull
    private Driver getDriverTaxiPassword() {
        Driver driverTaxi = new Driver();
        driverTaxi.setPassword(newPasswordET.getText().toString());
        driverTaxi.setPasswordConfirmation(newConfirmPasswordET.getText().toString());
        driverTaxi.setCurrentPassword(PasswordET.getText().toString());
        driverTaxi.setId(mDriver.getId());
        return driverTaxi;
    }
    private void changePassword() {
        // The checks run in this order: current password present, new password present, new
        // password long enough, confirmation equal. The first failure stops the call and focuses
        // its field, so an empty new password reports the missing-password message rather than the
        // length message.
        if (!validatePassword(PasswordET)) {
            return;
        }
        if (!validatePassword(newPasswordET)) {
            return;
        }
        if (!validatePasswordLength(newPasswordET)) {
            return;
        }
        if (!validateConfirmPassword(newConfirmPasswordET, newPasswordET)) {
            return;
        }
        Driver driverTaxi = getDriverTaxiPassword();
        AsynckTaskDriverChangePassword asynckTaskDriverChangePassword = new AsynckTaskDriverChangePassword(mChangePasswordActivity, true, mChangePasswordActivity);
        asynckTaskDriverChangePassword.execute(driverTaxi);
    }
    private boolean validatePassword(EditText password) {
        if (password.getText().toString().trim().isEmpty()) {
            password.setError(getString(R.string.err_msg_password));
            requestFocus(password);
            return false;
        }
        return true;
    }
    private boolean validatePasswordLength(EditText newPassword) {
        // A trimmed length of 5 or less fails: 'pass1' (5) is rejected and 'pass12' (6) is
        // accepted.
        if (newPassword.getText().toString().trim().length() <= 5) {
            newPassword.setError(getString(R.string.sixCharacters));
            requestFocus(newPassword);
            return false;
        }
        return true;
    }
    private boolean validateConfirmPassword(EditText passwordConfirmation, EditText newPassword) {
        // Both are trimmed, as in the length check, so leading or trailing spaces do not count.
        if (!passwordConfirmation.getText().toString().trim().equals(newPassword.getText().toString().trim())) {
            passwordConfirmation.setError(getString(R.string.err_msg_confirm_password));
            requestFocus(passwordConfirmation);
            return false;
        }
        return true;
    }
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // A result of another type with no exception changes nothing.
        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseDriverChangePassword) {
                Driver changedDriver = ((ServiceResponseDriverChangePassword) output.getResult()).getObject().getObject();
                // The stored driver takes the password values the service returns, not the ones
                // typed.
                mDriver.setPassword(changedDriver.getPassword());
                mDriver.setPasswordConfirmation(changedDriver.getPasswordConfirmation());
                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriver);
                showToast(getString(R.string.password_change_msg));
                // The profile screen opens before finishAffinity closes this form and the
                // activities beneath it in the task.
                startActivity(new Intent(ChangePasswordActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        } else {
            checkErrorService(output);
        }
    }
}
