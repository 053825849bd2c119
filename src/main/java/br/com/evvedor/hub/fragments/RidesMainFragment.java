/*
 * Lists incoming ride requests on the driver's main screen and sends the driver's accept or refuse
 * choice for each. Requests arrive through configureListRides, which onViewCreated calls for the
 * request MainActivity already holds, and each one is appended to a shared list that then gets a
 * new adapter. Accept and refuse taps stop MainActivity's sound alert and start service tasks
 * whose replies come back to processFinish. An accepted ride becomes the app's active ride and
 * opens GoingToPassengerActivity, a refusal removes its row, and an execution-type error removes
 * the tapped row. The fragment casts its host to MainActivity in several places, so it expects to
 * be hosted there.
 */
package br.com.evvedor.hub.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.GoingToPassengerActivity;
import br.com.evvedor.hub.activity.MainActivity;
import br.com.evvedor.hub.activity.OpenRideActivity;
import br.com.evvedor.hub.adapters.RequestRidesAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRequestRideRefuse;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskRideAccept;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseActiveRideDriver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseRequestRideRefuse;
import br.com.evvedor.hub.utils.GPSPoint;

import java.util.ArrayList;

/**
 * Serves as both the adapter's tap listener and the callback of the accept and refuse tasks.
 */
public class RidesMainFragment extends BaseFragment implements RequestRidesAdapter.onViewHolderClickAdapter, BaseAsyncTask.AsyncResponse {

    private RecyclerView ridesRV;
    private TextView mainVersionTV;
    private RequestRidesAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set in onAttach and handed to every adapter built later.
     */
    public Context mContext;
    /**
     * Set to this in onCreate and passed to the tasks and the adapters as their listener.
     */
    public RidesMainFragment mRidesMainFragment;
    /**
     * Created for the first request and kept across adapter rebuilds, so requests build up in the
     * order they arrive.
     */
    private ArrayList<RequestTaxiRide> mRequestTaxiRides;
    private Button mButtonNavigation, openRideBT;
    private LinearLayout linearLayoutInformationRide;
    private TextView textviewInformationRide;
    /**
     * Row index of the last accept or refuse tap, used when an error arrives. A refuse response
     * looks up the row of the request it names.
     */
    int positionNotify;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRidesMainFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rides_main, container, false);
        initUI(view);
        return view;
    }

    /**
     * A null context leaves the previously stored one in place.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            mContext = context;
        }
    }

    public static RidesMainFragment newInstance(String param1, String param2) {
        RidesMainFragment fragment = new RidesMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initUI(final View view) {
        linearLayoutInformationRide = (LinearLayout) view.findViewById(R.id.linearlayout_information_ride);
        textviewInformationRide = (TextView) view.findViewById(R.id.textview_information_ride);
        openRideBT = (Button) view.findViewById(R.id.openRideBT);
        openRideBT.setOnClickListener(openRideListener);
        ridesRV = (RecyclerView) view.findViewById(R.id.ridesRV);
        ridesRV.setHasFixedSize(true);
        mainVersionTV = (TextView) view.findViewById(R.id.mainVersionTV);
        // The label is the localized version word followed by a fixed number written in the code.
        String version = getString(R.string.version) + " 1.6.2.5";



        mainVersionTV.setText(version);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // A reversed layout puts item 0 at the bottom. Because requests are appended, the newest
        // request appears at the top.
        mLayoutManager.setReverseLayout(true);
        ridesRV.setLayoutManager(mLayoutManager);

        mButtonNavigation = (Button) view.findViewById(R.id.content_main_button_navigation);
        mButtonNavigation.setOnClickListener(navigationListener);
    }

    /**
     * Any exception is printed and swallowed. A call made before initUI has found the views, or
     * while detached from resources, therefore leaves the screen unchanged instead of crashing.
     */
    public void configureViewInformationRide(boolean online) {
        try {
            if (online) {
                linearLayoutInformationRide.setBackground(getResources().getDrawable(R.drawable.holder_stroked_1c));
                textviewInformationRide.setText(getString(R.string.text_information_ride_online));
            } else {
                linearLayoutInformationRide.setBackground(getResources().getDrawable(R.drawable.holder_stroked_2c));
                textviewInformationRide.setText(getString(R.string.text_information_ride_offline));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreateView, so ridesRV already exists when the request held by MainActivity is
     * shown.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (((MainActivity) getActivity()).mRequestTaxiRide != null) {
            configureListRides(((MainActivity) getActivity()).mRequestTaxiRide);
        }
    }

    /**
     * The list is created only while no adapter exists, so the first call starts a fresh list and
     * later calls append to it. Each call builds a new adapter over the same list instead of
     * notifying an insert. Passing the same request twice lists it twice.
     */
    public void configureListRides(RequestTaxiRide mRequestTaxiRide) {
        if (mAdapter == null) {
            mRequestTaxiRides = new ArrayList<>();
            mRequestTaxiRides.add(mRequestTaxiRide);
        } else {
            mRequestTaxiRides.add(mRequestTaxiRide);
        }
        mAdapter = new RequestRidesAdapter(mContext, mRidesMainFragment, mRequestTaxiRides);
        ridesRV.setAdapter(mAdapter);
    }

    /**
     * Clears any stored active ride before sending, adds the last known location when one is
     * stored, and sets the stored driver's id on the request. The reply is handled in
     * processFinish, which switches screens on success.
     */
    @Override
    public void onCellClickAccept(RequestTaxiRide mRequestTaxiRide, int position) {
        positionNotify = position;
        MyApplication.getInstanceApplicationSingleton().setmActiveRide(null);
        Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        GPSPoint mlastLocation = MyApplication.getInstanceApplicationSingleton().returnStoremLastLocation();
        if (mlastLocation != null) {
            mRequestTaxiRide.setCurrentLatitude(mlastLocation.getLat());
            mRequestTaxiRide.setCurrentLongitude(mlastLocation.getLon());
        }
        mRequestTaxiRide.setIdDriver(mDriver.getId());
        ((MainActivity) getActivity()).stopSoundAlert();
        new AsynckTaskRideAccept((AppCompatActivity) getActivity(), true, mRidesMainFragment).execute(mRequestTaxiRide);
    }

    /**
     * Sets the stored driver's id on the request and sends the refusal. Unlike accept, it sends no
     * location and passes false as the task's second argument.
     */
    @Override
    public void onCellClickRefuse(RequestTaxiRide mRequestTaxiRide, int position) {
        positionNotify = position;
        Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        mRequestTaxiRide.setIdDriver(mDriver.getId());
        ((MainActivity) getActivity()).stopSoundAlert();
        new AsynckTaskRequestRideRefuse((AppCompatActivity) getActivity(), false, mRidesMainFragment).execute(mRequestTaxiRide);
    }

    /**
     * Everything runs inside one try block, so any exception thrown while handling a reply, such
     * as a failed cast of the host, is only logged.
     */
    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        try {
            if (result.getExceptionResult() == null) {
                if (result.getResult() instanceof ServiceResponseActiveRideDriver) {
                    ServiceResponseActiveRideDriver resultAccept = (ServiceResponseActiveRideDriver) result.getResult();
                    // A reply without a ride changes nothing, and the request stays listed. With a
                    // ride, the host activity is finished after GoingToPassengerActivity starts.
                    if (resultAccept != null && resultAccept.getObject() != null && resultAccept.getObject().getObject() != null) {
                        Ride mRide = resultAccept.getObject().getObject();
                        Intent intent = new Intent(getContext(), GoingToPassengerActivity.class);
                        MyApplication.getInstanceApplicationSingleton().setmActiveRide(mRide);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else if (result.getResult() instanceof ServiceResponseRequestRideRefuse) {
                    // Removes the refused row only while the adapter still has rows. The reply names
                    // the request, whose row is looked up again: another refusal may have come since.
                    if (mAdapter.getItemCount() > 0) {
                        ServiceResponseRequestRideRefuse resultRefuse = (ServiceResponseRequestRideRefuse) result.getResult();
                        // Keeps the last row whose id equals the refused request's id. With row
                        // ids [4, 8] and a reply naming 8, the index is 1.
                        positionNotify = -1;
                        for (int i = 0; i < mRequestTaxiRides.size(); i++) {
                            if (mRequestTaxiRides.get(i).getId().equals(resultRefuse.getObject().getObject().getId())) {
                                positionNotify = i;
                            }
                        }
                        // A missing id means the row is already gone, so nothing is removed.
                        if (positionNotify < 0) {
                            return;
                        }
                        // The adapter is told of the removal, then the row is dropped, then the
                        // following rows are rebound to their new positions.
                        mAdapter.notifyItemRemoved(positionNotify);
                        mRequestTaxiRides.remove(positionNotify);
                        mAdapter.notifyItemRangeChanged(positionNotify, mRequestTaxiRides.size());
                    }
                }
            } else {
                // The exception is cast to ServiceException to read the service's reply. Any other
                // exception type throws here and is caught below. A reply without a message is
                // passed to the host's checkErrorService.
                ServiceResponseGenerico retornoTravel = ((ServiceException) result.getExceptionResult()).getRetornoMensagem();
                if (retornoTravel != null && retornoTravel.getMessage() != null) {
                    if (retornoTravel.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.BUSINESS.toString())) {
                    } else if (retornoTravel.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.EXECUTION.toString())) {
                        // An execution-type error shows the ride_attended message and removes the
                        // row at the last tapped position instead of looking it up by id.
                        String message = getString(R.string.ride_attended);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        mAdapter.notifyItemRemoved(positionNotify);
                        mRequestTaxiRides.remove(positionNotify);
                        mAdapter.notifyItemRangeChanged(positionNotify, mRequestTaxiRides.size());
                    }
                } else {
                    ((BaseActivity) getActivity()).checkErrorService(result);
                }
            }
        } catch (Exception e) {
            Log.e("erro", e.getLocalizedMessage());
        }
    }

    /**
     * Builds a geo URI from MainActivity's current location, such as geo:12.5,-3.25, and directs
     * it only to the Google Maps package. With no known location, or no activity that can handle
     * it, the tap does nothing.
     */
    private View.OnClickListener navigationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (getActivity() != null && (((MainActivity) getActivity()).mCurrentLocation) != null) {

                Uri mNavigation = Uri.parse("geo:" + ((MainActivity) getActivity()).mCurrentLocation.getLatitude() + "," + ((MainActivity) getActivity()).mCurrentLocation.getLongitude());
                Intent intent = new Intent(Intent.ACTION_VIEW, mNavigation);
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }

        }
    };

    /**
     * Opens OpenRideActivity with no extras.
     */
    private View.OnClickListener openRideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), OpenRideActivity.class);
            startActivity(intent);
        }
    };
}
