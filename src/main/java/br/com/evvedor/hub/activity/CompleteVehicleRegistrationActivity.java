/*
 * Closing screen of vehicle registration. One button restarts the app at WelcomeActivity and
 * another opens a share chooser with a fixed message. Back, from the key or the toolbar arrow,
 * goes to BaseActivity.onRegisterBackPressed.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.evvedor.hub.R;

public class CompleteVehicleRegistrationActivity extends BaseActivity {

    private Button completeBT, shareBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_vehicle_registration);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.see_you_later));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        completeBT = (Button) findViewById(R.id.completeBT);
        // Despite its name, this listener opens WelcomeActivity rather than a login screen.
        completeBT.setOnClickListener(loginListener);

        shareBT = (Button) findViewById(R.id.shareBT);
        shareBT.setOnClickListener(shareListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
            sendIntent.setType("text/plain");
            // createChooser shows the app picker every time, even if the user has set a default
            // app for sharing text.
            startActivityForResult(Intent.createChooser(sendIntent, getString(R.string.share_via)), 1);
        }
    };


    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CompleteVehicleRegistrationActivity.this, WelcomeActivity.class);
            startActivity(intent);
            // finishAffinity removes the registration screens from the task, so back cannot return
            // to them.
            finishAffinity();
        }
    };


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so leaving this screen goes through BaseActivity's
        // registration exit logic instead of simply finishing it.
        onRegisterBackPressed();
    }
}
