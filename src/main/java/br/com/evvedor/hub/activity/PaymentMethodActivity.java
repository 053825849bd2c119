/*
 * Lets a passenger choose how to pay for the active ride, which it reads from the application
 * singleton. onCreate sets up the toolbar and list and, if the ride has a passenger, starts a
 * background task that fetches payment types. processFinish receives that result and fills the
 * RecyclerView with an adapter that sends taps back through onCellClickPaymentMethod. A tap builds
 * a payment request and starts a second task whose result also arrives in processFinish, told
 * apart by response type: a paid ride goes to the main screen, anything else shows a dialog.
 */
package br.com.evvedor.hub.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.PaymentMethodsCustomAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPassengerListPaymentType;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRidePayRide;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.service.persistence.PaymentRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePassengerListPaymentTypes;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePayRide;

import java.util.ArrayList;

public class PaymentMethodActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse, PaymentMethodsCustomAdapter.onViewHolderClickPaymentMethodAdapter {


    /**
     * Points to this activity, which serves as context and as callback target for both tasks and
     * the adapter.
     */
    private PaymentMethodActivity mPaymentMethodActivity;
    /**
     * Set once in onCreate; onCellClickPaymentMethod reads its id, driver, price and payment info,
     * so it must be non-null before any tap.
     */
    private Ride mActiveRide;
    private RecyclerView mRecyclerView;
    private PaymentMethodsCustomAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced each time a payment-type list arrives; the tap handler builds its own separate
     * local list.
     */
    private ArrayList<PaymentInfoRide> paymentInfoRides;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);

        // Keeps the display awake for as long as this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPaymentMethodActivity = this;
        mActiveRide = MyApplication.getInstanceApplicationSingleton().returnStoremActiveRide();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.price));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initUI();

        // Without a passenger no task runs, so no adapter is ever set and the list stays empty.
        if (mActiveRide.getPassenger() != null)
            new AsynckTaskPassengerListPaymentType(mPaymentMethodActivity, true, mPaymentMethodActivity).execute(mActiveRide);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar arrow behaves like the back button; other items return false, so they are
        // left for other handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return false;
    }

    /**
     * Método para Iniciar os componentes da UI;
     */
    private void initUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.payment_methods_recyclerview);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip relayout.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mPaymentMethodActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Mensagem de erro quando o usuario não tem saldo para pagar a corrida.
     */
    private void passengerWithoutCreditCard() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.credit_card_title));
        alertDialogBuilder.setMessage(getString(R.string.credit_card_without_balance));
        alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Mensagem de erro quando o usuário não tem como fazer o pagamento da
     * viagem.
     */
    private void problemWithCreditCard() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.without_credit_card));
        alertDialogBuilder.setMessage(getString(R.string.credit_card_passnger_quote));
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void processFinish(final AsyncTaskResult<ServiceResponseGenerico> output) {
        // A failed task carries an exception instead of a result, and checkErrorService handles
        // it.
        if (output.getExceptionResult() == null) {
            // Usuário cliente solicitou a busca da lista de tipos de pagamento.
            if (output.getResult() instanceof ServiceResponsePassengerListPaymentTypes) {
                paymentInfoRides = ((ServiceResponsePassengerListPaymentTypes) output.getResult()).getObject().getList();

                mAdapter = new PaymentMethodsCustomAdapter(mPaymentMethodActivity, paymentInfoRides);
                mRecyclerView.setAdapter(mAdapter);
                Log.i(TAG, "");

            } else if (output.getResult() instanceof ServiceResponsePayRide) {

                //Se a corrida for paga é redirecionado pra main
                if (((ServiceResponsePayRide) output.getResult()).getObject().getObject().getRideSituation().equalsIgnoreCase(RideSituationType.PAID.toString())) {
                    // Reached only when the returned ride situation equals PAID, ignoring case;
                    // the flags clear activities above MainActivity, and finish removes this
                    // screen so back does not return to it.
                    Intent newActivity = new Intent(PaymentMethodActivity.this, MainActivity.class);
                    newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(newActivity);
                    finish();

                } else {
                    // Any situation other than PAID is reported as lack of balance.
                    passengerWithoutCreditCard();
                }

            }
        } else {
            checkErrorService(output);
        }
    }

    @Override
    public void onCellClickPaymentMethod(final PaymentInfoRide firstItem) {


        // Payment is sent only if the active ride already holds at least one payment info entry;
        // otherwise the tap does nothing.
        if (mActiveRide.getPaymentInfoRide() != null && mActiveRide.getPaymentInfoRide().size() > 0) {

            PaymentRide paymentRide = new PaymentRide();

            paymentRide.setIdRide(mActiveRide.getId());
            paymentRide.setIdDriver(mActiveRide.getIdDriver());
            paymentRide.setTaximeterValue(mActiveRide.getPrice());
            // Taximeter and final value both take the ride price, so the request carries no
            // adjustment.
            paymentRide.setFinalValue(mActiveRide.getPrice());

            ArrayList<PaymentInfoRide> paymentInfoRides = new ArrayList<>();
            // Writes the price into the tapped object itself, then sends it as the only payment
            // entry.
            firstItem.setPrice(mActiveRide.getPrice());
            paymentInfoRides.add(firstItem);
            paymentRide.setPaymentInfoRide(paymentInfoRides);

            // The response comes back to processFinish as ServiceResponsePayRide.
            new AsynckTaskRidePayRide(mPaymentMethodActivity, true, mPaymentMethodActivity).execute(paymentRide);

        }
    }
}
