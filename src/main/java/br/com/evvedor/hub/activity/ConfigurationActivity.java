/*
 * Settings menu that opens the matching account-setting screen when one of its five rows is
 * tapped, and returns to the previous screen from the toolbar's up arrow.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import br.com.evvedor.hub.R;

/**
 * Settings: one entry per account-setting screen.
 */
public class ConfigurationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_configuration));
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        findViewById(R.id.changeNameTV).setOnClickListener(this);
        findViewById(R.id.changeEmailTV).setOnClickListener(this);
        findViewById(R.id.changePhoneTV).setOnClickListener(this);
        findViewById(R.id.changePasswordTV).setOnClickListener(this);
        findViewById(R.id.changePhotoTV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row id starts its own screen while this one stays open underneath, so closing the
        // started screen returns here; an unknown id does nothing.
        switch (v.getId()) {
            case R.id.changeNameTV:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
            case R.id.changeEmailTV:
                startActivity(new Intent(this, ChangeEmailActivity.class));
                break;
            case R.id.changePhoneTV:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.changePasswordTV:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.changePhotoTV:
                startActivity(new Intent(this, ChangeImageActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts exactly like the back button; other menu items are left
        // unhandled by returning false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
