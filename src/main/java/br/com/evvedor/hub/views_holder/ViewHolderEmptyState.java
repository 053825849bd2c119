package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Empty-list cell (layouts cell_empty_state and card_empty_state, with the same id).
 */
public class ViewHolderEmptyState extends RecyclerView.ViewHolder {

    public TextView mTextViewTitulo;

    public ViewHolderEmptyState(View view) {
        super(view);
        mTextViewTitulo = (TextView) view.findViewById(R.id.empty_state_textview_titulo);
    }
}
