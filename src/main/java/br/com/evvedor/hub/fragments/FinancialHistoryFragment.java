/*
 * Lists a driver's ride payment history for one of the last twelve months. onCreateView inflates
 * the layout, and initUI sets up the RecyclerView and the month spinner. Picking a month builds a
 * FilterGeneric from the stored driver's id and a start date tied to the picked position, then
 * runs AsynckTaskDriverListFinancialHistory with this fragment as listener. The task's result
 * arrives in processFinish, which shows the response list through a new CustomAdapterNotification
 * or passes errors to the host activity.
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
import br.com.evvedor.hub.adapters.CustomAdapterNotification;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverListFinancialHistory;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialRideHistory;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialHistory;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.UtilDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinancialHistoryFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse {

    private AppCompatSpinner monthSP;
    private RecyclerView historyRV;
    private LinearLayoutManager mLayoutManager;
    private CustomAdapterNotification mAdapter;
    /**
     * Holds this fragment so the anonymous spinner listener can hand it to the task as the
     * AsyncResponse, since inside that listener this refers to the listener.
     */
    private FinancialHistoryFragment financialHistoryFragment;

    public FinancialHistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_financial_history, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view){
        // Must be assigned before setDataOnSpinner installs the listener that reads it.
        financialHistoryFragment = this;
        monthSP = (AppCompatSpinner) view.findViewById(R.id.monthSP);
        historyRV = (RecyclerView) view.findViewById(R.id.historyRV);
        historyRV.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        historyRV.setLayoutManager(mLayoutManager);

        setDataOnSpinner();
    }

    /**
     * Builds twelve labels in MMMM/yyyy form for the default locale, newest first. Position 0 is
     * the current month and position 11 is eleven months back, so if the current month is June,
     * position 2 reads April.
     */
    private void setDataOnSpinner(){
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MMMM/yyyy", Locale.getDefault());
        String actualDate = df.format(today);
        List<String> spinnerArray =  new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        try {
            // Round-tripping through the format drops the day and time, leaving the first of the
            // month; on a parse failure, cal keeps the current instant.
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
                // Without a stored driver, nothing is requested and the list stays unchanged.
                Driver store = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                if(store != null){
                    FilterGeneric filter = new FilterGeneric();
                    filter.setId(store.getId());
                    // The position also serves as the number of months passed to
                    // UtilDateFormat.decrementsDateInMonths, which matches the label order.
                    Date dateIni = UtilDateFormat.decrementsDateInMonths(new Date(), position);
                    filter.setPeriodIni(dateIni);
                    // Each selection starts a new task, and this cast requires the host to be an
                    // AppCompatActivity.
                    new AsynckTaskDriverListFinancialHistory((AppCompatActivity) getActivity(), true, financialHistoryFragment).execute(filter);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Acts only on a result that has no exception and is of type
     * ServiceResponseDriverFinancialHistory; other result types are dropped. The returned list
     * goes to a new adapter that replaces the previous one. Failures go to mActivity, which is
     * inherited from BaseFragment.
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> serviceResponseAsyncTaskResult) {
        if(serviceResponseAsyncTaskResult.getExceptionResult() == null) {
            if (serviceResponseAsyncTaskResult.getResult() instanceof ServiceResponseDriverFinancialHistory) {
                ServiceResponseDriverFinancialHistory response = (ServiceResponseDriverFinancialHistory) serviceResponseAsyncTaskResult.getResult();
                ArrayList<FinancialRideHistory> list = response.getObject().getList();
                mAdapter = new CustomAdapterNotification((AppCompatActivity)getActivity(), list);
                historyRV.setAdapter(mAdapter);
            }
        } else {
            mActivity.checkErrorService(serviceResponseAsyncTaskResult);
        }
    }
}
