/*
 * Lets the driver cancel the ride held as active in the application singleton by typing a
 * justification and picking one of four reasons. The four radio listeners keep at most one reason
 * checked. The submit listener checks the text, then the reason, and sends a CancelReasonRide
 * through an async task. That task reports back to processFinish, which clears the active ride and
 * restarts at the main screen. initUI must run after setContentView, because every listener reads
 * the view fields it fills.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideDriverInfoCancel;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.CancelReasonRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCancelReasonRide;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public class CancelRideActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    /**
     * Set to this in onCreate and passed to the async task as both its context and its result
     * callback.
     */
    private CancelRideActivity mCancelRideActivity;

    /**
     * Read from the singleton in onCreate; submit reads its id, so an active ride must be stored
     * before this screen opens.
     */
    private Ride mRide;

    //variável para guardar a justificativa
    private String justifaction;

    //variável do editText
    private EditText justifactionET;

    //variáveis dos radios
    private AppCompatRadioButton suspiciousRB;
    private AppCompatRadioButton onTheWayRB;
    private AppCompatRadioButton clientNotFoundRB;
    private AppCompatRadioButton otherRB;

    //variáveis do estado dos radios
    private CompoundButton.OnCheckedChangeListener suspiciousListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                otherRB.setChecked(false);
                onTheWayRB.setChecked(false);
                clientNotFoundRB.setChecked(false);

            }
        }
    };

    private CompoundButton.OnCheckedChangeListener onTheWayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                otherRB.setChecked(false);
                suspiciousRB.setChecked(false);
                clientNotFoundRB.setChecked(false);

            }
        }
    };

    private CompoundButton.OnCheckedChangeListener notFoundListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                otherRB.setChecked(false);
                onTheWayRB.setChecked(false);
                suspiciousRB.setChecked(false);

            }
        }
    };

    private CompoundButton.OnCheckedChangeListener otherListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                clientNotFoundRB.setChecked(false);
                onTheWayRB.setChecked(false);
                suspiciousRB.setChecked(false);

            }
        }
    };

    //variáveis do botão enviar
    private Button submitBT;
    /**
     * A blank justification is reported first; only non-blank text goes on to the reason check and
     * the request.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            justifaction = justifactionET.getText().toString();

            //verifica se o campo de texto está vazio, gerando um alerta caso isso ocorra
            if (justifaction.trim().matches("") || justifaction.trim().equalsIgnoreCase("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CancelRideActivity.this);
                builder.setTitle(getString(R.string.type_msger_err));
                builder.setMessage(getString(R.string.msg_err));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            //verifica se nenhum múltiplo choice, gerando um alerta caso isso ocorra
            else if (suspiciousRB.isChecked() || onTheWayRB.isChecked() || clientNotFoundRB.isChecked() || otherRB.isChecked()) {

                CancelReasonRide cancelReason = new CancelReasonRide();
                cancelReason.setJustification(justifaction);
                cancelReason.setIdRide(mRide.getId());

                // Each radio maps to a fixed category id, for example other to 4. The listeners
                // leave one radio checked, so one assignment runs; if several were checked, the
                // last in this order would win.
                if (suspiciousRB.isChecked()) cancelReason.setIdCategoryCancel(1L);
                if (onTheWayRB.isChecked()) cancelReason.setIdCategoryCancel(2L);
                if (clientNotFoundRB.isChecked()) cancelReason.setIdCategoryCancel(3L);
                if (otherRB.isChecked()) cancelReason.setIdCategoryCancel(4L);

                // The result arrives later in processFinish on this activity.
                new AsynckTaskRideDriverInfoCancel(mCancelRideActivity, true, mCancelRideActivity).execute(cancelReason);

            } else {
                // Reached when the text is filled but no reason is checked.
                AlertDialog.Builder builder = new AlertDialog.Builder(CancelRideActivity.this);
                builder.setTitle(getString(R.string.check_title_err));
                builder.setMessage(getString(R.string.check_msg_err));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_ride);
        mCancelRideActivity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.ride_cancel));
        // No up arrow is shown, but the home case below still routes to onBackPressed if that item
        // is ever selected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        mRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();

        initUI();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    private void initUI() {

        // pega o edText de justificativa
        justifactionET = findViewById(R.id.justifactionET);

        //pega os radios
        suspiciousRB = findViewById(R.id.suspiciousRB);
        onTheWayRB = findViewById(R.id.onTheWayRB);
        clientNotFoundRB = findViewById(R.id.clientNotFoundRB);
        otherRB = findViewById(R.id.otherRB);

        //pega o botão de enviar
        submitBT = findViewById(R.id.submitBT);

        suspiciousRB.setOnCheckedChangeListener(suspiciousListener);
        onTheWayRB.setOnCheckedChangeListener(onTheWayListener);
        clientNotFoundRB.setOnCheckedChangeListener(notFoundListener);
        otherRB.setOnCheckedChangeListener(otherListener);
        submitBT.setOnClickListener(submitListener);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        // Only a ServiceResponseCancelReasonRide result acts on success; a result of any other
        // type is ignored and the screen stays open.
        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseCancelReasonRide) {

                ((ServiceResponseCancelReasonRide) output.getResult()).getObject().getObject();
                // The active ride is cleared before leaving, so the singleton no longer holds the
                // cancelled ride.
                MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);
                goToMain();
            }
        } else {
            //Tratar o erro vindo do servidor e mostrar para o usuário
            checkErrorService(output);
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finishAffinity also closes the activities below this one in the task, so going back from
        // the main screen cannot reach the cancelled ride's screens.
        finishAffinity();
    }
}
