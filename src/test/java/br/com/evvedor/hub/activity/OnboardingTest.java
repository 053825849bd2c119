/*
 * Walks new and existing drivers through the sign-up and document screens on Robolectric. It
 * covers account creation from the city and vehicle-type choice, password recovery, each document
 * screen, the vehicle category and optionals, the bank account, and the accepted card machines,
 * along with the profile and financial screens that reopen them. Helpers hand back what Android
 * would return: pick delivers a chooser result and then runs the crop screen for its result,
 * pickDate confirms the latest DatePickerDialog, and selectItem waits for a spinner's data.
 * Results are checked on the backend and on the driver kept in the application singleton.
 * freshProcess clears the image screens' static photo fields before each test.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.wandrip.cropimage.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import br.com.evvedor.hub.AppTestBase;
import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.fragments.FinancialByAppFragment;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.type.OptionalVehicleType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, password recovery, the documents, the vehicle, bank and card machines, as a new driver goes through them. */
public class OnboardingTest extends AppTestBase {

    /**
     * The CPF of the driver who signs up. It differs from LoginTest.CPF, which some tests register
     * on the backend first.
     */
    private static final String NEW_CPF = "11144477735";
    private static final String NEW_PASSWORD = "minhasenha";
    /**
     * The key expected at the head of the stored driver's missing documents when the licence was
     * not sent.
     */
    private static final String DRIVER_LICENSE = "DRIVERLICENSE";

    @Before
    public void freshProcess() {
        // The image screens keep the last photo in static fields: a new process starts without one.
        RegistrationActivity.mPhoto = null;
        RegistrationActivity.mUri = null;
        DriversLicenseActivity.mPhoto = null;
        DriversLicenseActivity.mUri = null;
        DriverResidenceProofActivity.mPhoto = null;
        DriverResidenceProofActivity.mUri = null;
        DriverCardImageActivity.mPhoto = null;
        DriverCardImageActivity.mUri = null;
        CarDocumentsActivity.mPhoto = null;
        CarDocumentsActivity.mUri = null;
    }

    @Test
    public void aNewDriverSignsUpSendsEveryDocumentAndThenLogsIn() throws Exception {
        RegistrationActivity registration = openRegistration();
        fillRegistration(registration);
        // The CPF field shows the typed digits with the mask added: "11144477735" becomes
        // "111.444.777-35".
        assertEquals("111.444.777-35", ((EditText) registration.findViewById(R.id.cpfET)).getText().toString());
        // The picker's month is zero based: Calendar.MAY (4) is shown as 5, and the day and month
        // have no leading zero.
        assertEquals("20/5/1990", ((EditText) registration.findViewById(R.id.dateOfBirthET)).getText().toString());
        click(registration, R.id.continueBT);

        // The account exists and the token is kept; the first missing document opens.
        DriversLicenseActivity license = nextActivity(registration, DriversLicenseActivity.class);
        // storedDriver reads the singleton, which the account creation filled.
        Driver stored = storedDriver();
        assertEquals("Carlos Souza", stored.getName());
        // The gender comes from manRB, the vehicle type from the first type chosen in
        // openRegistration, and the city from the first active city.
        assertEquals("MALE", stored.getGender());
        assertEquals("CAR", stored.getVehicleTypeInUse());
        assertEquals("Goiânia", stored.getCityWork().getName());
        click(license, R.id.validityDayET);
        // The expiry is set two years after the current year, so the picker's expiry check accepts
        // it.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 2, Calendar.MARCH, 15);
        pickPhoto(license, R.id.criminalRecordIV);
        click(license, R.id.continueBT);

        DriverResidenceProofActivity proof = nextActivity(license, DriverResidenceProofActivity.class);
        // The licence screen finishes once the next document screen opens.
        assertTrue(license.isFinishing());
        type(proof, R.id.cepET, "74000100");
        type(proof, R.id.addressET, "Rua 10, 200");
        type(proof, R.id.neighborhoodET, "Setor Oeste");
        click(proof, R.id.cityET);
        // The city field opens ActivityDefineCityLocation for a result, and defineCity answers it.
        // Both the city and the state fields are filled from that result.
        defineCity(proof);
        assertEquals("Goiânia", ((EditText) proof.findViewById(R.id.cityET)).getText().toString());
        assertEquals("Goiás", ((EditText) proof.findViewById(R.id.stateET)).getText().toString());
        pickPhoto(proof, R.id.addressProofIV);
        click(proof, R.id.continueBT);

        DriverCardImageActivity card = nextActivity(proof, DriverCardImageActivity.class);
        pickPhoto(card, R.id.criminalRecordIV);
        click(card, R.id.continueBT);

        CarDocumentsActivity car = nextActivity(card, CarDocumentsActivity.class);
        type(car, R.id.taxiNumberET, "321");
        type(car, R.id.carModelET, "Hatch prata");
        // The plate is typed in lowercase and stored in uppercase as QWE9876, as checked further
        // down.
        type(car, R.id.plate_lettersET, "qwe9876");
        pickPhoto(car, R.id.car_docsIV);
        click(car, R.id.continue_car_documentsBT);

        VehicleCategoryActivity category = nextActivity(car, VehicleCategoryActivity.class);
        RecyclerView categories = (RecyclerView) category.findViewById(R.id.recycler_view_category);
        // The row at position 1 is "Executivo", stored as EXECUTIVE.
        assertEquals("Executivo", rowText(categories, 1, R.id.optional_vehicle_type_titleTV));
        tapRow(categories, 1, R.id.optional_vehicle_type_titleTV);
        click(category, R.id.continue_vehicle_categoryBT);

        DriverVehicleOptionalsActivity optionals = nextActivity(category, DriverVehicleOptionalsActivity.class);
        RecyclerView options = (RecyclerView) optionals.findViewById(R.id.recycler_view_optionals);
        // The optional at position 2 is stored as PETS.
        assertEquals("Animal de estimação", rowText(options, 2, R.id.desc_optional_vehicle_type_titleTV));
        tapRow(options, 2, R.id.card_view_optionals);
        click(optionals, R.id.continue_vehicle_optionalsBT);

        BankAccountActivity bank = nextActivity(optionals, BankAccountActivity.class);
        // Position 2 of the bank spinner is bank 104, the id checked on the stored driver.
        selectItem(bank, R.id.bank_account_spinner_banks, 2, "104 - Caixa Econômica Federal");
        type(bank, R.id.name_accountET, "Carlos Souza");
        type(bank, R.id.agencyET, "0123");
        type(bank, R.id.accountNoET, "445566");
        click(bank, R.id.continueBT);

        AcceptedMethodsActivity methods = nextActivity(bank, AcceptedMethodsActivity.class);
        // Ticking debitCardCB sets the debit machine to TRUE on the stored driver.
        click(methods, R.id.debitCardCB);
        click(methods, R.id.continueBT);

        CompleteVehicleRegistrationActivity complete = nextActivity(methods, CompleteVehicleRegistrationActivity.class);
        stored = storedDriver();
        // Every document has been sent now, so none is missing.
        assertTrue(stored.getDocumentsMissing().isEmpty());
        assertEquals("QWE9876", stored.getVehicleInUser().getPlatesLetters());
        assertEquals("EXECUTIVE", stored.getVehicleInUser().getTaxiCategory());
        assertEquals("PETS", stored.getVehicleInUser().getOptionals().get(0).getOptionalVehicleType().toString());
        assertEquals(Long.valueOf(104), stored.getDriverBank().getBank().getId());
        assertEquals(Boolean.TRUE, stored.getDebitCardMachine());
        click(complete, R.id.completeBT);

        // Valid now: the login opens the main screen.
        WelcomeActivity again = nextActivity(complete, WelcomeActivity.class);
        LoginTest.logIn(again, NEW_CPF, NEW_PASSWORD);
        nextActivity(again, MainActivity.class);
    }

    @Test
    public void aPreRegistrationInAnInactiveCityCreatesTheAccountWithoutAVehicleType() throws Exception {
        WelcomeActivity welcome = LoginTest.startApp();
        click(welcome, R.id.createAccountBT);
        CitiesRegisterActivity cities = nextActivity(welcome, CitiesRegisterActivity.class);
        ((ViewPager) cities.findViewById(R.id.viewpager)).setCurrentItem(1);
        tapRow((RecyclerView) cities.findViewById(R.id.fragment_cities_inactive_recyclerview), 0, R.id.cell_textview_name_city);
        RegistrationActivity registration = nextActivity(cities, RegistrationActivity.class);
        fillRegistration(registration);
        click(registration, R.id.continueBT);

        nextActivity(registration, DriversLicenseActivity.class);
        Driver created = backend.driver(NEW_CPF);
        assertEquals("Anápolis", created.getCityWork().getName());
        // The account was created in an inactive city, so no vehicle type is set.
        assertNull(created.getVehicleTypeInUse());
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheCodeAndTheDriverLogsInWithTheNewOne() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        WelcomeActivity welcome = LoginTest.startApp();
        click(welcome, R.id.forgotPasswordTV);
        ForgotPasswordActivity forgot = nextActivity(welcome, ForgotPasswordActivity.class);

        // The app's CPF check rejects this number, so the error shows on the field.
        type(forgot, R.id.cpfET, "12345678900");
        click(forgot, R.id.forgotPasswordBT);
        assertEquals(forgot.getString(R.string.err_msg_cpf),
                ((TextInputLayout) forgot.findViewById(R.id.input_layout_cpf)).getError().toString());
        // After settle, no alert has appeared, so the invalid CPF sent nothing.
        settle();
        assertNull(alert());

        type(forgot, R.id.cpfET, LoginTest.CPF);
        click(forgot, R.id.forgotPasswordBT);
        assertEquals(forgot.getString(R.string.forgot_password_msg), alertMessage());
        // The backend has issued a recovery code for the CPF, and it is used below.
        String code = backend.recoveryCode(LoginTest.CPF);
        assertNotNull(code);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecoverTokenActivity recover = nextActivity(forgot, RecoverTokenActivity.class);

        // A digit appended to the code makes it wrong, and the server's message is shown.
        type(recover, R.id.tokenET, code + "9");
        type(recover, R.id.newPasswordET, NEW_PASSWORD);
        type(recover, R.id.newConfirmPasswordET, NEW_PASSWORD);
        click(recover, R.id.continueBT);
        assertEquals("Código de recuperação inválido.", alertMessage());
        alert().dismiss();

        // Only the code is typed again; the two password fields keep the new password.
        type(recover, R.id.tokenET, code);
        click(recover, R.id.continueBT);
        WelcomeActivity login = nextActivity(recover, WelcomeActivity.class);
        // Back on the login screen, a toast confirms the change, and the new password logs the
        // driver in.
        assertEquals(recover.getString(R.string.recover_password_success), ShadowToast.getTextOfLatestToast());
        LoginTest.logIn(login, LoginTest.CPF, NEW_PASSWORD);
        nextActivity(login, MainActivity.class);
    }

    @Test
    public void eachSignUpCheckStopsTheSendAndAnExistingCpfShowsTheServersMessage() throws Exception {
        // This CPF already exists on the backend, so the last submission below is refused by the
        // server.
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, false);
        RegistrationActivity registration = openRegistration();
        type(registration, R.id.nameET, "Carlos Souza");
        type(registration, R.id.emailET, "carlos@exemplo.com.br");
        type(registration, R.id.confirmEmailET, "carlos@exemplo.com.br");
        // A five-character password fails the password check before anything is sent.
        type(registration, R.id.passwordET, "12345");
        click(registration, R.id.continueBT);
        assertFieldError(registration, R.id.input_layout_password, R.string.passwordChecker);

        type(registration, R.id.passwordET, NEW_PASSWORD);
        type(registration, R.id.confirmPasswordET, "outrasenha");
        click(registration, R.id.continueBT);
        assertFieldError(registration, R.id.input_layout_confirm_password, R.string.validation_alert_confirm_password);

        type(registration, R.id.confirmPasswordET, NEW_PASSWORD);
        type(registration, R.id.dddET, "62");
        type(registration, R.id.phoneET, "981234567");
        // This CPF differs from NEW_CPF only in its last digit, and the app's CPF check rejects
        // it.
        type(registration, R.id.cpfET, "11144477736");
        click(registration, R.id.continueBT);
        assertFieldError(registration, R.id.input_layout_cpf, R.string.err_msg_cpf);

        // The existing CPF passes the local check; only the server can refuse it.
        type(registration, R.id.cpfET, LoginTest.CPF);
        click(registration, R.id.dateOfBirthET);
        pickDate(1985, Calendar.JANUARY, 31);
        click(registration, R.id.continueBT);
        // With no photo yet, an alert asks for the image, and no next screen starts.
        assertEquals(registration.getString(R.string.validation_alert_image_message), alertMessage());
        alert().dismiss();
        assertNull(shadowOf(registration).getNextStartedActivity());

        pickPhoto(registration, R.id.signupIV);
        click(registration, R.id.continueBT);
        // With the photo added, the request reaches the server, which refuses the existing CPF;
        // the driver stays on the sign-up.
        assertEquals("Este CPF já está cadastrado.", alertMessage());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    @Test
    public void aDriverWithDocumentsMissingLogsInToTheFirstOneWhoseChecksStopTheSend() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, false);
        WelcomeActivity welcome = LoginTest.startApp();
        LoginTest.logIn(welcome, LoginTest.CPF, LoginTest.PASSWORD);
        // A driver with documents missing is sent to the first missing one, the licence, instead
        // of MainActivity.
        DriversLicenseActivity license = nextActivity(welcome, DriversLicenseActivity.class);

        click(license, R.id.continueBT);
        // Continuing with no expiry date shows validate_day on that field.
        assertFieldError(license, R.id.input_layout_validityDay, R.string.validate_day);

        // An expired licence is refused by the picker's check and leaves the fields empty.
        click(license, R.id.validityDayET);
        // 2020 is in the past, so the picker's check refuses the date and yearET stays empty.
        pickDate(2020, Calendar.JUNE, 10);
        assertEquals(license.getString(R.string.valid_date_error_message), alertMessage());
        alert().dismiss();
        assertEquals("", ((EditText) license.findViewById(R.id.yearET)).getText().toString());

        click(license, R.id.validityDayET);
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 31);
        // Calendar.JANUARY (0) is shown as month "1".
        assertEquals("1", ((EditText) license.findViewById(R.id.monthET)).getText().toString());
        click(license, R.id.continueBT);
        // With a valid date but no photo, an alert asks for the image. After settle no screen has
        // started, and the licence is still the first missing document.
        assertEquals(license.getString(R.string.alert_select_image_mensagem), alertMessage());
        settle();
        assertNull(shadowOf(license).getNextStartedActivity());
        assertEquals(DRIVER_LICENSE, storedDriver().getDocumentsMissing().get(0));
    }

    @Test
    public void aDocumentSentAgainFromTheProfileIsSavedAndTheScreenCloses() throws Exception {
        MyProfileActivity profile = openProfile();
        RecyclerView documents = (RecyclerView) profile.findViewById(R.id.documentsRV);
        // The first row of the profile's documents is the licence, and tapping its date opens that
        // screen.
        assertEquals(profile.getString(R.string.DRIVERLICENSE), rowText(documents, 0, R.id.docuentTypeTV));
        tapRow(documents, 0, R.id.expiryDateTV);

        DriversLicenseActivity license = nextActivity(profile, DriversLicenseActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 3;
        // On this screen the year field also opens the date picker.
        click(license, R.id.yearET);
        pickDate(year, Calendar.AUGUST, 1);
        pickPhoto(license, R.id.criminalRecordIV);
        click(license, R.id.continueBT);

        // Opened from the profile, a sent document finishes the screen instead of opening the next
        // one.
        waitUntil(finishing(license));
        assertNull(shadowOf(license).getNextStartedActivity());
        Calendar expiration = Calendar.getInstance();
        // Only the year and month of the stored expiry are compared with the date that was picked.
        expiration.setTime(storedDriver().getDocuments().get(3).getExpirationDate());
        assertEquals(year, expiration.get(Calendar.YEAR));
        assertEquals(Calendar.AUGUST, expiration.get(Calendar.MONTH));
    }

    @Test
    public void aVehicleAddedFromTheProfileGetsCategoryAndOptionalsAndIsPutInUse() throws Exception {
        MyProfileActivity profile = openProfile();
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(profile, R.id.cadastrar_novo_veiculoBT);

        CarDocumentsActivity car = nextActivity(profile, CarDocumentsActivity.class);
        type(car, R.id.taxiNumberET, "777");
        type(car, R.id.carModelET, "SUV preto");
        type(car, R.id.plate_lettersET, "XYZ5E67");
        pickPhoto(car, R.id.car_docsIV);
        click(car, R.id.continue_car_documentsBT);

        VehicleCategoryActivity category = nextActivity(car, VehicleCategoryActivity.class);
        tapRow((RecyclerView) category.findViewById(R.id.recycler_view_category), 0, R.id.optional_vehicle_type_titleTV);
        click(category, R.id.continue_vehicle_categoryBT);

        DriverVehicleOptionalsActivity optionals = nextActivity(category, DriverVehicleOptionalsActivity.class);
        RecyclerView options = (RecyclerView) optionals.findViewById(R.id.recycler_view_optionals);
        // The optional at position 3 is expected last among the new vehicle's optionals, as
        // WHEELCHAIR.
        tapRow(options, 3, R.id.card_view_optionals);
        click(optionals, R.id.continue_vehicle_optionalsBT);
        waitUntil(finishing(optionals));

        Driver driver = storedDriver();
        assertEquals(2, driver.getDriverVehicle().size());
        DriverVehicle added = driver.getDriverVehicle().get(1);
        assertEquals("XYZ5E67", added.getPlatesLetters());
        // The category at position 0 is stored as NORMAL.
        assertEquals("NORMAL", added.getTaxiCategory());
        assertEquals(OptionalVehicleType.WHEELCHAIR, added.getOptionals().get(added.getOptionals().size() - 1).getOptionalVehicleType());
        // Adding a vehicle does not change the vehicle in use; the original plate stays in use
        // until it is chosen below.
        assertEquals("ABC1234", driver.getVehicleInUser().getPlatesLetters());

        click(profile, R.id.selecionar_veiculo_usoBT);
        VehicleUseSelectActivity select = nextActivity(profile, VehicleUseSelectActivity.class);
        RecyclerView vehicles = (RecyclerView) select.findViewById(R.id.select_vehicleRV);
        // The vehicle in use is shown checked in the first row.
        assertTrue(((CheckedTextView) rowView(vehicles, 0, R.id.optional_vehicle_select_titleTV)).isChecked());
        assertEquals("XYZ5E67", rowText(vehicles, 1, R.id.optional_vehicle_select_titleTV));
        tapRow(vehicles, 1, R.id.optional_vehicle_select_titleTV);
        click(select, R.id.continue_vehicle_selectBT);

        waitUntil(finishing(select));
        // Choosing the new vehicle finishes the screen with a toast, and the stored driver now
        // uses it.
        assertEquals(select.getString(R.string.vehicle_inuse_change_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("XYZ5E67", storedDriver().getVehicleInUser().getPlatesLetters());
    }

    @Test
    public void anOptionalsRowReusedForAnOptionNotChosenShowsItUnchecked() throws Exception {
        MyProfileActivity profile = openProfile();
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(profile, R.id.vehicleOptionsTV);
        DriverVehicleOptionalsActivity optionals = nextActivity(profile, DriverVehicleOptionalsActivity.class);
        RecyclerView options = (RecyclerView) optionals.findViewById(R.id.recycler_view_optionals);
        // The vehicle in use has the first optional only.
        CheckedTextView chosen = (CheckedTextView) rowView(options, 0, R.id.optional_vehicle_type_titleTV);
        assertTrue(chosen.isChecked());

        // Binds the first row's holder to position 1, as a reused row would be bound. The checked
        // state must be cleared for that option, which is not chosen.
        options.getAdapter().bindViewHolder(options.findViewHolderForAdapterPosition(0), 1);

        assertFalse(chosen.isChecked());
    }

    @Test
    public void theBankAccountAndTheCardMachinesAreChangedFromTheirScreens() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        MainActivity main = LoginTest.logInAsValidDriver(this);
        FinancialActivity financial = fromMenu(main, R.id.nav_financial, FinancialActivity.class);
        ((ViewPager) financial.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The bank screen opens from the titleTV of the FinancialByAppFragment, found among the
        // manager's fragments.
        for (Fragment fragment : financial.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FinancialByAppFragment) {
                fragment.getView().findViewById(R.id.titleTV).performClick();
            }
        }
        BankAccountActivity bank = nextActivity(financial, BankAccountActivity.class);
        // Position 4 of the spinner is bank 341, the id checked on the stored driver.
        selectItem(bank, R.id.bank_account_spinner_banks, 4, "341 - Itaú");
        type(bank, R.id.name_accountET, "Ana Lima");
        type(bank, R.id.agencyET, "9876");
        type(bank, R.id.accountNoET, "12121");
        click(bank, R.id.continueBT);
        waitUntil(finishing(bank));
        assertEquals(Long.valueOf(341), storedDriver().getDriverBank().getBank().getId());
        assertEquals("12121", storedDriver().getDriverBank().getAccount());

        MyProfileActivity profile = fromMenu(main, R.id.nav_profile, MyProfileActivity.class);
        click(profile, R.id.paymentMethodTV);
        AcceptedMethodsActivity methods = nextActivity(profile, AcceptedMethodsActivity.class);
        // This driver starts with both card machines ticked; unticking credit leaves FALSE for
        // credit and TRUE for debit.
        assertTrue(((CompoundButton) methods.findViewById(R.id.creditCardCB)).isChecked());
        assertTrue(((CompoundButton) methods.findViewById(R.id.debitCardCB)).isChecked());
        click(methods, R.id.creditCardCB);
        click(methods, R.id.continueBT);
        waitUntil(finishing(methods));
        assertEquals(Boolean.FALSE, storedDriver().getCreditCardMachine());
        assertEquals(Boolean.TRUE, storedDriver().getDebitCardMachine());
    }

    @Test
    public void aVehicleAddedAgainAsksForItsOwnDocumentPhoto() throws Exception {
        MyProfileActivity profile = openProfile();
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(profile, R.id.cadastrar_novo_veiculoBT);
        CarDocumentsActivity first = nextActivity(profile, CarDocumentsActivity.class);
        pickPhoto(first, R.id.car_docsIV);
        // A photo is picked on a first vehicle screen, which is then left with back.
        first.onBackPressed();

        click(profile, R.id.cadastrar_novo_veiculoBT);
        CarDocumentsActivity car = nextActivity(profile, CarDocumentsActivity.class);
        type(car, R.id.taxiNumberET, "777");
        type(car, R.id.carModelET, "SUV preto");
        type(car, R.id.plate_lettersET, "XYZ5E67");
        click(car, R.id.continue_car_documentsBT);
        // The second vehicle screen asks for its own photo instead of reusing the one picked
        // before. After settle, the backend still holds one vehicle.
        assertEquals(car.getString(R.string.alert_select_image_mensagem), alertMessage());
        settle();
        assertEquals(1, backend.driver(LoginTest.CPF).getDriverVehicle().size());
    }

    @Test
    public void anImageThatCannotBeReadEndsTheWaitOnTheSignUp() throws Exception {
        RegistrationActivity registration = openRegistration();
        // The image that cannot be read leaves the add-image prompt visible, and the screen's wait
        // has ended.
        pickUnreadablePhoto(registration, R.id.signupIV);
        assertEquals(View.VISIBLE, registration.findViewById(R.id.addImageTV).getVisibility());
    }

    @Test
    public void anImageThatCannotBeReadEndsTheWaitOnTheDocumentScreens() throws Exception {
        MyProfileActivity profile = openProfile();
        RecyclerView documents = (RecyclerView) profile.findViewById(R.id.documentsRV);
        // Row 1 is the driver card image and row 2 is the residence proof, each with its own
        // screen.
        assertEquals(profile.getString(R.string.TAXIDRIVERCADIMAGE), rowText(documents, 1, R.id.docuentTypeTV));
        tapRow(documents, 1, R.id.expiryDateTV);
        DriverCardImageActivity card = nextActivity(profile, DriverCardImageActivity.class);
        pickUnreadablePhoto(card, R.id.criminalRecordIV);
        // Back returns to the profile, whose list is then used for the next document.
        card.onBackPressed();

        assertEquals(profile.getString(R.string.RESIDENCEPROOF), rowText(documents, 2, R.id.docuentTypeTV));
        tapRow(documents, 2, R.id.expiryDateTV);
        DriverResidenceProofActivity proof = nextActivity(profile, DriverResidenceProofActivity.class);
        pickUnreadablePhoto(proof, R.id.addressProofIV);
    }

    @Test
    public void aPicturePickedBeforeTheStoragePermissionIsCroppedOnceItIsGranted() throws Exception {
        // Each of the five image screens is checked in turn, each on a fresh pick with the
        // permission denied first.
        pickNeedingTheStoragePermission(openRegistration(), R.id.signupIV);

        MyProfileActivity profile = openProfile();
        RecyclerView documents = (RecyclerView) profile.findViewById(R.id.documentsRV);
        tapRow(documents, 0, R.id.expiryDateTV);
        pickNeedingTheStoragePermission(nextActivity(profile, DriversLicenseActivity.class), R.id.criminalRecordIV);
        tapRow(documents, 1, R.id.expiryDateTV);
        pickNeedingTheStoragePermission(nextActivity(profile, DriverCardImageActivity.class), R.id.criminalRecordIV);
        tapRow(documents, 2, R.id.expiryDateTV);
        pickNeedingTheStoragePermission(nextActivity(profile, DriverResidenceProofActivity.class), R.id.addressProofIV);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(profile, R.id.cadastrar_novo_veiculoBT);
        pickNeedingTheStoragePermission(nextActivity(profile, CarDocumentsActivity.class), R.id.car_docsIV);
    }

    @Test
    public void continueOnTheOptionalsWhoseListDidNotComeSendsNothing() throws Exception {
        MyProfileActivity profile = openProfile();
        // settle lets the profile's own requests finish before the backend stops, so only the
        // optionals list request fails.
        settle();
        backend.stop();
        click(profile, R.id.vehicleOptionsTV);
        DriverVehicleOptionalsActivity optionals = nextActivity(profile, DriverVehicleOptionalsActivity.class);
        // Waits for the alert about that failure; its text is not checked.
        alertMessage();
        click(optionals, R.id.continue_vehicle_optionalsBT);
        // With no list loaded, continuing does not finish the screen.
        assertFalse(optionals.isFinishing());
    }

    @Test
    public void continueOnTheVehicleChoiceWithNoVehicleToChooseSendsNothing() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        // The change is made while holding the backend object's lock.
        synchronized (backend) {
            // The operator has not approved the vehicle yet.
            backend.driver(LoginTest.CPF).getDriverVehicle().get(0).setValid(false);
        }
        MyProfileActivity profile = fromMenu(LoginTest.logInAsValidDriver(this), R.id.nav_profile, MyProfileActivity.class);
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(profile, R.id.selecionar_veiculo_usoBT);
        VehicleUseSelectActivity select = nextActivity(profile, VehicleUseSelectActivity.class);
        click(select, R.id.continue_vehicle_selectBT);
        settle();
        // With no valid vehicle to choose, continuing leaves the screen open.
        assertFalse(select.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** From the start: create account, the first active city, the first vehicle type (Carro). */
    private static RegistrationActivity openRegistration() throws Exception {
        WelcomeActivity welcome = LoginTest.startApp();
        click(welcome, R.id.createAccountBT);
        CitiesRegisterActivity cities = nextActivity(welcome, CitiesRegisterActivity.class);
        RecyclerView active = (RecyclerView) cities.findViewById(R.id.fragment_cities_active_recyclerview);
        RecyclerView inactive = (RecyclerView) cities.findViewById(R.id.fragment_cities_inactive_recyclerview);
        // Checks the city lists that the backend serves: two active cities and two inactive ones,
        // the first inactive city being the one used by the pre-registration test.
        assertEquals("Goiânia", rowText(active, 0, R.id.cell_textview_name_city));
        assertEquals("Brasília", rowText(active, 1, R.id.cell_textview_name_city));
        assertEquals("Anápolis", rowText(inactive, 0, R.id.cell_textview_name_city));
        assertEquals(2, inactive.getAdapter().getItemCount());

        tapRow(active, 0, R.id.cell_textview_name_city);
        VehicleTypeSelectActivity types = nextActivity(cities, VehicleTypeSelectActivity.class);
        final TextView information = (TextView) types.findViewById(R.id.informationVehicleTypeTV);
        // The vehicle types arrive after the screen opens, so continue is tapped only after the
        // first type, "Carro", is shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return information.getText().toString().startsWith("Carro");
            }
        });
        click(types, R.id.continueBT);

        return nextActivity(types, RegistrationActivity.class);
    }

    /** Fills every field of the sign-up correctly, with a date of birth and a photo. */
    private static void fillRegistration(RegistrationActivity registration) throws Exception {
        type(registration, R.id.nameET, "Carlos Souza");
        type(registration, R.id.emailET, "carlos@exemplo.com.br");
        type(registration, R.id.confirmEmailET, "carlos@exemplo.com.br");
        type(registration, R.id.passwordET, NEW_PASSWORD);
        type(registration, R.id.confirmPasswordET, NEW_PASSWORD);
        type(registration, R.id.dddET, "62");
        type(registration, R.id.phoneET, "981234567");
        type(registration, R.id.cpfET, NEW_CPF);
        click(registration, R.id.dateOfBirthET);
        // Calendar.MAY is shown as month 5 in the date of birth field.
        pickDate(1990, Calendar.MAY, 20);
        click(registration, R.id.manRB);
        pickPhoto(registration, R.id.signupIV);
    }

    /** A valid driver logs in and opens the profile from the menu. */
    private MyProfileActivity openProfile() throws Exception {
        backend.createDriver("Ana Lima", LoginTest.CPF, LoginTest.PASSWORD, true);
        // Adds the profile screen to the start of logInAsValidDriver, for tests that begin from
        // the driver's profile.
        return fromMenu(LoginTest.logInAsValidDriver(this), R.id.nav_profile, MyProfileActivity.class);
    }

    /**
     * Taps a drawer item without opening the drawer and returns the activity that the item starts,
     * failing when it is not of the class given.
     */
    private static <T extends Activity> T fromMenu(MainActivity main, int item, Class<T> screen) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return nextActivity(main, screen);
    }

    private static Driver storedDriver() {
        return MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
    }

    /**
     * A condition for waitUntil that becomes true once the activity is finishing.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static void assertFieldError(Activity activity, int layoutId, int message) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // A field with no error gives null, which fails the comparison with the expected text.
        assertEquals(activity.getString(message), error == null ? null : error.toString());
    }

    /** Gives a request, had one been sent, the time to come back. */
    private static void settle() throws Exception {
        // 300 ms of real time for a reply, followed by draining the main looper so its callbacks
        // run before the caller asserts.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for an alert dialog and returns its message. */
    private static String alertMessage() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alert() != null;
            }
        });
        // Reads the message view of the alert that was found, which still has to be showing.
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** The row's view at position, once the list has it. */
    private static View rowView(final RecyclerView list, final int position, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list may still be loading, so the wait lasts until it has an adapter and a
                // view holder for the position.
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) rowView(list, position, id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position, int id) throws Exception {
        rowView(list, position, id).performClick();
        // Drains the main looper so the tap's effects are done before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses a date in the picker the screen has just opened, and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Draining first lets the picker opened by the tap become the latest dialog; otherwise the
        // cast fails.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero based, as in Calendar.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the photo, picks an image in Android's chooser and lets the crop screen return it, each
     * result handed back as Android would; waits until the screen shows the photo.
     */
    private static void pickPhoto(final Activity screen, int imageViewId) throws Exception {
        pick(screen, imageViewId, imageFile());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen hides addImageTV once it shows the photo, so every screen passed here
                // needs that view.
                return screen.findViewById(R.id.addImageTV).getVisibility() == android.view.View.GONE;
            }
        });
    }

    /** As pickPhoto, with a damaged image file that the screen cannot read; waits until the screen's wait ends. */
    private static void pickUnreadablePhoto(Activity screen, int imageViewId) throws Exception {
        // With invalid data disallowed, decoding these bytes gives no bitmap, as it would on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on Android, such bytes decode to no bitmap
        // System.nanoTime makes each file name new, so no earlier file is reused.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "danificada_" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("não é uma imagem".getBytes("UTF-8"));
        out.close();
        // pick returns the dialog shown right after the chooser result, and its closing shows that
        // the failed read ended the wait.
        final Dialog wait = pick(screen, imageViewId, Uri.fromFile(file));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !wait.isShowing();
            }
        });
    }

    /**
     * With the storage permission not granted yet, picks a picture that can be read only with it;
     * once the screen's request is granted, the crop opens with that picture.
     */
    private static void pickNeedingTheStoragePermission(final Activity screen, int imageViewId) {
        // The permission is denied before the tap, so reading the picture fails until the screen
        // asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(screen, imageViewId);
        ShadowActivity shadow = shadowOf(screen);
        final Uri picked = Uri.parse("content://br.com.evvedor.hub.test.galeria/foto.png");
        // The content URI's stream throws SecurityException until the permission is granted, and
        // after that gives an empty stream.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                if (screen.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("Permission Denial: reading " + picked);
                }
                return new ByteArrayInputStream(new byte[0]);
            }
        });
        // startedForResult takes the chooser off both lists, and its result carries the picked URI
        // back to the screen.
        shadow.receiveResult(startedForResult(shadow), Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The permission request is the next activity started for a result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, startedForResult(shadow).getAction()); // Android's dialog

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is handed to the screen directly, with the request's code and permissions, as
        // Android's dialog would return it.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent crop = startedForResult(shadow);
        assertEquals(new ComponentName(screen, CropImageActivity.class), crop.getComponent());
        // The crop screen receives the picked URI as its source.
        assertEquals(picked, crop.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE"));
    }

    /** The taps and results of a pick and its crop; returns the wait the screen shows meanwhile. */
    private static Dialog pick(Activity screen, int imageViewId, Uri file) throws Exception {
        click(screen, imageViewId);
        ShadowActivity shadow = shadowOf(screen);
        // The first activity started for a result is Android's chooser.
        Intent chooser = startedForResult(shadow);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // Read right after the chooser result, the latest dialog is the wait the screen shows
        // while it handles the image.
        Dialog wait = ShadowDialog.getLatestDialog();

        Intent crop = startedForResult(shadow);
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen runs with its intent, and its result code and result intent are handed
        // back to the screen.
        shadow.receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        return wait;
    }

    private static Uri imageFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "foto_" + System.nanoTime() + ".png");
        file.getParentFile().mkdirs();
        // An 80 by 60 picture filled with blue, saved as a PNG that the screens can read.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The activity the screen started for a result (taken off both of Robolectric's lists). */
    private static Intent startedForResult(ShadowActivity shadow) {
        // Robolectric records an activity started for a result in both lists. Taking it from both
        // keeps them in step, so the next call to either returns the next start.
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(intent, shadow.getNextStartedActivity());
        return intent;
    }

    /** ActivityDefineCityLocation, opened for a result: the first state and its first city. */
    private static void defineCity(Activity caller) throws Exception {
        ShadowActivity shadow = shadowOf(caller);
        Intent intent = startedForResult(shadow);
        final ActivityDefineCityLocation define = Robolectric.buildActivity(ActivityDefineCityLocation.class, intent)
                .setup().get();
        // The first state and its first city, each checked by text before it is chosen.
        selectItem(define, R.id.activity_define_location_spinner_estado, 0, "Goiás");
        selectItem(define, R.id.activity_define_location_spinner_cidade, 0, "Goiânia");
        click(define, R.id.activity_define_location_appbutton_selected);
        // Confirming the choice finishes the city screen, whose result is then handed to the
        // caller.
        assertTrue(define.isFinishing());
        shadow.receiveResult(intent, shadowOf(define).getResultCode(), shadowOf(define).getResultIntent());
    }

    /** Selects the spinner's item at position once the list has arrived, checking its text. */
    private static void selectItem(Activity activity, int spinnerId, final int position, String text) throws Exception {
        final AdapterView<?> spinner = (AdapterView<?>) activity.findViewById(spinnerId);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the adapter has more items than the position, since the list arrives
                // after the screen opens.
                return spinner.getAdapter() != null && spinner.getAdapter().getCount() > position;
            }
        });
        assertEquals(text, spinner.getAdapter().getItem(position).toString());
        spinner.setSelection(position);
        // Drains the main looper so the selection's listeners run before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The alert dialog on screen, if any. */
    private static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null for a dismissed alert and for other dialogs, such as the date picker.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }
}
