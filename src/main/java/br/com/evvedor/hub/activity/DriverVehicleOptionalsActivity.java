/*
 * Lets the driver mark the optional items of a vehicle and saves the marked set. On start it picks
 * a vehicle type from the driver in the application singleton and asks the service for that type's
 * optionals. The reply fills the RecyclerView and pre-marks the ones the vehicle in use already
 * has. The continue click sends the marked optionals for the driver's last registered vehicle, and
 * processFinish then reloads the driver and closes the screen. The start-up path sets
 * driverLastVehicleRegister and the list reply sets mAdapter; the click reads both.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.OptionalsRecyclerViewAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListVehicleOptionals;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskVehicleOptions;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicleOptional;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;
import br.com.evvedor.hub.service.persistence.common.persistence.ModelOptionalVehicleType;
import br.com.evvedor.hub.service.persistence.common.type.OptionalVehicleType;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListVehicleOptionals;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseSaveVehicleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity includes the screen of driver vehicle optionals of the driver registration process.
 *
 */

public class DriverVehicleOptionalsActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse, View.OnClickListener{

    /**
     * Read from EXTRA_DOCUMENT_INSERT. It chooses which vehicle type the list uses, which object
     * continue sends, and what back does.
     */
    private boolean isDocumentInsert = false;

    // UI references
    private Button continueVehicleOptionalsBT;
    private RecyclerView recyclerViewOptionals;

    // Varibales

    private LinearLayoutManager mLayoutManager;
    /**
     * Stays null until the optionals list reply arrives; the continue click checks for this.
     */
    private OptionalsRecyclerViewAdapter mAdapter;
    private DriverVehicleOptionalsActivity mDriverVehicleOptionalsActivity;
    /**
     * The vehicle that returnLastDriverVehicle picks from the driver's vehicles; it stays null
     * when the driver has none.
     */
    private DriverVehicle driverLastVehicleRegister;

    /**
     * The calls below run in a fixed order. getObject sets isDocumentInsert before
     * setDriverVehicleOptionals reads it, and initUI finds the views before setEventView attaches
     * the listener and layout manager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optionals);

        // Inicialize class
        mDriverVehicleOptionalsActivity = DriverVehicleOptionalsActivity.this;

        //Get Object
        getObject();

        // Define toolbar of the actiity
        setToolBar();
        // Inicialize UI
        initUI();
        // Set Click Event on the UI
        setEventView();
        //Set Driver Vehicle Optionals
        setDriverVehicleOptionals();
    }

    //Obtem da intent se é inserção de documento
    private void getObject(){
        if (getIntent().hasExtra(EXTRA_DOCUMENT_INSERT)) {
            // getExtras() cannot be null once hasExtra has found the key.
            isDocumentInsert = getIntent().getExtras().getBoolean(EXTRA_DOCUMENT_INSERT);
        }
    }

    // Inicializa todos elementos que serão usados na activity
    private void initUI() {
        // View
        continueVehicleOptionalsBT = (Button) findViewById(R.id.continue_vehicle_optionalsBT);
        recyclerViewOptionals = (RecyclerView) findViewById(R.id.recycler_view_optionals);
    }

    //Ao clicar em voltar
    @Override
    public void onBackPressed() {
        // In insert mode only this screen closes; in the registration flow, onRegisterBackPressed
        // from BaseActivity decides what happens.
        if (isDocumentInsert){
            finish();
        }else{
            onRegisterBackPressed();
        }
    }

    //Preenchendo Opcionais do motorista
    private void setDriverVehicleOptionals(){
        // Builds a request that holds only a vehicle type and starts the list task. When the
        // driver has no vehicles, nothing is requested and the list stays empty.
        Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        DriverVehicle driverVehicleOptional = new DriverVehicle();

        // se motorista tiver algum veículo cadastrado
        if (mDriver.getDriverVehicle() != null && mDriver.getDriverVehicle().size() > 0){
            // This is the only place the field is set, and only when the vehicle list is
            // non-empty.
            driverLastVehicleRegister = returnLastDriverVehicle(mDriver.getDriverVehicle());
        }

        // Insert mode with a registered vehicle uses the type in use; otherwise the last vehicle's
        // type is used. For example, a driver with two vehicles outside insert mode gets the
        // optionals for the type of the one returnLastDriverVehicle picked.
        if (isDocumentInsert && driverLastVehicleRegister != null){
            driverVehicleOptional.setVehicleType(mDriver.getVehicleTypeInUse());
            new AsynckTaskListVehicleOptionals(mDriverVehicleOptionalsActivity, true , mDriverVehicleOptionalsActivity).execute(driverVehicleOptional);
        } else if (mDriver.getDriverVehicle() != null && mDriver.getDriverVehicle().size() > 0){
            // This branch has the same condition under which driverLastVehicleRegister was set
            // above.
            driverVehicleOptional.setVehicleType(driverLastVehicleRegister.getVehicleType());
            new AsynckTaskListVehicleOptionals(mDriverVehicleOptionalsActivity, true , mDriverVehicleOptionalsActivity).execute(driverVehicleOptional);
        }
    }

    // Contem todos elementos de manipulação de evento
    private void setEventView() {
        // Botao CONTINUAR
        continueVehicleOptionalsBT.setOnClickListener(this);
        // Set RecyclerView
        recyclerViewOptionals.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set here, before the asynchronous list reply calls setAdapter.
        recyclerViewOptionals.setLayoutManager(mLayoutManager);
    }

    // Define a toolbar
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.optionals));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it follows the same insert-versus-registration rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }


    /**
     * @see BaseAsyncTask.AsyncResponse#processFinish(br.com.evvedor.hub.service.common.AsyncTaskResult)
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> output) {
        if (output.getExceptionResult() == null) {
            // Three reply kinds arrive here: the optionals list, the save, and the driver reload
            // the save starts. Any other type is ignored.
            if (output.getResult() instanceof ServiceResponseListVehicleOptionals) {

                ServiceResponseListVehicleOptionals serviceResponse = (ServiceResponseListVehicleOptionals) output.getResult();

                List<EnumTransfer> list = serviceResponse.getObject().getList();
                ArrayList<ModelOptionalVehicleType> listModelVehicleTypeObjetct = new ArrayList<>();

                Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

                // Maps the optional keys received from the server to their types, marking the ones the driver already has
                for (EnumTransfer object : list) {

                    // OptionalVehicleType.valueOf needs each key to match a constant name exactly;
                    // any other key throws IllegalArgumentException.
                    OptionalVehicleType tipoOpcional = OptionalVehicleType.valueOf(object.getKey());
                    ModelOptionalVehicleType mModel = new ModelOptionalVehicleType(tipoOpcional);

                    // Each option is compared with every optional of the vehicle in use, and one
                    // match marks it. For example, with three keys where the vehicle holds the
                    // second, only the second starts selected.
                    if (mDriver != null && mDriver.getVehicleInUser() != null){
                        for (DriverVehicleOptional dVO : mDriver.getVehicleInUser().getOptionals()){

                            if (dVO.getOptionalVehicleType().equals(mModel.getOptionalVehicleType())){
                                mModel.setSelected(true);
                            }
                        }
                    }
                    listModelVehicleTypeObjetct.add(mModel);

                }

                // Each list reply creates a new adapter that replaces any earlier one, so the
                // marks match the stored driver at that moment.
                mAdapter = new OptionalsRecyclerViewAdapter(listModelVehicleTypeObjetct);
                recyclerViewOptionals.setAdapter(mAdapter);

            } else if (output.getResult() instanceof ServiceResponseSaveVehicleOptions) {

                Driver mDriverRequest = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                // After the save, the driver is reloaded by passing the stored one, so the
                // singleton is refreshed from the service.
                AsynckTaskDriverDriverById mAsynckTaskDriverDriverById = new AsynckTaskDriverDriverById(mDriverVehicleOptionalsActivity, true , this);
                mAsynckTaskDriverDriverById.execute(mDriverRequest);

            } else if (output.getResult() instanceof ServiceResponseDriverById) {

                ServiceResponseDriverById serviceResponse = (ServiceResponseDriverById) output.getResult();
                Driver mDriverResponse = serviceResponse.getObject().getObject();

                MyApplication.getInstanceApplicationSingleton().setmDriver(mDriverResponse);

                // Both branches finish; outside insert mode, checkDocumentsMissing is first given
                // the refreshed driver.
                if (isDocumentInsert){
                    finish();
                }else{
                    checkDocumentsMissing(mDriverVehicleOptionalsActivity, mDriverResponse);
                    finish();
                }
            }

        } else {
            // Errors from any of the three tasks are handled by checkErrorService.
            checkErrorService(output);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.continue_vehicle_optionalsBT) {
            DriverVehicle mDriverVehiclePut = new DriverVehicle();
            Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

            Driver mDriverNew = new Driver();
            mDriverNew.setId(mDriver.getId());

            // In insert mode the stored last-vehicle object itself is sent, with its driver
            // replaced by one holding only the id; this changes that object in memory. Otherwise a
            // new DriverVehicle carries just the vehicle's id plus the optionals.
            if (isDocumentInsert && driverLastVehicleRegister != null) {
                mDriverVehiclePut = driverLastVehicleRegister;
                mDriverVehiclePut.setDriver(mDriverNew);
            }else if (mDriver.getDriverVehicle() != null && mDriver.getDriverVehicle().size() > 0){
                mDriverVehiclePut.setId(driverLastVehicleRegister.getId());
            }

            // The id is null when the driver has no vehicle, and the list is missing until its reply
            // arrives; in either case the button sends nothing.
            if (mDriverVehiclePut.getId() != null && mAdapter != null) {
                ArrayList<DriverVehicleOptional> listOptinais = new ArrayList<>();

                // Only rows left selected in the adapter become DriverVehicleOptional objects,
                // each holding just its type.
                for (ModelOptionalVehicleType object : mAdapter.getmModelList()){
                    if (object.isSelected()){
                        DriverVehicleOptional driverVehicleOptional = new DriverVehicleOptional();
                        driverVehicleOptional.setOptionalVehicleType(object.getOptionalVehicleType());
                        listOptinais.add(driverVehicleOptional);
                    }
                }

                // With nothing selected the request is not sent and the click has no effect. For
                // example, three options with two checked send a list of two.
                if (listOptinais.size() > 0){
                    mDriverVehiclePut.setOptionals(listOptinais);

                    // The save reply returns to processFinish, which starts the driver reload.
                    new AsynckTaskVehicleOptions(mDriverVehicleOptionalsActivity, true , mDriverVehicleOptionalsActivity).execute(mDriverVehiclePut);
                }
            }
        }
    }
}
