/*
 * Binds a list of documents to cards that show a status, an expiry date or prompt, a localized
 * type label and an asynchronously downloaded photo. Each row falls into one of three states
 * chosen from the document's valid flag and photo. Missing and valid documents get click listeners
 * that go through callNewDocument to the insertion screen for that document type. The documentType
 * field is shared by every row: binding overwrites it with a display label, so each listener
 * stores the raw type in it just before calling callNewDocument.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.CarDocumentsActivity;
import br.com.evvedor.hub.activity.DriverCardImageActivity;
import br.com.evvedor.hub.activity.DriverResidenceProofActivity;
import br.com.evvedor.hub.activity.DriversLicenseActivity;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.common.persistence.Document;
import br.com.evvedor.hub.service.persistence.common.type.DocumentType;

import java.util.ArrayList;
import java.util.List;

public class DocumentProfileAdapter extends RecyclerView.Adapter<DocumentProfileAdapter.MyViewHolder> {

    //    Variables
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, read by position; a null list gives zero rows.
     */
    private List<Document> documentsListData;
    /**
     * Scratch value shared across rows and clicks; holds either a display label or a raw type
     * name, depending on which step wrote it last.
     */
    private String documentType;

    public DocumentProfileAdapter(BaseActivity mContext, ArrayList<Document> documentsListData) {

        this.mContext = mContext;
        this.documentsListData = documentsListData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_document_profile, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Document document = documentsListData.get(position);

        holder.moreInfoCL.setTag(position);
        holder.driverLicenseIV.setTag(position);
        holder.expiryDateTV.setTag(position);
        holder.validTV.setTag(position);
        holder.documentTypeTV.setTag(position);

        // State choice: no valid flag and no photo means missing; a valid flag of true means
        // valid; anything else, including a false flag or a photo with no flag yet, means waiting
        // for validation.
        if (document.getValid() == null && document.getPhoto() ==null) {// documento novo
            holder.validTV.setText(mContext.getString(R.string.document_missing));
            holder.documentEditIV.setVisibility(View.VISIBLE);
            holder.expiryDateTV.setText(mContext.getString(R.string.document_missing_label));
            holder.expiryDateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the raw type at click time, not bind time, because later binds replace
                    // the field with a label.
                    documentType = document.getDocumentType();
                    callNewDocument();
                }
            });
            holder.driverLicenseIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    documentType = document.getDocumentType();
                    callNewDocument();
                }
            });
        } else if(document.getValid() != null && document.getValid()) {
            holder.validTV.setText(mContext.getString(R.string.document_valid));
            holder.documentEditIV.setVisibility(View.VISIBLE);

            try {
                // The expiry value is turned into a string and reformatted day-month-year by the
                // activity; a null value or any exception from formatting shows an empty date.
                holder.expiryDateTV.setText(document.getExpirationDate() != null ? mContext.parseDateToddMMyyyy("" + document.getExpirationDate()) : "");
            } catch (Exception e) {
                e.printStackTrace();
                holder.expiryDateTV.setText("");
            }
            holder.expiryDateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    documentType = document.getDocumentType();
                    callNewDocument();
                }
            });
            // A reused row may still carry another document's listener.
            holder.driverLicenseIV.setOnClickListener(null);
        } else {
            // Waiting documents cannot be edited: the edit icon is hidden and both listeners are
            // removed, so a reused row cannot open an insertion screen.
            holder.validTV.setText(mContext.getString(R.string.document_wait_for_validation));
            holder.expiryDateTV.setText(mContext.getString(R.string.document_wait_for_validation));
            holder.documentEditIV.setVisibility(View.INVISIBLE);
            holder.expiryDateTV.setOnClickListener(null);
            holder.driverLicenseIV.setOnClickListener(null);
        }

        // configure of documentType
        if(document.getDocumentType().equalsIgnoreCase(DocumentType.DRIVERLICENSE.toString())) {
            documentType = mContext.getString(R.string.DRIVERLICENSE);
        } else if(document.getDocumentType().equalsIgnoreCase(DocumentType.CARDOCUMENT.toString())) {
            documentType = mContext.getString(R.string.CARDOCUMENT);
        } else if(document.getDocumentType().equalsIgnoreCase(DocumentType.TAXIDRIVERCADIMAGE.toString())) {
            documentType = mContext.getString(R.string.TAXIDRIVERCADIMAGE);
        } else if(document.getDocumentType().equalsIgnoreCase(DocumentType.RESIDENCEPROOF.toString())) {
            documentType = mContext.getString(R.string.RESIDENCEPROOF);
        }
        holder.documentTypeTV.setText(documentType != null ? documentType : "");

        // The image loads asynchronously into driverLicenseIV, and only when a photo reference
        // exists. A reused row drops the photo it showed and the download still running for it.
        if (holder.photoTask != null) {
            holder.photoTask.cancel(false);
        }
        holder.driverLicenseIV.setImageBitmap(null);
        if(document.getPhoto() != null) {
            // Each bind starts a fresh task and keeps it on the holder so the next bind of this
            // holder can cancel it.
            holder.photoTask = new AsynckTaskDownloadImagemVo(mContext, holder.driverLicenseIV);
            holder.photoTask.execute(document.getPhoto());
        }

    }

    /**
     * Starts the insertion activity whose enum name matches documentType case-insensitively, with
     * EXTRA_DOCUMENT_INSERT set to true on the intent; no match starts nothing. Callers must set
     * documentType to the raw type first, since a localized label may not equal any enum name.
     */
    private void callNewDocument() {
        if(documentType.equalsIgnoreCase(DocumentType.DRIVERLICENSE.toString())) {
            Intent intent = new Intent(mContext, DriversLicenseActivity.class);
            intent.putExtra(mContext.EXTRA_DOCUMENT_INSERT, true);
            mContext.startActivity(intent);
        } else if(documentType.equalsIgnoreCase(DocumentType.CARDOCUMENT.toString())) {
            Intent intent = new Intent(mContext, CarDocumentsActivity.class);
            intent.putExtra(mContext.EXTRA_DOCUMENT_INSERT, true);
            mContext.startActivity(intent);
        } else if(documentType.equalsIgnoreCase(DocumentType.TAXIDRIVERCADIMAGE.toString())) {
            Intent intent = new Intent(mContext, DriverCardImageActivity.class);
            intent.putExtra(mContext.EXTRA_DOCUMENT_INSERT, true);
            mContext.startActivity(intent);
        } else if(documentType.equalsIgnoreCase(DocumentType.RESIDENCEPROOF.toString())) {
            Intent intent = new Intent(mContext, DriverResidenceProofActivity.class);
            intent.putExtra(mContext.EXTRA_DOCUMENT_INSERT, true);
            mContext.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if (documentsListData != null) {
            return documentsListData.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private final ConstraintLayout moreInfoCL;
        private final ImageView driverLicenseIV;
        private final ImageView documentEditIV;
        private final TextView expiryDateTV;
        private final TextView validTV;
        private final TextView documentTypeTV;
        /**
         * Last download started for this holder; not final because every bind with a photo
         * replaces it.
         */
        private AsynckTaskDownloadImagemVo photoTask;

        MyViewHolder(View view) {
            super(view);

            moreInfoCL = view.findViewById(R.id.moreInfoCL);
            driverLicenseIV = view.findViewById(R.id.driverLiecenseIV);
            documentEditIV = view.findViewById(R.id.documentEditIV);
            expiryDateTV = view.findViewById(R.id.expiryDateTV);
            validTV = view.findViewById(R.id.validTV);
            documentTypeTV = view.findViewById(R.id.docuentTypeTV);
        }
    }
}
