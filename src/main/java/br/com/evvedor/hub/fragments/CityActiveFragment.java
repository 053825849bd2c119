/*
 * Shows the active cities in a list and opens vehicle type selection for the city that is tapped.
 * initUI starts AsynckTaskListActiveCities with this fragment as its callback. processFinish then
 * turns the response into a list of City and installs a fresh CustomAdapterCitiesActive, which
 * receives the fragment as its click handler. A tap reaches onCellClickContent, which passes the
 * city on as an intent extra.
 */
package br.com.evvedor.hub.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.RegistrationActivity;
import br.com.evvedor.hub.activity.VehicleTypeSelectActivity;
import br.com.evvedor.hub.adapters.CustomAdapterCitiesActive;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListActiveCities;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.CityActive;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListCity;

import java.util.ArrayList;

public class CityActiveFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse, CustomAdapterCitiesActive.onViewHolderClick{

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CustomAdapterCitiesActive mAdapter;
    private CityActiveFragment mCityActiveFragment;

    /**
     * Opens RegistrationActivity when set as a view's click listener.
     */
    public View.OnClickListener RegisterNewListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), RegistrationActivity.class);
            startActivity(intent);
        }
    };


    public CityActiveFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument bundle; param1 and param2 are not read.
     */
    public static CityActiveFragment newInstance(String param1, String param2) {
        CityActiveFragment fragment = new CityActiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_active, container, false);
        initUI(view);

        return view;
    }

    private void initUI(View view){
        mCityActiveFragment = this;

        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_cities_active_recyclerview);
        // Declares that adapter changes do not alter the RecyclerView's own size, which lets it
        // skip a full relayout.
        mRecyclerView.setHasFixedSize(true);

        // Activities layoutManager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Passes an empty Driver array as the task parameters. The true flag and the fragment
        // reference go to the task's constructor.
        new AsynckTaskListActiveCities((AppCompatActivity) getActivity(), true, mCityActiveFragment).execute(new Driver[0]);

    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> asyncTaskResult) {
        ArrayList<City> dataSet;
        // Success is judged by a null exception. A successful result of another response type is
        // ignored and leaves the list empty. Errors go to the hosting BaseActivity's
        // checkErrorService.
        if(asyncTaskResult.getExceptionResult() == null){
            if(asyncTaskResult.getResult() instanceof ServiceResponseListCity){
                ServiceResponseListCity serviceResponseCities = (ServiceResponseListCity) asyncTaskResult.getResult();

                dataSet = new ArrayList<>();
                // Each CityActive entry contributes its City in the response's order; for example,
                // three active entries give three rows.
                for(CityActive cityActive : serviceResponseCities.getObject().getList()){
                    dataSet.add(cityActive.getCity());
                }

                // A new adapter is built on every successful response and replaces the previous
                // one.
                mAdapter = new CustomAdapterCitiesActive(this, dataSet);
                mRecyclerView.setAdapter(mAdapter);
            }
        }else{
            ((BaseActivity) getActivity()).checkErrorService(asyncTaskResult);
        }
    }

    @Override
    public void onCellClickContent(City city) {
        Intent intent = new Intent(getActivity(), VehicleTypeSelectActivity.class);
        // Passes the City under RegistrationActivity.EXTRA_CITY, so City must be storable in an
        // intent extra.
        intent.putExtra(RegistrationActivity.EXTRA_CITY, city);
        startActivity(intent);
    }



}
