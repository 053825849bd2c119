/*
 * Keeps the header's one text view, found once when the holder is created, so each rebind only
 * sets its text.
 */
package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Group header (layout card_group_by).
 */
public class ViewHolderGroupBy extends RecyclerView.ViewHolder {

    public TextView textViewGroup;

    public ViewHolderGroupBy(View view) {
        super(view);
        textViewGroup = (TextView) view.findViewById(R.id.card_group_by_textview_group);
    }
}
