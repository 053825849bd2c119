package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialOverviewObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FinancialOverViewAdapter extends RecyclerView.Adapter<FinancialOverViewAdapter.MyViewHolder> {

    private BaseActivity mContext;
    private LayoutInflater inflater;
    private List<FinancialOverviewObjectMap> overviewItems;
    private List<FinancialOverviewObjectMap> list_data;
    private List<FinancialOverviewObjectMap> mDisplayedValues;

    /**
     * overviewItems and list_data both refer to the caller's list itself.
     * mDisplayedValues is a snapshot copied here and is the source for every filter.
     */
    public FinancialOverViewAdapter(BaseActivity mContext, List<FinancialOverviewObjectMap> overviewItems) {

        this.mContext = mContext;
        this.overviewItems = overviewItems;
        this.list_data = overviewItems;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDisplayedValues = new ArrayList<>();
        mDisplayedValues.addAll(list_data);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_financial_overview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // highlight the first item
        if(position == 0) {
            holder.financialOverViewCV.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            holder.titleTV.setTypeface(Typeface.DEFAULT_BOLD);
            holder.dateTV.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // Both branches set background and typefaces, so a recycled holder drops the first
            // row's highlight.
            holder.titleTV.setTypeface(Typeface.DEFAULT);
            holder.dateTV.setTypeface(Typeface.DEFAULT);
            holder.financialOverViewCV.setBackgroundColor(mContext.getResources().getColor(R.color.White));
        }

        final FinancialOverviewObjectMap overviewItem = overviewItems.get(position);

        // The tag holds the bound item for any listener on this layout.
        holder.financialOverViewLL.setTag(overviewItem);
        holder.titleTV.setText(overviewItem.getKey() != null ? overviewItem.getKey() : "");
        holder.dateTV.setText(overviewItem.getTextValue() != null ? overviewItem.getTextValue() : "");
    }

    @Override
    public int getItemCount() {
        if (overviewItems != null) {
            return overviewItems.size();
        }
        return 0;
    }

    // Filters the list by key
    public void filter(String charText) {
        // Clears and refills the caller's list in place from the snapshot, so entries added to
        // that list after construction are dropped on the next filter. Matching is a lowercase
        // substring test in the default locale. Keys ["Total", "Taxa"] with "ta" keep both, and
        // "tot" keeps only "Total"; an entry without a key matches no query. An empty query
        // restores the full snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        list_data.clear();
        if (charText.length() == 0) {
            list_data.addAll(mDisplayedValues);
        }
        else
        {
            for (int i=0; i < mDisplayedValues.size(); i++) {
                if (mDisplayedValues.get(i).getKey() != null && mDisplayedValues.get(i).getKey().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list_data.add(mDisplayedValues.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private final CardView financialOverViewCV;
        private final LinearLayout financialOverViewLL;
        private final TextView titleTV;
        private final TextView dateTV;

        MyViewHolder(View view) {
            super(view);

            financialOverViewCV = view.findViewById(R.id.financialOverViewCV);
            financialOverViewLL = view.findViewById(R.id.financialOverViewLL);
            titleTV = view.findViewById(R.id.titleTV);
            dateTV = view.findViewById(R.id.dateTV);
        }
    }
}
