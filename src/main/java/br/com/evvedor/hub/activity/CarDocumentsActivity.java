/*
 * Collects a vehicle's taxi number, model, plate letters and photo, and saves them for the stored
 * driver. Tapping the image opens the CropImage chooser; the cropped result's URI goes into the
 * static mUri. LoadCapturedImageTask then decodes and rotates that file into the static mPhoto and
 * shows it. Continue validates the fields in order, re-reads and Base64-encodes the photo, and
 * sends the vehicle with AsynckTaskTaxiDriverSaveVehicle. processFinish chains a driver refetch,
 * stores the driver, and leaves either to VehicleCategoryActivity or to the missing-documents
 * check, depending on isDocumentInsert.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskTaxiDriverSaveVehicle;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;

public class CarDocumentsActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse, View.OnClickListener {

    /**
     * Set to this in onCreate and passed to the async tasks as their context and result callback.
     */
    private CarDocumentsActivity mCarDocumentsActivity;

    /**
     * These layouts show or clear the messages set by the three field validators.
     */
    private TextInputLayout input_layout_taxi;
    private TextInputLayout input_layout_model;
    private TextInputLayout input_layout_letters;

    private ImageView carDocsIV;
    private TextView addImageTV;
    private EditText taxiNumberET;
    private EditText plateNumberET;
    private EditText carModelET;
    private AppCompatEditText plateLettersET;
    private Button continueCarDocumentsBT;

    /**
     * Stays false when the intent lacks the extra. It decides both what back does and where a
     * successful save leads.
     */
    private boolean isDocumentInsert;
    private String taxiNumber;
    private String carModel;
    private String plateLetters;

    /**
     * These are static, so the photo and its URIs outlive this activity instance and are shared by
     * every instance; a new screen (not one recreated) starts without a photo. validateImage only
     * checks mPhoto.
     */
    public static Bitmap mPhoto;
    public static Uri mUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mPhoto = null;
            mUri = null;
        }
        setContentView(R.layout.activity_car_documents);
        mCarDocumentsActivity = this;

        // Only a present extra is read, so an absent one keeps the false default.
        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }

        setToolBar();
        initUI();
        setEventView();
    }

    private void initUI() {

        input_layout_taxi = findViewById(R.id.input_layout_taxi);
        input_layout_model = findViewById(R.id.input_layout_model);
        input_layout_letters = findViewById(R.id.input_layout_letters);

        carDocsIV = findViewById(R.id.car_docsIV);
        addImageTV = findViewById(R.id.addImageTV);

        taxiNumberET = findViewById(R.id.taxiNumberET);
        carModelET = findViewById(R.id.carModelET);
        plateLettersET = findViewById(R.id.plate_lettersET);
        continueCarDocumentsBT = findViewById(R.id.continue_car_documentsBT);
    }

    private void setEventView() {
        setAllCapsEditText(taxiNumberET);
        setAllCapsEditText(plateLettersET);

        continueCarDocumentsBT.setOnClickListener(this);
        carDocsIV.setOnClickListener(this);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.vehicle_document));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In the insert flow back just closes this screen; otherwise handling passes to
        // onRegisterBackPressed in the base activity.
        if (isDocumentInsert) {
            finish();
        } else {
            onRegisterBackPressed();
        }
    }

    /**
     * Only the exact empty string fails, with no trim, so a value of " " passes. On failure the
     * layout shows the error and the field takes focus; on success any earlier error is turned
     * off.
     */
    private boolean validateTaxiNumber(String taxiNumber) {
        if (taxiNumber.equalsIgnoreCase("")) {
            input_layout_taxi.setError(getString(R.string.validate_vehicle_number));
            requestFocus(taxiNumberET);
            return false;
        } else {
            input_layout_taxi.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateTaxiName(String taxiName) {
        if (taxiName.equalsIgnoreCase("")) {
            input_layout_model.setError(getString(R.string.validate_vehicle_name));
            requestFocus(carModelET);
            return false;
        } else {
            input_layout_model.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePlateLetters(String plate) {
        if (plate.equalsIgnoreCase("")) {
            input_layout_letters.setError(getString(R.string.validate_plate_letters));
            requestFocus(plateLettersET);
            return false;
        } else {
            input_layout_letters.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * A missing photo is reported in a dialog rather than on a field, since the image view has no
     * layout to carry an error.
     */
    private boolean validateImage() {
        if (mPhoto == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.alert_select_image_title));
            builder.setMessage(getString(R.string.alert_select_image_mensagem));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            return false;
        }

        return true;
    }


    /**
     * Checks stop at the first failure, so a blank taxi number and a blank model show only the
     * taxi number error. The model error appears after the taxi number is filled.
     */
    private void continueRegister() {
        taxiNumber = taxiNumberET.getText().toString();
        carModel = carModelET.getText().toString();
        plateLetters = plateLettersET.getText().toString();

        if (!validateTaxiNumber(taxiNumber)) {
            return;
        }

        if (!validateTaxiName(carModel)) {
            return;
        }

        if (!validatePlateLetters(plateLetters)) {
            return;
        }

        if (!validateImage()) {
            return;
        }

        DriverVehicle driverVehicle = new DriverVehicle();
        Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        // Only the stored driver's id is copied into a new Driver, so the vehicle carries a bare
        // reference rather than the whole stored driver.
        Driver vehicleDriver = new Driver();
        vehicleDriver.setId(driver.getId());
        driverVehicle.setDriver(vehicleDriver);
        driverVehicle.setValid(true);
        driverVehicle.setTaxiNumber(taxiNumber);
        driverVehicle.setModel(carModel);
        driverVehicle.setPlatesLetters(plateLetters);
        // The vehicle type is taken from the stored driver rather than entered on this screen.
        driverVehicle.setVehicleType(driver.getVehicleTypeInUse());

        Image image = new Image();

        // The upload is rebuilt from the cropped file at mUri, not from the displayed mPhoto,
        // which only gates validateImage. When mUri is null a toast appears and nothing is sent.
        if (mUri != null) {
            File file = new File(mUri.getPath());
            Bitmap bmp = compressImageReturBitmap(file.getPath());
            image.setName(file.getName());
            image.setTransferedByClient(true);
            // The server receives the compressed bitmap as a Base64 string; the bitmap itself is
            // also kept on the image in its transient field.
            image.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(this, bmp));
            image.setBitmapTransiente(bmp);

            driverVehicle.setPhoto(image);
            new AsynckTaskTaxiDriverSaveVehicle(mCarDocumentsActivity, true, mCarDocumentsActivity).execute(driverVehicle);

        } else {
            showToast(getString(R.string.validate_image_check));
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A pick from the chooser goes on to cropping. When reading the picked URI needs storage
        // permission, the URI is kept in mCropImageUri and permission is requested instead.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, intent);
            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // An OK crop stores the URI and decodes it off the UI thread. A crop error shows a toast,
        // and any other result code, such as a cancel, changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {

                mUri = result.getUri();

                new LoadCapturedImageTask().execute();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the decoding and rotation on a background thread and writes the result into the shared
     * static mPhoto.
     */
    class LoadCapturedImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            Log.v(TAG, "Path : " + mUri.getPath());

            try {
                // getBitmapFromUri comes from the base activity; if it throws, mPhoto is reset to
                // null and the view is not updated.
                mPhoto = getBitmapFromUri(mUri);

            } catch (IOException e) {
                e.printStackTrace();
                // An image that cannot be read leaves no photo, so continue asks for one again.
                mPhoto = null;
                return null;
            }

            int height = mPhoto.getHeight();
            int width = mPhoto.getWidth();

            // The bitmap is replaced by a copy rotated by the orientation read from the cropped
            // file's path, along with its original width and height.
            mPhoto = rotateImage(mPhoto, BaseActivity.getOrientation(mUri.getPath()), width, height);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContentResolver().notifyChange(mUri, null);
            }

            log("getOrientation : " + BaseActivity.getOrientation(mUri.getPath()));

            // doInBackground runs off the UI thread, so the image view and the hint label are
            // updated through runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    carDocsIV.setImageBitmap(mPhoto);
                    addImageTV.setVisibility(View.GONE);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // Any exception thrown by onProgressFinish is printed instead of ending the app.
                onProgressFinish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // Handles two replies in turn. The save reply starts a driver fetch, and that fetch's
        // reply lands in the second branch.
        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseDriverVehicle) {
                Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                // The driver is fetched again using the stored driver, and the result comes back
                // through this same method.
                new AsynckTaskDriverDriverById(mCarDocumentsActivity, true, this).execute(driver);

            } else if (output.getResult() instanceof ServiceResponseDriverById) {
                Driver driver = ((ServiceResponseDriverById) output.getResult()).getObject().getObject();
                // The fetched driver replaces the one in the singleton before the next screen
                // reads it.
                MyApplication.getInstanceApplicationSingleton().setmDriver(driver);
                // In the insert flow the next step is the vehicle category screen, with the insert
                // flag passed on; otherwise checkDocumentsMissing decides what follows. Either way
                // this screen closes.
                if (isDocumentInsert) {
                    Intent intent = new Intent(mCarDocumentsActivity, VehicleCategoryActivity.class);
                    intent.putExtra(EXTRA_DOCUMENT_INSERT, true);
                    startActivity(intent);
                    finish();
                } else {
                    checkDocumentsMissing(mCarDocumentsActivity, driver);
                    finish();
                }
            }
        } else {
            //Tratar o erro vindo do servidor e mostrar para o usuário
            checkErrorService(output);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.car_docsIV:

                // From API 23 on, camera permission is checked at runtime. Without it the
                // permission is requested and the chooser does not open from this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkCameraPermission()) {
                        CropImage.startPickImageActivity(this);
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    CropImage.startPickImageActivity(this);
                }

                break;

            case R.id.continue_car_documentsBT:
                continueRegister();
                break;

        }
    }
}
