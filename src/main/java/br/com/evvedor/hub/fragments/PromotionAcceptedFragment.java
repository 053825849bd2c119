/*
 * Shows the driver's accepted promotions and lets the driver refuse one. Each time the tab becomes
 * visible, setUserVisibleHint requests the list for the stored driver's id, and processFinish
 * rebuilds the list and adapter from the reply. A refuse tap sends a PromotionDriver marked not
 * accepted. The save reply, handled in the same processFinish, removes the matching row. Both
 * tasks report to mPromotionAcceptedFragment, so onCreate must have set it before either task
 * starts.
 */
package br.com.evvedor.hub.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.adapters.PromotionAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListPromotionAccepted;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPromotionSave;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListAccepted;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionSave;

import java.util.ArrayList;

public class PromotionAcceptedFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse, PromotionAdapter.onViewHolderClickAdapter {

    //STATIC
    public static PromotionAcceptedFragment newInstance(String param1, String param2) {
        PromotionAcceptedFragment fragment = new PromotionAcceptedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

	//OUTROS
    public PromotionAcceptedFragment mPromotionAcceptedFragment;
    /**
     * Rows shown by the adapter: replaced whole by each list reply and shortened by one on each
     * matched save reply. The save branch reads it, so a list reply must have arrived first.
     */
    private ArrayList<Promotion> mPromotionsAccepted;
    private LinearLayoutManager mLayoutManager;
    private Intent intent;
    private PromotionAdapter mAdapter;
    /**
     * Set by the tap, then overwritten in processFinish with the row found for the saved
     * promotion, or -1 when no row matches.
     */
    private int positionNotify;

    //GUI
    private RecyclerView promotionAcceptedRV;

    public PromotionAcceptedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPromotionAcceptedFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_promotion_accepted, container, false);
        this.initUI(view);
        return view;
    }

    private void initUI(View view) {
        this.promotionAcceptedRV = (RecyclerView) view.findViewById(R.id.promotion_acceptedRV);
        this.promotionAcceptedRV.setHasFixedSize(true);
        this.mLayoutManager = new LinearLayoutManager(this.getActivity());
        this.promotionAcceptedRV.setLayoutManager(this.mLayoutManager);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // A fresh Driver gets only the stored driver's id set here. That id is all this code
            // puts into the request.
            Driver driver = new Driver();
            driver.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
            // This runs on every switch to visible, so the list is fetched again each time and
            // each list reply replaces the previous rows.
            new AsynckTaskListPromotionAccepted((AppCompatActivity) this.getActivity(),true,this.mPromotionAcceptedFragment).execute(driver);
        }
    }

    @Override
    public void onCellClickRefuse(Promotion promotion, int positionNotify) {
        // The save replies asynchronously. Its reply names the promotion, whose row processFinish
        // looks up again, since another tap or a reload may have come before it.
        this.positionNotify = positionNotify;
        Driver driverPromotion = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        // Promotion id, driver id and accepted=false make up the refusal this tab sends.
        PromotionDriver promotionDriver = new PromotionDriver();
        promotionDriver.setIdPromotion(promotion.getId());
        promotionDriver.setIdDriverTaxi(driverPromotion.getId());
        promotionDriver.setAccepted(false);

        new AsynckTaskPromotionSave((AppCompatActivity) this.getActivity(), true, this.mPromotionAcceptedFragment).execute(promotionDriver);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponsePromotionListAccepted) {
                ServiceResponsePromotionListAccepted listResponse = (ServiceResponsePromotionListAccepted) result.getResult();
                this.mPromotionsAccepted = new ArrayList<>();

                for (Promotion promotion : listResponse.getObject().getList()) {
                    this.mPromotionsAccepted.add(promotion);
                }

                this.mAdapter = new PromotionAdapter(this.mActivity, this.mPromotionAcceptedFragment, this.mPromotionsAccepted, false);
                this.promotionAcceptedRV.setAdapter(this.mAdapter);
            }

            if (result.getResult() instanceof ServiceResponsePromotionSave) {
                ServiceResponsePromotionSave serviceResponsePromotionSave = (ServiceResponsePromotionSave) result.getResult();
                PromotionDriver promotionDriver = serviceResponsePromotionSave.getObject().getObject();
                this.positionNotify = -1;
                // The loop does not stop at a match, so with duplicate ids the last one wins.
                // Example: ids [5, 7, 9] and a reply for 7 give positionNotify 1. After removal
                // the list is [5, 9], and rows from index 1 are rebound.
                for (int i = 0; i < this.mPromotionsAccepted.size(); i++) {
                    if (this.mPromotionsAccepted.get(i).getId().equals(promotionDriver.getIdPromotion())) {
                        this.positionNotify = i;
                    }
                }
                // A reply for a promotion no longer in the list leaves the rows unchanged.
                if (this.positionNotify < 0) {
                    return;
                }

                // The adapter is told of the removal, the item leaves the list, and the range
                // change rebinds the rows from that index so they carry their new positions.
                this.mAdapter.notifyItemRemoved(this.positionNotify);

                this.mPromotionsAccepted.remove(positionNotify);
                this.mAdapter.notifyItemRangeChanged(positionNotify, this.mPromotionsAccepted.size());
            }
        } else {
            // A failed task, whether list or save, goes to the activity's checkErrorService and
            // changes nothing in this fragment.
            this.mActivity.checkErrorService(result);
        }
    }

    /**
     * Accept taps do nothing on this tab. Only refuse sends a save.
     */
    @Override
    public void onCellClickAccept(Promotion promotion, int position) {
    }
}
