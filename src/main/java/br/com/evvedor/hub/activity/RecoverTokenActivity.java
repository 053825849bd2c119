/*
 * Collects the received code and the new password twice, checks them in recoverPassword and, only
 * when every check passes, sends a NewPasswordRecovered through a background task. The reply comes
 * to processFinish. The expected response type shows a toast and returns to the login screen,
 * while an error result goes to checkErrorService. Up goes through onBackPressed.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRecoveryPasswordNew;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.NewPasswordRecovered;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRecoverPasswordNew;

/**
 * Last step of the password recovery: the code the driver received and the new password. On
 * success the login screen opens again.
 */
public class RecoverTokenActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    /**
     * The three inputs that recoverPassword validates in order; each failure sets an error on its
     * own field.
     */
    private EditText tokenET, newPasswordET, newConfirmPasswordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_token);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.recover_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tokenET = (EditText) findViewById(R.id.tokenET);
        newPasswordET = (EditText) findViewById(R.id.newPasswordET);
        newConfirmPasswordET = (EditText) findViewById(R.id.newConfirmPasswordET);
        Button continueBT = (Button) findViewById(R.id.continueBT);
        continueBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverPassword();
            }
        });
    }

    /**
     * Same checks, in the same order, as the change-password screen: code, new password, its
     * length, confirmation. The first failure stops with that field flagged.
     */
    private void recoverPassword() {
        if (!validateNotEmpty(tokenET, R.string.err_msg_code)) {
            return;
        }
        if (!validateNotEmpty(newPasswordET, R.string.err_msg_password)) {
            return;
        }
        // The length is counted after trimming: "  abcd  " has 4 characters once trimmed, so it
        // fails even though the raw text is 8 long.
        if (newPasswordET.getText().toString().trim().length() < 6) {
            newPasswordET.setError(getString(R.string.sixCharacters));
            requestFocus(newPasswordET);
            return;
        }
        // Compared untrimmed, so a trailing space in only one of the two fields counts as a
        // mismatch.
        if (!newConfirmPasswordET.getText().toString().equals(newPasswordET.getText().toString())) {
            newConfirmPasswordET.setError(getString(R.string.err_msg_confirm_password));
            requestFocus(newConfirmPasswordET);
            return;
        }
        NewPasswordRecovered newPasswordRecovered = new NewPasswordRecovered();
        // The code is sent trimmed, while the password goes exactly as typed, spaces included.
        newPasswordRecovered.setToken(tokenET.getText().toString().trim());
        newPasswordRecovered.setPassword(newPasswordET.getText().toString());
        new AsynckTaskRecoveryPasswordNew(this, true, this).execute(newPasswordRecovered);
    }

    /**
     * Returns false and flags the field when its trimmed text is empty, so a field holding only
     * spaces counts as empty.
     */
    private boolean validateNotEmpty(EditText editText, int message) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(getString(message));
            requestFocus(editText);
            return false;
        }
        return true;
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        if (result.getExceptionResult() == null) {
            // Other reply types are ignored and the screen stays open.
            if (result.getResult() instanceof ServiceResponseRecoverPasswordNew) {
                showToast(getString(R.string.recover_password_success));
                // The login screen is still below in the task: it comes back to the top.
                Intent intent = new Intent(this, WelcomeActivity.class);
                // CLEAR_TOP removes the screens above the login screen; SINGLE_TOP lets the
                // existing login instance take the intent instead of a new one being built.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishes this screen as well, so Back from the login screen does not return
                // here.
                finish();
            }
        } else {
            // A wrong or expired code comes back as the server's message.
            checkErrorService(result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
