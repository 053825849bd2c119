/*
 * Gives the app's screens shared behaviour when they extend this activity; a subclass must call
 * super.onCreate before it uses store, and onDestroy closes the wait dialog and frees the media
 * player a subclass may have left behind. The image flow runs across several methods. A permission
 * request leads to the picker or to startCropImageActivity, which shows a wait dialog that stays
 * up until onProgressFinish, and mCropImageUri lets a granted storage permission resume the crop.
 * Service replies go through checkErrorService, while the registration and active-ride helpers
 * choose the next screen from the driver or ride data and start it.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.CpfUtil;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.type.DocumentType;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.PrefStore;
import br.com.evvedor.hub.utils.StringUtil;
import br.com.evvedor.hub.utils.UtilDateFormat;

import com.wandrip.cropimage.CropImage;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen: network, GPS and permission checks, service error dialogs, the
 * registration flow (missing documents), the active ride, image helpers and the ride alert sound.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Boolean extra: true opens a document/vehicle/bank screen to add or change one item (it just
     * finishes when done); absent means the registration flow (checkDocumentsMissing when done).
     */
    public static final String EXTRA_DOCUMENT_INSERT = "EXTRA_DOCUMENT_INSERT";

    /**
     * Tag used by the static log helper, unlike TAG below, which holds the running subclass's own
     * simple name.
     */
    private static final String LOG_TAG = "BaseActivity";
    /**
     * Request codes must stay distinct because onRequestPermissionsResult tells the flows apart by
     * code alone; this one is protected so subclasses can ask for storage themselves and land in
     * the crop branch.
     */
    protected static final int REQUEST_READ_STORAGE = 0;
    private static final int REQUEST_ALL_PERMISSIONS = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_LOCATION_PERMISSION = 3;
    private static final int REQUEST_CALL_PERMISSION = 4;

    protected String TAG = getClass().getSimpleName();
    protected boolean doubleBackToExitPressedOnce = false;
    /**
     * Created in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    public PrefStore store;

    protected Uri mUri;
    /**
     * Read when the storage permission comes back: when a subclass set it before asking, the crop
     * resumes on this image instead of reopening the picker.
     */
    protected Uri mCropImageUri;
    protected Bitmap mPhoto;

    /**
     * Created on the first crop and reused afterwards; dismissed by onProgressFinish and
     * onDestroy.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created lazily by playSoundAlert, only paused by stopSoundAlert so it can be replayed, and
     * released only in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new PrefStore(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity dies would leak its window, so it is closed
        // first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    // ===========================================================
    // Network, GPS and permissions
    // ===========================================================

    public static boolean isNetworkAvailable(Context context) {
        // Static so code holding only a Context can use it; a missing service and the absence of
        // an active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** True with a network; otherwise tells the user and returns false. */
    public boolean checkNetwork() {
        if (isNetworkAvailable(this)) {
            return true;
        }
        showMessageDialog(getString(R.string.error), getString(R.string.base_no_network));
        return false;
    }

    public boolean isGPSLocationEnable() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts: with network-based location on but GPS off this still
        // reports false.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Offers the location settings when the GPS is off. */
    public void checkGPS() {
        if (isGPSLocationEnable()) {
            return;
        }
        // Cancel just closes the dialog; nothing here checks the GPS again after the user returns
        // from the settings screen.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.base_gps_title))
                .setMessage(getString(R.string.base_gps_message))
                .setPositiveButton(getString(R.string.base_gps_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.option_cancel), null)
                .show();
    }

    /** Asks at once for every permission the app uses that is not granted yet. */
    public void checkAllPermissions() {
        // Only the entries not yet granted reach the system dialog; the answer comes back with
        // REQUEST_ALL_PERMISSIONS, a code onRequestPermissionsResult does not act on.
        requestMissingPermissions(REQUEST_ALL_PERMISSIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    /** Location permission, needed by the ride screens' positioning. */
    public void checkPermissions() {
        requestMissingPermissions(REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** True when calls may be placed; otherwise asks for the permission and returns false. */
    public boolean checkCallPermission() {
        // Example: when CALL_PHONE is already granted this returns true at once and the caller can
        // dial; otherwise the system dialog opens, false comes back, and the caller must try again
        // after the user answers.
        return requestMissingPermissions(REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
    }

    public boolean checkCameraPermission() {
        // Only checks; requestCameraPermission is the separate step that asks, so callers pair the
        // two.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        // The answer comes back with REQUEST_CAMERA_PERMISSION, and onRequestPermissionsResult
        // then opens the image picker directly.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
    }

    /** Requests the permissions not granted yet; true when all were granted already. */
    private boolean requestMissingPermissions(int requestCode, String... permissions) {
        // Example: asked for fine location, coarse location and camera with only camera missing,
        // the request carries just the camera entry and the method returns false.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Passing only the missing entries keeps the system from asking again for permissions the
        // user already gave.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    /**
     * Picks the image flow up again once its permission is granted: the camera permission opens
     * the picker, the storage permission (code 0) crops the image picked before.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, so in a request for several permissions the later entries
        // do not affect this choice; an empty result, which the platform sends when the request is
        // interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted && requestCode == REQUEST_CAMERA_PERMISSION) {
            CropImage.startPickImageActivity(this);
        } else if (granted && requestCode == REQUEST_READ_STORAGE) {
            // Without a stored image there is nothing to crop, so the picker opens instead.
            if (mCropImageUri != null) {
                startCropImageActivity(mCropImageUri);
            } else {
                CropImage.startPickImageActivity(this);
            }
        }
    }

    // ===========================================================
    // Service errors
    // ===========================================================

    /**
     * Shows the failure of a service call: the backend's message for BUSINESS and EXECUTION
     * replies, the exception's own message for everything else.
     */
    public void checkErrorService(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Successful results carry no exception and pass silently, so callers may hand every reply
        // to this method.
        if (result == null || result.getExceptionResult() == null) {
            return;
        }
        Exception exception = result.getExceptionResult();
        String title = getString(R.string.error);
        String message = null;
        if (exception instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) exception;
            ServiceResponseGenerico retorno = serviceException.getRetornoMensagem();
            // The reply type is compared as text, ignoring case, against the two enum names; a
            // reply with any other type falls to the exception's own title and message.
            if (retorno != null && (TypeErrorReturn.BUSINESS.toString().equalsIgnoreCase(retorno.getTypeErrorReturn())
                    || TypeErrorReturn.EXECUTION.toString().equalsIgnoreCase(retorno.getTypeErrorReturn()))) {
                // In this case the dialog title becomes the attention string and the text is the
                // backend's own message.
                title = getString(R.string.base_attention);
                message = retorno.getMessage();
            } else {
                // A missing title keeps the generic error title set above.
                if (serviceException.getTituloException() != null) {
                    title = serviceException.getTituloException();
                }
                message = serviceException.getMensagemException();
            }
        }
        // Fallback chain: the text chosen above, then the exception's message, then the
        // unknown-error string; for example, an exception that is not a ServiceException shows its
        // own message under the error title.
        if (message == null) {
            message = exception.getMessage();
        }
        log("checkErrorService: " + exception);
        showMessageDialog(title, message != null ? message : getString(R.string.base_error_unknown));
    }

    private void showMessageDialog(String title, String message) {
        // Replies can arrive after the screen has started closing; the dialog is skipped then, so
        // it is never shown over a finishing activity.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.option_ok), null)
                .show();
    }

    // ===========================================================
    // Registration flow
    // ===========================================================

    /**
     * Opens, in registration mode, the screen of the first item the driver still misses: the
     * documents in documentsMissing, then the last vehicle's category and optionals, the bank
     * account and the card machines; or the end of the registration when nothing is missing.
     */
    public void checkDocumentsMissing(AppCompatActivity activity, Driver driver) {
        // Stays null when no listed document maps to a screen, which hands the choice to
        // screenForRest.
        Class<?> screen = null;
        if (driver != null && driver.getDocumentsMissing() != null) {
            // The list is read in order and the first recognised entry wins; entries matching none
            // of the four document names are skipped.
            for (String missing : driver.getDocumentsMissing()) {
                screen = screenForMissing(missing);
                if (screen != null) {
                    break;
                }
            }
        }
        // Started from the activity passed in, not from this one; neither activity is finished
        // here.
        activity.startActivity(new Intent(activity, screen != null ? screen : screenForRest(driver)));
    }

    private Class<?> screenForRest(Driver driver) {
        // Only the vehicle at the end of the list is examined for category and optionals.
        DriverVehicle last = driver != null ? returnLastDriverVehicle(driver.getDriverVehicle()) : null;
        // The order is category, optionals, bank, card machines: a last vehicle with a category
        // but an empty optionals list opens the optionals screen even when the bank is also
        // missing.
        if (last != null && last.getTaxiCategory() == null) {
            return VehicleCategoryActivity.class;
        } else if (last != null && (last.getOptionals() == null || last.getOptionals().isEmpty())) {
            return DriverVehicleOptionalsActivity.class;
        } else if (driver != null && driver.getDriverBank() == null) {
            return BankAccountActivity.class;
        } else if (driver != null && driver.getCreditCardMachine() == null && driver.getDebitCardMachine() == null) {
            return AcceptedMethodsActivity.class;
        }
        // Also reached with a null driver, since each branch above needs a driver or a vehicle.
        return CompleteVehicleRegistrationActivity.class;
    }

    private static Class<?> screenForMissing(String missing) {
        // Names are matched ignoring case, so the backend may send them in any letter case.
        if (DocumentType.DRIVERLICENSE.toString().equalsIgnoreCase(missing)) {
            return DriversLicenseActivity.class;
        } else if (DocumentType.TAXIDRIVERCADIMAGE.toString().equalsIgnoreCase(missing)) {
            return DriverCardImageActivity.class;
        } else if (DocumentType.RESIDENCEPROOF.toString().equalsIgnoreCase(missing)) {
            return DriverResidenceProofActivity.class;
        } else if (DocumentType.CARDOCUMENT.toString().equalsIgnoreCase(missing)) {
            return CarDocumentsActivity.class;
        }
        return null;
    }

    /** Back inside the registration: asks, then leaves it for the login screen. */
    public void onRegisterBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.base_register_exit_title))
                .setMessage(getString(R.string.base_register_exit_message))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity after the start closes every registration screen below in
                        // this task, so back from the welcome screen cannot return into the
                        // registration.
                        startActivity(new Intent(BaseActivity.this, WelcomeActivity.class));
                        finishAffinity();
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    /** The vehicle registered last, or null when there is none. */
    public DriverVehicle returnLastDriverVehicle(ArrayList<DriverVehicle> vehicles) {
        if (vehicles == null || vehicles.isEmpty()) {
            return null;
        }
        // The list's last position is taken as the newest vehicle; no date or id is compared.
        return vehicles.get(vehicles.size() - 1);
    }

    // ===========================================================
    // Active ride
    // ===========================================================

    /**
     * Stores the ride of the reply and opens its screen. False when there is no ride to go on
     * with, so the caller opens the main screen.
     */
    public boolean checkActiveRide(ServiceResponseActiveRideDriver response) {
        // The reply, its wrapper or the ride may each be null; any of these, or a ride without an
        // id, means there is no active ride.
        Ride ride = response != null && response.getObject() != null ? response.getObject().getObject() : null;
        if (ride == null || ride.getId() == null) {
            return false;
        }
        // Stored in the application singleton before the screen is chosen, so the ride stays
        // stored even when its situation maps to no screen and this returns false.
        MyApplication.getInstanceApplicationSingleton().setmActiveRide(ride);
        return processActiveRide(ride);
    }

    /** Opens the ride screen for the ride's situation and closes this one. */
    public boolean processActiveRide(Ride ride) {
        Class<?> screen = ride != null ? screenForRide(ride.getRideSituation()) : null;
        if (screen == null) {
            return false;
        }
        startActivity(new Intent(this, screen));
        // This screen closes only after a ride screen was started; with no match it stays open and
        // false is returned.
        finish();
        return true;
    }

    private static Class<?> screenForRide(String situation) {
        if (situation == null) {
            return null;
        }
        // Upper-casing with a fixed locale keeps the match independent of the device language; for
        // example, "inprogress" becomes "INPROGRESS" and opens WeArrivedActivity.
        switch (situation.toUpperCase(Locale.US)) {
            case "ACCEPTED":
                return GoingToPassengerActivity.class;
            case "DRIVERARRIVED":
                return PassengerInsideActivity.class;
            case "STARTED":
            case "INPROGRESS":
                return WeArrivedActivity.class;
            // All end-of-ride and pricing situations share the price screen; any other situation,
            // including cancel states other than CANCELEDDRIVER, gives null.
            case "FINISHED":
            case "FINISHEDDRIVER":
            case "FINISHEDPASSENGER":
            case "PASSENGERARRIVED":
            case "PRICE_INFORMED":
            case "PRICE_VALIDATED":
            case "PRICE_NOT_VALID":
                return PriceActivity.class;
            case "CANCELEDDRIVER":
                return CancelRideActivity.class;
            default:
                return null;
        }
    }

    /** Going offline silences the ride alert. */
    protected void makeDriverOffline() {
        stopSoundAlert();
    }

    // ===========================================================
    // Ride alert sound
    // ===========================================================

    public void soundConfiguration(Context context) {
        try {
            // Uses the device's default notification sound; MediaPlayer.create returns null when
            // the player cannot be prepared, and an exception also leaves the field null, so
            // callers test for null.
            mMediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } catch (Exception e) {
            log("soundConfiguration: " + e.getMessage());
            mMediaPlayer = null;
        }
    }

    /** Plays the alert from the start; looping keeps it on until stopSoundAlert. */
    public void playSoundAlert(boolean looping) {
        // Created on first use, so a subclass need not call soundConfiguration first.
        if (mMediaPlayer == null) {
            soundConfiguration(this);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
            // Rewinding first makes each alert start from the beginning, even after one was paused
            // midway.
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    public void stopSoundAlert() {
        // Pausing instead of releasing keeps the player for the next alert; when nothing is
        // playing the call does nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
        }
    }

    public void taskBarOnlineColorChange() {
        setStatusBarColor(R.color.colorPrimaryDark);
    }

    public void taskBarOfflineColorChange() {
        setStatusBarColor(R.color.colorPrimaryOffline);
    }

    private void setStatusBarColor(int colorId) {
        // Status bar colouring exists only from Lollipop on, and older versions keep the theme's
        // colour; the flag must be set for the window to paint the bar in the given colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    // ===========================================================
    // Small helpers
    // ===========================================================

    public void exitFromApp() {
        // Closes this activity and every activity below it in the same task.
        finishAffinity();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void setAllCapsEditText(EditText editText) {
        // The existing filters are kept and AllCaps is appended: a field with one length filter
        // ends up with two, length and caps, and keeps its length limit.
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        editText.setFilters(newFilters);
    }

    public boolean isValidCPF(String cpf) {
        return CpfUtil.validarCpf(cpf);
    }

    public boolean isValidEmail(String email) {
        return StringUtil.isValidEmail(email);
    }

    /** A date as Date.toString() writes it, shown as dd/MM/yyyy; other text comes back as is. */
    public String parseDateToddMMyyyy(String date) {
        try {
            // Parsing uses English day and month names whatever the device language, because that
            // is how Date.toString writes them; the output uses the device locale.
            SimpleDateFormat input = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
            return new SimpleDateFormat(UtilDateFormat.FORMATE_DATE, Locale.getDefault()).format(input.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Opens a WhatsApp conversation with the given number. */
    public void whatsapp(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + phone.replaceAll("\\D", "")));
        // When no app can open the link, a toast explains it and the activity does not crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.base_no_app));
        }
    }

    public static void log(String message) {
        Log.d(LOG_TAG, message);
    }

    // ===========================================================
    // Images
    // ===========================================================

    /** Starts the crop of the picked image; the wait dialog closes in onProgressFinish. */
    public void startCropImageActivity(Uri imageUri) {
        // A single dialog is created lazily and reused for later crops; its message is set only
        // once.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.base_loading_image));
        }
        mProgressDialog.show();
        // Nothing here closes the wait dialog; it stays up until onProgressFinish or onDestroy.
        CropImage.activity(imageUri).start(this);
    }

    public void onProgressFinish() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public Bitmap getBitmapFromUri(Uri uri) throws IOException {
        // File Uris are opened from their path; any other scheme goes through the content
        // resolver, which may return null.
        InputStream input = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("Sem conteúdo: " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream yields null for data it cannot decode; that case becomes an IOException
            // like the other failures, so callers handle a single exception type.
            if (bitmap == null) {
                throw new IOException("Imagem inválida: " + uri);
            }
            return bitmap;
        } finally {
            // Closed in finally so the stream is released on success and on failure.
            input.close();
        }
    }

    /** The rotation in degrees that the image file's EXIF orientation asks for. */
    public static int getOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations and unknown values map to 0, as does a file that
            // cannot be read.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned by orientation degrees (see getOrientation). */
    public Bitmap rotateImage(Bitmap bitmap, int orientation, int width, int height) {
        // With no rotation the same bitmap object comes back, not a copy.
        if (orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // width and height select a region from the top-left corner and must fit inside the
        // bitmap; the result swaps them for 90 and 270, so 640x480 turned 90 gives 480x640, and
        // the filter flag smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private Compressor imageCompressor() {
        // Both compress helpers share these settings: images larger than 640 wide or 480 high are
        // scaled down and saved as JPEG at quality 75 into an images folder in the app's cache.
        return new Compressor(this)
                .setMaxWidth(640)
                .setMaxHeight(480)
                .setQuality(75)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(new File(getCacheDir(), "images").getAbsolutePath());
    }

    /** The image file scaled down to fit 640x480. */
    public Bitmap compressImageReturBitmap(String path) {
        try {
            return imageCompressor().compressToBitmap(new File(path));
        } catch (IOException e) {
            log("compressImageReturBitmap: " + e.getMessage());
            // When compression fails the full-size file is decoded instead, so the caller still
            // gets a bitmap, or null if the file cannot be decoded at all.
            return BitmapFactory.decodeFile(path);
        }
    }

    /** The path of a scaled-down copy of the image file (the original path if that fails). */
    public String compressImage(String path) {
        try {
            return imageCompressor().compressToFile(new File(path)).getPath();
        } catch (IOException e) {
            log("compressImage: " + e.getMessage());
            // On failure the original path comes back unchanged.
            return path;
        }
    }

    /** Writes the bitmap to a file in the cache and returns its Uri. */
    public Uri bitmapToUriConverter(Bitmap bitmap) {
        // The millisecond timestamp gives each call a new file name, so earlier Uris keep pointing
        // at their own images.
        File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream output = new FileOutputStream(file);
            // JPEG at quality 90, higher than the 75 the compressor uses.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            output.close();
        } catch (IOException e) {
            log("bitmapToUriConverter: " + e.getMessage());
        }
        return Uri.fromFile(file);
    }
}
