/*
 * Turns a list of financial ride histories into a flat RecyclerView list of date header rows, each
 * followed by ride rows, or into a single empty-state row when given null. The constructor builds
 * that row list once, and getItemViewType, onCreateViewHolder and onBindViewHolder all read it by
 * position. The type stored on each row therefore picks both the layout inflated and the branch
 * that fills it. Ride rows slide in from the left when a position beyond any earlier animated one
 * is bound.
 */
package br.com.evvedor.hub.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.common.persistence.FinancialRideHistory;
import br.com.evvedor.hub.service.persistence.common.persistence.RidesFinancialHistory;
import br.com.evvedor.hub.views_holder.ViewHolderEmptyState;
import br.com.evvedor.hub.views_holder.ViewHolderGroupByFinancialHistory;
import br.com.evvedor.hub.views_holder.ViewHolderNotification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomAdapterNotification extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    //Variables

    private AppCompatActivity mAppCompatActivity;
    /**
     * Holds the list passed in, unchanged; stays null when the constructor received null.
     */
    private ArrayList<FinancialRideHistory> mDataset;
    /**
     * Flattened display rows, one entry per adapter position; set only in the constructor, so the
     * adapter count is fixed for its lifetime.
     */
    private List<ObjectTypeGroupEventos> groupEventosArrayList;
    /**
     * Highest position animated so far; starts at -1 so position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    public CustomAdapterNotification(
            AppCompatActivity appCompatActivity,
            ArrayList<FinancialRideHistory> dataSet) {

        mAppCompatActivity = appCompatActivity;

        if(dataSet != null){

            // Groups records by their getDate string; LinkedHashMap keeps groups in the order each
            // date first appears, and records sharing a date keep their input order even when not
            // adjacent.
            LinkedHashMap<String, List<FinancialRideHistory>> mapEvents = new LinkedHashMap<>();
            for (FinancialRideHistory financialRideHistory : dataSet) {
                String key = financialRideHistory.getDate();
                List<FinancialRideHistory> events;
                if (mapEvents.containsKey(key)){
                    events = mapEvents.get(key);
                }else{
                    events = new ArrayList<>();
                }
                events.add(financialRideHistory);
                mapEvents.put(key, events);
            }

            // A non-null empty list leaves this list empty, so the adapter shows zero rows rather
            // than the empty-state row.
            groupEventosArrayList = new ArrayList<>();
            // Emits each group as one header row, then one row per ride of every record in it. For
            // input A (date x, 2 rides), B (date y, 1 ride), C (date x, 1 ride) the rows are
            // header x, A's two rides, C's ride, header y, B's ride: six rows in all.
            for (Map.Entry<String, List<FinancialRideHistory>> stringListEntry : mapEvents.entrySet()) {
                ObjectTypeGroupEventos objectTypeGroupEventos = new ObjectTypeGroupEventos();
                objectTypeGroupEventos.setTypeObjet(ObjectTypeGroupEventos.TYPE_HEADER);
                objectTypeGroupEventos.setTextHeader(stringListEntry.getKey());
                // Only the group's first record is kept on the header, so its ride count and total
                // price texts are the ones shown for the whole date.
                if(stringListEntry.getValue() != null && stringListEntry.getValue().size() > 0){
                    objectTypeGroupEventos.setFinancialRideHistory(stringListEntry.getValue().get(0));
                }
                groupEventosArrayList.add(objectTypeGroupEventos);

                for (FinancialRideHistory financialRideHistory : stringListEntry.getValue()) {
                    for (RidesFinancialHistory ridesFinancialHistory : financialRideHistory.getRides()){
                        objectTypeGroupEventos = new ObjectTypeGroupEventos();
                        objectTypeGroupEventos.setTypeObjet(ObjectTypeGroupEventos.TYPE_OBJECT);
                        objectTypeGroupEventos.setRidesFinancialHistory(ridesFinancialHistory);
                        groupEventosArrayList.add(objectTypeGroupEventos);
                    }
                }
            }

            mDataset = dataSet;
        }else{
            // Null input gives exactly one row of type TYPE_EMPTY_STATE, so the adapter reports a
            // count of one.
            groupEventosArrayList = new ArrayList<>();
            ObjectTypeGroupEventos objectTypeGroupEventos = new ObjectTypeGroupEventos();
            objectTypeGroupEventos.setTypeObjet(ObjectTypeGroupEventos.TYPE_EMPTY_STATE);
            groupEventosArrayList.add(objectTypeGroupEventos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's stored constant, which RecyclerView passes back as viewType to
        // onCreateViewHolder and keeps on the holder for onBindViewHolder.
        return groupEventosArrayList.get(position).getTypeObjet();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type constant maps to its own layout and holder class; the casts in
        // onBindViewHolder depend on this pairing.
        switch (viewType) {
            case ObjectTypeGroupEventos.TYPE_HEADER:
                return new ViewHolderGroupByFinancialHistory(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_group_by_financial_history, parent, false));
            case ObjectTypeGroupEventos.TYPE_OBJECT:
                return new ViewHolderNotification(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification, parent, false));
            case ObjectTypeGroupEventos.TYPE_EMPTY_STATE:
                return new ViewHolderEmptyState(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_empty_state, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ObjectTypeGroupEventos item = groupEventosArrayList.get(position);
        switch (holder.getItemViewType()) {

            case ObjectTypeGroupEventos.TYPE_HEADER:


                ViewHolderGroupByFinancialHistory viewHolderGroupByFinancialHistory = (ViewHolderGroupByFinancialHistory) holder;
                viewHolderGroupByFinancialHistory.textViewGroup.setText(item.getTextHeader());
                // A header without a record still gets its date text but leaves the ride count and
                // total views as they were.
                if(item.getFinancialRideHistory() != null){
                    viewHolderGroupByFinancialHistory.textViewRides.setText(item.getFinancialRideHistory().getTextTotalRides());
                    viewHolderGroupByFinancialHistory.textViewValue.setText(item.getFinancialRideHistory().getTextTotalPrice());
                }


                break;
            case ObjectTypeGroupEventos.TYPE_OBJECT:

                RidesFinancialHistory ridesFinancialHistory = item.getRidesFinancialHistory();
                ViewHolderNotification viewHolderNotification = (ViewHolderNotification) holder;

                // Null address and value fall back to empty strings so a reused row does not keep
                // the previous ride's text; the value is written into the view named mDateTV.
                String address = "";
                if(ridesFinancialHistory.getAdress() != null){
                    address = ridesFinancialHistory.getAdress();
                }
                viewHolderNotification.mTitleTV.setText(address);

                String value = "";
                if(ridesFinancialHistory.getValue() != null){
                    value = ridesFinancialHistory.getValue();
                }
                viewHolderNotification.mDateTV.setText(value);

                // Only ride rows pass through setAnimation, so header positions never raise
                // lastPosition.
                setAnimation(viewHolderNotification.mLinearLayoutRoot, position);
                break;
            case ObjectTypeGroupEventos.TYPE_EMPTY_STATE:

                ViewHolderEmptyState viewHolderEmptyState = (ViewHolderEmptyState) holder;
                viewHolderEmptyState.mTextViewTitulo.setText(mAppCompatActivity.getString(R.string.empty_state_text_title));

                break;

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts header and ride rows together, or the one empty-state row.
        if(groupEventosArrayList != null){
            return groupEventosArrayList.size();
        }
        return 0;
    }

    @Override
    public void onClick(View view){

        // Expects the clicked view's tag to be an Integer adapter position into the row list.
        ObjectTypeGroupEventos objectTypeGroupEventos = groupEventosArrayList.get((Integer)view.getTag());

        int idView = view.getId();
    }


    /**
     * lastPosition only grows: after positions 0 to 5 are bound it is 5, so rebinding 3 when
     * scrolling back does not animate, while binding 6 does.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mAppCompatActivity, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * One display row whose type decides which other fields matter: header rows use textHeader and
     * financialRideHistory, ride rows use ridesFinancialHistory, and the empty-state row uses only
     * its type.
     */
    class ObjectTypeGroupEventos {
        /**
         * These values double as RecyclerView view type ids, so they must stay distinct.
         */
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_EMPTY_STATE = 0;
        public static final int TYPE_OBJECT = 2;
        int typeObjet;
        private String textHeader;
        private FinancialRideHistory financialRideHistory;
        private RidesFinancialHistory ridesFinancialHistory;

        public String getTextHeader() {
            return textHeader;
        }

        public void setTextHeader(String textHeader) {
            this.textHeader = textHeader;
        }

        public FinancialRideHistory getFinancialRideHistory() {
            return financialRideHistory;
        }

        public void setFinancialRideHistory(FinancialRideHistory financialRideHistory) {
            this.financialRideHistory = financialRideHistory;
        }

        public int getTypeObjet() {
            return typeObjet;
        }

        public void setTypeObjet(int typeObjet) {
            this.typeObjet = typeObjet;
        }

        public RidesFinancialHistory getRidesFinancialHistory() {
            return ridesFinancialHistory;
        }

        public void setRidesFinancialHistory(RidesFinancialHistory ridesFinancialHistory) {
            this.ridesFinancialHistory = ridesFinancialHistory;
        }
    }


}
