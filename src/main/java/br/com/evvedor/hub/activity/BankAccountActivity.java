/*
 * Collects a driver's bank account details, saves them through a service, then refreshes the
 * stored driver. initUI wires the bank spinner, the text fields and the continue actions, and
 * starts loading the bank list. processFinish turns that list into spinner items headed by a
 * prompt entry. continueRegister runs from the button or Enter on the last field. It checks the
 * required fields, builds a DriverBank for the stored driver and sends it. The save response
 * triggers a fetch of the driver by id, whose result replaces the singleton's driver before the
 * screen closes.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.StringAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskBankList;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskTaxiDriverSaveBank;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Bank;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverBank;
import br.com.evvedor.hub.service.persistence.common.type.TypeAccountBank;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseBankList;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverBank;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import java.util.ArrayList;

/**
 * Class : BankAccountActivity
 */

public class BankAccountActivity
        extends BaseActivity
        implements BaseAsyncTask.AsyncResponse {

    /**
     * Held for the anonymous listeners, which pass it as context and callback to the async tasks.
     */
    private BankAccountActivity mBankAccountActivity;

    /**
     * These strings are refilled from the fields on every continueRegister call, just before
     * validation.
     */
    private String nameAccount;
    private String agency;
    private String agencyCheck;
    private String accountNo;
    private String accountCheckDigit;
    private AppCompatSpinner appCompatSpinnerBanks;
    private EditText nameAccountET;
    private EditText agencyET;
    private EditText agencyCheckET;
    private EditText accountNoET;
    private EditText accountCheckDigitET;
    private Button continueBT;
    private TextInputLayout input_layout_nameCard;
    private TextInputLayout input_layout_agency;
    private TextInputLayout input_layout_agencyCheck;
    private TextInputLayout input_layout_accountNumber;
    private TextInputLayout input_layout_accont_check_digit;
    /**
     * Set on every bank spinner selection to a new Bank carrying only the chosen id; null until
     * the spinner first reports a selection.
     */
    private Bank mBank;
    /**
     * True only when the intent extra says so; after a save it makes the screen close without the
     * missing-documents check.
     */
    private boolean isDocumentInsert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);

        mBankAccountActivity = this;


        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }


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

    @Override
    public void onBackPressed() {
        // Back always goes to the registration back handling, whatever isDocumentInsert holds.
        onRegisterBackPressed();
    }

    private void initUI() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.bank_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);




        // Spinner items are the StringAdapter objects built in processFinish, so each selection
        // yields its bank id through the cast below.
        appCompatSpinnerBanks = (AppCompatSpinner) findViewById(R.id.bank_account_spinner_banks);
        appCompatSpinnerBanks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringAdapter stringAdapter = (StringAdapter) parent.getItemAtPosition(position);
                mBank = new Bank();
                // Picking the prompt entry gives an id of 0, since processFinish builds it with ID
                // 0.
                mBank.setId((long) stringAdapter.ID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        input_layout_nameCard = ((TextInputLayout) findViewById(R.id.input_layout_nameCard));
        input_layout_agency = ((TextInputLayout) findViewById(R.id.input_layout_agency));
        input_layout_agencyCheck = ((TextInputLayout) findViewById(R.id.input_layout_agencyCheck));
        input_layout_accountNumber = ((TextInputLayout) findViewById(R.id.input_layout_accountNumber));
        input_layout_accont_check_digit = ((TextInputLayout) findViewById(R.id.input_layout_accont_check_digit));


        nameAccountET = ((EditText) findViewById(R.id.name_accountET));
        agencyET = ((EditText) findViewById(R.id.agencyET));
        agencyCheckET = ((EditText) findViewById(R.id.agencyCheckET));
        accountNoET = ((EditText) findViewById(R.id.accountNoET));
        accountCheckDigitET = ((EditText) findViewById(R.id.accountCheckDigitET));

        // Enter in the last field submits the same way as the button. Only the key-down event
        // triggers and is consumed, so the action runs once per press.
        accountCheckDigitET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    continueRegister();
                    return true;
                }
                return false;
            }
        });

        continueBT = ((Button) findViewById(R.id.continueBT));
        continueBT.setOnClickListener(continueListener);


        // Started after the spinner listener is attached, so the adapter set from the response
        // reaches the selection handling.
        new AsynckTaskBankList(mBankAccountActivity, true, mBankAccountActivity).execute();
    }

    /**
     * Each validator treats only the empty string as missing. In that case it shows the error on
     * its layout, moves focus to its field and returns false; otherwise it clears any earlier
     * error. A field holding only spaces passes.
     */
    private boolean validateNameAccount(String nameAccount) {
        if (nameAccount.equalsIgnoreCase("")) {
            input_layout_nameCard.setError(getString(R.string.validate_account_name));
            requestFocus(nameAccountET);
            return false;
        } else {
            input_layout_nameCard.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAgency(String agency) {
        if (agency.equalsIgnoreCase("")) {
            input_layout_agency.setError(getString(R.string.validate_agency));
            requestFocus(agencyET);
            return false;
        } else {
            input_layout_agency.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAgencyCheck(String agencyCheck) {
        if (agencyCheck.equalsIgnoreCase("")) {
            input_layout_agencyCheck.setError(getString(R.string.validate_agency_check));
            requestFocus(agencyCheckET);
            return false;
        } else {
            input_layout_agencyCheck.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAccount(String accountnumber) {
        if (accountnumber.equalsIgnoreCase("")) {
            input_layout_accountNumber.setError(getString(R.string.validate_account));
            requestFocus(accountNoET);
            return false;
        } else {
            input_layout_accountNumber.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateAccountCheckDigit(String accountCheckDigit) {
        if (accountCheckDigit.equalsIgnoreCase("")) {
            input_layout_accont_check_digit.setError(getString(R.string.validate_account_check));
            requestFocus(accountCheckDigitET);
            return false;
        } else {
            input_layout_accont_check_digit.setErrorEnabled(false);
        }
        return true;
    }

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            continueRegister();

        }
    };

    /**
     * Reads every field first, so the digit fields are captured even though they are not validated
     * below.
     */
    private void continueRegister() {
        nameAccount = nameAccountET.getText().toString();
        agency = agencyET.getText().toString();
        agencyCheck = agencyCheckET.getText().toString();
        accountNo = accountNoET.getText().toString();
        accountCheckDigit = accountCheckDigitET.getText().toString();


        // Checks run in order and stop at the first failure, so only one error shows at a time and
        // focus lands on that field.
        if (!validateNameAccount(nameAccount)) {
            return;
        }

        if (!validateAgency(agency)) {
            return;
        }

        if (!validateAccount(accountNo)) {
            return;
        }


        // Name, agency and account are the required fields here; the agency and account check
        // digits are sent as typed, possibly empty.
        DriverBank driverBank = new DriverBank();

        Driver driver = new Driver();
        // Copies only the stored driver's id into a fresh Driver, so this step needs a driver
        // already stored in the singleton.
        driver.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
        driverBank.setDriver(driver);
        driverBank.setBank(mBank);
        if(appCompatSpinnerBanks.getSelectedItemId() == 0) {
            driverBank.setAccountType(TypeAccountBank.BANK_ACCOUNT.toString());
        } else {
            driverBank.setAccountType(TypeAccountBank.SAVINGS_ACCOUNT.toString());
        }
        driverBank.setNameOnCard(nameAccount);
        driverBank.setAgency(agency);
        driverBank.setAgencyDigit(agencyCheck);
        driverBank.setAccount(accountNo);
        driverBank.setAccountDigit(accountCheckDigit);

        // The save response comes back to processFinish, which starts the driver refetch.
        new AsynckTaskTaxiDriverSaveBank(mBankAccountActivity, true, mBankAccountActivity).execute(driverBank);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Three responses reach this callback: the bank list, the save result, and the refetched
        // driver that the save branch requests.
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponseBankList) {
                if (result.getResult() != null && ((ServiceResponseBankList) result.getResult()).getObject() != null) {
                    ArrayList<Bank> banks = ((ServiceResponseBankList) result.getResult()).getObject().getList();

                    ArrayList<StringAdapter> list = new ArrayList<>();

                    // The prompt goes first with ID 0, so the spinner has one more item than the
                    // bank list and banks start at position 1; e.g. 3 banks give 4 items.
                    StringAdapter placeholder = new StringAdapter();
                    placeholder.ID = 0;
                    placeholder.stringValue = getString(R.string.select_your_bank);
                    list.add(placeholder);

                    for (Bank bank : banks) {
                        StringAdapter s = new StringAdapter();
                        // Bank ids are narrowed to int to fit StringAdapter.ID.
                        s.ID = bank.getId().intValue();
                        s.stringValue = bank.getName();
                        list.add(s);
                    }

                    // ArrayAdapter shows each item through its toString, so the visible bank names
                    // depend on StringAdapter's toString.
                    ArrayAdapter<StringAdapter> dataAdapter = new ArrayAdapter<StringAdapter>(this,
                            R.layout.support_simple_spinner_dropdown_item,
                            list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    appCompatSpinnerBanks.setAdapter(dataAdapter);
                }
            } else if (result.getResult() instanceof ServiceResponseDriverBank) {
                Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                // Refetches the driver so the singleton holds the service's copy after the save
                // rather than the partial objects sent.
                new AsynckTaskDriverDriverById(mBankAccountActivity, true, this).execute(driver);
            } else if (result.getResult() instanceof ServiceResponseDriverById) {

                Driver driver = ((ServiceResponseDriverById) result.getResult()).getObject().getObject();
                MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

                if (isDocumentInsert) {
                    finish();
                } else {
                    // In the registration flow the fresh driver is checked for missing documents
                    // before this screen closes.
                    checkDocumentsMissing(mBankAccountActivity, driver);
                    finish();
                }
            }
        } else {
            // An exception from any of the three tasks goes to the shared error handling, and the
            // screen stays open.
            checkErrorService(result);
        }
    }
}
