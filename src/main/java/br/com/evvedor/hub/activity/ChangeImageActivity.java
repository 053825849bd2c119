/*
 * Lets the driver replace the profile photo after typing the current password. changeImage checks
 * the password and the camera permission, then opens the CropImage picker. onActivityResult passes
 * the picked image to the crop screen, first asking for storage read permission when CropImage
 * requires it; a successful crop is stored in mUri and starts LoadCapturedImageTask. That task
 * loads and re-orients the bitmap off the main thread, then on the UI thread builds the request
 * with getDriverTaxiImage and runs AsynckTaskDriverChangePhoto. processFinish copies the returned
 * photo into the stored driver and opens the profile screen, or hands an exception to
 * checkErrorService.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangePhoto;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePhoto;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;

public class ChangeImageActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {
    /**
     * This activity, passed to the change-photo task for both of its activity arguments.
     */
    private ChangeImageActivity mChangeImageActivity;
    private EditText mPassword;
    private File imageFile;
    /**
     * Driver from the application singleton. getDriverTaxiImage fills this object itself with the
     * photo and current password and sends it.
     */
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_image);
        mChangeImageActivity =this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.change_photo));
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
        mPassword = (EditText) findViewById(R.id.passwordET);
        Button mButtonContinue = (Button) findViewById(R.id.continueBT);
        // Enter on the password field starts the same flow as the continue button. Returning true
        // consumes the key-down.
        mPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    changeImage();
                    return true;
                }
                return false;
            }
        });
        mButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeImage();
            }
        });
    }
    @NonNull
    private Driver getDriverTaxiImage() {
        Image image = new Image();
        if (mUri != null) {
            File imageFile = new File(mUri.getPath());
            Bitmap bitMapTransiente = compressImageReturBitmap(imageFile.getPath());
            image.setName(imageFile.getName());
            image.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(this, bitMapTransiente));
            image.setBitmapTransiente(bitMapTransiente);
            mDriver.setPhoto(image);
            mDriver.setCurrentPassword(mPassword.getText().toString());

        } else {
            showToast(getString(R.string.validate_image_check));
            return null;
        }
        return mDriver;
    }
    private void changeImage() {
        // Unlike the other profile forms, this password check does not trim, so text made only of
        // spaces passes. Nothing is sent here; the upload begins only after a crop finishes.
        if (mPassword.getText().toString().isEmpty()) {
            mPassword.setError(getString(R.string.err_msg_password));
        } else {
            // From API 23 the camera permission is checked at run time. When it is missing, the
            // permission is requested and the picker is not opened on this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkCameraPermission()) {
                    CropImage.startPickImageActivity(this);
                } else {
                    requestCameraPermission();
                }
            }else {
            CropImage.startPickImageActivity(this);}
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First stage: the chooser result supplies the image URI to crop.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions
                mCropImageUri = imageUri;
                // requestPermissions exists only from API 23, hence this guard. On an older
                // version this branch requests nothing, and the URI simply stays in mCropImageUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
                }
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }
        // Second stage: the crop screen's result. A result that is neither RESULT_OK nor the error
        // code, such as a cancel, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                // mUri is set before the task starts because both doInBackground and
                // getDriverTaxiImage read it.
                mUri = result.getUri();
                new LoadCapturedImageTask().execute();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getString(R.string.croppingFailed) + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Loads the cropped image, fixes its orientation and sends the photo change request.
     */
    class LoadCapturedImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread, so decoding and rotating the bitmap do not block the UI.
         */
        @Override
        protected Void doInBackground(Void... params) {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Log.v(TAG, getString(R.string.Path) + mUri.getPath());
            try {
                // The bitmap is decoded before its size is read, so height and width come from the
                // image as stored. They are passed to rotateImage together with the orientation
                // read from the same path.
                mPhoto = getBitmapFromUri(mUri);
            } catch (IOException e) {
                e.printStackTrace();
                // An image that cannot be read is not sent; the wait closes in onPostExecute.
                return null;
            }
            int height = mPhoto.getHeight();
            int width = mPhoto.getWidth();
            mPhoto = rotateImage(mPhoto, getOrientation(mUri.getPath()), width, height);
            log("imageProfile::::::: " + (mUri.getPath()));
            // Below API 26, observers of mUri are told that its content changed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getContentResolver().notifyChange(mUri, null);
            }

            log("getOrientation : " + getOrientation(mUri.getPath()));
            // Building the request and starting AsynckTaskDriverChangePhoto are posted to the UI
            // thread. getDriverTaxiImage may show a toast, and an AsyncTask is meant to be
            // executed from the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Driver driverTaxi = getDriverTaxiImage();
                    AsynckTaskDriverChangePhoto asynckTaskDriverChangePhoto = new AsynckTaskDriverChangePhoto(mChangeImageActivity, true, mChangeImageActivity);
                    asynckTaskDriverChangePhoto.execute(driverTaxi);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onProgressFinish is wrapped so that a failure while closing the progress display is
            // only printed and cannot crash the UI thread.
            try {
                onProgressFinish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // Any other response type without an exception is ignored.
        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseDriverChangePhoto) {
                Driver changedDriver = ((ServiceResponseDriverChangePhoto) output.getResult()).getObject().getObject();
                // Only the photo is copied from the response. The current password that
                // getDriverTaxiImage set on mDriver stays on it.
                mDriver.setPhoto(changedDriver.getPhoto());
                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriver);
                showToast(getString(R.string.photo_change_msg));
                // The profile screen is started before finishAffinity closes this activity and
                // those beneath it in the task.
                startActivity(new Intent(ChangeImageActivity.this, MyProfileActivity.class));
                finishAffinity();
            }
        } else {
            checkErrorService(output);
        }
    }



}
