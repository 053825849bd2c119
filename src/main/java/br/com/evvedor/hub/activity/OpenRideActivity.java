/*
 * Form with an email field and a password field. A button tap or Enter in the password field both
 * call openRide. openRide trims both inputs, checks the email first and the password second, and
 * stops at the first failure. A failed check shows an error on that field's TextInputLayout and
 * moves focus to the field, while a passing check clears that layout's error. When both pass, the
 * activity just finishes, and nothing else is done with the values.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.R;

public class OpenRideActivity extends BaseActivity {

    private TextInputLayout input_layout_email, input_layout_password;
    private EditText emailET, passwordET;
    private Button openRideBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ride);
        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        // Returning false leaves every other menu item to the default handling.
        return false;
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.open_ride));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        input_layout_password = (TextInputLayout) findViewById(R.id.input_layout_password);

        emailET = (EditText) findViewById(R.id.emailET);
        passwordET = (EditText) findViewById(R.id.passwordET);

        passwordET.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, so a single press calls openRide once
                // rather than on both down and up; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    openRide();
                    return true;
                }
                return false;
            }
        });

        openRideBT = (Button) findViewById(R.id.openRideBT);
        openRideBT.setOnClickListener(rideListener);

    }

    private View.OnClickListener rideListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openRide();
        }
    };

    private void openRide() {
        final String email = emailET.getText().toString().trim();
        final String password = passwordET.getText().toString().trim();

        // Order matters: with both fields bad, only the email error is shown and gets focus, and
        // the password is not checked until the email passes.
        if (!validateEmail(email)) {
            return;
        }

        if (!validatePassword(password)) {
            return;
        }
        finish();

    }

    private boolean validateEmail(final String email) {
        // isValidEmail and requestFocus come from the base activity; an empty string is rejected
        // here before isValidEmail sees it.
        if (email.isEmpty() || !isValidEmail(email)) {
            input_layout_email.setError(getString(R.string.err_msg_email));
            requestFocus(emailET);
            return false;
        } else {
            // setErrorEnabled(false) removes a message left over from an earlier failed attempt.
            input_layout_email.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword(final String password) {
        // The value was already trimmed, so input made only of spaces counts as empty; no other
        // password rule is checked.
        if (password.equalsIgnoreCase("")) {
            input_layout_password.setError(getString(R.string.err_msg_password));
            requestFocus(passwordET);
            return false;
        } else {
            input_layout_password.setErrorEnabled(false);
        }
        return true;
    }

}
