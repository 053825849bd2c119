/*
 * Keeps a row's title and second text view together with its root, all looked up once per holder,
 * so binding only fills them in.
 */
package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Row with a title and a date/amount (layout card_notification).
 */
public class ViewHolderNotification extends RecyclerView.ViewHolder {

    public TextView mTitleTV;
    public TextView mDateTV;
    /**
     * Typed as a plain View, so any layout class can back this id.
     */
    public View mLinearLayoutRoot;

    public ViewHolderNotification(View view) {
        super(view);
        mTitleTV = (TextView) view.findViewById(R.id.card_notification_textview_title);
        mDateTV = (TextView) view.findViewById(R.id.card_notification_textview_date);
        mLinearLayoutRoot = view.findViewById(R.id.card_notification_linear_layout_root);
    }
}
