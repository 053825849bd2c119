/*
 * Lets a driver mark which card types (credit, debit) they accept and saves that choice through a
 * service. On create it reads the document-insert flag from the intent and pre-checks the boxes
 * from the driver stored in the application singleton. The continue button starts a save task.
 * processFinish receives that response and starts a fetch of the driver by id. When the fetch
 * returns it stores the fresh driver in the singleton and closes the screen, with the flag
 * deciding whether the missing-documents check runs first.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskTaxiDriverSavePaymentMethods;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverPaymentMethods;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

/**
 * Class : AcceptedMethodsActivity
 */

public class AcceptedMethodsActivity
        extends BaseActivity
        implements BaseAsyncTask.AsyncResponse {


    /**
     * Kept so the anonymous click listener can pass the activity as both context and callback to
     * the async tasks.
     */
    private AcceptedMethodsActivity mAcceptedMethodsActivity;
    private AppCompatCheckBox creditCardCB;
    private AppCompatCheckBox debitCardCB;
    private Button continueBT;
    /**
     * False unless the launching intent carries EXTRA_DOCUMENT_INSERT set to true; it switches
     * back handling and the close step between the single-document flow and the registration flow.
     */
    private boolean isDocumentInsert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_methods);

        mAcceptedMethodsActivity = this;


        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.accepted_methods));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }

        initUI();
    }


    private void initUI() {
        creditCardCB = ((AppCompatCheckBox) findViewById(R.id.creditCardCB));

        debitCardCB = ((AppCompatCheckBox) findViewById(R.id.debitCardCB));

        continueBT = ((Button) findViewById(R.id.continueBT));
        continueBT.setOnClickListener(continueListener);

        // A null stored driver skips pre-checking, leaving both boxes at their layout defaults.
        Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        if (driver != null) {
            // Each box shows its own stored flag; if neither is true, both boxes keep their
            // layout defaults.
            if (driver.getCreditCardMachine() != null && driver.getCreditCardMachine()) {
                creditCardCB.setChecked(true);
                debitCardCB.setChecked(driver.getDebitCardMachine() != null && driver.getDebitCardMachine());
            } else if (driver.getDebitCardMachine() != null && driver.getDebitCardMachine()) {
                creditCardCB.setChecked(false);
                debitCardCB.setChecked(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When opened to insert a single document, back just closes the screen; otherwise the
        // registration back handling inherited from BaseActivity runs.
        if (isDocumentInsert) {
            finish();
        } else {
            onRegisterBackPressed();
        }
    }


    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

            // With no stored driver there is no id to save under, so the click does nothing.
            if (driver == null) {
                return;
            } else {
                // Only the id and the two flags are filled, so the request carries just these;
                // e.g. credit checked and debit unchecked sends creditCardMachine true and
                // debitCardMachine false under the stored driver's id.
                Driver driverPaymentMethods = new Driver();
                driverPaymentMethods.setDebitCardMachine(debitCardCB.isChecked());
                driverPaymentMethods.setCreditCardMachine(creditCardCB.isChecked());
                driverPaymentMethods.setId(driver.getId());
                new AsynckTaskTaxiDriverSavePaymentMethods(mAcceptedMethodsActivity, true, mAcceptedMethodsActivity).execute(driverPaymentMethods);
            }

        }
    };

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Two responses reach this callback in turn: the save result, then the driver fetched by
        // id that the save branch starts.
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponseDriverPaymentMethods) {
                Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                // Refetches the whole driver so the singleton reflects the saved flags rather than
                // only the partial object that was sent.
                new AsynckTaskDriverDriverById(mAcceptedMethodsActivity, true, this).execute(driver);
            } else if (result.getResult() instanceof ServiceResponseDriverById) {
                Driver driver = ((ServiceResponseDriverById) result.getResult()).getObject().getObject();

                MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

                if (isDocumentInsert) {
                    finish();
                } else {
                    // In the registration flow the fresh driver is checked for missing documents
                    // before this screen closes.
                    checkDocumentsMissing(mAcceptedMethodsActivity, driver);
                    finish();
                }

            }
        } else {
            // An exception from either task goes to the shared error handling instead of the
            // branches above.
            checkErrorService(result);
        }

    }
}
