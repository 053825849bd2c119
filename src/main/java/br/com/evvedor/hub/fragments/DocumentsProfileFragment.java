/*
 * Shows the stored driver's documents, including document types that are still missing.
 * onCreateView reads the driver from the application singleton and starts
 * AsynckTaskDriverDriverById with this fragment as its callback. processFinish rebuilds the list
 * from the returned driver and sets a new DocumentProfileAdapter on documentsRV. Missing types
 * come first as placeholder Documents, followed by every document not marked invalid.
 */
package br.com.evvedor.hub.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.adapters.DocumentProfileAdapter;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverDriverById;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverById;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

import java.util.ArrayList;

public class DocumentsProfileFragment extends BaseFragment implements BaseAsyncTask.AsyncResponse{

    private RecyclerView documentsRV;
    /**
     * Set to this fragment in onCreate.
     */
    public DocumentsProfileFragment mDocumentsProfileFragment;
    private LinearLayoutManager mLayoutManager;
    private DocumentProfileAdapter mAdapter;
    private Driver mDriver;
    private ArrayList<Document> driverDocuments;
    private ArrayList<Document> driverDocumentsWaitCheck;

    public DocumentsProfileFragment(){
        //required
    }

    public static DocumentsProfileFragment newInstance(String param1, String param2) {
        DocumentsProfileFragment fragment = new DocumentsProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDocumentsProfileFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_documents_profile, container, false);
        // The request is built from this stored driver; processFinish works with the driver that
        // the response returns.
        mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();

        new AsynckTaskDriverDriverById(mActivity, true, this).execute(mDriver);

        initUI(view);

        return view;
    }

    private void initUI(View view){
        documentsRV = (RecyclerView) view.findViewById(R.id.documentsRV);
        mLayoutManager = new LinearLayoutManager(getActivity());
        documentsRV.setLayoutManager(mLayoutManager);
    }

    @Override
    public void processFinish(AsyncTaskResult<ServiceResponseGenerico> asyncTaskResult) {
        if(asyncTaskResult.getExceptionResult() == null){
            if(asyncTaskResult.getResult() instanceof ServiceResponseDriverById){
                ServiceResponseDriverById serviceResponseDriverById = (ServiceResponseDriverById) asyncTaskResult.getResult();
                driverDocuments = new ArrayList<>();
                driverDocumentsWaitCheck = new ArrayList<>();

                // This local shadows the mDriver field, and the field keeps the stored driver used
                // for the request.
                Driver mDriver = serviceResponseDriverById.getObject().getObject();


                // Missing types are listed only when the driver has a documents list; with null
                // documents the adapter gets an empty list.
                if(mDriver.getDocuments() != null){
                    if(mDriver.getDocumentsMissing() != null){
                        for(String missing : mDriver.getDocumentsMissing()){
                            // The placeholder carries only the missing type name.
                            Document mMissing = new Document();
                            mMissing.setDocumentType(missing);
                            driverDocuments.add(mMissing);

                        }
                    }

                    for(Document mDocument : mDriver.getDocuments()){
                        Log.i("TAG", mDocument.toString());
                        // skip documents explicitly marked as invalid
                        if(mDocument.getValid() != null && !mDocument.getValid()){
                            continue;
                        }
                        driverDocuments.add(mDocument);
                    }
                }

                mAdapter = new DocumentProfileAdapter((BaseActivity)getActivity(), driverDocuments);
                documentsRV.setAdapter(mAdapter);
            }
        } else {
            // Service errors go to the activity's checkErrorService, and the list is left as it
            // was.
            mActivity.checkErrorService(asyncTaskResult);
        }
    }

}
