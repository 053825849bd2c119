/*
 * Shows one news item in full. onCreate reads a News and an optional Image from the launching
 * Intent as serializable extras, sets up a toolbar with an up arrow, then calls initUI to bind and
 * fill the views. The image is downloaded asynchronously by AsynckTaskDownloadImagemVo straight
 * into the ImageView. Title, date and description are set at once, and each falls back to an empty
 * string when its value is null. The up arrow behaves like the back button.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.News;

public class NewsDetailsActivity extends BaseActivity {

    /**
     * Keys callers must use when putting the Image and News extras into the launching Intent; both
     * values are read back with getSerializableExtra.
     */
    public static String EXTRA_NEWS_IMAGE = "EXTRA_NEWS_IMAGE";
    public static String EXTRA_NEWS_OBJECT = "EXTRA_NEWS_OBJECT";

    private News newsObject;
    private Image newsImage;

    private ImageView newsImageIV;
    private TextView titleTV, dateTV, descriptionTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_full);

        Intent receivedIntent = getIntent();
        if (receivedIntent.hasExtra(EXTRA_NEWS_OBJECT)) {
            newsObject = (News) receivedIntent.getSerializableExtra(EXTRA_NEWS_OBJECT);
        }

        if (receivedIntent.hasExtra(EXTRA_NEWS_IMAGE)) {
            newsImage = (Image) receivedIntent.getSerializableExtra(EXTRA_NEWS_IMAGE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.news));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // initUI has to run after the extras are read, because it uses newsObject and newsImage.
        initUI();

    }

    private void initUI() {
        newsImageIV = (ImageView) findViewById(R.id.newsImageIV);
        titleTV = (TextView) findViewById(R.id.titleTV);
        dateTV = (TextView) findViewById(R.id.dateTV);
        descriptionTV = (TextView) findViewById(R.id.descriptionTV);

        if (newsImage != null) {
            // No download is started when no image extra was passed, so the ImageView keeps
            // whatever the layout gives it.
            new AsynckTaskDownloadImagemVo(this,
                    newsImageIV).execute(newsImage);
        }

        titleTV.setText(newsObject.getTitle() != null ? newsObject.getTitle().toString() : "");
        // The date is turned into a string first and then passed through parseDateToddMMyyyy from
        // the base activity.
        dateTV.setText(newsObject.getDate() != null ? parseDateToddMMyyyy(newsObject.getDate().toString()) : "");
        descriptionTV.setText(newsObject.getDescription() != null ? newsObject.getDescription().toString() : "");

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return false;
    }
}
