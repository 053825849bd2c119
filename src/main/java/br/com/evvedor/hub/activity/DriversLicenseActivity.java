/*
 * Collects a driver's license expiry date and a photo, then saves them as a document for the
 * stored driver. Tapping the image starts a pick-and-crop flow. Its result arrives in
 * onActivityResult, is loaded and rotated off the UI thread, and lands in the static mPhoto and
 * mUri that continueRegister reads. Continuing validates the date fields and the photo, builds a
 * Document and runs the save task. processFinish then reloads the driver, stores it in the
 * application singleton and closes the screen. The EXTRA_DOCUMENT_INSERT flag chooses between
 * simply finishing and the registration back and missing-document handling.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverSaveLicense;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.DocumentType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverLicense;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.DayMonthYearPickerDialog;
import br.com.evvedor.hub.utils.UtilDateFormat;

import com.wandrip.cropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the listener for its async tasks through processFinish, and as the callback target of
 * the date picker dialog through onDateSet.
 */
public class DriversLicenseActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse, DatePickerDialog.OnDateSetListener {
	private ImageView liecenseIV;
	private TextView addImageTV;
	private Button continueBT;
	private EditText validityDayET;
	private EditText monthET;
	private EditText yearET;
	private TextInputLayout input_layout_validityDay;
	private TextInputLayout input_layout_month;
	private TextInputLayout input_layout_year;
	private String validityDay;
	private String month;
	private String year;
	/**
	 * These three fields are static, so their values outlive this activity instance; a new screen
	 * (not one recreated) starts without a photo.
	 */
	public static Bitmap mPhoto = null;
	/**
	 * Points to the cropped image file. continueRegister reads and compresses the file at this
	 * path for upload, while mPhoto only drives the preview and the image check.
	 */
	public static Uri mUri = null;
	/**
	 * Held so anonymous listeners can pass the activity itself as both context and callback.
	 */
	private DriversLicenseActivity mDriversLicenseActivity;
	/**
	 * Stays false unless the launching intent carries EXTRA_DOCUMENT_INSERT set to true. It
	 * decides back navigation and what happens after a successful save.
	 */
	private boolean isDocumentInsert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start clears the shared photo. After a recreation with saved state, the
		// image picked earlier stays selected.
		if (savedInstanceState == null) {
			mPhoto = null;
			mUri = null;
		}
		setContentView(R.layout.activity_drivers_license);
		mDriversLicenseActivity = this;

		if (getIntent().hasExtra(BaseActivity.EXTRA_DOCUMENT_INSERT)) {
			isDocumentInsert = getIntent().getExtras().getBoolean(BaseActivity.EXTRA_DOCUMENT_INSERT);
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
		// In insert mode the screen just closes. Otherwise the inherited registration back
		// handling runs instead.
		if (isDocumentInsert) {
			finish();
		} else {
			onRegisterBackPressed();
		}
	}

	private void initUI() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle(getString(R.string.driver_license));
		// The up arrow is hidden, yet onOptionsItemSelected still routes android.R.id.home to
		// onBackPressed if that item is delivered.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		input_layout_validityDay = (TextInputLayout) findViewById(R.id.input_layout_validityDay);
		input_layout_month = (TextInputLayout) findViewById(R.id.input_layout_month);
		input_layout_year = (TextInputLayout) findViewById(R.id.input_layout_year);

		liecenseIV = (ImageView) findViewById(R.id.criminalRecordIV);
		addImageTV = (TextView) findViewById(R.id.addImageTV);
		validityDayET = (EditText) findViewById(R.id.validityDayET);
		monthET = (EditText) findViewById(R.id.monthET);
		yearET = (EditText) findViewById(R.id.yearET);
		yearET.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only ACTION_DOWN submits. The matching ACTION_UP of the same Enter press returns
				// false, so one press triggers continueRegister once.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					// Perform action on key press
					continueRegister();
					return true;
				}

				return false;
			}
		});
		continueBT = (Button) findViewById(R.id.continueBT);

		liecenseIV.setOnClickListener(liecenseImageListener);
		continueBT.setOnClickListener(continueListener);
		// All three date fields open the same picker, and onDateSet fills them together.
		validityDayET.setOnClickListener(dateListener);
		monthET.setOnClickListener(dateListener);
		yearET.setOnClickListener(dateListener);
	}

	/**
	 * Chama o componente para seleção de data.
	 */
	private View.OnClickListener dateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DayMonthYearPickerDialog dialog = new DayMonthYearPickerDialog();
			// The activity itself receives the chosen date, so the selection comes back through
			// onDateSet.
			dialog.setListener(mDriversLicenseActivity);
			dialog.show(getFragmentManager(), "DayMonthYearPickerDialog");
		}
	};

	/**
	 * Chama o componente para captura e recorte de imagens.
	 */
	private View.OnClickListener liecenseImageListener = new View.OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Below Android M permissions are granted at install time, so the picker opens
			// directly. From M on, a tap without camera permission only requests it, and the
			// picker is not opened on that tap.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkCameraPermission()) {
					CropImage.startPickImageActivity(DriversLicenseActivity.this);
				} else {
					requestCameraPermission();
				}
			} else {
				CropImage.startPickImageActivity(DriversLicenseActivity.this);
			}
		}
	};

	/**
	 * Salta para próxima etapa.
	 */
	private View.OnClickListener continueListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			continueRegister();
		}
	};

	/**
	 * Realiza as ações para salvar os dados da CNH.
	 */
	private void continueRegister() {
		// The texts are copied into fields before validation. Checks run in the order day, month,
		// year, image and stop at the first failure, so only one error is flagged and focused at a
		// time.
		validityDay = validityDayET.getText().toString();
		month = monthET.getText().toString();
		year = yearET.getText().toString();
		if (!validateDate()) {
			return;
		}
		if (!validateMonth()) {
			return;
		}
		if (!validateYear()) {
			return;
		}
		if (!validateImage()) {
			return;
		}
		Document document = new Document();
		Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
		// With no stored driver, or a driver without an id, the document is sent with no driver id
		// set.
		if (driver != null && driver.getId() != null) {
			document.setIdDriver(driver.getId().intValue());
		}
		document.setDocumentType(DocumentType.DRIVERLICENSE.toString());
		// Joins the parts with dashes before UtilDateFormat.paraData converts them. For example,
		// day "5", month "3" and year "2030" give "5-3-2030".
		document.setExpirationDate(UtilDateFormat.paraData(validityDay + "-" + month + "-" + year));
		document.setValid(true);
		Image image = new Image();
		// mPhoto was checked above, but the upload is built from the file behind mUri. The else
		// branch only shows a toast when the URI is missing.
		if (mUri != null) {
			File fOutput = new File(mUri.getPath());
			Bitmap bitmap = compressImageReturBitmap(fOutput.getPath()); // Comprimir
			image.setName(fOutput.getName()); // Setar para enviar
			// The compressed bitmap is sent as a Base64 string, and the bitmap itself is kept on
			// the image as a transient copy.
			image.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(this, bitmap));
			image.setBitmapTransiente(bitmap);
			document.setPhoto(image);
			// This activity is the task's listener, so the reply arrives in processFinish.
			new AsynckTaskDriverSaveLicense(mDriversLicenseActivity, true, mDriversLicenseActivity).execute(document);
		} else {
			showToast(getString(R.string.validate_image_check));
		}
	}

	/**
	 * Verifica se a data foi preenchida.
	 */
	private boolean validateDay() {
		if (validityDayET.getText().toString().equalsIgnoreCase("")) {
			input_layout_validityDay.setError(getString(R.string.validate_day));
			requestFocus(validityDayET);
			return false;
		} else {
			input_layout_validityDay.setErrorEnabled(false);
			return true;
		}
	}

	/**
	 * Verifica se o dia foi preenchido.
	 */
	private boolean validateDate() {
		// Only emptiness is checked. setErrorEnabled(false) clears an error left over from an
		// earlier attempt.
		if (validityDayET.getText().toString().equalsIgnoreCase("")) {
			input_layout_validityDay.setError(getString(R.string.validate_day));
			requestFocus(validityDayET);
			return false;
		} else {
			input_layout_validityDay.setErrorEnabled(false);
			return true;
		}
	}

	/**
	 * Verifica se o mẽs foi selecionado.
	 */
	private boolean validateMonth() {
		if (monthET.getText().toString().equalsIgnoreCase("")) {
			input_layout_month.setError(getString(R.string.validate_month));
			requestFocus(monthET);
			return false;
		} else {
			input_layout_month.setErrorEnabled(false);
			return true;
		}
	}

	/**
	 * Verifica se o ano foi selecionado.
	 */
	private boolean validateYear() {
		if (yearET.getText().toString().equalsIgnoreCase("")) {
			input_layout_year.setError(getString(R.string.validate_year));
			requestFocus(yearET);
			return false;
		} else {
			input_layout_year.setErrorEnabled(false);
			return true;
		}
	}

	/**
	 * Verifica se uma imagem foi carregada.
	 */
	private boolean validateImage() {
		// Relies on mPhoto, which LoadCapturedImageTask sets. A failed image read leaves it null,
		// and this dialog appears again.
		if (mPhoto == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.alert_select_image_title));
			builder.setMessage(getString(R.string.alert_select_image_mensagem));
			builder.setPositiveButton(
					"OK",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int pos) {
							dialog.dismiss();
						}
					});
			builder.show();
			return false;
		} else {
			return true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {

		// 200: image picked by the user
		if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			Uri imageUri = CropImage.getPickImageResultUri(this, resultData); // reference to image selected by the user
			// mCropImageUri and REQUEST_READ_STORAGE belong to the base class. When storage
			// permission is required, the crop is not started from this branch.
			if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
				// request permissions
				mCropImageUri = imageUri;
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_READ_STORAGE);
			} else {
				// no permissions required or already granted, can start crop
				// image activity
				startCropImageActivity(imageUri);
			}
		}

		// 203: crop result, 204: crop error
		if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			// On RESULT_OK the new URI replaces any earlier one before the background load reads
			// it, so the assignment must come before execute.
			CropImage.ActivityResult result = CropImage.getActivityResult(resultData);
			if (resultCode == Activity.RESULT_OK) {
				mUri = result.getUri();
				new LoadCapturedImageTask().execute();
			} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
				Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
		// Handles a two-step chain. The license save reply triggers a reload of the driver, and
		// the reload reply stores the fresh driver and closes the screen. Replies of other types
		// are ignored, and any exception goes to the base class error handling.
		if (result.getExceptionResult() == null) {

			if (result.getResult() instanceof ServiceResponseDriverLicense) {
				Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
				// Passes the driver stored before the save so the task can fetch its updated copy.
				new AsynckTaskDriverDriverById(mDriversLicenseActivity, true, this).execute(driver);
			} else if (result.getResult() instanceof ServiceResponseDriverById) {
				Driver driver = ((ServiceResponseDriverById) result.getResult()).getObject().getObject();
				MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

				if (isDocumentInsert) {
					finish();
				} else {
					// In the registration flow, the base class checks which documents the
					// refreshed driver still lacks before this screen closes.
					checkDocumentsMissing(mDriversLicenseActivity, driver);
					finish();
				}
			}
		} else {
			checkErrorService(result);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDateSet(DatePicker datePicker, int ano, int mes, int dia) {
		// Non-lenient parsing rejects impossible dates. For example, day 31 with month 2 throws
		// ParseException and shows the date error alert.
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		try {
			Date date = formato.parse(String.valueOf(dia) + "/" +
					String.valueOf(mes) + "/" +
					String.valueOf(ano));
			Date hoje = UtilDateFormat.removeHora(Calendar.getInstance().getTime());
			// A positive result from diferencaEntreDatas against today, with the time of day
			// removed, gets the same alert as an unparseable date. Only other dates fill the three
			// fields.
			long diferenca = UtilDateFormat.diferencaEntreDatas(date, hoje);
			if (diferenca > 0) {
				showAlertDateError();
			} else {
				// The fields receive unpadded numbers, for example 5 rather than 05, which
				// continueRegister later joins with dashes.
				addDataToViews(String.valueOf(dia), String.valueOf(mes), String.valueOf(ano));
			}
		} catch (ParseException ex) {
			showAlertDateError();
		}
	}

	
	/**
	 * Loads the cropped image off the UI thread, corrects its rotation and posts the preview. It
	 * reads and writes the static mPhoto and mUri, so it must start only after mUri is set.
	 */
	class LoadCapturedImageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;

			try {
				mPhoto = getBitmapFromUri(mUri);
			} catch (IOException e) {
				e.printStackTrace();
				// An image that cannot be read leaves no photo, so continue asks for one again.
				mPhoto = null;
				return null;
			}
			int height = mPhoto.getHeight();
			int width = mPhoto.getWidth();
			// Rotation takes the orientation reported for the file path and the bitmap's size
			// measured before rotating.
			mPhoto = rotateImage(mPhoto, getOrientation(mUri.getPath()), width, height);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				getContentResolver().notifyChange(mUri, null);
			}

			Uri mUriRotate = bitmapToUriConverter(mPhoto);
			File fOutput = new File(compressImage(mUriRotate.getPath()));
			// Views may only be changed on the UI thread, so the preview and the hidden hint are
			// posted there from the background method.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					liecenseIV.setImageBitmap(mPhoto);
					addImageTV.setVisibility(View.GONE);
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Errors from onProgressFinish are caught and only logged.
				onProgressFinish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mostra um erro de data.
	 */
	private void showAlertDateError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.valid_date_error_title);
		builder.setMessage(getString(R.string.valid_date_error_message));
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.label_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Adiciona a data na view.
	 * 
	 * @param dia
	 * @param mes
	 * @param ano
	 */
	private void addDataToViews(String dia, String mes, String ano) {
		validityDayET.setText(dia);
		monthET.setText(mes);
		yearET.setText(ano);
	}

	
}
