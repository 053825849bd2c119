/*
 * Lets the user type a help message and send it through an email app picked from a chooser, with
 * the text as the mail body. A message that is empty or only whitespace shows an error dialog
 * instead. The toolbar's up arrow acts like the back button.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.evvedor.hub.R;

public class HelpActivity extends BaseActivity {

    private EditText helpET;
    private Button sendBT;
    /**
     * Holds the text read from the field at the last send click.
     */
    private String helpMessage;

    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            helpMessage = helpET.getText().toString();

            // Trimming makes a whitespace-only message count as empty.
            if (helpMessage.trim().isEmpty()){

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HelpActivity.this);

                alertDialog.setTitle(HelpActivity.this.getString(R.string.error));
                alertDialog.setMessage(HelpActivity.this.getString(R.string.type_msg));
                alertDialog.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();

            }else {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                // addresses.
                Intent email_intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@help-desk.example", null));

                email_intent.putExtra(Intent.EXTRA_TEXT, helpMessage);
                email_intent.putExtra(Intent.EXTRA_SUBJECT, "");

                startActivity(Intent.createChooser(email_intent, HelpActivity.this.getString(R.string.help_choose_an_email)));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed before getSupportActionBar is called, or that call returns
        // no action bar to configure.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getString(R.string.help));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initUI();
    }

    private void initUI(){
        helpET = (EditText) findViewById(R.id.helpET);
        sendBT = (Button) findViewById(R.id.sendBT);

        sendBT.setOnClickListener(sendListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; returning true marks it handled, while any other
        // item returns false.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return false;
    }
}
