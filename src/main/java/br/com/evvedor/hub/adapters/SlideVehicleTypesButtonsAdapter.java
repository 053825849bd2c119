/*
 * Shows vehicle types as a list of radio buttons where one row at a time is checked, and reports
 * each tap to the hosting activity through onViewHolderClickVehicleType. The selection lives only
 * in lastCheckedPosition. A click stores the new position and rebinds the old row, whose bind then
 * unchecks it because its position no longer matches. An optional preselected type is checked on
 * its first bind and then forgotten. Text is white on the checked row and the accent color on the
 * others.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.service.persistence.common.persistence.EnumTransfer;

import java.util.ArrayList;
import java.util.List;

public class SlideVehicleTypesButtonsAdapter extends RecyclerView.Adapter<SlideVehicleTypesButtonsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private BaseActivity mContext;
    private List<EnumTransfer> listData;

    /**
     * Position of the checked row, or -1 while nothing is checked.
     */
    private int lastCheckedPosition = -1;
    private List<EnumTransfer> mDisplayedValues; //copy of listData
    private EnumTransfer mEnumTransfer;
    /**
     * The view holder that onCreateViewHolder created most recently; setCheckedItem acts on it.
     */
    private MyViewHolder holder;

    public SlideVehicleTypesButtonsAdapter(BaseActivity context) {
        this.mContext = context;
        this.inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The preselected type is matched by key against listData during binding. The inflater is
     * obtained only when listData is non-null.
     */
    public SlideVehicleTypesButtonsAdapter(BaseActivity context, List<EnumTransfer> listData, EnumTransfer mEnumTransfer) {
        this.mContext = context;
        this.listData = listData;
        mDisplayedValues = new ArrayList<EnumTransfer>();
        if(listData != null){
            mDisplayedValues.addAll(this.listData);
            this.mEnumTransfer = mEnumTransfer;
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.adapter_slide_vehicle_types_buttons, parent, false);
        holder = new MyViewHolder(v);
        return holder;
    }

    /**
     * Checks the radio button of whichever holder was created last, not the button at a chosen
     * position.
     */
    public void setCheckedItem(){
        holder.radioButton.setChecked(true);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A preselection checks the row of that type and records it as lastCheckedPosition.
        // mEnumTransfer is cleared below, so this happens only once.
        if(mEnumTransfer != null && mEnumTransfer.getKey().equals(listData.get(position).getKey())){
            holder.radioButton.setTag(position);
            holder.radioButton.setText(listData.get(position).getText());
            holder.radioButton.setChecked(true);
            lastCheckedPosition = position;
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnumTransfer chosen = listData.get(position);
                    // Rebinding the previously checked row makes it apply setChecked(false) and
                    // the accent color, so only the tapped row stays checked.
                    notifyItemChanged(lastCheckedPosition);
                    lastCheckedPosition = position;
                    ((onViewHolderClickVehicleType) mContext).onCellClickVehicleType(chosen);
                }
            });

            mEnumTransfer = null;

            holder.radioButton.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{

            holder.radioButton.setTextColor(mContext.getResources().getColor(position == lastCheckedPosition ? R.color.white : R.color.colorAccent));

            holder.radioButton.setTag(position);
            holder.radioButton.setText(listData.get(position).getText());
            holder.radioButton.setChecked(position == lastCheckedPosition);

            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity given to the constructor must implement
                    // onViewHolderClickVehicleType, or the cast made on each click throws
                    // ClassCastException.
                    EnumTransfer chosen = listData.get(position);
                    notifyItemChanged(lastCheckedPosition);
                    lastCheckedPosition = position;
                    ((onViewHolderClickVehicleType) mContext).onCellClickVehicleType(chosen);
                }
            });


        }

        // This listener is attached after setChecked. During setChecked, a recycled holder still
        // runs the listener from its previous bind, which applies the same color rule.
        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    buttonView.setTextColor(mContext.getResources().getColor(R.color.white));
                }else{
                    buttonView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        // With no list the RecyclerView is simply empty.
        return (listData != null) ? listData.size() : 0;
    }

    public interface onViewHolderClickVehicleType {
        public void onCellClickVehicleType(EnumTransfer vehicleType);
    }

    class MyViewHolder extends RecyclerView.ViewHolder  {

        private final RadioButton radioButton;

        MyViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton)itemView.findViewById(R.id.radioButton);
        }
    }

}
