/*
 * Shows the stored driver's profile and sends each tap to the screen that edits that part of it.
 * onCreate reads the driver once from the application singleton. onCreateView then inflates the
 * layout, and initUI finds the views, fills them through addDataToViews and attaches the click
 * listeners. Because onCreate runs before onCreateView, mDriver is already set when the views are
 * filled. Each listener starts an activity, and the two vehicle listeners first check that the
 * driver has a vehicle, showing a toast when it does not.
 */
package br.com.evvedor.hub.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.AcceptedMethodsActivity;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.ChangeEmailActivity;
import br.com.evvedor.hub.activity.ChangeImageActivity;
import br.com.evvedor.hub.activity.ChangeNameActivity;
import br.com.evvedor.hub.activity.ChangePasswordActivity;
import br.com.evvedor.hub.activity.ChangePhoneActivity;
import br.com.evvedor.hub.activity.DriverVehicleOptionalsActivity;
import br.com.evvedor.hub.activity.VehicleCategoryActivity;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.utils.CircleImageView;

public class InfoProfileFragment extends BaseFragment {

    //STATIC
    public static InfoProfileFragment newInstance(String param1, String param2) {
        // Neither parameter is read, and the fragment gets an empty arguments bundle, so nothing
        // here depends on what the caller passes.
        InfoProfileFragment fragment = new InfoProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //OUTROS
    public InfoProfileFragment mInfoProfileFragment;
    /**
     * Assigned only in onCreate. The views show its values as they were when the view was last
     * built, since addDataToViews runs only from initUI.
     */
    private Driver mDriver;
    private Image mImageDriver;
    //GUI
    private CircleImageView userCIV;
    private TextView nameTV, changePhotoTV;
    private TextView editNameTV, editPhoneTV, editEmailTV, editPasswordTV, vehicleOptionsTV, paymentMethodTV, vehicleCategoryTV, cityWorkTV;

    public InfoProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mInfoProfileFragment = this;
        // addDataToViews dereferences this field without a null check, so the singleton must
        // already hold a driver when this fragment is created.
        this.mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info_profile, container, false);
        this.initUI(view);

        return view;
    }

    private void initUI(View view) {
        this.userCIV = (CircleImageView) view.findViewById(R.id.userCIV);
        this.nameTV = (TextView) view.findViewById(R.id.nameTV);
        this.changePhotoTV = (TextView) view.findViewById(R.id.changePhotoTV);

        this.editNameTV = (TextView) view.findViewById(R.id.editNameTV);
        this.editEmailTV = (TextView) view.findViewById(R.id.editEmailTV);
        this.editPhoneTV = (TextView) view.findViewById(R.id.editPhoneTV);
        this.editPasswordTV = (TextView) view.findViewById(R.id.editPasswordTV);
        this.cityWorkTV = (TextView) view.findViewById(R.id.cityWorkTV);
        // Called at this point because the five text views it writes and userCIV have all been
        // found by now. The three option views found below are not touched by it.
        this.addDataToViews();

        this.vehicleOptionsTV = (TextView) view.findViewById(R.id.vehicleOptionsTV);
        this.paymentMethodTV = (TextView) view.findViewById(R.id.paymentMethodTV);
        this.vehicleCategoryTV = (TextView) view.findViewById(R.id.vehicleCategoryTV);

        // The listeners are field initialisers, so they already exist when the instance is
        // constructed and can be attached here.
        this.editNameTV.setOnClickListener(nameListener);
        this.editEmailTV.setOnClickListener(emailListener);
        this.editPasswordTV.setOnClickListener(passwordListener);
        this.editPhoneTV.setOnClickListener(phoneListener);
        this.changePhotoTV.setOnClickListener(photoListener);

        this.vehicleOptionsTV.setOnClickListener(vehicleOptionalsListener);
        this.paymentMethodTV.setOnClickListener(paymentListener);
        this.vehicleCategoryTV.setOnClickListener(vehicleCategoryListener);
    }

    private void addDataToViews() {
        // A null field is shown as an empty string rather than passed to setText. The name fills
        // both the header and the editable name row.
        this.nameTV.setText(this.mDriver.getName() != null ? this.mDriver.getName() : "");
        this.editNameTV.setText(this.mDriver.getName() != null ? this.mDriver.getName() : "");
        this.editEmailTV.setText(this.mDriver.getEmail() != null ? this.mDriver.getEmail() : "");
        this.editPhoneTV.setText(this.mDriver.getPhoneNumber() != null ? this.mDriver.getPhoneNumber() : "");
        // The null check covers the city object, not its name, so a city whose name is null still
        // passes that null to setText.
        this.cityWorkTV.setText(this.mDriver.getCityWork() != null ? this.mDriver.getCityWork().getName() : "");

        //Imagem
        if (this.mDriver.getPhoto() != null) {
            this.mImageDriver = this.mDriver.getPhoto();
            // The task loads the photo into userCIV asynchronously, and the cast requires the host
            // activity to be a BaseActivity. With no photo, userCIV keeps what the layout gives it
            // and mImageDriver stays unset.
            new AsynckTaskDownloadImagemVo((BaseActivity) this.getActivity(), this.userCIV).execute(this.mDriver.getPhoto());
        }
    }

    //OnClickListener
    private View.OnClickListener vehicleOptionalsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Vehicle options need a driver vehicle. Without one, only the toast is shown and no
            // activity starts. EXTRA_DOCUMENT_INSERT is set true here and on the category and
            // payment screens.
            if (mDriver.getDriverVehicle() != null) {
                Intent intent = new Intent(getActivity(), DriverVehicleOptionalsActivity.class);
                intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), getString(R.string.vehicle_toast_without_active), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener paymentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the two vehicle screens, payment methods open without any vehicle check.
            Intent intent = new Intent(getActivity(), AcceptedMethodsActivity.class);
            intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
            startActivity(intent);
        }
    };

    private View.OnClickListener vehicleCategoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDriver.getDriverVehicle() != null) {
                Intent intent = new Intent(getActivity(), VehicleCategoryActivity.class);
                intent.putExtra(BaseActivity.EXTRA_DOCUMENT_INSERT, true);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), getString(R.string.vehicle_toast_without_active), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener nameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The name, email, password, phone and photo screens all start with no extras.
            Intent intent = new Intent(getActivity(), ChangeNameActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ChangeEmailActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener passwordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener phoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ChangePhoneActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener photoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ChangeImageActivity.class);
            startActivity(intent);
        }
    };
}
