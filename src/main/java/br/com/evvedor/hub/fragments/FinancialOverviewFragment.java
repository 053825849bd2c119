/*
 * Shows a driver's financial totals for one of the last twelve months as label/value rows. initUI,
 * called from onCreateView, sets up the RecyclerView and the month spinner. A month pick builds a
 * FilterGeneric with the stored driver's id and a start date tied to the picked position, then
 * runs AsynckTaskDriverListFinancialTotal with this fragment as listener. processFinish receives
 * the result, turns the response's key/value map into FinancialOverviewObjectMap rows and shows
 * them through a new FinancialOverViewAdapter, or passes errors to the host activity.
 */
package br.com.evvedor.hub.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.adapters.FinancialOverViewAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverListFinancialTotal;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialOverviewObjectMap;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialTotal;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.UtilDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FinancialOverviewFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse {

    private AppCompatSpinner monthSP;
    private RecyclerView overviewRV;
    private LinearLayoutManager mLayoutManager;
    private FinancialOverViewAdapter mAdapter;
    /**
     * Holds this fragment so the anonymous spinner listener can pass it to the task as the
     * AsyncResponse, because inside that listener this refers to the listener.
     */
    private FinancialOverviewFragment financialOverviewFragment;

    public FinancialOverviewFragment() {
        // Required empty public constructor
    }

    public static FinancialOverviewFragment newInstance(String param1, String param2) {
        FinancialOverviewFragment fragment = new FinancialOverviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_financial_overview, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view){
        financialOverviewFragment = this;
        monthSP = (AppCompatSpinner) view.findViewById(R.id.monthSP);
        overviewRV = (RecyclerView) view.findViewById(R.id.overviewRV);
        overviewRV.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        overviewRV.setLayoutManager(mLayoutManager);

        setDataOnSpinner();
    }

    /**
     * Fills the spinner with twelve MMMM/yyyy labels in the default locale, newest first, so
     * position n is n months before the current month. For example, if the current month is
     * January, position 1 is December of the previous year.
     */
    private void setDataOnSpinner(){
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MMMM/yyyy", Locale.getDefault());
        String actualDate = df.format(today);
        List<String> spinnerArray =  new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        try {
            // Parsing the formatted text back gives the first day of the current month at
            // midnight; if it fails, the trace is printed and cal keeps the current instant.
            cal.setTime(df.parse(actualDate));
        } catch (Exception e){
            e.printStackTrace();
        }

        for (int i = 1 ; i <= 12 ; i ++){
            spinnerArray.add(df.format(cal.getTime()));
            cal.add(Calendar.MONTH, -1);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_popup_text);
        monthSP.setAdapter(spinnerArrayAdapter);

        monthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored driver is read on each selection; if there is none, no request is
                // made and the list keeps what it showed before.
                Driver store = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                if(store != null){
                    FilterGeneric filter = new FilterGeneric();
                    filter.setId(store.getId());
                    // The position is used as the month count for
                    // UtilDateFormat.decrementsDateInMonths, which matches the label order built
                    // above.
                    Date dateIni = UtilDateFormat.decrementsDateInMonths(new Date(), position);
                    filter.setPeriodIni(dateIni);
                    // Every selection starts a new task, and this cast requires the host to be an
                    // AppCompatActivity.
                    new AsynckTaskDriverListFinancialTotal((AppCompatActivity) getActivity(), true, financialOverviewFragment).execute(filter);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Updates the list only for an exception-free result of type
     * ServiceResponseDriverFinancialTotal; other result types are ignored. Each map entry becomes
     * a row in key-set order, so the row order follows the map implementation. Errors go to
     * mActivity, which is inherited from BaseFragment.
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> serviceResponseAsyncTaskResult) {
        if(serviceResponseAsyncTaskResult.getExceptionResult() == null) {
            if (serviceResponseAsyncTaskResult.getResult() instanceof ServiceResponseDriverFinancialTotal) {
                ServiceResponseDriverFinancialTotal response = (ServiceResponseDriverFinancialTotal) serviceResponseAsyncTaskResult.getResult();
                ArrayList< FinancialOverviewObjectMap> list = new ArrayList<>();
                Map<String, String > map = response.getObject().getObject();
                for(String key : map.keySet()){
                    list.add(new FinancialOverviewObjectMap(key, map.get(key)));
                }
                // A new adapter replaces any earlier one, and this cast requires the host activity
                // to be a BaseActivity.
                mAdapter = new FinancialOverViewAdapter((BaseActivity)getActivity(), list);
                overviewRV.setAdapter(mAdapter);
            }
        } else {
            mActivity.checkErrorService(serviceResponseAsyncTaskResult);
        }
    }
}
