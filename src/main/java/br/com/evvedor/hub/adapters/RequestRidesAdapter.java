/*
 * Shows ride requests as RecyclerView rows. Each row has the promotion title, pickup and
 * destination addresses, estimated price, first payment method and distance, plus accept and
 * refuse areas. A tap on those areas passes the request and its bind-time position straight to the
 * fragment, which has to implement onViewHolderClickAdapter; no confirmation is asked. The
 * constructor keeps the caller's list as the live row source along with a snapshot copy, and
 * filter() rebuilds the live list from the snapshot by pickup address.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.fragments.BaseFragment;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.utils.ValorUtil;

import java.util.ArrayList;
import java.util.Locale;

public class RequestRidesAdapter extends RecyclerView.Adapter<RequestRidesAdapter.MyViewHolder> {

    /**
     * A plain Context is enough here, since it is used only for getSystemService and getString.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Cast to onViewHolderClickAdapter on each accept or refuse tap, so it must implement that
     * interface.
     */
    private BaseFragment mFragmentCallBack;

    /** Listas */
    private ArrayList<RequestTaxiRide> requestTaxiRides;
    /**
     * Same ArrayList as requestTaxiRides. filter() clears and refills it, which changes the rows
     * and the caller's list.
     */
    private ArrayList<RequestTaxiRide> listData;
    /**
     * Copied once in the constructor and read by every filter() call.
     */
    private ArrayList<RequestTaxiRide> mDisplayedValues;


    /**
     * -----------------------------------------------------------------------------------------
     * Construtores
     * -----------------------------------------------------------------------------------------
     */
    public RequestRidesAdapter(Context context, BaseFragment fragment, ArrayList<RequestTaxiRide> requestTaxiRides) {
        this.mContext = context;
        this.mFragmentCallBack = fragment;
        this.requestTaxiRides = requestTaxiRides;
        this.listData = requestTaxiRides;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDisplayedValues = new ArrayList<RequestTaxiRide>();
        mDisplayedValues.addAll(listData);
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Overrides
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_rides_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every view below is set on each bind, with null data giving empty text, so nothing stays
        // from the row a recycled holder showed before.
        RequestTaxiRide requestTaxiRide = requestTaxiRides.get(position);

        // The title view is tagged with the request object itself, not its position.
        holder.requestRidePromotionTitleTV.setTag(requestTaxiRide);
        holder.requestRidePromotionTitleTV.setText(requestTaxiRide.getTitlePromotion() != null ? requestTaxiRide.getTitlePromotion() : "");
        holder.requestRideAddressTV.setText(requestTaxiRide.getPickUpAddress() != null ? requestTaxiRide.getPickUpAddress() : "");
        holder.requestRideDestinationAddressTV.setText(requestTaxiRide.getDestinationAddress() != null ? requestTaxiRide.getDestinationAddress() : "");
        // When a price is present, the text is the price_estimed string followed by
        // ValorUtil.formatarComMoeda's output. A null price gives empty text with no prefix.
        holder.requestRidePriceEstimedMethodTV.setText(requestTaxiRide.getPriceEstimated() != null ?
                mContext.getString(R.string.price_estimed) + ValorUtil.formatarComMoeda(requestTaxiRide.getPriceEstimated()) : "");
        // Only the first payment entry is shown, and a null or empty list gives empty text. That
        // entry's getTitleShort() has to be non-null because toString() is called on it.
        holder.requestRidePaymentMethodTV.setText((requestTaxiRide.getPaymentInfoRide() != null && requestTaxiRide.getPaymentInfoRide().size() > 0) ? requestTaxiRide.getPaymentInfoRide().get(0).getTitleShort().toString() : "");

        // Shown with a value when the distance is known. Otherwise it is GONE, so it takes no
        // space in the row.
        if (requestTaxiRide.getProximityRequestRide() != null) {
            holder.requestRideProximityRequestRide.setVisibility(View.VISIBLE);
            // "%.1f" rounds to one decimal in the default locale. For example, 3.46 gives "3.5
            // KM", or "3,5 KM" where the locale uses a decimal comma.
            String proximityRequestRide = String.format("%.1f",requestTaxiRide.getProximityRequestRide()) + " KM";
            holder.requestRideProximityRequestRide.setText(proximityRequestRide);
        } else {
            holder.requestRideProximityRequestRide.setVisibility(View.GONE);
        }

        // Captures the bind-time position. The request is read from the list only on tap.
        holder.requestRideAcceptLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the callback when the list is empty. Otherwise the captured position has
                // to still be inside the list for get() to succeed.
                if (requestTaxiRides.size() > 0) {
                    RequestTaxiRide requestTaxiRide = requestTaxiRides.get(position);
                    ((onViewHolderClickAdapter) mFragmentCallBack).onCellClickAccept(requestTaxiRide, position);
                }
            }
        });

        holder.requestRideRefuseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestTaxiRides.size() > 0) {
                    RequestTaxiRide requestTaxiRide = requestTaxiRides.get(position);
                    ((onViewHolderClickAdapter) mFragmentCallBack).onCellClickRefuse(requestTaxiRide, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestTaxiRides != null ? requestTaxiRides.size() : 0;
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Metodos, funçõoes, etc
     * -----------------------------------------------------------------------------------------
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // listData is requestTaxiRides, so the rows are emptied here and refilled below.
        listData.clear();
        if (charText.length() == 0) {
            // An empty query restores every snapshot request in order.
            listData.addAll(mDisplayedValues);
        } else {
            // Example: the query "Av" becomes "av", so "Av. Paulista" matches and "Rua Augusta"
            // does not.
            for (int i = 0; i < mDisplayedValues.size(); i++) {
                // Binding shows a null pickup address as empty text; such a request matches no
                // query.
                if (mDisplayedValues.get(i).getPickUpAddress() != null && mDisplayedValues.get(i).getPickUpAddress().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listData.add(mDisplayedValues.get(i));
                }
            }
        }
        // A full refresh, because rows may disappear anywhere.
        notifyDataSetChanged();
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Inner classes
     * -----------------------------------------------------------------------------------------
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView requestRidePromotionTitleTV;
        private final TextView requestRideAddressTV;
        private final TextView requestRidePriceEstimedMethodTV;
        private final TextView requestRideDestinationAddressTV;
        private final TextView requestRidePaymentMethodTV;
        /**
         * Distance label, hidden when a request has no distance.
         */
        private final TextView requestRideProximityRequestRide;

        /**
         * Tappable areas that report accept or refuse straight to the fragment.
         */
        private final LinearLayout requestRideAcceptLL;
        private final LinearLayout requestRideRefuseLL;

        MyViewHolder(View view) {
            super(view);
            requestRidePromotionTitleTV = (TextView) view.findViewById(R.id.requestRidePromotionTitleTV);
            requestRideAddressTV = (TextView) view.findViewById(R.id.requestRideAddressTV);
            requestRidePriceEstimedMethodTV = (TextView) view.findViewById(R.id.requestRidePriceEstimedMethodTV);
            requestRideDestinationAddressTV = (TextView) view.findViewById(R.id.requestRideDestinationAddressTV);
            requestRidePaymentMethodTV = (TextView) view.findViewById(R.id.requestRidePaymentMethodTV);
            requestRideProximityRequestRide = (TextView) view.findViewById(R.id.requestRideProximityRequestRide);

            requestRideAcceptLL = (LinearLayout) view.findViewById(R.id.requestRideAcceptLL);
            requestRideRefuseLL = (LinearLayout) view.findViewById(R.id.requestRideRefuseLL);
        }
    }

    /**
     * Called directly from the row taps with the request and its bind-time position.
     */
    public interface onViewHolderClickAdapter {
        void onCellClickAccept(RequestTaxiRide requestTaxiRide, int position);

        void onCellClickRefuse(RequestTaxiRide requestTaxiRide, int position);
    }
}
