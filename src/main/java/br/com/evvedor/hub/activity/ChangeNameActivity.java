/*
 * Lets the driver rename the account. The current password and the new name are checked, then
 * AsynckTaskDriverChangeName sends them in a new Driver that holds only those two values and the
 * stored driver's id. onCreate takes the stored driver from the MyApplication singleton, and both
 * Enter on the name field and the continue button call changeName. processFinish takes the task
 * outcome: on success the returned name is written into the stored driver, which is saved back to
 * the singleton before the profile screen opens; an exception goes to checkErrorService.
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangeName;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangeName;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class ChangeNameActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse{
    /**
     * This activity, given to the change-name task for both of its activity arguments.
     */
    private ChangeNameActivity mChangeNameActivity;
    private EditText namePasswordET, changeNameET;
    /**
     * Stored driver. It supplies the id for requests and receives the new name after a success.
     */
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        mChangeNameActivity =this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.change_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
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
        namePasswordET = (EditText) findViewById(R.id.namePasswordET);
        changeNameET = (EditText) findViewById(R.id.changeNameET);
        Button mButtonContinue = (Button) findViewById(R.id.nameContinueBT);
        // Enter on the name field submits. Returning true consumes the key-down; other keys fall
        // through to normal typing.
        changeNameET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    changeName();
                    return true;
                }
                return false;
            }
        });
        mButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeName();
            }
        });
    }
    @NonNull
    private Driver getDriverTaxiName() {
        Driver driverTaxi = new Driver();
        driverTaxi.setName(changeNameET.getText().toString());
        driverTaxi.setCurrentPassword(namePasswordET.getText().toString());
        driverTaxi.setId(mDriver.getId());
        return driverTaxi;
    }
    private void changeName() {
        // The password is checked before the name. The first failing check ends the call with its
        // field focused.
        if (!validatePassword(namePasswordET)) {
            return;
        }
        if (!validateName()) {
            return;
        }
        Driver driverTaxi = getDriverTaxiName();
        AsynckTaskDriverChangeName asynckTaskDriverChangeName = new AsynckTaskDriverChangeName(mChangeNameActivity, true, mChangeNameActivity);
        asynckTaskDriverChangeName.execute(driverTaxi);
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
        // A trimmed length of 5 or less fails, so at least six characters are needed: 'abc12' is
        // rejected and 'abc123' passes.
        if (newPassword.getText().toString().trim().length() <= 5) {
            newPassword.setError(getString(R.string.sixCharacters));
            requestFocus(newPassword);
            return false;
        }
        return true;
    }
    private boolean validateConfirmPassword(EditText passwordConfirmation, EditText newPassword) {
        // String.matches reads the untrimmed new-password text as a regular expression that the
        // whole trimmed confirmation must match. For letters and digits only, this is a plain
        // comparison, e.g. 'abc123' against 'abc123'.
        if (!passwordConfirmation.getText().toString().trim().matches(newPassword.getText().toString())) {
            passwordConfirmation.setError(getString(R.string.err_msg_confirm_password));
            requestFocus(passwordConfirmation);
            return false;
        }
        return true;
    }
    private boolean validateName() {
        // The trimmed text is compared with an empty string, so a name made only of spaces is
        // rejected.
        if (changeNameET.getText().toString().trim().equalsIgnoreCase("")) {
            changeNameET.setError(getString(R.string.err_msg_name));
            requestFocus(changeNameET);
            return false;
        }
        return true;
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        if (output.getExceptionResult() == null) {
            // Other response types without an exception leave the screen as it is.
            if (output.getResult() instanceof ServiceResponseDriverChangeName) {
                // The updated driver sits two wrappers deep in the response.
                Driver changedDriver = ((ServiceResponseDriverChangeName) output.getResult()).getObject().getObject();

                mDriver.setName(changedDriver.getName());
                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriver);
                showToast(getString(R.string.name_change_msg));
                // Opening the profile screen before finishAffinity leaves it in front while this
                // form and the activities beneath it in the task close.
                startActivity(new Intent(ChangeNameActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        } else {
            checkErrorService(output);
        }
    }

}
