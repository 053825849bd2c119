/*
 * Collects the driver's proof of address: a postal code, street, neighborhood, a city chosen on a
 * separate screen, and a picture of the proof document. The picture goes through the image picker
 * and then the crop screen. onActivityResult stores the cropped Uri in the static mUri, and
 * LoadCapturedImageTask decodes and rotates it into mPhoto before showing it. The continue button
 * checks the fields in a fixed order, encodes the cropped file as Base64 and sends the address.
 * processFinish then reloads the driver by id, stores the refreshed driver in the application
 * singleton and closes the screen.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskTaxiDriverSaveAddress;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverAdress;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverAddressProof;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.Mask;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;

/**
 * This Activity includes the screen comprovante de residencia of the driver registration process.
 *
 */

public class DriverResidenceProofActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    // This variables are used to manage the returned images.
    public static Bitmap mPhoto;
    /**
     * Static, so the picture state belongs to the class rather than one instance; a new screen (not
     * one recreated) starts without a photo. mUri is set by the crop result, mPhoto by
     * LoadCapturedImageTask, and both are read later by the continue button.
     */
    public static Uri mUri;

    // UI references
    private ImageView addressProofIV;
    /**
     * The continue button reads these five text fields, and each has a matching input_layout_
     * TextInputLayout that shows its validation error.
     */
    private EditText addressET;
    private EditText cityET;
    private EditText stateET;
    private EditText neighborhoodET;
    private TextView addImageTV;
    private AppCompatEditText cepET;
    private Button continueBT;
    private TextInputLayout input_layout_cep;
    private TextInputLayout input_layout_address;
    private TextInputLayout input_layout_city;
    private TextInputLayout input_layout_state;
    private TextInputLayout input_layout_neighborhood;

    // Variables
    private DriverResidenceProofActivity mDriverResidenceProofActivity;
    /**
     * True when the intent carries EXTRA_DOCUMENT_INSERT set to true; then back and a finished
     * save only close this screen instead of following the registration path.
     */
    private boolean isDocumentInsert = false;
    /**
     * The city picked on the selection screen, read back from the application singleton in
     * onActivityResult. It is attached whole to the address that is sent, while cityET and stateET
     * only show its names.
     */
    private City mCity;
    /**
     * These are copied from the fields on each continue press; cep holds the masked text after
     * Mask.unmask.
     */
    private String cep;
    private String address;
    private String city;
    private String state;
    private String neighborhood;

    /**
     * Opens the image picker for the proof of address picture, asking for the camera permission when needed.
     */
    private  View.OnClickListener carDocsImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // From API 23 (Android 6.0) the camera permission is granted at run time, so the
            // picker opens only once it is held. Otherwise the permission is requested and this
            // tap opens nothing. Older versions go straight to the picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCameraPermission()) {
                    CropImage.startPickImageActivity(DriverResidenceProofActivity.this);
                } else {
                    requestCameraPermission();
                }
            } else {
                CropImage.startPickImageActivity(DriverResidenceProofActivity.this);
            }
        }
    };

    /**
     * Opens the city selection screen.
     */
    private View.OnClickListener cityListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mDriverResidenceProofActivity, ActivityDefineCityLocation.class);
            // Request code 80 is the constant matched in onActivityResult; the chosen city comes
            // back through the application singleton, not the result Intent.
            mDriverResidenceProofActivity.startActivityForResult(intent, 80);
        }
    };

    /**
     * Validates the fields and sends the address with its proof picture.
     */
    private View.OnClickListener continueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The fields are read fresh on every press, so edits made after a failed attempt are
            // picked up.
            cep = Mask.unmask(cepET.getText().toString());
            address = addressET.getText().toString();
            city = cityET.getText().toString();
            state = stateET.getText().toString();
            neighborhood = neighborhoodET .getText().toString();

            // The checks run in field order and stop at the first failure, so each press shows one
            // error and focuses that field. Fields that pass have any earlier error cleared.
            if (!validateCEP(cep)) {
                return;
            }

            if (!validateAddress(address)) {
                return;
            }

            if (!validateCity(city)) {
                return;
            }

            if (!validateState(state)) {
                return;
            }

            if (!validateNeighbordhood(neighborhood)) {
                return;
            }

            // The image check comes last and tests mPhoto, the decoded bitmap, before any upload
            // work is done.
            if (!validateImage()) {
                return;
            }

            // building the address object and sending it to the web service
            DriverAdress mDriverAdress = new DriverAdress();
            // Only the postal code, street and neighborhood come from the text. City and state
            // travel inside mCity, so the text in cityET and stateET is only checked for being
            // non-empty and is not itself sent.
            mDriverAdress.setPostalCode(cep);
            mDriverAdress.setAdress(address);
            mDriverAdress.setNeighborhood(neighborhood);
            Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
            // A new Driver carrying only the stored driver's id is attached, so the request points
            // to the driver without sending the rest of the stored record.
            Driver mDriverNew = new Driver();
            mDriverNew.setId(mDriver.getId());
            mDriverAdress.setDriver(mDriverNew);
            mDriverAdress.setCity(mCity);
            Image image = new Image();

            if (mUri != null){
                // The photo sent is rebuilt from the cropped file at mUri by
                // compressImageReturBitmap, not taken from the rotated mPhoto shown on screen. The
                // file name becomes the image name.
                File cameraImageFile = new File(mUri.getPath());
                Bitmap photo = compressImageReturBitmap(cameraImageFile.getPath());
                image.setName(cameraImageFile.getName());
                // The Base64 string is what the service receives; the bitmap is also kept on the
                // Image.
                image.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(mDriverResidenceProofActivity, photo));
                // Set Transiente Object
                image.setBitmapTransiente(photo);
                mDriverAdress.setPhoto(image);

                // This activity is passed as the callback, so the save reply is handled in
                // processFinish.
                new AsynckTaskTaxiDriverSaveAddress(mDriverResidenceProofActivity, true , mDriverResidenceProofActivity).execute(mDriverAdress);

            }else{
                // Reached only when mPhoto is set while mUri is null.
                showToast(getString(R.string.validate_image_check));
            }
        }
    };

    /**
     * Initializes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mPhoto = null;
            mUri = null;
        }
        setContentView(R.layout.activity_address_proof);

        mDriverResidenceProofActivity = DriverResidenceProofActivity.this;

        //Get Intent
        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)){
            // getExtras() is non-null here because hasExtra has already found the key.
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }

        // initUI must follow setContentView, since it looks up every view in the inflated layout.
        initUI();
    }

    // Inicializa todos elementos que serão usados na activity
    private void initUI() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.proof_address));
        // The up arrow is hidden, but onOptionsItemSelected still routes the home item to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        input_layout_cep = (TextInputLayout) findViewById(R.id.input_layout_cep);
        input_layout_address = (TextInputLayout) findViewById(R.id.input_layout_address);
        input_layout_city = (TextInputLayout) findViewById(R.id.input_layout_city);
        input_layout_state = (TextInputLayout) findViewById(R.id.input_layout_state);
        input_layout_neighborhood = (TextInputLayout) findViewById(R.id.input_layout_neighborhood);

        addressProofIV = (ImageView) findViewById(R.id.addressProofIV);
        addImageTV = (TextView) findViewById(R.id.addImageTV);

        cepET = findViewById(R.id.cepET);
        // The mask watcher formats the postal code as it is typed; the continue button removes the
        // formatting again with Mask.unmask.
        cepET.addTextChangedListener(Mask.insert(Mask.CEP_MASK, cepET));
        addressET = (EditText) findViewById(R.id.addressET);
        cityET = (EditText) findViewById(R.id.cityET);
        stateET = (EditText) findViewById(R.id.stateET);
        neighborhoodET = (EditText) findViewById(R.id.neighborhoodET);
        continueBT = (Button) findViewById(R.id.continueBT);


        // Both the city and state fields open the same selection screen, because both are filled
        // together from the chosen City.
        cityET.setOnClickListener(cityListener);
        stateET.setOnClickListener(cityListener);
        continueBT.setOnClickListener(continueListener);
        // Tapping the image area starts the picture flow.
        addressProofIV.setOnClickListener(carDocsImageListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it follows the same insert-versus-registration rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    //Ao clicar em voltar
    @Override
    public void onBackPressed() {
        // In insert mode the screen just closes; otherwise navigation is left to
        // onRegisterBackPressed from BaseActivity.
        if (isDocumentInsert){
            finish();
        }else{
            onRegisterBackPressed();
        }
    }


    /**
     * Validates the image.
     */
    private boolean validateImage() {
        // The dialog only says a picture is needed; OK dismisses it, and the user must tap the
        // image area again.
        if (mPhoto == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getString(R.string.alert_select_image_title));
            dialog.setMessage(getString(R.string.alert_select_image_mensagem));
            dialog.setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            dialog.show();
            return false;
        }

        return true;
    }

    /* Validates the CEP field. */
    private boolean validateCEP(String cep) {
        // Only text of length zero fails, so a value of a single space passes. The four checks
        // below follow the same rule, each with its own field and message.
        if (cep.equalsIgnoreCase("")) {
            input_layout_cep.setError(getString(R.string.validate_cep));
            requestFocus(cepET);
            return false;
        } else {
            // setErrorEnabled(false) removes an error left from an earlier press.
            input_layout_cep.setErrorEnabled(false);
        }
        return true;
    }

    /* Validates the ADDRESS field. */
    private boolean validateAddress(String address) {
        if (address.equalsIgnoreCase("")) {
            input_layout_address.setError(getString(R.string.validate_address));
            requestFocus(addressET);
            return false;
        } else {
            input_layout_address.setErrorEnabled(false);
        }
        return true;
    }

    /* Validates the CITY field. */
    private boolean validateCity(String city) {
        if (city.equalsIgnoreCase("")) {
            input_layout_city.setError(getString(R.string.validate_city));
            requestFocus(cityET);
            return false;
        } else {
            input_layout_city.setErrorEnabled(false);
        }
        return true;
    }

    /* Validates the STATE field. */
    private boolean validateState(String state) {
        if (state.equalsIgnoreCase("")) {
            input_layout_state.setError(getString(R.string.validate_state));
            requestFocus(stateET);
            return false;
        } else {
            input_layout_state.setErrorEnabled(false);
        }
        return true;
    }

    /* Validates the NEIGHBORHOOD field. */
    private boolean validateNeighbordhood(String neighborhood) {
        if (neighborhood.equalsIgnoreCase("")) {
            input_layout_neighborhood.setError(getString(R.string.validate_neighborhood));
            requestFocus(neighborhoodET);
            return false;
        } else {
            input_layout_neighborhood.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Invoked when the picked image, the cropped image or the selected city is returned.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result of the image picker
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The picker result is handled only on RESULT_OK; a cancelled pick leaves the current
            // picture as it is.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions
                mCropImageUri = imageUri;
                // The Uri is kept in mCropImageUri before the request, so it is still available
                // when the permission answer arrives. In this case the crop is not started from
                // this method.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // result of the crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Every crop result is unpacked, even a cancel. Only RESULT_OK and the library's error
            // code act on it; any other code leaves mUri and mPhoto unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // mUri is set before LoadCapturedImageTask starts, because the task reads it on
                // its background thread.
                mUri = result.getUri();

                (new LoadCapturedImageTask()).execute();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The library's error is appended to the cropping-failed text.
                Toast.makeText(this, getString(R.string.croppingFailed) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }

        // result of the city selection
        if (requestCode == 80) {
            // The city is read whatever the result code. When the store returns null, mCity
            // becomes null and both fields keep their current text.
            mCity = MyApplication.getInstanceApplicationSingleton().returnStoremCityRegisterProof();

            if (mCity != null){
                cityET.setText(mCity.getName());
                // The state name comes from the city's own state, which is why stateET is never
                // filled on its own.
                stateET.setText(mCity.getCountryState().getName());
            }
        }
    }

    /**
     * AsyncTask to load and rotate the cropped image
     */
    class LoadCapturedImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        /**
         * Runs on a background thread: it decodes the cropped image, turns it by the orientation
         * read for its path, and hands the result to the UI thread.
         */
        @Override
        protected Void doInBackground(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            Log.v(TAG, "Path : " + mUri.getPath());
            try {
                // getBitmapFromUri comes from BaseActivity. The static mPhoto is written on this
                // thread and read later on the main thread by the continue button.
                mPhoto = getBitmapFromUri(mUri);
            } catch (IOException e) {
                e.printStackTrace();
                // An image that cannot be read leaves no photo, so continue asks for one again.
                mPhoto = null;
                return null;
            }
            // Width and height are taken before rotation and passed to rotateImage together with
            // the orientation.
            int height = mPhoto.getHeight();
            int width = mPhoto.getWidth();

            mPhoto = rotateImage(mPhoto, getOrientation(mUri.getPath()), width, height);

            // Below API 26 (Android 8.0), observers of the cropped Uri are notified that its
            // content changed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContentResolver().notifyChange(mUri, null);
            }

            // getOrientation is called a second time only to build this log line.
            log("getOrientation : " + getOrientation(mUri.getPath()));

            // Views may only be touched on the main thread, so showing the preview and hiding the
            // add-image hint are posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addressProofIV.setImageBitmap(mPhoto);

                    addImageTV.setVisibility(View.GONE);

                }
            });

            return null;
        }

        /**
         * Runs on the main thread after loading; any exception from onProgressFinish is printed
         * and dropped.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                onProgressFinish();
            }catch (Exception e ){
                e.printStackTrace();
            }
        }
    }

    /**
     * @see BaseAsyncTask.AsyncResponse#processFinish(br.com.evvedor.hub.service.common.AsyncTaskResult)
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // Replies come from two tasks in a chain: the address save, then the driver reload it
        // starts. Any other result type is ignored.
        if (output.getExceptionResult() == null) {

            if (output.getResult() instanceof ServiceResponseDriverAddressProof) {

                // The stored driver is sent to the reload task, whose ServiceResponseDriverById
                // reply is handled in the next branch.
                Driver mDriverRequest = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                AsynckTaskDriverDriverById mAsynckTaskDriverDriverById = new AsynckTaskDriverDriverById(mDriverResidenceProofActivity, true , this);
                mAsynckTaskDriverDriverById.execute(mDriverRequest);

            } else if (output.getResult() instanceof ServiceResponseDriverById) {

                ServiceResponseDriverById serviceResponse = (ServiceResponseDriverById) output.getResult();
                // The driver sits two levels deep inside the response.
                Driver mDriverResponse = serviceResponse.getObject().getObject();

                // The refreshed driver replaces the one in the application singleton, the same
                // store that continue reads the driver id from.
                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriverResponse);

                // Both branches finish; outside insert mode, checkDocumentsMissing from
                // BaseActivity is first given the refreshed driver.
                if (isDocumentInsert){
                    finish();
                }else {
                    checkDocumentsMissing(mDriverResidenceProofActivity, mDriverResponse);
                    finish();
                }
            }

        } else {
            // A failed save or reload goes to checkErrorService, and this method neither reloads
            // nor finishes.
            checkErrorService(output);
        }
    }
}
