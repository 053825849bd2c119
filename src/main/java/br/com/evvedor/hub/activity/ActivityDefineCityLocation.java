/*
 * Lets the user pick a state and then a city from lists loaded through a service, and stores the
 * chosen city in the application singleton. Loading starts in onCreate with the state list.
 * Selecting a state requests that state's cities, and selecting a city builds a City whose
 * CountryState copies the current state. processFinish fills whichever spinner matches the
 * response type. The confirm button acts only once a city has been selected.
 */
package br.com.evvedor.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.StringAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListCitiesState;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListStates;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.State;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.CountryState;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseCities;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseStates;

import java.util.ArrayList;

public class ActivityDefineCityLocation
        extends BaseActivity
        implements BaseAsyncTask.AsyncResponse {

    private static String TAG = "ActivityDefineLocation";

    public static final String EXTRA_CITY = "EXTRA_CITY";
    public static String EXTRA_UPDATE = "EXTRA_UPDATE";

    private ActivityDefineCityLocation mActivityDefineLocation;

    private AppCompatSpinner appCompatSpinnerEstados;
    private AppCompatSpinner appCompatSpinnerCidades;
    private AppCompatButton buttonSelectedCity;
    private boolean isUpdate;

    /**
     * Rebuilt on every state selection from the spinner item's id and name; the city listener
     * copies it into the city's CountryState, so it must be set before any city is chosen.
     */
    private State mStateSelected;
    /**
     * Stays null until the city spinner reports a selection, which keeps the confirm button inert
     * until then.
     */
    private City mCitySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_location);

        mActivityDefineLocation = this;

        initUI();

        // Runs after initUI so the state spinner and its listener exist when the state list
        // arrives in processFinish.
        new AsynckTaskListStates(mActivityDefineLocation, true, mActivityDefineLocation).execute();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_define_city));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonSelectedCity = (AppCompatButton) findViewById(R.id.activity_define_location_appbutton_selected);
        buttonSelectedCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a city selection; the city is handed over through the application
                // singleton rather than through an intent result.
                if (mCitySelected != null) {
                    MyApplication.getInstanceApplicationSingleton().setmCityRegisterProof(mCitySelected);
                    onActivityResult(80, Activity.RESULT_OK, null);
                    finish();
                }
            }
        });

        appCompatSpinnerEstados = (AppCompatSpinner) findViewById(R.id.activity_define_location_spinner_estado);
        appCompatSpinnerEstados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner items are the StringAdapter objects built in processFinish, so the cast
                // recovers the id and name at this position.
                StringAdapter stringAdapter = (StringAdapter) parent.getItemAtPosition(position);
                mStateSelected = new State();
                // StringAdapter.ID is an Integer, widened here to the long that State uses.
                mStateSelected.setId(stringAdapter.ID.longValue());
                mStateSelected.setName(stringAdapter.stringValue);

                // Each state selection sends a new city request, and its response replaces the
                // city spinner's adapter. Setting an adapter normally selects position 0, so the
                // first state's cities load without user action.
                new AsynckTaskListCitiesState(mActivityDefineLocation, true, mActivityDefineLocation).execute(mStateSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        appCompatSpinnerCidades = (AppCompatSpinner) findViewById(R.id.activity_define_location_spinner_cidade);
        appCompatSpinnerCidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StringAdapter stringAdapter = (StringAdapter) parent.getItemAtPosition(position);
                mCitySelected = new City();
                // City takes the Integer ID directly, unlike State which needs a long.
                mCitySelected.setId(stringAdapter.ID);
                mCitySelected.setName(stringAdapter.stringValue);

                CountryState countryState = new CountryState();
                // CountryState holds an int id, so the state's long id is narrowed here; this
                // reads mStateSelected, which the state listener fills earlier.
                countryState.setId(mStateSelected.getId().intValue());
                countryState.setName(mStateSelected.getName());

                mCitySelected.setCountryState(countryState);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {

        // Both response types share this callback and are told apart by class. Each branch builds
        // a fresh list, so a new adapter replaces any earlier one; e.g. picking a second state
        // swaps out the first state's cities.
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponseStates) {
                if (result.getResult() != null && ((ServiceResponseStates) result.getResult()).getObject() != null) {
                    ArrayList<State> states = ((ServiceResponseStates) result.getResult()).getObject().getList();

                    ArrayList<StringAdapter> list = new ArrayList<>();

                    for (State state : states) {
                        StringAdapter s = new StringAdapter();
                        // State ids are narrowed to int to fit StringAdapter.ID; e.g. 35L becomes
                        // 35.
                        s.ID = state.getId().intValue();
                        s.stringValue = state.getName();
                        list.add(s);
                    }

                    // ArrayAdapter shows each item through its toString, so the visible label
                    // depends on StringAdapter's toString.
                    ArrayAdapter<StringAdapter> dataAdapter = new ArrayAdapter<StringAdapter>(this, R.layout.support_simple_spinner_dropdown_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    appCompatSpinnerEstados.setAdapter(dataAdapter);
                }
            }
            if (result.getResult() instanceof ServiceResponseCities) {
                if (result.getResult() != null && ((ServiceResponseCities) result.getResult()).getObject() != null) {
                    ArrayList<City> cities = ((ServiceResponseCities) result.getResult()).getObject().getList();

                    ArrayList<StringAdapter> list = new ArrayList<>();

                    for (City city : cities) {
                        StringAdapter s = new StringAdapter();
                        // City ids are already Integer, so no conversion is needed here.
                        s.ID = city.getId();
                        s.stringValue = city.getName();
                        list.add(s);
                    }

                    ArrayAdapter<StringAdapter> dataAdapter = new ArrayAdapter<StringAdapter>(this, R.layout.support_simple_spinner_dropdown_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // attaching data adapter to spinner
                    appCompatSpinnerCidades.setAdapter(dataAdapter);
                }
            }
        } else {
            // An exception from either list request goes to the shared error handling and leaves
            // the spinners unchanged.
            checkErrorService(result);
        }
    }
}
