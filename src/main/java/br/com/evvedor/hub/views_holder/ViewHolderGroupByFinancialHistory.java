/*
 * Caches the three text views of a financial history group header: the group label, the ride count
 * and the amount. They are looked up once per holder, so a rebind sets text without searching the
 * row again.
 */
package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Group header of the financial history, with the number of rides and the amount
 * (layout card_group_by_financial_history).
 */
public class ViewHolderGroupByFinancialHistory extends RecyclerView.ViewHolder {

    public TextView textViewGroup;
    public TextView textViewRides;
    public TextView textViewValue;

    /**
     * findViewById returns null for an id missing from the inflated layout, and the cast lets that
     * null through unnoticed until a field is used.
     */
    public ViewHolderGroupByFinancialHistory(View view) {
        super(view);
        textViewGroup = (TextView) view.findViewById(R.id.card_group_by_financial_history_textview_group);
        textViewRides = (TextView) view.findViewById(R.id.card_group_by_financial_history_textview_rides);
        textViewValue = (TextView) view.findViewById(R.id.card_group_by_financial_history_textview_value);
    }
}
