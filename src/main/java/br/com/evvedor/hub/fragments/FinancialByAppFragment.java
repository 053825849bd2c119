/*
 * Shows a driver's receivables for one of the last twelve months, together with the driver's bank
 * account and agency numbers. onCreateView inflates the layout, and initUI wires up the list, the
 * month spinner, the bank labels and a click handler that opens BankAccountActivity. Picking a
 * month builds a FilterGeneric from the stored driver's id and a start date tied to the picked
 * position, then runs AsynckTaskDriverListFinancialReceivables with this fragment as listener, so
 * the result arrives in processFinish. The bank labels are filled from the stored driver when the
 * view is built and again on every resume.
 */
package br.com.evvedor.hub.fragments;

import android.content.Intent;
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
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BankAccountActivity;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.adapters.FinancialOverViewAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverListFinancialReceivables;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialOverviewObjectMap;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverFinancialReceivables;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.utils.UtilDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FinancialByAppFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse {

    private AppCompatSpinner        monthSP;
    private RecyclerView            receivablesRV;
    private LinearLayoutManager     mLayoutManager;
    private FinancialOverViewAdapter             mAdapter;
    /**
     * Holds this fragment so the anonymous spinner listener can pass it to the task as the
     * AsyncResponse, because inside that listener this refers to the listener.
     */
    private FinancialByAppFragment  financialByAppFragment;
    private TextView                acountNumberValueTV;
    private TextView                agencyNumberValueTV;
    private TextView                editBankTV;

    public FinancialByAppFragment() {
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
        View view = inflater.inflate(R.layout.fragment_financial_by_app, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view){
        // Must be set before setDataOnSpinner installs the listener that reads it.
        financialByAppFragment = this;
        monthSP = (AppCompatSpinner) view.findViewById(R.id.monthSP);
        receivablesRV = (RecyclerView) view.findViewById(R.id.receivablesRV);
        receivablesRV.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        receivablesRV.setLayoutManager(mLayoutManager);

        setDataOnSpinner();

        acountNumberValueTV = (TextView) view.findViewById(R.id.acountNumberValueTV);
        agencyNumberValueTV = (TextView) view.findViewById(R.id.agencyNumberValueTV);
        // Runs only after both bank TextViews are found, since it writes into them.
        loadInfoBankDriver();

        editBankTV = (TextView) view.findViewById(R.id.titleTV);
        editBankTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BankAccountActivity.class);
                intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the spinner with twelve month labels in the default locale's MMMM/yyyy form, newest
     * first, so position n is n months before the current month. For example, if the current month
     * is March, positions 0, 1 and 2 read March, February and January, and position 11 is April of
     * the year before.
     */
    private void setDataOnSpinner(){
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("MMMM/yyyy", Locale.getDefault());
        String actualDate = df.format(today);
        List<String> spinnerArray =  new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        try {
            // Formatting and then parsing back drops the day and time, leaving the first day of
            // the current month; if parsing fails, the stack trace is printed and cal keeps the
            // current instant.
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

        // A Spinner normally reports its initial selection after layout, so position 0 loads the
        // current month without any user input.
        monthSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored driver is read at selection time; with no driver, no request is sent
                // and the list keeps its previous contents.
                Driver store = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
                if(store != null){
                    FilterGeneric filter = new FilterGeneric();
                    filter.setId(store.getId());
                    // The selected position is passed with the current date as the month count to
                    // UtilDateFormat.decrementsDateInMonths, which matches the label order built
                    // above.
                    Date dateIni = UtilDateFormat.decrementsDateInMonths(new Date(), position);
                    filter.setPeriodIni(dateIni);
                    // A new task runs on every selection, and this cast only succeeds if the host
                    // activity is an AppCompatActivity.
                    new AsynckTaskDriverListFinancialReceivables((AppCompatActivity) getActivity(), true, financialByAppFragment).execute(filter);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only a result with no exception and of type ServiceResponseDriverFinancialReceivables
     * updates the list; a result of any other type is ignored. Each map entry becomes one row, in
     * the map's key-set order, and a new adapter replaces any earlier one. Errors go to mActivity,
     * which is inherited from BaseFragment.
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> serviceResponseAsyncTaskResult) {
        if(serviceResponseAsyncTaskResult.getExceptionResult() == null){
            if(serviceResponseAsyncTaskResult.getResult() instanceof ServiceResponseDriverFinancialReceivables){
                ServiceResponseDriverFinancialReceivables response = (ServiceResponseDriverFinancialReceivables) serviceResponseAsyncTaskResult.getResult();
                ArrayList< FinancialOverviewObjectMap> list = new ArrayList<>();
                Map<String, String > map = response.getObject().getObject();
                for(String key : map.keySet()){
                    list.add(new FinancialOverviewObjectMap(key, map.get(key)));
                }
                // The host activity must also be a BaseActivity for this cast.
                mAdapter = new FinancialOverViewAdapter((BaseActivity)getActivity(), list);
                receivablesRV.setAdapter(mAdapter);
            }
        }

        else {
            mActivity.checkErrorService(serviceResponseAsyncTaskResult);
        }
    }

    /**
     * Refreshing here lets the labels show the stored driver's current bank data whenever the
     * fragment becomes visible again, for example after BankAccountActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadInfoBankDriver();
    }

    /**
     * Writes nothing when there is no stored driver or no bank data. Each label is set only when
     * its main value is non-null, with " - " and the digit added when a digit exists: account
     * 12345 with digit 6 shows 12345 - 6, and with a null digit it shows just 12345. A null main
     * value leaves the label's previous text.
     */
    private void loadInfoBankDriver(){
        Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        if(driver != null && driver.getDriverBank() != null){

            if(driver.getDriverBank().getAccount() != null){
                if(driver.getDriverBank().getAccountDigit() != null)
                    acountNumberValueTV.setText(driver.getDriverBank().getAccount()+" - "+driver.getDriverBank().getAccountDigit());
                else
                    acountNumberValueTV.setText(driver.getDriverBank().getAccount());
            }

            if(driver.getDriverBank().getAgency() != null){
                if(driver.getDriverBank().getAgencyDigit() != null)
                    agencyNumberValueTV.setText(driver.getDriverBank().getAgency()+" - "+driver.getDriverBank().getAgencyDigit());
                else
                    agencyNumberValueTV.setText(driver.getDriverBank().getAgency());
            }
        }
    }
}
