/*
 * Lists active cities for a Fragment: a null dataset shows one empty-state cell, otherwise there
 * is one city row per element. Taps on a city name go through the adapter's own onClick, which
 * reads the City kept in the view tag and passes it to the fragment. The fragment must therefore
 * implement onViewHolderClick. A row slides in from the left when its position is bound for the
 * first time while scrolling forward.
 */
package br.com.evvedor.hub.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.common.persistence.City;
import br.com.evvedor.hub.views_holder.ViewHolderCity;
import br.com.evvedor.hub.views_holder.ViewHolderEmptyState;

import java.util.ArrayList;

public class CustomAdapterCitiesActive extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int VIEW_TYPE_EMPTY = 0;
    /**
     * The view type depends only on whether mDataset is null, so all positions share the same type
     * at any moment.
     */
    private static final int VIEW_TYPE_OBJECT = 1;

    // ===========================================================
    // Fields
    // ===========================================================

    private ArrayList<City> mDataset;
    private Fragment mFragment;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    // ===========================================================
    // onViewHolderClick
    // ===========================================================

    public interface onViewHolderClick {
        public void onCellClickContent(City item);
    }


    public CustomAdapterCitiesActive(Fragment fragment, ArrayList<City> list) {
        mFragment = fragment;
        mDataset = list;
    }


    // ===========================================================
    // Get Item
    // ===========================================================

    @Override
    public int getItemViewType(int position) {
        // A non-null but empty list yields VIEW_TYPE_OBJECT here while getItemCount returns 0, so
        // no empty-state cell is shown for it.
        if (mDataset == null) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_OBJECT;
        }
    }


    // ===========================================================
    // Create
    // ===========================================================

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case VIEW_TYPE_EMPTY:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_empty_state, parent, false);
                holder = new ViewHolderEmptyState(itemView);
                break;

            case VIEW_TYPE_OBJECT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_city, parent, false);
                holder = new ViewHolderCity(itemView);
                break;

        }
        return holder;
    }


    // ===========================================================
    // Bind
    // ===========================================================

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getCity returns null when mDataset is null, which is exactly the empty-state case, where
        // the element is not read.
        final City mDataListElement = getCity(position);

        switch (holder.getItemViewType()) {

            case VIEW_TYPE_EMPTY:
                ((ViewHolderEmptyState) holder).mTextViewTitulo.setText(mFragment.getString(R.string.empty_state_text_title));
                break;

            case VIEW_TYPE_OBJECT:

                final ViewHolderCity holderData = (ViewHolderCity) holder;

                holderData.mTextViewName.setText(mDataListElement.getName());

                // The City goes into the name view's tag so the single shared click listener can
                // tell which row was tapped.
                holderData.mTextViewName.setTag(mDataListElement);
                holderData.mTextViewName.setOnClickListener(this);

                setAnimation(holderData.mLinearLayoutRoot, position);
                break;

        }
    }


    // ===========================================================
    // City
    // ===========================================================

    public City getCity(int position) {
        City item = null;
        if (mDataset != null) {
            item = mDataset.get(position);
        }
        return item;
    }


    // ===========================================================
    // Count
    // ===========================================================

    @Override
    public int getItemCount() {
        // A null dataset gives one row for the empty-state cell; otherwise the count is exactly
        // the list size, so three cities give 3.
        int count = 1; // Para a célula vazia
        if (mDataset != null) {
            count = mDataset.size();
        }
        return count;
    }


    // ===========================================================
    // Click
    // ===========================================================

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Object tag = v.getTag();

        switch (id) {

            // Only clicks from the city name view are handled. Its tag must hold a City and
            // mFragment must implement onViewHolderClick, or the casts throw ClassCastException.
            case R.id.cell_textview_name_city:
                ((onViewHolderClick) mFragment).onCellClickContent((City) tag);
                break;

        }

    }


    // ===========================================================
    // Animation
    // ===========================================================

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // Example: binding 0, 1 and 2 animates each of them; scrolling back and rebinding 1
            // does nothing, since 1 is not above lastPosition 2. lastPosition never decreases.
            Animation animation = AnimationUtils.loadAnimation(mFragment.getActivity(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
