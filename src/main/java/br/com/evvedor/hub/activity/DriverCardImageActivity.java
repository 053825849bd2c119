/*
 * Lets a driver pick, crop and preview a photo of their driver card, then uploads it as a document
 * and refreshes the stored driver. Tapping the image checks the camera permission and opens the
 * picker, and onActivityResult passes the picked image on to cropping. When cropping succeeds,
 * LoadCapturedImageTask loads the cropped file into the static mPhoto and shows it. The continue
 * button requires mPhoto, builds a Document from the file at mUri and starts the save task.
 * processFinish then chains a fetch of the driver by id, stores the returned driver and closes the
 * screen.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskTaxiDriverSaveCard;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.DocumentType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverLicense;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;

public class DriverCardImageActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    /**
     * Keeps a reference to the activity for the anonymous listeners and the inner task, where
     * `this` would mean the inner object.
     */
    private DriverCardImageActivity mDriverCardImageActivity;

    private ImageView criminalRecordIV;
    private TextView addImageTV;
    private Button continueBT;

    /**
     * These fields are static, so values set by one instance stay visible to later instances of
     * this activity in the same process; a new screen (not one recreated) starts without a photo.
     */
    public static Bitmap mPhoto;
    public static Uri mUri;
    public static String mPhotoType;

    /**
     * Set only from EXTRA_DOCUMENT_INSERT and false when that extra is absent; when true, both
     * back and a finished save simply close the screen instead of going on with the registration
     * flow.
     */
    private boolean isDocumentInsert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start clears the picture; when the activity is recreated with saved state,
        // the static fields keep the image already chosen.
        if (savedInstanceState == null) {
            mPhoto = null;
            mUri = null;
        }
        setContentView(R.layout.activity_drivers_taxi);

        mDriverCardImageActivity = this;

        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);

        }
        initUI();
    }

    private void initUI() {
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.activity_voucher));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        criminalRecordIV = (ImageView) findViewById(R.id.criminalRecordIV);
        addImageTV = (TextView) findViewById(R.id.addImageTV);
        continueBT = (Button) findViewById(R.id.continueBT);

        // Tapping the image is the only way to start picking a photo; continue only acts once a
        // photo exists.
        criminalRecordIV.setOnClickListener(taxiImageListener);
        continueBT.setOnClickListener(continueListener);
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
        if (isDocumentInsert) {
            finish();
        } else {
            onRegisterBackPressed();
        }
    }

    private View.OnClickListener taxiImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // From API 23 the camera permission is checked at run time; if it is missing it is
            // requested, and the picker does not open on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCameraPermission()) {
                    CropImage.startPickImageActivity(DriverCardImageActivity.this);
                } else {
                    requestCameraPermission();
                }
            } else {
                CropImage.startPickImageActivity(DriverCardImageActivity.this);
            }
        }
    };

    private View.OnClickListener continueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The check looks at mPhoto, while the upload reads mUri; the crop flow sets mUri, and
            // mPhoto is set only if the cropped file could be read.
            if (!validateImage()) {
                return;
            }

            Document document = new Document();
            // The driver id comes from the driver stored in the application singleton and is
            // narrowed with intValue.
            document.setIdDriver(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId().intValue());
            document.setDocumentType(DocumentType.TAXIDRIVERCADIMAGE.toString());
            document.setValid(true);

            Image image = new Image();

            if (mUri != null) {
                File file = new File(mUri.getPath());
                // The upload is built from the cropped file on disk, compressed again, and not
                // from the bitmap shown in the view.
                Bitmap bitmapImagemCompressed = compressImageReturBitmap(file.getPath());
                image.setName(file.getName());
                image.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(mDriverCardImageActivity, bitmapImagemCompressed));
                image.setBitmapTransiente(bitmapImagemCompressed);
                document.setPhoto(image);

                // Passing this activity as the response listener routes the server answer to
                // processFinish.
                new AsynckTaskTaxiDriverSaveCard(mDriverCardImageActivity, true, mDriverCardImageActivity).execute(document);
            } else {
                showToast(getString(R.string.validate_image_check));
            }
        }

    };

    private boolean validateImage() {
        // A null mPhoto means no image was picked, or it could not be decoded; the dialog stops
        // the upload until one exists.
        if (null == mPhoto) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.alert_select_image_title));
            builder.setMessage(getString(R.string.alert_select_image_mensagem));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            builder.show();
            return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 200: image picker result
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // When reading the picked image needs storage permission, its uri is kept in
            // mCropImageUri and cropping is not started here.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                startCropImageActivity(imageUri);
            }
        }

        // 203: crop result, 204: crop error
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // The cropped image uri is what continue later uploads.
                mUri = result.getUri();

                // Decoding and rotating the bitmap runs off the main thread.
                new LoadCapturedImageTask().execute();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {

        // A result with no exception is dispatched by the type of its response; any exception goes
        // to the shared error handling.
        if (output.getExceptionResult() == null) {

            // A save answer of this type starts a second request that reloads the full driver;
            // that request also reports back here.
            if (output.getResult() instanceof ServiceResponseDriverLicense) {
                Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

                AsynckTaskDriverDriverById driverAsyncTask = new AsynckTaskDriverDriverById(mDriverCardImageActivity, true, this);
                driverAsyncTask.execute(driver);

            } else if (output.getResult() instanceof ServiceResponseDriverById) {
                ServiceResponseDriverById response = (ServiceResponseDriverById) output.getResult();
                Driver driver = response.getObject().getObject();
                // The reloaded driver replaces the stored one, so later screens see the new
                // document.
                MyApplication.getInstanceApplicationSingleton().setmDriver(driver);
                if (isDocumentInsert) {
                    finish();
                } else {

                    // In the registration flow, missing documents are checked against the
                    // refreshed driver before this screen closes.
                    checkDocumentsMissing(mDriverCardImageActivity, driver);
                    finish();
                }

            }
        } else {
            checkErrorService(output);
        }
    }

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
                mPhoto = getBitmapFromUri(mUri);
            } catch (IOException e) {
                e.printStackTrace();
                // An image that cannot be read leaves no photo, so continue asks for one again.
                mPhoto = null;
                return null;
            }
            // Width and height are taken before rotation and passed to rotateImage with the
            // orientation read from the file path.
            int photoHeight = mPhoto.getHeight();
            int photoWidth = mPhoto.getWidth();

            mPhotoType = UtilFiles.getMimeType(mDriverCardImageActivity, mUri);
            mPhoto = rotateImage(mPhoto, getOrientation(mUri.getPath()), photoWidth, photoHeight);

            // Below API 26 the content resolver is told that the uri changed; from API 26 on this
            // step is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContentResolver().notifyChange(mUri, null);
            }

            // doInBackground runs on a worker thread, so the preview and hiding the add-image hint
            // are posted to the UI thread.
            runOnUiThread(new Runnable() {

                public void run() {
                    criminalRecordIV.setImageBitmap(mPhoto);
                    addImageTV.setVisibility(View.GONE);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onProgressFinish is wrapped so that any exception from it is only printed and does
            // not end the task.
            try {
                onProgressFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
