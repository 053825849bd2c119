/*
 * Shows ride history rows with passenger name, finish time, charged price and photo, and opens a
 * details screen when a row is tapped. The adapter reads rows from the caller's list, and filter
 * rewrites that same list in place from a copy taken at construction, so the displayed rows follow
 * the last query. Photos load asynchronously, with one download task remembered per holder.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.HistoryDetailsActivity;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.common.persistence.HistoryRidePassengerDriver;
import br.com.evvedor.hub.utils.CircleImageView;
import br.com.evvedor.hub.utils.UtilDateFormat;
import br.com.evvedor.hub.utils.ValorUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * Displayed rows; the same object as list_data, so changes made by filter show up here.
     */
    private List<HistoryRidePassengerDriver> historyRidePassengerDrivers;
    private List<HistoryRidePassengerDriver> list_data;
    /**
     * Copy of the rows taken at construction; every filter starts from it, not from the filtered
     * list.
     */
    private List<HistoryRidePassengerDriver> mDisplayedValues;

    public HistoryAdapter(BaseActivity mContext, List<HistoryRidePassengerDriver> historyRidePassengerDrivers) {

        this.mContext = mContext;
        this.historyRidePassengerDrivers = historyRidePassengerDrivers;
        this.list_data = historyRidePassengerDrivers;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDisplayedValues = new ArrayList<>();
        mDisplayedValues.addAll(list_data);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final HistoryRidePassengerDriver historyRidePassengerDriver = historyRidePassengerDrivers.get(position);

        holder.historyLL.setTag(historyRidePassengerDriver);
        holder.passengerFirstNameTV.setText(historyRidePassengerDriver.getNamePassenger() != null ? historyRidePassengerDriver.getNamePassenger() : "");
        try {
            // The finish time goes through UtilDateFormat; a null time shows empty text, and a
            // ParseException is only printed, setting no text.
            holder.dateTV.setText(historyRidePassengerDriver.getFinishedHour() != null ? UtilDateFormat.formatDateToDataHoraMinutoSegundo(historyRidePassengerDriver.getFinishedHour()) : "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null charged value shows empty text; otherwise ValorUtil.formatarComMoeda formats it.
        holder.priceTV.setText(historyRidePassengerDriver.getValueCharged() != null ? ValorUtil.formatarComMoeda(historyRidePassengerDriver.getValueCharged()) : "");

        // A reused row stops the download still running for the ride it showed before.
        if (holder.photoTask != null) {
            holder.photoTask.cancel(false);
        }
        // Only a ride with a photo reference and a passengerCIV view starts a download; a ride
        // without a photo clears the image.
        if(historyRidePassengerDriver.getPhotoPassenger() != null) {
            if(holder.passengerCIV != null) {
               holder.photoTask = new AsynckTaskDownloadImagemVo(mContext, holder.passengerCIV);
               holder.photoTask.execute(historyRidePassengerDriver.getPhotoPassenger());
            }
        } else {
            holder.passengerCIV.setImageBitmap(null);
        }

        // Each bind replaces the previous listener; the new one looks the ride up again at the
        // position captured when this row was bound.
        holder.historyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HistoryRidePassengerDriver historyRidePassengerDriver = historyRidePassengerDrivers.get(position);

                Intent intent = new Intent(mContext, HistoryDetailsActivity.class);
                // The ride object goes in as an extra, so its type must be Serializable or
                // Parcelable; the photo reference is passed separately.
                intent.putExtra(HistoryDetailsActivity.EXTRA_HISTORY_OBJECT, historyRidePassengerDriver);
                intent.putExtra(HistoryDetailsActivity.EXTRA_HISTORY_IMAGE, historyRidePassengerDriver.getPhotoPassenger());

                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (historyRidePassengerDrivers != null) {
            return historyRidePassengerDrivers.size();
        }
        return 0;
    }

    // Filters the list by passenger name
    public void filter(String charText) {
        // Clears and refills the caller's list in place from the snapshot using a lowercase
        // substring match in the default locale. Passenger "Ana Lima" with "lim" matches; a ride
        // without a passenger name matches no query. An empty query restores the full snapshot.
        charText = charText.toLowerCase(Locale.getDefault());
        list_data.clear();
        if (charText.length() == 0) {
            list_data.addAll(mDisplayedValues);
        }
        else
        {
            for (int i=0; i < mDisplayedValues.size(); i++) {
                if (mDisplayedValues.get(i).getNamePassenger() != null && mDisplayedValues.get(i).getNamePassenger().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list_data.add(mDisplayedValues.get(i));
                }
            }
        }
        // Full refresh, because any number of rows may have been removed or restored.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private final LinearLayout historyLL;
        private final CircleImageView passengerCIV;
        private final TextView passengerFirstNameTV;
        private final TextView dateTV;
        private final TextView priceTV;
        /**
         * Last download started for this holder, cancelled at the next bind.
         */
        private AsynckTaskDownloadImagemVo photoTask;

        MyViewHolder(View view) {
            super(view);

            historyLL = view.findViewById(R.id.historyLL);
            passengerCIV = view.findViewById(R.id.passengerCIV);
            passengerFirstNameTV = view.findViewById(R.id.requestRidePromotionTitleTV);
            dateTV = view.findViewById(R.id.dateTV);
            priceTV = view.findViewById(R.id.requestRideMethodPaymentTV);
        }
    }
}
