/*
 * Lists a driver's vehicles by plate as checkable rows with a single selection, which starts on
 * the vehicle the stored driver has in use. A tap updates selected_position and rebinds the old
 * and new rows so that only one stays checked. getSelectItem then reads the chosen plate.
 */
package br.com.evvedor.hub.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;

import java.util.ArrayList;

public class VehicleSelectUseRecyclerViewAdapter extends RecyclerView.Adapter<VehicleSelectUseRecyclerViewAdapter.MyViewHolder> {


    private ArrayList<DriverVehicle> mDriverVehicles;

    private int selected_position = -1; // index of the selected cell, -1 when none is selected
    private Driver driver;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView e;
        private View view;
        private CheckedTextView optionalVehicleSelectTitleTV;


        /**
         * The click listener is on the CheckedTextView, so taps elsewhere in the row are not
         * handled.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            optionalVehicleSelectTitleTV = (CheckedTextView) view.findViewById(R.id.optional_vehicle_select_titleTV);

            optionalVehicleSelectTitleTV.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // A holder whose item was removed or not yet laid out has no adapter position, and its
            // tap is ignored.
            if(getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // Updating old as well as new positions
            notifyItemChanged(selected_position);
            selected_position = getAdapterPosition();
            notifyItemChanged(selected_position);

        }
    }


    public VehicleSelectUseRecyclerViewAdapter(ArrayList<DriverVehicle> driverVehicles){
        mDriverVehicles = driverVehicles;
    }

    @Override
    public VehicleSelectUseRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_optional_vehicle_select_use, parent, false);
        // The stored driver is fetched here so that it is set before the first onBindViewHolder,
        // which reads it.
        driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final VehicleSelectUseRecyclerViewAdapter.MyViewHolder holder, final int position) {
        DriverVehicle mDriverVehicle = mDriverVehicles.get(position);
        holder.optionalVehicleSelectTitleTV.setText(mDriverVehicle.getPlatesLetters());

        // While nothing is selected, each bind rescans the whole list for the plate of the vehicle
        // in use, and the last matching index wins. With no match, or no vehicle in use, the value
        // stays -1. For plates A, B, C with B in use, selected_position becomes 1 and only row 1
        // is checked.
        if(selected_position < 0) {
            int index = 0;
            for (DriverVehicle current : mDriverVehicles) {
                if (driver.getVehicleInUser() != null) {
                    if (current.getPlatesLetters().equals(driver.getVehicleInUser().getPlatesLetters())) {
                        selected_position = index;
                    }
                }
                index++;
            }
        }
        holder.optionalVehicleSelectTitleTV.setChecked(selected_position == position);
    }

    @Override
    public int getItemCount() {
        return mDriverVehicles == null ? 0 : mDriverVehicles.size();
    }

    public ArrayList<DriverVehicle> getDriverVehicleList() {
        return mDriverVehicles;
    }

    /**
     * Does not reset selected_position and calls no notify method.
     */
    public void setDriverVehicleList(ArrayList<DriverVehicle> driverVehicles) {
        this.mDriverVehicles = driverVehicles;
    }

    /**
     * Returns the plate of the selected row, or null when no row is selected.
     */
    public String getSelectItem(){
        String platesLetters = null;
        if(selected_position != -1) {
            platesLetters = mDriverVehicles.get(selected_position).getPlatesLetters();
        }
        return platesLetters;
    }
}
