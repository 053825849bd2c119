/*
 * Detail view of one finished ride. onCreate reads the ride and the passenger's photo from the
 * intent and sets up the toolbar. initUI then fills the views, downloading the photo in the
 * background and formatting the date, price and distance.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;
import br.com.evvedor.hub.utils.UtilDateFormat;
import br.com.evvedor.hub.utils.ValorUtil;

import java.text.ParseException;

/**
 * Shows one ride of the history. HistoryAdapter passes the ride and the passenger's photo as
 * serializable extras.
 */
public class HistoryDetailsActivity extends BaseActivity {

    /**
     * initUI reads the ride's fields directly, so the ride extra is required; the photo extra may
     * be absent.
     */
    public static String EXTRA_HISTORY_OBJECT = "EXTRA_HISTORY_OBJECT";
    public static String EXTRA_HISTORY_IMAGE = "EXTRA_HISTORY_IMAGE";

    private HistoryRidePassengerDriver history;
    private Image passengerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);

        history = (HistoryRidePassengerDriver) getIntent().getSerializableExtra(EXTRA_HISTORY_OBJECT);
        // Null when no photo was sent, which only skips the download.
        passengerImage = (Image) getIntent().getSerializableExtra(EXTRA_HISTORY_IMAGE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_history_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initUI();
    }

    private void initUI() {
        ImageView passengerIV = (ImageView) findViewById(R.id.passengerIV);
        TextView passengerNameTV = (TextView) findViewById(R.id.passengerNameTV);
        TextView dateTV = (TextView) findViewById(R.id.dateTV);
        TextView priceTV = (TextView) findViewById(R.id.priceTV);
        TextView pickUpAddressTV = (TextView) findViewById(R.id.pickUpAddressTV);
        TextView destinationAddressTV = (TextView) findViewById(R.id.destinationAddressTV);
        TextView distanceTV = (TextView) findViewById(R.id.distanceTV);

        if (passengerImage != null) {
            // The task loads the photo into the view by itself; without a photo the view keeps its
            // layout image.
            new AsynckTaskDownloadImagemVo(this, passengerIV).execute(passengerImage);
        }
        passengerNameTV.setText(history.getNamePassenger() != null ? history.getNamePassenger() : "");
        try {
            // With no finish time the date is empty; a time that fails to parse is logged, and the
            // date view keeps its layout text.
            dateTV.setText(history.getFinishedHour() != null ? UtilDateFormat.formatDateToDataHoraMinuto(history.getFinishedHour()) : "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        priceTV.setText(ValorUtil.formatarComMoeda(history.getValueCharged()));
        // The empty-string fallback matters here: a null formatted into the string resource would
        // print as the word null.
        pickUpAddressTV.setText(getString(R.string.history_pick_up, history.getPickUpAddress() != null ? history.getPickUpAddress() : ""));
        destinationAddressTV.setText(getString(R.string.history_destination, history.getDestinationAddress() != null ? history.getDestinationAddress() : ""));
        // When the distance is missing the whole line is blank, not the resource's label without a
        // number.
        distanceTV.setText(history.getDistance() != null ? getString(R.string.history_distance, ValorUtil.formatar(history.getDistance())) : "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
