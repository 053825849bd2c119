/*
 * Lets the signed-in driver change their phone number. onCreate loads the stored driver from the
 * application singleton and pre-fills the area code field. The continue button checks the password
 * and phone fields, builds a request Driver and runs the change-phone task, with this activity
 * receiving its result. On a change-phone response with no exception, processFinish copies the new
 * number into the stored driver, saves it to the singleton and restarts the app at the profile
 * screen. A failed call goes to checkErrorService.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangePhone;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePhone;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class ChangePhoneActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    private EditText phonePasswordET, phoneET, dddET;
    /**
     * Self-reference passed to the change-phone task as both its context and its result callback.
     */
    private ChangePhoneActivity mChangePhoneActivity;
    /**
     * Stored driver from the singleton; initUI and getDriverTaxiPhone both read it, so it must be
     * loaded before initUI runs.
     */
    private Driver mDriver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        mChangePhoneActivity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.change_phone));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Has to come before initUI, which calls getDdd on this driver to fill the area code
        // field.
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        initUI();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    private void initUI(){

        phonePasswordET = (EditText) findViewById(R.id.phonePasswordET);
        phoneET = (EditText) findViewById(R.id.phoneET);
        dddET = (EditText) findViewById(R.id.dddET);

        dddET.setText(mDriver.getDdd());


        Button phoneContinueBT = (Button) findViewById(R.id.phoneContinueBT);
        phoneContinueBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePhone();
            }
        });


    }


    @NonNull
    private Driver getDriverTaxiPhone() {
        // Builds a new Driver instead of editing mDriver, so the stored driver changes only after
        // the server answers. It carries the typed number, area code and password, plus the stored
        // country code and id.
        Driver driverTaxi = new Driver();

        driverTaxi.setPhoneNumber(phoneET.getText().toString());
        driverTaxi.setDdd(dddET.getText().toString());
        driverTaxi.setCountryCode(mDriver.getCountryCode());
        driverTaxi.setCurrentPassword(phonePasswordET.getText().toString());
        driverTaxi.setId(mDriver.getId());
        return driverTaxi;
    }

    private void changePhone() {
        // The password is checked first and the method stops on its failure, so at most one field
        // shows an error at a time.
        if (!validatePassword(phonePasswordET)) {
            return;
        }

        if (!validatePhone(phoneET)) {
            return;
        }

        Driver driverTaxi = getDriverTaxiPhone();
        AsynckTaskDriverChangePhone asynckTaskDriverChangePhone = new AsynckTaskDriverChangePhone(mChangePhoneActivity,
                true, mChangePhoneActivity);
        asynckTaskDriverChangePhone.execute(driverTaxi);
    }

    private boolean validatePassword(EditText editTextPassword) {
        // Whitespace-only input counts as empty, but getDriverTaxiPhone sends the untrimmed text.
        if (editTextPassword.getText().toString().trim().isEmpty() ) {
            editTextPassword.setError(getString(R.string.err_msg_password));
            requestFocus(editTextPassword);
            return false;
        }
        return true;
    }

    private boolean validatePhone(EditText phone) {
        String phoneString = phone.getText().toString().trim();
        // Only trimmed length is checked, not digits. For example, "9876543" (7 chars) is
        // rejected, while " 98765432 " trims to 8 chars and passes.
        if (phoneString.isEmpty() || phoneString.length() < 8){
            phone.setError(getString(R.string.err_msg_phone));
            requestFocus(phone);
            return false;
        }
        return true;
    }


    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {

        // A successful result of any other response type is ignored and the screen stays open.
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponseDriverChangePhone){
                Driver driverTaxi = ((ServiceResponseDriverChangePhone)result.getResult()).getObject().getObject();

                // Only the area code and phone number from the response are copied into the stored
                // driver before it is saved back to the singleton.
                mDriver.setDdd(driverTaxi.getDdd());
                mDriver.setPhoneNumber(driverTaxi.getPhoneNumber());

                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriver);

                showToast(getString(R.string.phone_change_msg));

                // finishAffinity after startActivity clears this task's back stack, so the profile
                // screen becomes its root.
                Intent intent = new Intent(this, MyProfileActivity.class);
                startActivity(intent);

                finishAffinity();

            }


        } else {
            // Error display is left to BaseActivity.checkErrorService.
            checkErrorService(result);
        }

    }
}
