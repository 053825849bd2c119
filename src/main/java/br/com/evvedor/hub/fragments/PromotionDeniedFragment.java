/*
 * Shows the driver's denied promotions and lets the driver accept one. When the tab becomes
 * visible, setUserVisibleHint asks for the denied list of the stored driver's id, and
 * processFinish replaces the rows and adapter with the reply. An accept tap saves a
 * PromotionDriver marked accepted, and the same processFinish then drops the row whose id matches
 * the saved promotion. mPromotionDeniedFragment, set in onCreate, is the callback both tasks are
 * given, so it must be set before they start.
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
import br.com.evvedor.hub.service.asyncTask.AsynckTaskListPromotionDenied;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskPromotionSave;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.Promotion;
import br.com.evvedor.hub.service.persistence.PromotionDriver;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionListDenied;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePromotionSave;

import java.util.ArrayList;

public class PromotionDeniedFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse, PromotionAdapter.onViewHolderClickAdapter {

    //STATIC
    public static PromotionDeniedFragment newInstance(String param1, String param2) {
        PromotionDeniedFragment fragment = new PromotionDeniedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

	//OUTROS
    public PromotionDeniedFragment mPromotionDeniedFragment;
    /**
     * Rows backing the adapter: rebuilt on each list reply and shortened on a matched save reply.
     * The save branch iterates it, so a list reply has to be handled before any save reply.
     */
    private ArrayList<Promotion> promotionsDenied;
    private LinearLayoutManager mLayoutManager;
    private Intent intent;
    private PromotionAdapter mAdapter;
    /**
     * Holds the tapped index until processFinish replaces it with the index found by id, or with
     * -1.
     */
    private int positionNotify;

    //@GUI
    private RecyclerView promotionDeniedRV;


    public PromotionDeniedFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPromotionDeniedFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_promotion_denied, container, false);
        this.initUI(view);
        return view;
    }

    private void initUI(View view) {
        this.promotionDeniedRV = (RecyclerView) view.findViewById(R.id.promotionDeniedRV);
        this.promotionDeniedRV.setHasFixedSize(true);
        this.mLayoutManager = new LinearLayoutManager(this.getActivity());
        this.promotionDeniedRV.setLayoutManager(this.mLayoutManager);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Only the id is set on the new Driver sent with the request. No other field of the
            // stored driver is copied here.
            Driver driver = new Driver();
            driver.setId(MyApplication.getInstanceApplicationSingleton().returnStoreDriver().getId());
            // Every switch to visible fetches the list again, and each reply rebuilds the rows.
            new AsynckTaskListPromotionDenied((AppCompatActivity) this.getActivity(),true,this.mPromotionDeniedFragment).execute(driver);
        }
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
        if (result.getExceptionResult() == null) {
            if (result.getResult() instanceof ServiceResponsePromotionListDenied) {
                ServiceResponsePromotionListDenied listResponse = (ServiceResponsePromotionListDenied) result.getResult();
                this.promotionsDenied = new ArrayList<>();

                for (Promotion promotion : listResponse.getObject().getList()) {
                    this.promotionsDenied.add(promotion);
                }

                // This tab passes true as the adapter's last argument, where the accepted tab
                // passes false.
                this.mAdapter = new PromotionAdapter(this.mActivity, this.mPromotionDeniedFragment, this.promotionsDenied, true);
                this.promotionDeniedRV.setAdapter(this.mAdapter);
            }

            if (result.getResult() instanceof ServiceResponsePromotionSave) {
                ServiceResponsePromotionSave serviceResponsePromotionSave = (ServiceResponsePromotionSave) result.getResult();
                PromotionDriver promotionDriver = serviceResponsePromotionSave.getObject().getObject();
                this.positionNotify = -1;
                // With duplicate ids the last match is kept, because the loop runs to the end.
                // Example: ids [3, 8] and a reply for 3 give index 0. The list becomes [8], and
                // rows from index 0 are rebound.
                for (int i = 0; i < this.promotionsDenied.size(); i++) {
                    if (this.promotionsDenied.get(i).getId().equals(promotionDriver.getIdPromotion())) {
                        this.positionNotify = i;
                    }
                }
                // A save reply for a promotion that is not listed leaves the rows untouched.
                if (this.positionNotify < 0) {
                    return;
                }

                // The removal is announced, the item is dropped, and the following rows are
                // rebound so their positions match the shortened list.
                this.mAdapter.notifyItemRemoved(this.positionNotify);

                this.promotionsDenied.remove(positionNotify);
                this.mAdapter.notifyItemRangeChanged(positionNotify, this.promotionsDenied.size());
            }
        } else {
            // Errors from either task go to the activity's checkErrorService, and the rows stay as
            // they were.
            this.mActivity.checkErrorService(result);
        }
    }

    @Override
    public void onCellClickAccept(Promotion promotion, int positionNotify) {
        // The save replies asynchronously. Its reply names the promotion, whose row processFinish
        // looks up again, since another tap or a reload may have come before it.
        this.positionNotify = positionNotify;
        Driver driverPromotion = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        // Promotion id, driver id and accepted=true make up the acceptance this tab sends.
        PromotionDriver promotionDriver = new PromotionDriver();
        promotionDriver.setIdPromotion(promotion.getId());
        promotionDriver.setIdDriverTaxi(driverPromotion.getId());
        promotionDriver.setAccepted(true);

        new AsynckTaskPromotionSave((AppCompatActivity) this.getActivity(), true, this.mPromotionDeniedFragment).execute(promotionDriver);
    }

    /**
     * Refuse taps are ignored on this tab. Only accept sends a save.
     */
    @Override
    public void onCellClickRefuse(Promotion promotion, int position) {
    }
}
