/*
 * Shows a numeric keypad that builds a code in passwordET and, on continue, opens MainActivity if
 * the code is not empty. onCreate reads the active ride from the application singleton and sets up
 * the toolbar with an up arrow. It then calls initUI, which looks up the views and attaches the
 * keypad, clear and continue handlers. Every keypad and clear handler acts only while inputEnabled
 * equals "1", so that one field gates all input. The typed code is not compared or sent anywhere
 * in this class; continue only tests whether it is empty.
 */
package br.com.evvedor.hub.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class WaitingPasswordActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    private AppCompatEditText passwordET;

    /**
     * Digit keys are plain TextViews used as buttons; btnDoubleZero appends two zeros in one tap.
     */
    private TextView btnOne,btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, btnDoubleZero;
    private ImageView deleteIV;
    /**
     * Gate flag checked by each keypad and clear handler with a case-insensitive compare against
     * "1". Any other value makes those handlers ignore taps; it starts as "1".
     */
    private String inputEnabled= "1";
    private LinearLayout continueLL;
    /**
     * Self-reference used as the Toast context inside the anonymous continue listener, where
     * "this" would mean the listener.
     */
    private WaitingPasswordActivity mWaitingPasswordActivity;

    /**
     * Read once in onCreate, so later changes to the singleton's active ride are not seen by this
     * screen.
     */
    private Ride mActiveRide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_password);
        mWaitingPasswordActivity = this;
        mActiveRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();

        // setSupportActionBar must run first so that the following getSupportActionBar calls
        // configure this toolbar.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle(getString(R.string.waiting_payment));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){

        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like the
        // back key. Any other item returns false, leaving it to other handlers.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI(){
        btnOne = (TextView)findViewById(R.id.btnOne);
        btnTwo = (TextView)findViewById(R.id.btnTwo);
        btnThree = (TextView)findViewById(R.id.btnThree);
        btnFour = (TextView)findViewById(R.id.btnFour);
        btnFive = (TextView)findViewById(R.id.btnFive);
        btnSix = (TextView)findViewById(R.id.btnSix);
        btnSeven = (TextView)findViewById(R.id.btnSeven);
        btnEight = (TextView)findViewById(R.id.btnEight);
        btnNine = (TextView)findViewById(R.id.btnNine);
        btnZero = (TextView)findViewById(R.id.btnZero);
        btnDoubleZero = (TextView)findViewById(R.id.btnDoubleZero);

        // The digit fields must be looked up before addButtons, which attaches listeners to them.
        addButtons();

        passwordET = (AppCompatEditText)findViewById(R.id.passwordET);
        deleteIV =(ImageView)findViewById(R.id.deleteIV);

        continueLL = (LinearLayout)findViewById(R.id.continueLL);
        continueLL.setOnClickListener(continueListener);

        // The clear icon empties the whole field rather than removing the last digit.
        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    passwordET.setText("");
                }
            }
        });
    }

    /**
     * Each handler reads the current text, concatenates its digit and writes the result back, so
     * digits accumulate left to right. For example, a field holding "12" becomes "1200" after
     * btnDoubleZero. No length limit is enforced here.
     */
    private void addButtons(){
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "1";
                    passwordET.setText(value);
                }
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "2";
                    passwordET.setText(value);
                }
            }
        });
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "3";
                    passwordET.setText(value);
                }
            }
        });
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "4";
                    passwordET.setText(value);
                }
            }
        });
        btnFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "5";
                    passwordET.setText(value);
                }
            }
        });
        btnSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "6";
                    passwordET.setText(value);
                }
            }
        });
        btnSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "7";
                    passwordET.setText(value);
                }
            }
        });
        btnEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "8";
                    passwordET.setText(value);
                }
            }
        });
        btnNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "9";
                    passwordET.setText(value);
                }
            }
        });
        btnZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "0";
                    passwordET.setText(value);
                }
            }
        });
        btnDoubleZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEnabled.equalsIgnoreCase("1")) {
                    String value = passwordET.getText() + "00";
                    passwordET.setText(value);
                }
            }
        });

    }

    /**
     * Built as a field initializer, so it exists before initUI attaches it in onCreate. It reads
     * passwordET only at click time, after initUI has assigned it. Any non-empty text, even "0",
     * opens MainActivity; an empty field shows a long toast instead.
     */
    private View.OnClickListener continueListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!passwordET.getText().toString().isEmpty()){
                Intent intent = new Intent(WaitingPasswordActivity.this, MainActivity.class);
                startActivity(intent);
            }else{
                Toast.makeText(mWaitingPasswordActivity, getString(R.string.ride_price_toast_value), Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {

    }


}
