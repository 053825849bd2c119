/*
 * Lets a driver pick a category for their most recently registered vehicle, then saves it. On
 * creation it reads the document-insert flag and builds the toolbar and list. It then asks for the
 * categories that match the driver's work city and the last vehicle's type. Every async reply
 * comes back through processFinish in a fixed chain: the category list fills the adapter, the
 * continue button saves the chosen category, and a successful save triggers a reload of the driver
 * by id. That reload stores the fresh driver and leaves the screen, going either to the optionals
 * screen or to the missing-documents check.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.CategoryRecyclerViewAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListTaxiCategoriesTypes;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskVehicleCategory;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.persistence.common.persistence.ModelCategorylVehicleType;
import br.com.evvedor.hub.service.persistence.common.persistence.TaxiCategoryVehicleLocation;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListTaxiCategoriesTypes;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseVehicleCategory;

import java.util.ArrayList;

public class VehicleCategoryActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse,View.OnClickListener {

	/**
	 * Self reference set in onCreate; it is passed to every async task as both the context and the
	 * callback that receives processFinish.
	 */
	public VehicleCategoryActivity mVehicleCategoryActivity;

	private Button continueVehicleCategoryBT;

	private LinearLayoutManager mLayoutManager;
	private RecyclerView recyclerViewCategory;
	private CategoryRecyclerViewAdapter mAdapter;

	/**
	 * Last vehicle as chosen by the inherited returnLastDriverVehicle; it stays null when the
	 * stored driver has no vehicles.
	 */
	private DriverVehicle driverLastVehicleRegister;

	/**
	 * True only when the launching intent carries EXTRA_DOCUMENT_INSERT as true; it switches the
	 * toolbar, the back behaviour, the vehicle sent on continue and the screen opened after
	 * saving.
	 */
	private boolean isDocumentInsert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxi_category);
		mVehicleCategoryActivity = this;

		// getObject must run before setToolBar, which reads isDocumentInsert; initUI must run
		// before setEventView, which attaches a listener to the button that initUI looks up.
		getObject();
		setToolBar();
		initUI();
		setEventView();
		setDriverVehicleCategory();
	}

	private void getObject() {
		if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT))
			isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
	}

	private void setToolBar(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getString(R.string.vehicle_category));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// The up arrow is off in both flows; the home icon is shown only outside the
		// document-insert flow.
		if (!isDocumentInsert)
			getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	private void setEventView() {
		continueVehicleCategoryBT.setOnClickListener(this);
	}

	private void initUI() {
		continueVehicleCategoryBT = (Button)findViewById(R.id.continue_vehicle_categoryBT);

		recyclerViewCategory = (RecyclerView)findViewById(R.id.recycler_view_category);
		recyclerViewCategory.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(this);
		recyclerViewCategory.setLayoutManager(mLayoutManager);
	}

	private void setDriverVehicleCategory() {

		Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

		TaxiCategoryVehicleLocation taxiCategoryVehicleLocationRequest = new TaxiCategoryVehicleLocation();
		taxiCategoryVehicleLocationRequest.setCity(driver.getCityWork());

		// Example: a driver with an empty vehicle list skips both branches below, so no list is
		// requested and mAdapter stays null.
		if (driver.getDriverVehicle() != null && driver.getDriverVehicle().size() > 0)
			driverLastVehicleRegister = returnLastDriverVehicle(driver.getDriverVehicle());
		// Both branches send the same request, made of the work city plus the last vehicle's type;
		// the reply returns through processFinish as ServiceResponseListTaxiCategoriesTypes.
		if (isDocumentInsert && driverLastVehicleRegister != null) {
			taxiCategoryVehicleLocationRequest.setVehicleType(driverLastVehicleRegister.getVehicleType());
			new AsynckTaskListTaxiCategoriesTypes(mVehicleCategoryActivity,true,mVehicleCategoryActivity).execute(taxiCategoryVehicleLocationRequest);
		}
		else if (driver.getDriverVehicle() != null && driver.getDriverVehicle().size() > 0) {
			taxiCategoryVehicleLocationRequest.setVehicleType(driverLastVehicleRegister.getVehicleType());
			new AsynckTaskListTaxiCategoriesTypes(mVehicleCategoryActivity,true,mVehicleCategoryActivity).execute(taxiCategoryVehicleLocationRequest);
		}
	}

	@Override
	public void onBackPressed() {
		// In the document-insert flow, back only closes this screen; otherwise the inherited
		// onRegisterBackPressed handles it.
		if (isDocumentInsert)
			finish();
		else
			onRegisterBackPressed();
	}

	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
		// One callback serves all three tasks this screen starts, so the result's runtime type
		// picks the step: category list, then saved category, then reloaded driver.
		if (output.getExceptionResult() == null) {
			if (output.getResult() instanceof ServiceResponseListTaxiCategoriesTypes) {

				ServiceResponseListTaxiCategoriesTypes serviceResponseListCategories = (ServiceResponseListTaxiCategoriesTypes) output.getResult();

				ArrayList<ModelCategorylVehicleType> categoryList = new ArrayList<>();
				// Each returned EnumTransfer is wrapped as one row model, keeping the server's
				// order.
				for (EnumTransfer enumTransfer : serviceResponseListCategories.getObject().getList()) {

					categoryList.add(new ModelCategorylVehicleType(enumTransfer));
				}

				mAdapter = new CategoryRecyclerViewAdapter(categoryList);
				recyclerViewCategory.setAdapter(mAdapter);
			}
			else if (output.getResult() instanceof ServiceResponseVehicleCategory){

				Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
				// After the category is saved, the stored driver is fetched again; that reply
				// comes back here as ServiceResponseDriverById.
				new AsynckTaskDriverDriverById(mVehicleCategoryActivity,true,this).execute(driver);
			}
			else if (output.getResult() instanceof ServiceResponseDriverById) {

				Driver driver = ((ServiceResponseDriverById) output.getResult()).getObject().getObject();
				// The fetched driver replaces the one held by the application singleton before the
				// next screen or the document check reads it.
				MyApplication.getInstanceApplicationSingleton().setmDriver(driver);

				if (isDocumentInsert) {
					Intent mIntent = new Intent(mVehicleCategoryActivity, DriverVehicleOptionalsActivity.class);
					mIntent.putExtra(EXTRA_DOCUMENT_INSERT,true);
					startActivity(mIntent);
					// Calling finish after startActivity removes this screen from the back stack,
					// so back from the optionals screen skips it.
					finish();
				}
				else {
					checkDocumentsMissing(mVehicleCategoryActivity, driver);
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

		if (v.getId() == R.id.continue_vehicle_categoryBT) {

			DriverVehicle vehicle = new DriverVehicle();
			Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
			new Driver().setId(driver.getId());
			// In the document-insert flow the last vehicle object itself is changed and sent;
			// otherwise a new vehicle carrying only the last vehicle's id and the chosen category
			// is sent.
			if (isDocumentInsert && driverLastVehicleRegister != null) {
				vehicle = driverLastVehicleRegister;
				// The selected category comes from the adapter built when the category list
				// arrived.
				vehicle.setTaxiCategory(mAdapter.getSelectItem());
				new AsynckTaskVehicleCategory(mVehicleCategoryActivity,true,mVehicleCategoryActivity).execute(vehicle);
			}
			else if (driver.getDriverVehicle() != null && driver.getDriverVehicle().size() > 0) {
				vehicle.setId(driverLastVehicleRegister.getId());
				vehicle.setTaxiCategory(mAdapter.getSelectItem());
				new AsynckTaskVehicleCategory(mVehicleCategoryActivity,true,mVehicleCategoryActivity).execute(vehicle);
			}
		}
	}
}
