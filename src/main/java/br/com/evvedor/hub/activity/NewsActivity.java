/*
 * Opens with a toolbar and an empty vertical list, starts the news request at once and then waits
 * for processFinish. On a successful reply of the list type, the list gets an adapter over the
 * news. An error result goes to checkErrorService, and any other reply leaves the list empty.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.NewsAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListNews;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.News;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseListNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the active news. A tap on a row opens NewsDetailsActivity (see NewsAdapter).
 */
public class NewsActivity extends BaseActivity implements BaseAsyncTask.AsyncResponse {

    private RecyclerView newsRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.news));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        newsRV = (RecyclerView) findViewById(R.id.newsRV);
        newsRV.setLayoutManager(new LinearLayoutManager(this));

        // The task builds its own filter (active news only) and ignores its arguments.
        new AsynckTaskListNews(this, true, this).execute();
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        if (result.getExceptionResult() == null) {
            // Checked with instanceof because processFinish receives the shared
            // ServiceResponseGenerico type.
            if (result.getResult() instanceof ServiceResponseListNews) {
                List<News> news = ((ServiceResponseListNews) result.getResult()).getObject().getList();
                // A null list from the server becomes an empty one, so the adapter always gets a
                // list and shows no rows instead of failing.
                newsRV.setAdapter(new NewsAdapter(this, news != null ? news : new ArrayList<News>()));
            }
        } else {
            checkErrorService(result);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item returns false and is left to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
