/*
 * Turns a list of PaymentInfoRide into a flat list of rows for a RecyclerView: a header row for
 * each payment group followed by that group's payments, or a single empty-state row when the list
 * is null. A row's type constant doubles as its view type, so getItemViewType, onCreateViewHolder
 * and onBindViewHolder all switch on the same value to pick the layout and fill it. Taps on a
 * payment row are passed to the hosting activity, which must implement
 * onViewHolderClickPaymentMethodAdapter. Payment rows slide in the first time a position beyond
 * any earlier one is bound.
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
import br.com.evvedor.hub.service.persistence.PaymentInfoRide;
import br.com.evvedor.hub.views_holder.ViewHolderEmptyState;
import br.com.evvedor.hub.views_holder.ViewHolderGroupBy;
import br.com.evvedor.hub.views_holder.ViewHolderPaymentMethod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodsCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Flat row list built once in the constructor; every position the RecyclerView asks about
     * indexes into it.
     */
    private List<ObjectTypeGroupEventos> groupEventosArrayList;
    private ArrayList<PaymentInfoRide> mDataset;
    private AppCompatActivity mAppCompatActivity;
    /**
     * Highest payment-row position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    public PaymentMethodsCustomAdapter(AppCompatActivity appCompatActivity, ArrayList<PaymentInfoRide> myDataset) {
        mAppCompatActivity = appCompatActivity;
        mDataset = myDataset;

        // A null list gives the empty-state row, but an empty non-null list yields no rows at all.
        if (mDataset != null) {
            // LinkedHashMap keeps headers in the order each first appears: payments A (no
            // passenger info), B (with it) and C (no passenger info) produce the in-car header, A,
            // C, then the online header, B.
            LinkedHashMap<String, List<PaymentInfoRide>> paymentsByHeader = new LinkedHashMap<>();
            PaymentInfoRide payment;

            for (int i = 0; i < mDataset.size(); i++) {
                payment = mDataset.get(i);
                String header  ;

                // Payments without passenger payment info are grouped as paid inside the car, all
                // others as online payments.
                if (payment.getPaymentInfoPassenger() == null) {
                    header = mAppCompatActivity.getString(R.string.payments_inside_the_car);
                } else {
                    header = mAppCompatActivity.getString(R.string.payments_online_payments);
                }
                List<PaymentInfoRide> headerPayments;

                if (paymentsByHeader.containsKey(header)) {
                    headerPayments = paymentsByHeader.get(header);
                    headerPayments.add(payment);
                } else {
                    headerPayments = new ArrayList<>();
                    headerPayments.add(payment);
                }

                // For a header already in the map this puts back the same list, so only a new
                // header changes the map's order.
                paymentsByHeader.put(header, headerPayments);
            }

            groupEventosArrayList = new ArrayList<>();

            for (Map.Entry<String, List<PaymentInfoRide>> entry : paymentsByHeader.entrySet()) {
                System.out.println(entry.getKey() + "/" + entry.getValue());

                //passa os headers
                ObjectTypeGroupEventos headerRow = new ObjectTypeGroupEventos();
                headerRow.setTypeObjet(ObjectTypeGroupEventos.TYPE_HEADER);
                headerRow.setTextHeader(entry.getKey());
                groupEventosArrayList.add(headerRow);


                for (PaymentInfoRide paymentInfoRide : entry.getValue()) {
                    ObjectTypeGroupEventos paymentRow = new ObjectTypeGroupEventos();
                    paymentRow.setTypeObjet(ObjectTypeGroupEventos.TYPE_OBJECT);
                    paymentRow.setPaymentInfoRide(paymentInfoRide);
                    groupEventosArrayList.add(paymentRow);
                }
            }

            mDataset = myDataset;
        } else {
            // The empty state is a single row with neither header text nor a payment.
            groupEventosArrayList = new ArrayList<>();
            ObjectTypeGroupEventos row = new ObjectTypeGroupEventos();
            row.setTypeObjet(ObjectTypeGroupEventos.TYPE_EMPTY_STATE);
            groupEventosArrayList.add(row);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row stores one of the TYPE_ constants, which the RecyclerView passes on to
        // onCreateViewHolder.
        return groupEventosArrayList.get(position).getTypeObjet();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a value outside the three constants, which the rows built in the
        // constructor do not hold.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ObjectTypeGroupEventos.TYPE_HEADER:
                viewHolder = new ViewHolderGroupBy(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.card_group_by, parent, false));
                break;
            case ObjectTypeGroupEventos.TYPE_OBJECT:
                viewHolder = new ViewHolderPaymentMethod(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.card_payment_method, parent, false));
                break;
            case ObjectTypeGroupEventos.TYPE_EMPTY_STATE:
                viewHolder = new ViewHolderEmptyState(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.card_empty_state, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ObjectTypeGroupEventos row = groupEventosArrayList.get(position);
        PaymentInfoRide paymentInfoRide;
        // The holder's view type equals the row's type because onCreateViewHolder built it for
        // that type, so each cast below fits the row.
        switch (holder.getItemViewType()) {
            case ObjectTypeGroupEventos.TYPE_HEADER:
                ViewHolderGroupBy viewHolderGroupBy = (ViewHolderGroupBy) holder;
                viewHolderGroupBy.textViewGroup.setText(row.getTextHeader());
                break;
            case ObjectTypeGroupEventos.TYPE_OBJECT:
                paymentInfoRide = row.getPaymentInfoRide();
                ViewHolderPaymentMethod viewHolderPaymentMethod = (ViewHolderPaymentMethod) holder;
                // A null title shows as an empty string.
                viewHolderPaymentMethod.textviewTitleTV.setText((paymentInfoRide.getTitle() != null) ? paymentInfoRide.getTitle() : "");

                // The tag carries the payment so the shared onClick can hand it over without
                // looking up the position.
                viewHolderPaymentMethod.mLinearLayoutRoot.setTag(paymentInfoRide);
                // The adapter itself is the listener for every payment row.
                viewHolderPaymentMethod.mLinearLayoutRoot.setOnClickListener(this);

                setAnimation(viewHolderPaymentMethod.mLinearLayoutRoot, position);
                break;
            case ObjectTypeGroupEventos.TYPE_EMPTY_STATE:
                ((ViewHolderEmptyState) holder).mTextViewTitulo.setText(mAppCompatActivity.getString(R.string.empty_state_text_title));
        }
    }

    @Override
    public int getItemCount() {
        return (groupEventosArrayList != null) ? groupEventosArrayList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // Only the payment row's root view is registered, and the id check forwards nothing else.
        // The activity is cast to the callback interface, so a host that does not implement it
        // fails here with a ClassCastException.
        if (v.getId() == R.id.card_payment_linear_layout_information_root) {
            ((onViewHolderClickPaymentMethodAdapter) mAppCompatActivity).onCellClickPaymentMethod((PaymentInfoRide) v.getTag());
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mAppCompatActivity, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            // lastPosition only grows, so scrolling back rebinds without animation: after binding
            // 0, 2 and 3, a rebind at 2 is skipped while 4 would still slide in.
            lastPosition = position;
        }
    }

    /**
     * One row of the flat list: typeObjet says which kind it is, and only textHeader for a header
     * or paymentInfoRide for a payment is set to match; the empty-state row sets neither.
     */
    class ObjectTypeGroupEventos {
        public static final int TYPE_EMPTY_STATE = 0;
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_OBJECT = 2;
        int typeObjet;
        private String textHeader;
        private PaymentInfoRide paymentInfoRide;

        public String getTextHeader() {
            return textHeader;
        }

        public void setTextHeader(String textHeader) {
            this.textHeader = textHeader;
        }

        public int getTypeObjet() {
            return typeObjet;
        }

        public void setTypeObjet(int typeObjet) {
            this.typeObjet = typeObjet;
        }

        public PaymentInfoRide getPaymentInfoRide() {
            return paymentInfoRide;
        }

        public void setPaymentInfoRide(PaymentInfoRide paymentInfoRide) {
            this.paymentInfoRide = paymentInfoRide;
        }
    }

    /**
     * Callback the hosting activity implements to receive the payment behind a tapped row.
     */
    public interface onViewHolderClickPaymentMethodAdapter {
        void onCellClickPaymentMethod(PaymentInfoRide paymentInfoRide);
    }
}
