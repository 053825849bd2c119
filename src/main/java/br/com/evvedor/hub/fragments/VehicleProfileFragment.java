/*
 * Shows the stored driver's vehicle in use and links to screens for adding a vehicle or choosing
 * the one in use. The driver is read from the application singleton when the view is built, so the
 * fields show the driver as stored at that moment. onStart does not refresh them, so changes made
 * on the linked screens appear only when the view is built again. Both buttons share one click
 * handler that picks its target activity by view id.
 */
package br.com.evvedor.hub.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.CarDocumentsActivity;
import br.com.evvedor.hub.activity.VehicleUseSelectActivity;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.persistence.DriverVehicle;

public class VehicleProfileFragment extends BaseFragment implements View.OnClickListener {

    private Driver mDriver;
    public VehicleProfileFragment mVehicleProfileFragment;
    private DriverVehicle vehicleInUse;
    private Button cadastrarNovoVeiculoBT, selecionarVeiculoUsoBT;
    private TextView vehicleNameTV, vehicleLicenseTV, vehicleNumberTV;

    public VehicleProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored, and the argument bundle is empty.
     */
    public static VehicleProfileFragment newInstance(String param1, String param2) {
        VehicleProfileFragment fragment = new VehicleProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVehicleProfileFragment = this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taxi_profile, container, false);
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        // The vehicle in use is read only when the driver has at least one vehicle. Otherwise
        // vehicleInUse keeps its previous value, null on first use, and the text views keep their
        // layout text.
        if (mDriver.getDriverVehicle() != null && mDriver.getDriverVehicle().size() > 0) {
            vehicleInUse = mDriver.getVehicleInUser();
        }
        // The order matters: initUI must find the views before the listeners are set and the data
        // is written into them.
        initUI(view);
        setEventView();
        addDataToViews();
        return view;
    }

    private void initUI(View view) {
        vehicleNumberTV = (TextView) view.findViewById(R.id.vehicleNumberTV);
        vehicleNameTV = (TextView) view.findViewById(R.id.vehicleNameTV);
        vehicleLicenseTV = (TextView) view.findViewById(R.id.vehicleLicenseTV);
        cadastrarNovoVeiculoBT = (Button) view.findViewById(R.id.cadastrar_novo_veiculoBT);
        selecionarVeiculoUsoBT = (Button) view.findViewById(R.id.selecionar_veiculo_usoBT);
    }

    private void setEventView() {
        cadastrarNovoVeiculoBT.setOnClickListener(this);
        selecionarVeiculoUsoBT.setOnClickListener(this);
    }

    private void addDataToViews() {

        if (vehicleInUse != null) {
            // Null fields show as empty text, so a stale value is never left in a view while a
            // vehicle is present.
            vehicleLicenseTV.setText(vehicleInUse.getTaxiNumber() != null ? vehicleInUse.getTaxiNumber() : "");
            vehicleNameTV.setText(vehicleInUse.getModel() != null ? vehicleInUse.getModel() : "");
            vehicleNumberTV.setText(vehicleInUse.getPlatesLetters() != null ? vehicleInUse.getPlatesLetters() : "");
        }

    }

    /**
     * Both targets get EXTRA_DOCUMENT_INSERT set to true. Ids other than the two buttons are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cadastrar_novo_veiculoBT) {
            Intent intent = new Intent(getActivity(), CarDocumentsActivity.class);
            intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
            startActivity(intent);
        } else if (id == R.id.selecionar_veiculo_usoBT) {
            Intent intent = new Intent(getActivity(), VehicleUseSelectActivity.class);
            intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
            startActivity(intent);
        }
    }


}
