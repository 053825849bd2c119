/*
 * Runs a sign-up screen that collects a person's name, e-mail, password, phone, CPF, birth date,
 * gender and profile photo, then sends them as a Driver to be saved. Tapping continue runs the
 * field checks one at a time and stops at the first failure. Only when all pass does it build the
 * Driver, adding the city and vehicle type taken from the starting Intent, and run
 * AsynckTaskDriverSave with this activity as the listener. The photo comes from a picker and then
 * a crop step: the crop URI goes into the static mUri, and LoadCapturedImageTask decodes and
 * rotates it into the static mPhoto. When the save succeeds, processFinish stores the returned
 * token and driver in the application singleton and hands the driver to checkDocumentsMissing.
 */
package br.com.evvedor.hub.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverSave;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseToken;
import br.com.evvedor.hub.utils.DayMonthYearBirthPickerDialog;
import br.com.evvedor.hub.utils.Mask;
import br.com.evvedor.hub.utils.UtilDateFormat;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegistrationActivity extends BaseActivity implements
        BaseAsyncTask.AsyncResponse,
        DatePickerDialog.OnDateSetListener {

    /**
     * Intent extra keys read in onCreate: EXTRA_CITY carries a Serializable City and
     * EXTRA_VEHICLE_TYPE an EnumTransfer; either may be absent, which leaves the matching field
     * null.
     */
    public static    String  EXTRA_CITY          = "EXTRA_CITY";
    public static    String  EXTRA_VEHICLE_TYPE  = "EXTRA_VEHICLE_TYPE";
    /**
     * These fields are static, so they outlive this Activity instance and are shared with any
     * other instance in the process. A new screen (not one recreated) starts without a photo.
     */
    public static    Uri     mUri;
    public static    Bitmap  mPhoto;

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private final    String  TAG                 = this.getClass().getSimpleName();
    private City     mCity;
    private EnumTransfer    vehicleTypeSelected;
    private boolean  isDocumentInsert;
    private EditText  nameET, emailET, confirmEmailET, passwordET, confirmPasswordET,
                      dddET, phoneET, cpfET, dateOfBirthET;
    private Button    continueBT;
    private ImageView signupIV;
    private TextView  addImageTV;
    private TextInputLayout input_layout_name,
                            input_layout_email,
                            input_layout_confirm_email,
                            input_layout_password,
                            input_layout_confirm_password,
                            input_layout_ddd,
                            input_layout_phone,
                            input_layout_cpf,
                            input_layout_date_birth;
    /**
     * Birth date parts as unpadded strings, set only when onDateSet accepts a date; getDriver
     * joins them to build the Driver's date of birth.
     */
    private String month;
    private String day;
    private String stringYear;
    /**
     * Trimmed password saved by validatePassword; validateConfirmPassword compares against this
     * copy, so it is only current after validatePassword has run.
     */
    private String password;
    /**
     * Self-reference used inside the anonymous listeners, where this would mean the listener
     * rather than the activity.
     */
    private RegistrationActivity mRegistrationActivity;
    private TextWatcher cpfMask ;
    private AppCompatRadioButton manRB;
    private AppCompatRadioButton womanRB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mPhoto = null;
            mUri = null;
        }
        setContentView(R.layout.activity_registration);

        if (getIntent().hasExtra(EXTRA_CITY)) {
            mCity   = (City) getIntent().getExtras().getSerializable(EXTRA_CITY);
        }

        if (getIntent().hasExtra(EXTRA_VEHICLE_TYPE)) {
            vehicleTypeSelected   = (EnumTransfer) getIntent().getExtras().getSerializable(EXTRA_VEHICLE_TYPE);
        }

        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }

        // Set before initUI, so the listeners attached there already have the activity to pass to
        // the date dialog and the save task.
        mRegistrationActivity = this;

        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_registration));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        input_layout_name = (TextInputLayout) findViewById(R.id.input_layout_name);
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_confirm_email = (TextInputLayout) findViewById(R.id.input_layout_confirm_email);
        input_layout_password = (TextInputLayout) findViewById(R.id.input_layout_password);
        input_layout_confirm_password = (TextInputLayout) findViewById(R.id.input_layout_confirm_password);
        input_layout_ddd = (TextInputLayout) findViewById(R.id.input_layout_ddd);
        input_layout_phone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        input_layout_cpf = (TextInputLayout) findViewById(R.id.input_layout_cpf);
        input_layout_date_birth = (TextInputLayout) findViewById(R.id.input_layout_date_of_birth);

        signupIV = (ImageView) findViewById(R.id.signupIV);
        addImageTV = (TextView) findViewById(R.id.addImageTV);
        nameET = (EditText) findViewById(R.id.nameET);
        emailET = (EditText) findViewById(R.id.emailET);
        confirmEmailET = (EditText) findViewById(R.id.confirmEmailET);
        passwordET = (EditText) findViewById(R.id.passwordET);
        confirmPasswordET = (EditText) findViewById(R.id.confirmPasswordET);
        dddET = (EditText) findViewById(R.id.dddET);
        phoneET = (EditText) findViewById(R.id.phoneET);
        cpfET = (EditText) findViewById(R.id.cpfET);
        dateOfBirthET = (EditText) findViewById(R.id.dateOfBirthET);

        // The phone and CPF fields format text as it is typed; both values go through Mask.unmask
        // before they are validated or sent.
        phoneET.addTextChangedListener(Mask.insert(Mask.CELULAR_MASK, phoneET));

        // The CPF pattern has eleven # positions split by dots and a dash; the watcher is kept in
        // cpfMask.
        cpfMask = Mask.insert("###.###.###-##", cpfET);
        cpfET.addTextChangedListener(cpfMask);

        continueBT = (Button) findViewById(R.id.continueBT);

        manRB = (AppCompatRadioButton) findViewById(R.id.manRB);
        womanRB = (AppCompatRadioButton) findViewById(R.id.womanRB);

        // The two radio buttons are kept exclusive by hand. Checking man sets woman unchecked;
        // woman's listener then sees false and sets man checked, which it already is, so no
        // further change event fires and the loop ends.
        manRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    womanRB.setChecked(false);
                }else{
                    womanRB.setChecked(true);
                }
            }
        });

        womanRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    manRB.setChecked(false);
                }else{
                    manRB.setChecked(true);
                }
            }
        });


        continueBT.setOnClickListener(continueListener);
        signupIV.setOnClickListener(signupImageListener);
        dateOfBirthET.setOnClickListener(dateListener);

        TextView textViewRegistrationCode = (TextView) findViewById(R.id.text_view_registration_code);
        textViewRegistrationCode.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the terms text opens a fixed web address through ACTION_VIEW in whatever app
        // handles it.
        textViewRegistrationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.rideservice.example/termos-de-uso.html"));
                startActivity(intent);
            }
        });
    }

    private View.OnClickListener  signupImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runtime permissions exist from Android M on. Without camera permission this tap only
            // asks for it and does not open the picker, so the user must tap again. On older
            // versions the picker opens at once.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkCameraPermission()) {
                    CropImage.startPickImageActivity(RegistrationActivity.this);
                } else {
                    requestCameraPermission();
                }
            }else{
                CropImage.startPickImageActivity(RegistrationActivity.this);
            }
        }
    };

    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DayMonthYearBirthPickerDialog dialogFragment = new DayMonthYearBirthPickerDialog();
            // The activity implements DatePickerDialog.OnDateSetListener, so the chosen date comes
            // back through onDateSet.
            dialogFragment.setListener(mRegistrationActivity);
            dialogFragment.show(getFragmentManager(), "DayMonthYearBirthPickerDialog");
        }
    };

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order matters. Each check marks only its own field and moves focus there, and
            // the first failure ends the chain, so errors show one field at a time.
            // validatePassword must run before validateConfirmPassword because it fills the
            // password field that the latter compares against.
            if (!validateName()) {
                return;
            }else if (!validateEmail()) {
                return;
            }else if (!validateConfirmEmail()) {
                return;
            }else if(!validatePassword()){
                return;
            }else if(!validatePasswordLength()){
                return;
            }else if (!validateConfirmPassword()) {
                return;
            }else if (!validateddd()) {
                return;
            }else if (!validateMobile()) {
                return;
            }else if (!validateCPF()) {
                return;
            }else if (!validateDateBirth()) {
                return;
            }else if (!validateImage()) {
                return;
            }
            else {
                Driver driver = getDriver();
                // getDriver returns null when no cropped image URI is set; it has already shown a
                // toast, so nothing is sent.
                if (null != driver) {
                    new AsynckTaskDriverSave(mRegistrationActivity,true,mRegistrationActivity).execute(driver);
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // A default label placed before a case does not change matching: the home button still
            // reaches its case, and any other item falls out and returns false.
            default : {
                break;
            }
            case android.R.id.home : {
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar home button and the device back key lead to onRegisterBackPressed, so
        // the screen has one exit path.
        onRegisterBackPressed();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Date date    = null;
        // A non-lenient parse turns impossible dates into a ParseException. For example, day 31
        // and month 4 give "31/4/1990", which fails and shows the same alert as a date that is out
        // of range. The month is used as given, as the month number.
        SimpleDateFormat    sdf    = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setLenient(false);
        try {
            date = sdf.parse(String.valueOf(dayOfMonth)+"/"+String.valueOf(month)+"/"+String.valueOf(year));

            // The chosen date is compared with today with its time removed. A negative difference
            // from UtilDateFormat.diferencaEntreDatas is rejected with an alert and stores
            // nothing.
            if (UtilDateFormat.diferencaEntreDatas(date,UtilDateFormat.removeHora(Calendar.getInstance().getTime())) < 0) {
                showAlertDateError();
            } else {
                // The parts are stored unpadded, as received. For example, day 5, month 3 and year
                // 1990 show as "5/3/1990" in the field and reach getDriver as "5-3-1990".
                this.month        = String.valueOf(month);
                this.day          = String.valueOf(dayOfMonth);
                this.stringYear   = String.valueOf(year);

                addDataToViews(this.day, this.month, this.stringYear);
            }
        } catch (ParseException ex) {
            showAlertDateError();
        }
    }

    /**
     * Shown both for a rejected date and for one that cannot be parsed; it only dismisses and
     * leaves the previous date in place.
     */
    private void showAlertDateError() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.valid_date_error_title);
        alert.setMessage(getString(R.string.valid_date_error_message));
        alert.setCancelable(true);
        alert.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void addDataToViews(String day, String month, String stringYear) {
        dateOfBirthET.setText(day + "/" + month + "/" + stringYear);
    }

    @NonNull
    private Driver getDriver() {
        // Builds the request from the current field text; CPF and phone are unmasked, the country
        // code is fixed as "BRASIL", and gender is "MALE" only when manRB is checked, otherwise
        // "FEMALE".
        Driver                driver  = new Driver();
        driver.setName(nameET.getText().toString());
        driver.setCpf(Mask.unmask(cpfET.getText().toString()));
        driver.setEmail(emailET.getText().toString());
        driver.setEmailConfirmation(confirmEmailET.getText().toString());
        driver.setCountryCode("BRASIL");
        driver.setDdd(dddET.getText().toString());
        driver.setPhoneNumber(Mask.unmask(phoneET.getText().toString()));

        if(manRB.isChecked()) {
            driver.setGender("MALE");
        }else{
            driver.setGender("FEMALE");
        }
        // The date string is rebuilt from the parts saved by onDateSet, not from the text field,
        // and UtilDateFormat.paraData turns it into the Driver's date.
        driver.setDateOfBirth(UtilDateFormat.paraData(this.day+"-"+this.month+"-"+this.stringYear));
        // A pre-registration (no EXTRA_VEHICLE_TYPE in the starting Intent) goes without a vehicle type.
        driver.setVehicleTypeInUse(vehicleTypeSelected == null ? null : vehicleTypeSelected.getKey());
        driver.setCityWork(mCity);

        Image               img = new Image();

        // The photo is re-read from the crop file path through compressImageReturBitmap. The file
        // name, a Base64 string made by UtilFiles and the bitmap itself all go into the Image. It
        // does not use the rotated mPhoto shown on screen.
        if (null != mUri) {
            File file = new File(mUri.getPath());
            Bitmap thumbnail = compressImageReturBitmap(file.getPath());
            img.setName(file.getName());
            img.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(this, thumbnail));
            img.setBitmapTransiente(thumbnail);
        }else{
            showToast(getString(R.string.validate_image_check));
            return null;
        }

        driver.setPhoto(img);

        driver.setPassword(passwordET.getText().toString());
        driver.setPasswordConfirmation(confirmPasswordET.getText().toString());

        return driver;
    }

    private boolean validateName() {
        // Trimmed so that a name made only of spaces counts as empty; on success the error area is
        // disabled, which also clears an earlier error.
        if (nameET.getText().toString().trim().isEmpty()) {
            input_layout_name.setError(getString(R.string.validation_alert_name));
            requestFocus(nameET);
            return false;
        } else {
            input_layout_name.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateEmail() {
        String email = emailET.getText().toString().trim();
        // An empty value fails first; otherwise isValidEmail decides on the trimmed text.
        if (email.isEmpty() || !isValidEmail(email)) {
            input_layout_email.setError(getString(R.string.validation_alert_email));
            requestFocus(emailET);
            return false;
        } else {
            input_layout_email.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateConfirmEmail() {
        // Both values are trimmed before an exact, case-sensitive comparison.
        if ( !confirmEmailET.getText().toString().trim().equals(emailET.getText().toString().trim()) ) {
            input_layout_confirm_email.setError(getString(R.string.validation_alert_email_match));
            requestFocus(confirmEmailET);
            return false;
        } else {
            input_layout_confirm_email.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePassword() {
        password = passwordET.getText().toString().trim();
        if (password.equalsIgnoreCase("")) {
            input_layout_password.setError(getString(R.string.validation_alert_password));
            requestFocus(passwordET);
            return false;
        } else {
            input_layout_password.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validatePasswordLength() {
        String passwordChecker = passwordET.getText().toString().trim();
        // At least six characters are needed after trimming; for example, "abc12" has length 5 and
        // is rejected.
        if (passwordChecker.length() <= 5) {
            input_layout_password.setError(getString(R.string.passwordChecker));
            requestFocus(passwordET);
            return false;
        } else {
            input_layout_password.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateConfirmPassword() {
        if ( !confirmPasswordET.getText().toString().trim().equals(password) ) {
            input_layout_confirm_password.setError(getString(R.string.validation_alert_confirm_password));
            requestFocus(confirmPasswordET);
            return false;
        } else {
            input_layout_confirm_password.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateddd() {
        // Only an exactly empty field fails here, because the text is compared untrimmed.
        if (dddET.getText().toString().equalsIgnoreCase("")) {
            input_layout_ddd.setError(getString(R.string.validate_ddd));
            requestFocus(dddET);
            return false;
        } else {
            input_layout_ddd.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateMobile() {
        if (phoneET.getText().toString().trim().isEmpty()) {
            input_layout_phone.setError(getString(R.string.err_msg_mobile));
            requestFocus(phoneET);
            return false;
        } else {
            input_layout_phone.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateCPF() {
        // The mask is removed first, so isValidCPF receives only the trimmed raw characters.
        if ( !isValidCPF(Mask.unmask(cpfET.getText().toString().trim())) ) {
            input_layout_cpf.setError(getString(R.string.err_msg_cpf));
            requestFocus(cpfET);
            return false;
        } else {
            input_layout_cpf.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateDateBirth() {
        // Checks only that the text is not empty; the date parts used by getDriver come from
        // onDateSet.
        if (dateOfBirthET.getText().toString().trim().isEmpty()) {
            input_layout_date_birth.setError(getString(R.string.err_msg_date_birth));
            requestFocus(dateOfBirthET);
            return false;
        } else {
            input_layout_date_birth.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateImage() {
        // Checks the decoded bitmap, not mUri. A crop whose image could not be read leaves mPhoto
        // null, so this blocks the save even though mUri is set.
        if(mPhoto == null){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.validation_alert_image_title));
            alert.setMessage(getString(R.string.validation_alert_image_message));
            alert.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();

            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200: image picker result
        if(requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The chosen image's URI is taken from the picker result. When reading it needs
            // READ_EXTERNAL_STORAGE, the URI is kept in mCropImageUri and only the permission
            // request is made here; cropping does not start on this path.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)){
                mCropImageUri = imageUri;
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            }else{
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // 203: crop result, 204: crop error
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // On success the crop URI replaces mUri and decoding starts in the background. A
            // cancelled crop changes nothing and keeps any earlier photo.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                mUri = result.getUri();
                new LoadCapturedImageTask().execute();

            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // A result with no exception that is not a ServiceResponseToken is ignored. A failed call
        // goes to checkErrorService.
        if(null == output.getExceptionResult()){
            if(output.getResult() instanceof ServiceResponseToken) {
                ServiceResponseToken response = (ServiceResponseToken) output.getResult();

                // The token is the inner object of the response, and the driver comes from that
                // token; both are stored before checkDocumentsMissing runs, so later screens can
                // read them from the singleton.
                Driver driver = response.getObject().getObject().getDriver();
                Token token= response.getObject().getObject();

                //setar token e driver para a singleton
                MyApplication.getInstanceApplicationSingleton().setToken(token);
                MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

                checkDocumentsMissing(mRegistrationActivity, driver);
            }
        } else {
            checkErrorService(output);
        }
    }

    /**
     * A non-static inner task, so it reads and writes the activity's mUri, mPhoto and views
     * directly. It needs mUri to be set before execute is called.
     */
    class LoadCapturedImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() { }

        @Override
        protected Void doInBackground(Void... params) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            Log.v(TAG, getString(R.string.Path) + mUri.getPath());

            try {
                // Decoding runs off the UI thread; the result goes into the static field that
                // validateImage checks.
                mPhoto = getBitmapFromUri(mUri);
            } catch (IOException e) {
                e.printStackTrace();
                // An image that cannot be read leaves no photo, so continue asks for one again.
                mPhoto = null;
                return null;
            }

            /**
             * colocar a foto na orientação correta
             */
            int height = mPhoto.getHeight();
            int width  = mPhoto.getWidth();

            mPhoto  = rotateImage(mPhoto, getOrientation(mUri.getPath()), width, height);

            log("imageProfile::::::: " + mUri.getPath());

            // The content resolver is told about the change only on versions below Android O.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContentResolver().notifyChange(mUri, null);
            }

            log("getOrientation : " + (getOrientation(mUri.getPath())));

            // Views may only be touched on the UI thread, so showing the image and hiding the
            // add-image hint are posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signupIV.setImageBitmap(mPhoto);
                    addImageTV.setVisibility(View.GONE);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Any exception from onProgressFinish is printed and swallowed, so the task always
            // ends without crashing.
            try {
                onProgressFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
