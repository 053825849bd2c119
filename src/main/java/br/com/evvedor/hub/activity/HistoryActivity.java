/*
 * Shows the ride history. onCreate builds a filter with the stored driver's id and starts the list
 * task with this activity as its listener. processFinish later fills the RecyclerView or shows the
 * service error, so the list stays empty until the task answers.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.HistoryAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListRideHistory;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.FilterGeneric;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListRideHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored driver's finished rides. A tap on a row opens HistoryDetailsActivity (see
 * HistoryAdapter).
 */
public class HistoryActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    /**
     * Kept as a field because its adapter is set only when the task's answer arrives.
     */
    private RecyclerView historyRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        historyRV = (RecyclerView) findViewById(R.id.historyRV);
        historyRV.setLayoutManager(new LinearLayoutManager(this));

        // Like the financial screens, the filter carries the driver's id.
        FilterGeneric filter = new FilterGeneric();
        // Reads the driver from the application singleton, so a driver must already be stored
        // before this screen opens.
        filter.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
        // The task reports back through processFinish on this activity, passed as the third
        // argument.
        new AsynckTaskListRideHistory(this, true, this).execute(filter);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        if (result.getExceptionResult() == null) {
            // Replies of any other response type are ignored and leave the list empty.
            if (result.getResult() instanceof ServiceResponseListRideHistory) {
                List<HistoryRidePassengerDriver> rides = ((ServiceResponseListRideHistory) result.getResult()).getObject().getList();
                // A null list is replaced by an empty one, so the adapter always gets a list.
                historyRV.setAdapter(new HistoryAdapter(this, rides != null ? rides : new ArrayList<HistoryRidePassengerDriver>()));
            }
        } else {
            // Failures go to the shared error dialog in BaseActivity.
            checkErrorService(result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
