/*
 * Lists cities for pre-registration and opens the registration screen for the city tapped. initUI
 * starts AsynckTaskListInactiveCities with this fragment as its callback. processFinish receives
 * the reply, unwraps each CityActive to its City and installs a new adapter, and the adapter
 * reports taps back through onCellClickContent. Service errors are passed to the host activity's
 * checkErrorService.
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
import br.com.evvedor.hub.adapters.CustomAdapterCitiesActive;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListInactiveCities;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.service.persistence.common.persistence.CityActive;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListCity;

import java.util.ArrayList;

public class PreRegisterFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse, CustomAdapterCitiesActive.onViewHolderClick{

    //STATIC
    public static PreRegisterFragment newInstance(String param1, String param2) {
        PreRegisterFragment fragment = new PreRegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //OUTROS
    private PreRegisterFragment mPreRegisterFragment;
    private RecyclerView.LayoutManager mLayoutManager;
    private CustomAdapterCitiesActive mAdapter;
    private Intent intent;
    //@GUI
    private RecyclerView mRecyclerView;

    public PreRegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before initUI, because initUI hands this field to the task as the object
        // that receives processFinish.
        this.mPreRegisterFragment = this;
        View view = inflater.inflate(R.layout.fragment_pre_register, container, false);
        this.initUI(view);
        return view;
    }

    private void initUI(View view){
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_cities_inactive_recyclerview);
        this.mRecyclerView.setHasFixedSize(true);
        this.mLayoutManager = new LinearLayoutManager(this.getActivity());
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);

        // The empty Driver array runs the task with no argument. The request starts every time the
        // view is created, and the cast requires the host to be an AppCompatActivity.
        new AsynckTaskListInactiveCities((AppCompatActivity) this.getActivity(),true,this.mPreRegisterFragment).execute(new Driver[0]);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        // Replies of any other response type are ignored. A reply carrying an exception goes to
        // the host, which must then be a BaseActivity.
        if(result.getExceptionResult() == null){
            if(result.getResult() instanceof ServiceResponseListCity){
                ServiceResponseListCity listResponse = (ServiceResponseListCity) result.getResult();
                // Example: a reply of three CityActive entries yields their three City objects in
                // the same order. An empty reply installs an adapter with no rows.
                ArrayList<City> list = new ArrayList<>();

                for (CityActive cityActive: listResponse.getObject().getList()) {
                    list.add(cityActive.getCity());
                }

                this.mAdapter = new CustomAdapterCitiesActive(this, list);
                this.mRecyclerView.setAdapter(this.mAdapter);
            }
        }else{
            ((BaseActivity)this.getActivity()).checkErrorService(result);
        }
    }

    @Override
    public void onCellClickContent(City city) {
        Intent intent;
        intent = new Intent(this.getActivity(), RegistrationActivity.class);
        // The whole City goes in as an extra, so City must be Parcelable or Serializable for
        // putExtra to accept it.
        intent.putExtra(RegistrationActivity.EXTRA_CITY, city);
        startActivity(intent);
    }
}
