/*
 * Shows the promotions the stored driver can still answer and sends the driver's accept or refuse
 * choice for each one. A list request starts when the view is built inside PromotionsActivity, and
 * again each time the fragment is reported visible. Both kinds of reply come back through
 * processFinish. A list reply replaces the backing list and the adapter, while a save reply
 * removes the row of the promotion it names. The save branch reads mPromotionsAvailable and
 * mAdapter, so it depends on a list reply having arrived first, and errors from either task go to
 * the host activity's checkErrorService.
 */
package br.com.evvedor.hub.fragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.PromotionsActivity;
import br.com.evvedor.hub.adapters.PromotionAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListPromotionAvailable;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPromotionSave;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListAvailable;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionSave;

import java.util.ArrayList;

/**
 * Acts as the callback for both async tasks and as the listener for the adapter's accept and
 * refuse taps.
 */
public class PromotionsAvailableFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse, PromotionAdapter.onViewHolderClickAdapter {
    private RecyclerView promotionsRV;
    private PromotionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set to this in onCreate. The list requests start only once it is set, so a visibility report
     * that comes before onCreate sends nothing.
     */
    public PromotionsAvailableFragment mPromotionsAvailableFragment;
    /**
     * Backing list of the adapter. Each list reply rebuilds it, and each save reply shrinks it in
     * place by index.
     */
    private ArrayList<Promotion> mPromotionsAvailable;
    /**
     * Row index of the last accept or refuse tap. A save result looks up the row of the promotion
     * it names, since another tap or a reload may have come before it.
     */
    private int positionNotify;

    public PromotionsAvailableFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored, and the fragment gets an empty argument bundle.
     */
    public static PromotionsAvailableFragment newInstance(String param1, String param2) {
        PromotionsAvailableFragment fragment = new PromotionsAvailableFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPromotionsAvailableFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions_available, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        promotionsRV = (RecyclerView) view.findViewById(R.id.promotionsRV);
        promotionsRV.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        promotionsRV.setLayoutManager(mLayoutManager);
        // Loads only when the host is PromotionsActivity. The Driver sent carries just the stored
        // driver's id.
        if (getActivity() instanceof PromotionsActivity) {
            Driver mDriver = new Driver();
            mDriver.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
            if (mPromotionsAvailableFragment != null) {
                new AsynckTaskListPromotionAvailable((AppCompatActivity) getActivity(), true, PromotionsAvailableFragment.this).execute(mDriver);
            }
        }

    }

    /**
     * Reloads the list each time the fragment is reported visible, so it also refreshes after
     * initUI has built it. A report that it is hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Driver mDriver = new Driver();
            mDriver.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
            if (mPromotionsAvailableFragment != null) {
                new AsynckTaskListPromotionAvailable((AppCompatActivity) getActivity(), true, PromotionsAvailableFragment.this).execute(mDriver);
            }
        }

    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        // The reply type picks the branch: a list reply rebuilds the rows and a save reply removes
        // one row. Any other reply type is ignored.
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponsePromotionListAvailable) {
                ServiceResponsePromotionListAvailable listResponse = (ServiceResponsePromotionListAvailable) result.getResult();
                // The items are copied into a fresh ArrayList, which the save branch later edits
                // by index.
                mPromotionsAvailable = new ArrayList<>();
                for (Promotion mPromotion : listResponse.getObject().getList()) {
                    mPromotionsAvailable.add(mPromotion);
                }
                mAdapter = new PromotionAdapter(mActivity, mPromotionsAvailableFragment, mPromotionsAvailable, null);
                promotionsRV.setAdapter(mAdapter);
            } else if (result.getResult() instanceof ServiceResponsePromotionSave) {
                ServiceResponsePromotionSave saveResponse = (ServiceResponsePromotionSave) result.getResult();
                PromotionDriver mPromotionDriver = saveResponse.getObject().getObject();
                positionNotify = -1;
                // Scans every row and keeps the last match. With row ids [7, 9, 12] and a reply
                // naming 9, positionNotify becomes 1.
                for (int i = 0; i < mPromotionsAvailable.size(); i++) {
                    if (mPromotionsAvailable.get(i).getId().equals(mPromotionDriver.getIdPromotion())) {
                        positionNotify = i;
                    }
                }
                // No match means the row is already gone, for example after a reload, so nothing
                // is removed.
                if (positionNotify < 0) {
                    return;
                }
                // The adapter is told of the removal, then the row is dropped, then the rows from
                // that index onward are rebound so the positions they hold match the shorter list.
                mAdapter.notifyItemRemoved(positionNotify);
                mPromotionsAvailable.remove(positionNotify);
                mAdapter.notifyItemRangeChanged(positionNotify, mPromotionsAvailable.size());
            }
        } else {
            mActivity.checkErrorService(result);
        }
    }


    /**
     * Builds a PromotionDriver that links the promotion to the stored driver with accepted set to
     * true. The reply is handled in processFinish. positionNotify records the tapped row, but the
     * save branch looks the row up again.
     */
    @Override
    public void onCellClickAccept(Promotion mPromotion, int position) {
        positionNotify = position;
        Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        PromotionDriver mPromotionDriver = new PromotionDriver();
        mPromotionDriver.setIdPromotion(mPromotion.getId());
        mPromotionDriver.setIdDriverTaxi(mDriver.getId());
        mPromotionDriver.setAccepted(true);
        new AsynckTaskPromotionSave((AppCompatActivity) getActivity(), true, mPromotionsAvailableFragment).execute(mPromotionDriver);
    }

    /**
     * Same as accept except that accepted is false, so the promotion leaves this list in the same
     * way.
     */
    @Override
    public void onCellClickRefuse(Promotion mPromotion, int position) {
        positionNotify = position;
        Driver mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
        PromotionDriver mPromotionDriver = new PromotionDriver();
        mPromotionDriver.setIdPromotion(mPromotion.getId());
        mPromotionDriver.setIdDriverTaxi(mDriver.getId());
        mPromotionDriver.setAccepted(false);
        new AsynckTaskPromotionSave((AppCompatActivity) getActivity(), true, mPromotionsAvailableFragment).execute(mPromotionDriver);
    }

}
