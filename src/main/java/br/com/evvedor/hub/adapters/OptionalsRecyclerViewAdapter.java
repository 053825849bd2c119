/*
 * Lists ModelOptionalVehicleType entries as checkable cards, each showing its optional type value,
 * a description when it has one, and a check mark that reflects the model's selected flag. Tapping
 * a card flips that flag on the model and updates the mark, so the selection lives in the list
 * items, and getmModelList hands the same list back for reading the choices.
 */
package br.com.evvedor.hub.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.common.persistence.ModelOptionalVehicleType;

import java.util.ArrayList;

public class OptionalsRecyclerViewAdapter extends RecyclerView.Adapter<OptionalsRecyclerViewAdapter.MyViewHolder> {

    /**
     * Held by reference; card taps change the selected flag of items in this very list.
     */
    private ArrayList<ModelOptionalVehicleType> mModelList;

    public OptionalsRecyclerViewAdapter(ArrayList<ModelOptionalVehicleType> modelList) {
        mModelList = modelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_optional_vehicle_type, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelOptionalVehicleType model = mModelList.get(position);
        holder.descOptionalTV.setText(model.getOptionalVehicleType().getValue());

        // The description line appears only for non-null, non-empty text; otherwise GONE removes
        // its space, which also hides text left over from an earlier item in a reused row.
        if (model.getDescription() != null && !model.getDescription().equals("")) {
            holder.descriptionOptionalTV.setText(model.getDescription());
            holder.descriptionOptionalTV.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionOptionalTV.setVisibility(View.GONE);
        }

        // Set on every bind, both ways, because a reused holder would otherwise keep the previous
        // item's check state.
        if (model.isSelected()) {
            holder.checkedTextView.setChecked(true);
        } else {
            holder.checkedTextView.setChecked(false);
        }

        holder.cardViewOptionals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds this binding's model, so each tap toggles that item:
                // unselected becomes selected, and the next tap clears it again.
                model.setSelected(!model.isSelected());
                holder.checkedTextView.setChecked(model.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mModelList == null) ? 0 : mModelList.size();
    }


    public ArrayList<ModelOptionalVehicleType> getmModelList() {
        return mModelList;
    }

    public void setmModelList(ArrayList<ModelOptionalVehicleType> mModelList) {
        // Only swaps the reference; no notify call is made here.
        this.mModelList = mModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView descOptionalTV;
        private TextView descriptionOptionalTV;
        private CardView cardViewOptionals;
        private View view;
        private CheckedTextView checkedTextView;

        private MyViewHolder(View view) {
            super(view);
            this.view = view;
            checkedTextView = view.findViewById(R.id.optional_vehicle_type_titleTV);
            descOptionalTV = view.findViewById(R.id.desc_optional_vehicle_type_titleTV);
            cardViewOptionals = view.findViewById(R.id.card_view_optionals);
            descriptionOptionalTV = view.findViewById(R.id.description_optionalTV);
        }
    }
}
