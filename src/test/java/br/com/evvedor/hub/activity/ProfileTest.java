/*
 * Robolectric tests for the driver's profile screen and the screens it opens to change data,
 * documents and vehicle. Each test creates a driver on the inherited `backend` and logs in through
 * LoginTest. It then opens MyProfileActivity from the drawer and follows taps screen by screen
 * with click, type and nextActivity. Change tests check three places: the server's record, the
 * driver the app keeps in the MyApplication singleton, and the profile reopened afterwards.
 * Screens that the app starts for a result, the image chooser and the crop screen, are answered by
 * hand through the activity shadow. Tabs and lists that fill in after a background call are polled
 * with waitUntil.
 */
package br.com.evvedor.hub.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wandrip.cropimage.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's profile, the changes of name, e-mail, phone, password and photo, documents and vehicle. */
public class ProfileTest extends AppTestBase {

    /**
     * Stays null until logIn runs; profile() reads it to decide whether to log in, so a test that
     * calls logIn itself reuses that same session.
     */
    private MainActivity main;

    private void logIn() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        main = LoginTest.logInAsValidDriver(this);
    }

    /** The profile from the drawer, logged in first if need be. */
    private MyProfileActivity profile() throws Exception {
        if (main == null) {
            logIn();
        }
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Calls the selection listener directly with the menu item, which has the same effect as a
        // tap in the open drawer.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_profile));
        return nextActivity(main, MyProfileActivity.class);
    }

    /** Taps the view and brings up the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
        click(from, id);
        return nextActivity(from, screen);
    }

    /** The screen the tap starts, checked to be in insert mode. */
    private static void assertOpensInInsertMode(Activity from, View view, Class<?> screen) {
        view.performClick();
        // Consumes the intent the tap started, so later checks of started activities do not see it
        // again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The default is false, so a screen started without the insert flag fails here.
        assertTrue(intent.getBooleanExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, false));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static Driver stored() {
        // The driver the app keeps after login, used to check that a change also reached the local
        // copy.
        return MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
    }

    /** The message of the alert the screen shows. */
    private static String alertMessage() throws Exception {
        // The alert comes from a server reply on a background call, so the test polls for it. The
        // type check skips other dialogs, such as a wait dialog, and isShowing skips one already
        // closed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Answers the picker the screen opened with an image file, as the gallery would. */
    private static void pickImage(Activity activity) throws Exception {
        File file = File.createTempFile("foto", ".png");
        // A real 8×8 RGB PNG, so the app's decoding succeeds.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        pickFile(activity, file);
    }

    private static void pickFile(Activity activity, File file) {
        // The screen opened the chooser for a result; receiveResult below needs that same intent
        // to reach onActivityResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // off the list of started screens too
        // Fails early if the screen started anything but a chooser.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Answers as a gallery would, with RESULT_OK and the file's Uri as the data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Runs the crop screen the activity started and hands its result back. */
    private static void crop(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity(); // off the list of started screens too
        // Runs the crop screen built from the app's own request intent. Its result code and intent
        // are then passed back unchanged, so the app sees the crop screen's real output.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static RecyclerView documents(MyProfileActivity profile) throws Exception {
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.documentsRV);
        // Waits until every adapter item has its child view, so row() can see all the documents.
        // This only holds while all rows fit in the list.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the shown label in docuentTypeTV, so callers pass the localised
            // string, not the type code.
            if (label.equals(((TextView) row.findViewById(R.id.docuentTypeTV)).getText().toString())) {
                return row;
            }
        }
        // Fails the test with the label when no row matches.
        throw new AssertionError("no row " + label);
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.validTV)).getText().toString();
    }

    /**
     * Depth-first search for the first EditText. The header's password dialog is reached this way
     * because its input has no id here.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theProfileOpensFromTheDrawerAndTheHeaderWithTheDriversData() throws Exception {
        MyProfileActivity profile = profile();

        assertEquals("Ana Lima", text(profile, R.id.nameTV));
        // "Goiânia" is not set by this test, so it comes from the driver that createDriver builds.
        assertEquals("Goiânia", text(profile, R.id.cityWorkTV));
        assertEquals(profile.getString(R.string.tab_profile_documents),
                ((TextView) ((TabLayout) profile.findViewById(R.id.tabs))
                        .getTabAt(1).getCustomView()).getText().toString());
        // The drawer header is a second way into the same profile screen.
        MyProfileActivity fromHeader = open(main, R.id.nav_header_ll_driver, MyProfileActivity.class);
        assertEquals("Ana Lima", text(fromHeader, R.id.nameTV));
    }

    @Test
    public void aNewNameGoesToTheServerAndShowsOnTheProfile() throws Exception {
        ChangeNameActivity change = open(profile(), R.id.editNameTV, ChangeNameActivity.class);

        type(change, R.id.namePasswordET, LoginTest.PASSWORD);
        type(change, R.id.changeNameET, "Ana Souza");
        // Continue sends the change and then returns to the profile, which open() brings up for
        // the checks below.
        MyProfileActivity after = open(change, R.id.nameContinueBT, MyProfileActivity.class);

        assertEquals("Ana Souza", backend.driver(LoginTest.CPF).getName());
        // The local copy is checked too, since the profile may read its name from it.
        assertEquals("Ana Souza", stored().getName());
        assertEquals("Ana Souza", text(after, R.id.nameTV));
    }

    @Test
    public void aNewEmailGoesToTheServerAndShowsOnTheProfile() throws Exception {
        ChangeEmailActivity change = open(profile(), R.id.editEmailTV, ChangeEmailActivity.class);

        type(change, R.id.emailPasswordET, LoginTest.PASSWORD);
        type(change, R.id.emailET, "ana@exemplo.com.br");
        type(change, R.id.confirmEmailET, "ana@exemplo.com.br");
        MyProfileActivity after = open(change, R.id.emailContinueBT, MyProfileActivity.class);

        assertEquals("ana@exemplo.com.br", backend.driver(LoginTest.CPF).getEmail());
        // The new address shows in the same view that opens the e-mail change.
        assertEquals("ana@exemplo.com.br", text(after, R.id.editEmailTV));
    }

    @Test
    public void aNewPhoneGoesToTheServerAndShowsOnTheProfile() throws Exception {
        ChangePhoneActivity change = open(profile(), R.id.editPhoneTV, ChangePhoneActivity.class);

        type(change, R.id.phonePasswordET, LoginTest.PASSWORD);
        type(change, R.id.dddET, "62");
        type(change, R.id.phoneET, "998765432");
        MyProfileActivity after = open(change, R.id.phoneContinueBT, MyProfileActivity.class);

        assertEquals("998765432", backend.driver(LoginTest.CPF).getPhoneNumber());
        // DDD and number are stored as separate fields on the server and on the local copy.
        assertEquals("62", backend.driver(LoginTest.CPF).getDdd());
        assertEquals("62", stored().getDdd());
        assertEquals("998765432", text(after, R.id.editPhoneTV));
    }

    @Test
    public void aNewPasswordIsTheOneTheNextLoginTakes() throws Exception {
        ChangePasswordActivity change = open(profile(), R.id.editPasswordTV, ChangePasswordActivity.class);

        type(change, R.id.PasswordET, LoginTest.PASSWORD);
        type(change, R.id.newPasswordET, "novasenha");
        type(change, R.id.newConfirmPasswordET, "novasenha");
        open(change, R.id.passwordContinueBT, MyProfileActivity.class);

        // A fresh app start and login with the new password reaching MainActivity proves the
        // server now holds that password.
        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, LoginTest.CPF, "novasenha");
        nextActivity(welcome, MainActivity.class);
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessageAndChangesNothing() throws Exception {
        ChangeNameActivity change = open(profile(), R.id.editNameTV, ChangeNameActivity.class);

        type(change, R.id.namePasswordET, "errada");
        type(change, R.id.changeNameET, "Ana Souza");
        click(change, R.id.nameContinueBT);

        // The alert text is the server's own message, shown unchanged.
        assertEquals("Senha atual incorreta.", alertMessage());
        assertEquals("Ana Lima", backend.driver(LoginTest.CPF).getName());
        // After a refused password the screen starts nothing and stays open.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void eachFieldCheckShowsItsMessageAndSendsNothing() throws Exception {
        MyProfileActivity profile = profile();
        ChangeNameActivity name = open(profile, R.id.editNameTV, ChangeNameActivity.class);
        // With every field empty, the password error is the one checked first.
        click(name, R.id.nameContinueBT);
        assertEquals(name.getString(R.string.err_msg_password), error(name, R.id.namePasswordET));
        type(name, R.id.namePasswordET, LoginTest.PASSWORD);
        // A name of only spaces is refused.
        type(name, R.id.changeNameET, "  ");
        click(name, R.id.nameContinueBT);
        assertEquals(name.getString(R.string.err_msg_name), error(name, R.id.changeNameET));

        ChangeEmailActivity email = open(profile, R.id.editEmailTV, ChangeEmailActivity.class);
        type(email, R.id.emailPasswordET, LoginTest.PASSWORD);
        // "ana@" fails the format check before the confirmation is compared.
        type(email, R.id.emailET, "ana@");
        click(email, R.id.emailContinueBT);
        assertEquals(email.getString(R.string.err_msg_email), error(email, R.id.emailET));
        type(email, R.id.emailET, "ana@exemplo.com.br");
        // Confirmation must match exactly; a different suffix is enough to fail.
        type(email, R.id.confirmEmailET, "ana@exemplo.com");
        click(email, R.id.emailContinueBT);
        assertEquals(email.getString(R.string.err_msg_confirm_email), error(email, R.id.confirmEmailET));

        ChangePhoneActivity phone = open(profile, R.id.editPhoneTV, ChangePhoneActivity.class);
        type(phone, R.id.phonePasswordET, LoginTest.PASSWORD);
        // Seven digits are refused where the nine-digit number in the phone test is accepted.
        type(phone, R.id.phoneET, "9987654");
        click(phone, R.id.phoneContinueBT);
        assertEquals(phone.getString(R.string.err_msg_phone), error(phone, R.id.phoneET));

        ChangePasswordActivity password = open(profile, R.id.editPasswordTV, ChangePasswordActivity.class);
        type(password, R.id.PasswordET, LoginTest.PASSWORD);
        // "nova5" has five characters, one short of the six required.
        type(password, R.id.newPasswordET, "nova5");
        click(password, R.id.passwordContinueBT);
        assertEquals(password.getString(R.string.sixCharacters), error(password, R.id.newPasswordET));
        type(password, R.id.newPasswordET, "novasenha");
        type(password, R.id.newConfirmPasswordET, "outrasenha");
        click(password, R.id.passwordContinueBT);
        assertEquals(password.getString(R.string.err_msg_confirm_password), error(password, R.id.newConfirmPasswordET));

        // The sleep and idle give any stray server call time to bring up an alert, so the absence
        // of one below means something.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        assertEquals("Ana Lima", backend.driver(LoginTest.CPF).getName());
        // The e-mail is still null, as the driver was created, so no e-mail change reached the
        // server.
        assertNull(backend.driver(LoginTest.CPF).getEmail());
    }

    @Test
    public void aPhotoPickedAndCroppedOnTheProfileIsStoredOnTheServer() throws Exception {
        ChangeImageActivity change = open(profile(), R.id.changePhotoTV, ChangeImageActivity.class);

        type(change, R.id.passwordET, LoginTest.PASSWORD);
        // After the password, continue opens the image chooser.
        click(change, R.id.continueBT);
        pickImage(change);
        crop(change);
        // Once the cropped image is uploaded, the screen returns to the profile.
        nextActivity(change, MyProfileActivity.class);

        Image onServer = backend.driver(LoginTest.CPF).getPhoto();
        assertNotNull(onServer.getImage());
        // The local copy holds the same image id as the server after the upload.
        assertEquals(onServer.getId(), stored().getPhoto().getId());
        assertEquals(change.getString(R.string.photo_change_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedImageThatCannotBeReadEndsTheWaitAndChangesNoPhoto() throws Exception {
        ChangeImageActivity change = open(profile(), R.id.changePhotoTV, ChangeImageActivity.class);
        type(change, R.id.passwordET, LoginTest.PASSWORD);
        click(change, R.id.continueBT);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on Android, such bytes decode to no bitmap
        File damaged = File.createTempFile("danificada", ".png");
        Files.write(damaged.toPath(), "não é uma imagem".getBytes(StandardCharsets.UTF_8));
        pickFile(change, damaged);
        // The wait dialog is captured before the crop result arrives, so the test checks that this
        // same dialog closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        crop(change);

        waitUntil(() -> !wait.isShowing());
        // An unreadable image starts no screen and leaves the server without a photo.
        assertNull(shadowOf(change).getNextStartedActivity());
        assertNull(backend.driver(LoginTest.CPF).getPhoto());
    }

    @Test
    public void aPhotoFromTheDrawerHeaderAsksThePasswordAndIsStoredOnTheServer() throws Exception {
        logIn();

        click(main, R.id.nav_header_image_view_driver);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password is typed straight into the dialog's field, found by search.
        editTextIn(dialog.getWindow().getDecorView()).setText(LoginTest.PASSWORD);
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, which starts the chooser that
        // pickImage answers.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No crop step follows here: the header path uploads the picked image directly.
        pickImage(main);

        // The upload runs in the background, so the test polls the server.
        waitUntil(() -> backend.driver(LoginTest.CPF).getPhoto() != null);
        // The header path stores the image under the name "driver_photo".
        assertEquals("driver_photo", backend.driver(LoginTest.CPF).getPhoto().getName());
    }

    @Test
    public void theDocumentsTabShowsEachStateAndAMissingOneOpensItsUploadScreen() throws Exception {
        logIn();
        // Later, on the server: the driver's card is gone and a new licence photo waits for review.
        synchronized (backend) {
            Driver onServer = backend.driver(LoginTest.CPF);
            // Removing the card's document makes its row show as missing.
            onServer.getDocuments().removeIf(document -> "TAXIDRIVERCADIMAGE".equals(document.getDocumentType()));
            for (Document document : onServer.getDocuments()) {
                if ("DRIVERLICENSE".equals(document.getDocumentType())) {
                    Image photo = new Image();
                    photo.setId(77L);
                    document.setPhoto(photo);
                    // A photo with validity unset is the case shown as waiting for validation.
                    document.setValid(null);
                }
            }
        }
        MyProfileActivity profile = profile();

        RecyclerView list = documents(profile);

        // Four rows, one for each document type, including the missing one.
        assertEquals(4, list.getChildCount());
        assertEquals(profile.getString(R.string.document_missing), state(row(list, profile.getString(R.string.TAXIDRIVERCADIMAGE))));
        assertEquals(profile.getString(R.string.document_wait_for_validation), state(row(list, profile.getString(R.string.DRIVERLICENSE))));
        assertEquals(profile.getString(R.string.document_valid), state(row(list, profile.getString(R.string.RESIDENCEPROOF))));
        assertEquals(profile.getString(R.string.document_valid), state(row(list, profile.getString(R.string.CARDOCUMENT))));
        // Tapping the expiry field of the missing card's row opens its upload screen in insert
        // mode.
        assertOpensInInsertMode(profile, row(list, profile.getString(R.string.TAXIDRIVERCADIMAGE)).findViewById(R.id.expiryDateTV),
                DriverCardImageActivity.class);
    }

    @Test
    public void aValidDocumentShowsItsExpiryDate() throws Exception {
        logIn();
        Date expiry = null;
        // The expected date is read from the server's licence document, so the test does not
        // depend on the value createDriver sets.
        for (Document document : backend.driver(LoginTest.CPF).getDocuments()) {
            if ("DRIVERLICENSE".equals(document.getDocumentType())) {
                expiry = document.getExpirationDate();
            }
        }
        MyProfileActivity profile = profile();

        View licence = row(documents(profile), profile.getString(R.string.DRIVERLICENSE));

        // The row shows the date as day/month/year.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(expiry), ((TextView) licence.findViewById(R.id.expiryDateTV)).getText().toString());
    }

    @Test
    public void aDocumentsRowReusedForAnotherDocumentKeepsNeitherItsTapsNorItsPhoto() throws Exception {
        logIn();
        // On the server: the driver's card is missing and a licence photo waits for review.
        synchronized (backend) {
            Driver onServer = backend.driver(LoginTest.CPF);
            onServer.getDocuments().removeIf(document -> "TAXIDRIVERCADIMAGE".equals(document.getDocumentType()));
            for (Document document : onServer.getDocuments()) {
                if ("DRIVERLICENSE".equals(document.getDocumentType())) {
                    Image photo = new Image();
                    photo.setId(902L);
                    // The link points at the backend's image URL, so the row really loads a
                    // bitmap.
                    photo.setLink(backend.url() + "image/902");
                    document.setPhoto(photo);
                    document.setValid(null);
                }
            }
        }
        MyProfileActivity profile = profile();
        RecyclerView list = documents(profile);
        View missing = row(list, profile.getString(R.string.TAXIDRIVERCADIMAGE));
        View waiting = row(list, profile.getString(R.string.DRIVERLICENSE));
        // Adapter positions of the two rows, used to bind each holder to the other's document.
        int missingAt = list.getChildAdapterPosition(missing);
        int waitingAt = list.getChildAdapterPosition(waiting);
        ImageView photo = (ImageView) waiting.findViewById(R.id.driverLiecenseIV);
        // Waits for the licence photo to finish loading before the rebinding starts.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);

        // Scrolling binds each row to the other's document; the licence row binds again while its photo loads.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(waiting), missingAt);
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
        list.getAdapter().bindViewHolder(list.getChildViewHolder(waiting), waitingAt);
        // Rebinding to the licence and then straight back starts a second load that ends after the
        // holder has changed document.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(waiting), missingAt);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Drains the AsyncTask pool and then the main looper, so the late load has delivered its
        // result before the check.
        waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The late load must not put the licence photo on a row that now shows the missing
        // document.
        assertNull(((BitmapDrawable) photo.getDrawable()).getBitmap());

        // The missing row's holder now shows the waiting licence, so the insert taps it had before
        // must not carry over.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(missing), waitingAt);
        missing.findViewById(R.id.expiryDateTV).performClick();
        missing.findViewById(R.id.driverLiecenseIV).performClick();
        // Neither tap starts a screen.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void aVehicleLeftWithoutItsCategoryKeepsTheDocumentsTabToDocumentsAndTheLoginOpensTheCategory() throws Exception {
        logIn();
        // Later: a vehicle added from the profile was left without its category and optionals.
        synchronized (backend) {
            DriverVehicle vehicle = new DriverVehicle();
            // Only the vehicle type is set, which leaves category and optionals empty.
            vehicle.setVehicleType("CAR");
            backend.driver(LoginTest.CPF).getDriverVehicle().add(vehicle);
        }

        // An unfinished vehicle adds no rows; the tab still lists the four documents.
        assertEquals(4, documents(profile()).getChildCount());

        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, LoginTest.CPF, LoginTest.PASSWORD);
        // The next login goes to VehicleCategoryActivity instead of MainActivity.
        nextActivity(welcome, VehicleCategoryActivity.class);
    }

    @Test
    public void theVehicleTabShowsTheVehicleInUseAndItsLinksOpenTheirScreens() throws Exception {
        MyProfileActivity profile = profile();
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitUntil(() -> profile.findViewById(R.id.vehicleNameTV) != null);

        // Name, plate and number come from the vehicle that createDriver sets up.
        assertEquals("Sedan", text(profile, R.id.vehicleNameTV));
        assertEquals("ABC1234", text(profile, R.id.vehicleNumberTV));
        assertEquals("100", text(profile, R.id.vehicleLicenseTV));
        // Each vehicle link must start its screen with the insert flag set.
        assertOpensInInsertMode(profile, profile.findViewById(R.id.cadastrar_novo_veiculoBT), CarDocumentsActivity.class);
        assertOpensInInsertMode(profile, profile.findViewById(R.id.selecionar_veiculo_usoBT), VehicleUseSelectActivity.class);
        assertOpensInInsertMode(profile, profile.findViewById(R.id.vehicleOptionsTV), DriverVehicleOptionalsActivity.class);
        assertOpensInInsertMode(profile, profile.findViewById(R.id.paymentMethodTV), AcceptedMethodsActivity.class);
        assertOpensInInsertMode(profile, profile.findViewById(R.id.vehicleCategoryTV), VehicleCategoryActivity.class);
    }
}
