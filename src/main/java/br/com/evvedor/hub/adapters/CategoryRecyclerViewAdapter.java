/*
 * Lists vehicle categories as checkable rows and lets the user pick at most one, whose enum key is
 * read back through getSelectItem.
 */
package br.com.evvedor.hub.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.common.persistence.ModelCategorylVehicleType;

import java.util.ArrayList;

public class CategoryRecyclerViewAdapter
        extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.MyViewHolder> {

    private ArrayList<ModelCategorylVehicleType> mModelList;
    /**
     * Index of the checked row, or -1 while nothing has been picked.
     */
    private int selected_position = -1;

    public CategoryRecyclerViewAdapter(ArrayList<ModelCategorylVehicleType> mModelList) {
        this.mModelList = mModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_optional_vehicle_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        ModelCategorylVehicleType model = mModelList.get(position);

        holder.checkedTextView.setText(model.getEnumTransfer().getText());
        // Each bind derives the check state from selected_position, so a recycled row never keeps
        // the check of the item it showed before.
        holder.checkedTextView.setChecked(selected_position == position);
    }

    @Override
    public int getItemCount() {
        return mModelList == null ? 0 : mModelList.size();
    }

    public ArrayList<ModelCategorylVehicleType> getmModelList() {
        return mModelList;
    }

    public void setmModelList(ArrayList<ModelCategorylVehicleType> mModelList) {
        this.mModelList = mModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View view;
        private CheckedTextView checkedTextView;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            checkedTextView = (CheckedTextView) this.view.findViewById(R.id.optional_vehicle_type_titleTV);
            checkedTextView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Clicks on a holder that is no longer bound to an adapter position are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            } else {
                // Refresh the previous and the new selection so only one item stays checked
                notifyItemChanged(selected_position);
                // Example: with row 2 checked, a click on row 5 rebinds row 2 unchecked, stores 5
                // and rebinds row 5 checked.
                selected_position = getAdapterPosition();
                notifyItemChanged(selected_position);
            }
        }
    }

    /**
     * Returns the key of the checked category, or null while selected_position is -1; the index is
     * looked up in whatever list the adapter holds now.
     */
    public String getSelectItem() {
        if (selected_position != -1) {
            return mModelList.get(selected_position).getEnumTransfer().getKey();
        }

        return null;
    }
}
