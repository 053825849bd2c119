/*
 * Keeps the payment method title and the row's root, found once per holder; the root is a plain
 * View, so any layout class can back its id.
 */
package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Payment method row (layout card_payment_method). The root receives the click.
 */
public class ViewHolderPaymentMethod extends RecyclerView.ViewHolder {

    public TextView textviewTitleTV;
    public View mLinearLayoutRoot;

    public ViewHolderPaymentMethod(View view) {
        super(view);
        textviewTitleTV = (TextView) view.findViewById(R.id.card_payment_textview_title);
        mLinearLayoutRoot = view.findViewById(R.id.card_payment_linear_layout_information_root);
    }
}
