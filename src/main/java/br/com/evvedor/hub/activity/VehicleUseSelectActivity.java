/*
 * Lets the driver choose which registered vehicle is in use. It lists only the stored driver's
 * vehicles that are flagged valid and have plates. The continue button sends the chosen vehicle to
 * an in-use request. When the reply arrives, processFinish records it as the driver's in-use
 * vehicle on the application singleton, shows a message and closes. The same callback also handles
 * category-list and driver-by-id replies. A driver-by-id reply stores the driver and moves either
 * to the optionals screen or to the missing-documents check, depending on the document-insert flag
 * from the intent.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.VehicleSelectUseRecyclerViewAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskVehicleInUse;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.persistence.common.persistence.ModelCategorylVehicleType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverVehicle;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListTaxiCategoriesTypes;

import java.util.ArrayList;

public class VehicleUseSelectActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse,View.OnClickListener {

	/**
	 * Self reference set in onCreate; it is used as both the context and the processFinish
	 * callback for the async tasks.
	 */
	public VehicleUseSelectActivity mVehicleUseSelectActivity;

	private Button continueVehicleSelectBT;

	private LinearLayoutManager mLayoutManager;
	private RecyclerView selectVehicleRV;

	private VehicleSelectUseRecyclerViewAdapter mAdapter;

	private DriverVehicle driverLastVehicleRegister;

	private boolean isDocumentInsert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_select);
		mVehicleUseSelectActivity = this;

		setToolBar();
		getObject();
		// initUI must run before setEventView and setDriverVehicleCategory, which use the button
		// and list view that initUI looks up.
		initUI();
		setEventView();
		setDriverVehicleCategory();
	}

	private void getObject() {
		if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT))
			isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes through onBackPressed so the document-insert flag decides; the result of the
		// superclass call is what gets returned.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	private void setToolBar() {

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getString(R.string.vehicle_select));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	private void setEventView() {
		continueVehicleSelectBT.setOnClickListener(this);
	}

	private void initUI() {
		continueVehicleSelectBT = (Button)findViewById(R.id.continue_vehicle_selectBT);

		selectVehicleRV = (RecyclerView)findViewById(R.id.select_vehicleRV);
		selectVehicleRV.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(this);
		selectVehicleRV.setLayoutManager(mLayoutManager);
	}

	private void setDriverVehicleCategory() {

		Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

		ArrayList<DriverVehicle>  driverVehicleList = new ArrayList<>();
		// Example: a vehicle whose valid flag is null, whose flag is false, or whose plates are
		// null is skipped; the null test comes first because unboxing a null Boolean throws.
		for (DriverVehicle d : driver.getDriverVehicle()) {
			// only valid vehicles that have plates
			if (d.getValid() != null && d.getPlatesLetters() != null && d.getValid())
				driverVehicleList.add(d);
		}

		// With no qualifying vehicle, no adapter is set.
		if (driverVehicleList.size() > 0) {
			mAdapter = new VehicleSelectUseRecyclerViewAdapter(driverVehicleList);
			selectVehicleRV.setAdapter(mAdapter);
		}
	}

	@Override
	public void onBackPressed() {
		if (isDocumentInsert)
			finish();
		else
			onRegisterBackPressed();
	}

	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {

		// The result's runtime type selects which of the replies is handled.
		if (output.getExceptionResult() == null) {
			if (output.getResult() instanceof ServiceResponseListTaxiCategoriesTypes) {

				ServiceResponseListTaxiCategoriesTypes serviceResponseListCategories = (ServiceResponseListTaxiCategoriesTypes) output.getResult();

				ArrayList<ModelCategorylVehicleType> categoryList = new ArrayList<>();
				for (EnumTransfer enumTransfer : serviceResponseListCategories.getObject().getList()) {
					categoryList.add(new ModelCategorylVehicleType(enumTransfer));
				}
			}
			else if (output.getResult() instanceof ServiceResponseDriverVehicle) {

				Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
				DriverVehicle driverVehicle = ((ServiceResponseDriverVehicle) output.getResult()).getObject().getObject();
				// The returned vehicle is set as in use on the stored driver object, which is then
				// stored back in the singleton.
				driver.setVehicleInUser(driverVehicle);
				MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

				showToast(getString(R.string.vehicle_inuse_change_msg));	
				// The toast is shown before finish, so it stays visible after the screen closes.
				finish();
			}
			else if (output.getResult() instanceof ServiceResponseDriverById) {

				Driver driver = ((ServiceResponseDriverById) output.getResult()).getObject().getObject();
				MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

				// After the driver is stored, the document-insert flow opens the optionals screen;
				// otherwise the inherited document check runs, and this screen closes in both
				// cases.
				if (isDocumentInsert) {
					Intent mIntent = new Intent(mVehicleUseSelectActivity, DriverVehicleOptionalsActivity.class);
					mIntent.putExtra(EXTRA_DOCUMENT_INSERT,true);
					startActivity(mIntent);
					finish();
				}
				else {
					checkDocumentsMissing(mVehicleUseSelectActivity, driver);
					finish();
				}
			}
		}
		else {
			checkErrorService(output);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.continue_vehicle_selectBT) {

			DriverVehicle vehicle = new DriverVehicle();
			Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
			new Driver().setId(driver.getId());
			if (isDocumentInsert && driverLastVehicleRegister != null) {
				// This branch sends the held vehicle object itself, with the selected item written
				// as its category.
				vehicle = driverLastVehicleRegister;
				vehicle.setTaxiCategory(mAdapter.getSelectItem());
				new AsynckTaskVehicleInUse(mVehicleUseSelectActivity,true,mVehicleUseSelectActivity).execute(vehicle);
			}
			// With no vehicle listed there is no adapter, and the button sends nothing.
			else if (mAdapter != null && driver.getDriverVehicle() != null && driver.getDriverVehicle().size() > 0) {
				// find the vehicle whose plates match the selected item
				for (DriverVehicle d : mAdapter.getDriverVehicleList()) {
					// The selection is compared with the plates, so getSelectItem holds a plate
					// string; if no plate matches, the empty vehicle created above is what gets
					// sent.
					if (d.getPlatesLetters().equals(mAdapter.getSelectItem())) {
						// The stored driver is attached to the matched vehicle before it is sent.
						d.setDriver(driver);
						vehicle = d;
						break;
					}
				}

				// The reply comes back to processFinish as ServiceResponseDriverVehicle.
				new AsynckTaskVehicleInUse(mVehicleUseSelectActivity,true,mVehicleUseSelectActivity).execute(vehicle);
			}
		}
	}
}
