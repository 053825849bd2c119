/*
 * Reads the promotion from the launching intent before the toolbar and views are set, then initUI
 * fills each field from it. Missing text fields show as empty, and the image is fetched in the
 * background only when the promotion names one. The discount line picks one of two formats, the
 * validity date comes from either of two fields, and the link row appears only when there is a
 * link. Up goes through onBackPressed.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.utils.UtilDateFormat;
import br.com.evvedor.hub.utils.ValorUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * Shows one promotion, passed whole as a serializable extra by PromotionAdapter.
 */
public class PromotionDetailsActivity extends BaseActivity {

    /**
     * Key under which the caller puts the Promotion; onCreate reads it with getSerializableExtra,
     * so the extra must be present before initUI runs.
     */
    public static String EXTRA_PROMOTION_OBJECT = "EXTRA_PROMOTION_OBJECT";

    private Promotion promotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);

        promotion = (Promotion) getIntent().getSerializableExtra(EXTRA_PROMOTION_OBJECT);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_promotion_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initUI();
    }

    private void initUI() {
        ImageView promotionImageIV = (ImageView) findViewById(R.id.promotionImageIV);
        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        TextView discountTV = (TextView) findViewById(R.id.discountTV);
        TextView validityTV = (TextView) findViewById(R.id.validityTV);
        TextView descriptionTV = (TextView) findViewById(R.id.descriptionTV);
        TextView textToDriverTV = (TextView) findViewById(R.id.textToDriverTV);
        TextView linkTV = (TextView) findViewById(R.id.linkTV);

        if (promotion.getImage() != null) {
            // The download task gets the target ImageView along with the image and fills the view
            // itself when it finishes.
            new AsynckTaskDownloadImagemVo(this, promotionImageIV).execute(promotion.getImage());
        }
        titleTV.setText(promotion.getTitle() != null ? promotion.getTitle() : "");
        // A promotion carries either a percentual or a fixed discount.
        if (promotion.getDiscountPercentual() != null) {
            // When both are set, the percentual one is shown; with neither, discountTV keeps
            // whatever the layout gives it.
            discountTV.setText(getString(R.string.promotion_discount, ValorUtil.formatarComPercentual(promotion.getDiscountPercentual())));
        } else if (promotion.getDiscountFixed() != null) {
            discountTV.setText(getString(R.string.promotion_discount, ValorUtil.formatarComMoeda(promotion.getDiscountFixed())));
        }
        // expirationDate wins, and dateExpiration is used only when the first is null; with both
        // null the validity line is not set.
        Date expiration = promotion.getExpirationDate() != null ? promotion.getExpirationDate() : promotion.getDateExpiration();
        if (expiration != null) {
            try {
                validityTV.setText(getString(R.string.promotion_validity, UtilDateFormat.formatDateToData(expiration)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        descriptionTV.setText(promotion.getDescription() != null ? promotion.getDescription() : "");
        textToDriverTV.setText(promotion.getTextToDriver() != null ? promotion.getTextToDriver() : "");

        // The external link shows only when the promotion has one; a tap opens it in a browser.
        if (promotion.getLinkExternal() != null) {
            linkTV.setVisibility(View.VISIBLE);
            // The display text falls back to the address itself when no link text is given.
            linkTV.setText(promotion.getLinkExternalText() != null ? promotion.getLinkExternalText() : promotion.getLinkExternal());
            linkTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsed at tap time from the promotion field, so the intent uses the link the
                    // promotion holds at that moment.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promotion.getLinkExternal())));
                }
            });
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
