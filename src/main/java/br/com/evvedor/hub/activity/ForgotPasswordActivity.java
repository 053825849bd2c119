/*
 * Lets a user start password recovery by entering a CPF. The input is masked while typed. On
 * submit the text is unmasked, validated, set as a User login and sent with
 * AsynckTaskRecoveryPassword, whose reply comes back to processFinish. That reply opens a
 * confirmation dialog whose OK button closes this screen and opens RecoverTokenActivity. The
 * send-code button also opens that screen, but directly and without a request.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRecoveryPassword;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.User;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.Mask;

public class ForgotPasswordActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

	private Button sendCodeBT;
	private EditText cpfET;
	private TextWatcher cpfMask;
	private TextInputLayout input_layout_cpf;
	private Button forgotPasswordBT;
	private ForgotPasswordActivity mForgotPasswordActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		mForgotPasswordActivity=this;

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.recover_password);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		initUI();

	}

	private void initUI() {
		input_layout_cpf = (TextInputLayout) findViewById(R.id.input_layout_cpf);
		cpfET = (EditText) findViewById(R.id.cpfET);
		// The pattern places dots and a dash between digit groups, so every read of the field goes
		// through Mask.unmask before it is validated or sent.
		cpfMask = Mask.insert("###.###.###-##", cpfET);
		cpfET.addTextChangedListener(cpfMask);
		forgotPasswordBT = (Button) findViewById(R.id.forgotPasswordBT);

		forgotPasswordBT.setOnClickListener(forgotListener);
		sendCodeBT = (Button) findViewById(R.id.sendCodeBT);

		sendCodeBT.setOnClickListener(sendCodeListener);
	}

	private View.OnClickListener sendCodeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the token screen directly, without checking the CPF or sending a recovery
			// request.
			Intent mIntent = new Intent(ForgotPasswordActivity.this,
					RecoverTokenActivity.class);
			startActivity(mIntent);
		}
	};
	
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	
	private View.OnClickListener forgotListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// An invalid CPF stops here with the field error shown, so no request is sent.
			if (!validateCPF()) {
				return;
			}
			 User user = new User();
			 // The login sent is the CPF without its mask characters.
			 user.setLogin(Mask.unmask(cpfET.getText().toString()));
			 // This activity is both context and listener, so the reply arrives in processFinish.
			 AsynckTaskRecoveryPassword asynckTask = new AsynckTaskRecoveryPassword(mForgotPasswordActivity, true,mForgotPasswordActivity);
			 asynckTask.execute(user);
			
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return false;
		}
	}

	private boolean validateCPF() {
		// The text is trimmed before unmasking, and isValidCPF from the base class decides
		// validity. A valid value clears any earlier error on the field.
		if (!isValidCPF(Mask.unmask(cpfET.getText().toString().trim()))) {
			input_layout_cpf.setError(getString(R.string.err_msg_cpf));
			requestFocus(cpfET);
			return false;
		} else {
			input_layout_cpf.setErrorEnabled(false);
		}
		return true;
	}


	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
		
		// The result is not inspected, so every finished request leads to this same dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.forgot_password_title));
		builder.setMessage(R.string.forgot_password_msg);
		builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						dialog.dismiss();
						
						// finish runs before the token screen starts, so going back from that
						// screen does not return here.
						finish();
						Intent mIntent = new Intent(
								ForgotPasswordActivity.this,
								RecoverTokenActivity.class);
						startActivity(mIntent);
					}
				});
		builder.show();
		

		
	}

}
