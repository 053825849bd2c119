/*
 * Shows the vehicle types available in a city as a horizontal row of buttons, with an HTML
 * description of the current choice. The City comes in through an intent extra and is sent to a
 * vehicle-type request when the screen is created. processFinish stores the returned list and
 * preselects its first entry. Taps reported by the adapter callback replace that selection. The
 * continue button hands the city and the selected type to RegistrationActivity.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.SlideVehicleTypesButtonsAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListVehicleTypes;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleTypes;

import java.util.ArrayList;

public class VehicleTypeSelectActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse, SlideVehicleTypesButtonsAdapter.onViewHolderClickVehicleType {

    /**
     * Intent key under which the City this screen receives is stored; the field is public and not
     * final.
     */
    public static String EXTRA_CITY = "EXTRA_CITY";

    public VehicleTypeSelectActivity mVehicleTypeSelectActivity;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView slideMapRV;

    // adapter
    private SlideVehicleTypesButtonsAdapter mAdapter;

    private TextView informationVehicleTypeTV;
    private Button continueBT;

    // object send
    private City mCity;
    /**
     * The currently selected type; it stays null until a non-empty list arrives, and until then
     * continue does nothing.
     */
    private EnumTransfer mEnumTransfer;
    private ArrayList<EnumTransfer> enumTransferArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_type_select);
        mVehicleTypeSelectActivity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.vehicle_category));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getIntent().hasExtra(EXTRA_CITY))
            mCity = (City)getIntent().getExtras().getSerializable(EXTRA_CITY);

        initUI();
        // mCity is sent as read from the intent; it is null when the intent lacks EXTRA_CITY.
        new AsynckTaskListVehicleTypes(this,true,mVehicleTypeSelectActivity).execute(mCity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item is reported as not handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        onRegisterBackPressed();
    }

    private void initUI() {

        slideMapRV = (RecyclerView)findViewById(R.id.slideMapRV);
        informationVehicleTypeTV = (TextView)findViewById(R.id.informationVehicleTypeTV);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        slideMapRV.setLayoutManager(mLayoutManager);
        continueBT = (Button)findViewById(R.id.continueBT);
        continueBT.setOnClickListener(continueListener);
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this listener
     * already exists when initUI attaches it.
     */
    private View.OnClickListener continueListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (mEnumTransfer != null) {
                Intent mIntent = new Intent(mVehicleTypeSelectActivity, RegistrationActivity.class);
                mIntent.putExtra(RegistrationActivity.EXTRA_CITY, mCity);
                mIntent.putExtra(RegistrationActivity.EXTRA_VEHICLE_TYPE, mEnumTransfer);
                // This screen is not finished here, so back from the registration screen returns
                // to it.
                startActivity(mIntent);
            }
        }
    };

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {

        if (output.getExceptionResult() == null) {
            if (output.getResult() instanceof ServiceResponseListVehicleTypes) {

                // The list is kept in a field so that callListEnumTransferVehicleTypes can read
                // it.
                enumTransferArrayList = ((ServiceResponseListVehicleTypes)output.getResult()).getObject().getList();
                callListEnumTransferVehicleTypes();
            }
        }
        else {
            checkErrorService(output);
        }
    }

    private void callListEnumTransferVehicleTypes() {

        // For a null or empty list no adapter is set and mEnumTransfer stays null.
        if (enumTransferArrayList != null && enumTransferArrayList.size() > 0) {

            // The first type is preselected, and its getOther text, parsed as HTML, fills the
            // information view.
            mEnumTransfer = enumTransferArrayList.get(0);
            // The fromHtml overload that takes flags exists from API 24 (N) onward; older devices
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                informationVehicleTypeTV.setText(Html.fromHtml(mEnumTransfer.getOther(),Html.FROM_HTML_MODE_COMPACT));
            else
                informationVehicleTypeTV.setText(Html.fromHtml(mEnumTransfer.getOther()));
            // The adapter receives this activity as its click callback, along with the preselected
            // item so it can mark it.
            mAdapter = new SlideVehicleTypesButtonsAdapter(mVehicleTypeSelectActivity, enumTransferArrayList,mEnumTransfer);
            slideMapRV.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCellClickVehicleType(EnumTransfer enumTransfer) {
        // A tap replaces the selection that continue sends and refreshes the description the same
        // way as on load.
        mEnumTransfer = enumTransfer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            informationVehicleTypeTV.setText(Html.fromHtml(mEnumTransfer.getOther(),Html.FROM_HTML_MODE_COMPACT));
        else
            informationVehicleTypeTV.setText(Html.fromHtml(mEnumTransfer.getOther()));
    }
}
