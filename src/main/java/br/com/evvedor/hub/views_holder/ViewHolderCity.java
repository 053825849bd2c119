/*
 * Holds a city row's name text and its root view, looked up once when the holder is created so
 * each rebind only sets their contents.
 */
package br.com.evvedor.hub.views_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;

/**
 * Row of the city list (layout cell_city).
 */
public class ViewHolderCity extends RecyclerView.ViewHolder {

    public TextView mTextViewName;
    public View mLinearLayoutRoot;

    public ViewHolderCity(View view) {
        super(view);
        mTextViewName = (TextView) view.findViewById(R.id.cell_textview_name_city);
        mLinearLayoutRoot = view.findViewById(R.id.cell_linear_layout_city_root);
    }
}
