/*
 * Shows promotions as RecyclerView rows. Each row has an image downloaded in the background, a
 * title, accept and refuse icons, and a details link. The constructor keeps the caller's list as
 * the live row source and copies it into a snapshot, and filter() rebuilds the live list from that
 * snapshot and redraws. An accept or refuse tap opens a confirmation dialog, and its yes button
 * hands the promotion and its row position to the fragment given at construction. The details link
 * starts PromotionDetailsActivity with the promotion as an extra.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.PromotionDetailsActivity;
import br.com.evvedor.hub.fragments.BaseFragment;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.Promotion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and to build dialogs, strings and toasts, to start the details screen,
     * and as the image task's context.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * Receives accept and refuse choices. It is cast to onViewHolderClickAdapter only when a
     * dialog's yes button is pressed, so a fragment that does not implement it fails with
     * ClassCastException at that moment, not at construction.
     */
    private BaseFragment mFragmentCallBack;

    /** Listas */
    private List<Promotion> promotionList;
    /**
     * This is the same list object as promotionList, not a copy. filter() clears and refills it,
     * which changes what getItemCount() and binding see and also changes the caller's ArrayList.
     */
    private List<Promotion> list_data;
    /**
     * Snapshot copied once in the constructor. filter() reads only from it, so items added to the
     * caller's list later are dropped by the next filter() call.
     */
    private List<Promotion> mDisplayedValues;

    /** Obj. Vo */
    private Image mImagePromotion;

    /**
     * Chooses the row icons for every row: true shows only accept, false only refuse, null both.
     */
    private Boolean promotionType;


    /**
     * -----------------------------------------------------------------------------------------
     * Construtores
     * -----------------------------------------------------------------------------------------
     */
    public PromotionAdapter(BaseActivity context, BaseFragment fragment, ArrayList<Promotion> promotionList, Boolean promotionType) {
        this.mContext = context;
        this.mFragmentCallBack = fragment;
        this.promotionList = promotionList;
        this.list_data = promotionList;
        this.promotionType = promotionType;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDisplayedValues = new ArrayList<Promotion>();
        mDisplayedValues.addAll(list_data);
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Overrides
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        View itemView = inflater.inflate(R.layout.adapter_promotion, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Tags carry the position at bind time. They are rewritten on each bind because a holder
        // is reused for other positions.
        holder.imageIV.setTag(position);

        // Example: promotionType false hides yesIV with INVISIBLE, which keeps its space in the
        // row, and shows noIV tagged with the position.
        if (promotionType != null) {
            if (promotionType) {
                holder.noIV.setVisibility(View.INVISIBLE);

                holder.yesIV.setTag(position);
                holder.yesIV.setVisibility(View.VISIBLE);

            } else {
                holder.yesIV.setVisibility(View.INVISIBLE);

                holder.noIV.setTag(position);
                holder.noIV.setVisibility(View.VISIBLE);
            }
        } else {
            holder.yesIV.setVisibility(View.VISIBLE);
            holder.yesIV.setTag(position);
            holder.noIV.setVisibility(View.VISIBLE);
            holder.noIV.setTag(position);
        }

        holder.discountTV.setTag(position);
        holder.moreInfoLL.setTag(position);


        // A reused row drops the image it showed and the download still running for it. No
        // download starts when the promotion has no image.
        if (holder.imageTask != null) {
            // cancel(false) does not interrupt the worker thread. By AsyncTask's rules, a
            // cancelled task gets onCancelled instead of onPostExecute.
            holder.imageTask.cancel(false);
        }
        holder.imageIV.setImageBitmap(null);
        if (promotionList.get(position).getImage() != null) {
            mImagePromotion = promotionList.get(position).getImage();
            // A new task is made per bind because an AsyncTask instance can be executed only once.
            holder.imageTask = new AsynckTaskDownloadImagemVo(mContext, holder.imageIV);
            holder.imageTask.execute(mImagePromotion);
        }

        // Concatenating with "" makes a null title display as the text null.
        holder.discountTV.setText(promotionList.get(position).getTitle() + "");

        // Listeners are replaced on each bind and capture this bind's position. The promotion is
        // looked up in promotionList only when tapped, so it reflects the list at that moment.
        holder.yesIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Promotion promotionObjectExtra = promotionList.get(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(mContext.getString(R.string.alert_promotions_accept_title));
                builder.setMessage(mContext.getString(R.string.alert_promotions_accept_message));
                // Yes reads the promotion again at the bound position and passes it with that
                // position to the fragment as an acceptance.
                builder.setPositiveButton(mContext.getString(R.string.option_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final Promotion promotion = promotionList.get(position);
                        ((onViewHolderClickAdapter) mFragmentCallBack).onCellClickAccept(promotion, position);
                    }
                });

                builder.setNegativeButton(mContext.getString(R.string.option_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only shows a toast and dismisses the dialog. The fragment is not
                        // told.
                        Toast.makeText(mContext, "NÃO ACEITOU", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so neither back nor an outside touch closes it, and one of the
                // two buttons must be chosen.
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.noIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the accept path, the promotion is read when the icon is tapped, before
                // the dialog opens. The yes button passes that object on as a refusal.
                final Promotion promotion = promotionList.get(position);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(mContext.getString(R.string.alert_promotions_denied_title));
                builder.setMessage(mContext.getString(R.string.alert_promotions_denied_message));
                builder.setPositiveButton(mContext.getString(R.string.option_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((onViewHolderClickAdapter) mFragmentCallBack).onCellClickRefuse(promotion, position);
                        dialog.dismiss();
                    }
                });

                // No only closes the dialog and nothing is reported.
                builder.setNegativeButton(mContext.getString(R.string.option_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        holder.moreInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Promotion promotion = promotionList.get(position);
                // The promotion travels as an extra under
                // PromotionDetailsActivity.EXTRA_PROMOTION_OBJECT.
                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtra(PromotionDetailsActivity.EXTRA_PROMOTION_OBJECT, promotion);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return promotionList != null ? promotionList.size() : 0;
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Metodos, funçõoes, etc
     * -----------------------------------------------------------------------------------------
     */
    public void filter(String charText) {
        // Lowercasing both sides with the default locale makes the match case-insensitive.
        // charText has to be non-null.
        charText = charText.toLowerCase(Locale.getDefault());
        // list_data is promotionList, so the visible rows are emptied here and refilled below.
        list_data.clear();
        if (charText.length() == 0) {
            // An empty query restores every snapshot item in its original order.
            list_data.addAll(mDisplayedValues);
        } else {
            for (int i = 0; i < mDisplayedValues.size(); i++) {
                // Example: the query "Café" becomes "café", so "Café Grátis" and "Super café" stay
                // and "Pizza" is dropped. Each snapshot title must be non-null, since it is
                // lowercased without a check.
                if (mDisplayedValues.get(i).getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list_data.add(mDisplayedValues.get(i));
                }
            }
        }
        // A full refresh, because rows may disappear anywhere in the list.
        notifyDataSetChanged();
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Inner classes
     * -----------------------------------------------------------------------------------------
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageIV;
        private final ImageView yesIV;
        private final ImageView noIV;
        private final TextView discountTV;
        private final LinearLayout moreInfoLL;
        /**
         * The download started for this holder's current row, kept so the next bind can cancel it.
         * It is null until the first bind with an image.
         */
        private AsynckTaskDownloadImagemVo imageTask;

        MyViewHolder(View view) {
            super(view);
            imageIV = (ImageView) view.findViewById(R.id.imageIV);
            yesIV = (ImageView) view.findViewById(R.id.yesIV);
            noIV = (ImageView) view.findViewById(R.id.noIV);
            discountTV = (TextView) view.findViewById(R.id.discountTV);
            // The id moreInfoCL is cast to LinearLayout, so that view in adapter_promotion has to
            // be a LinearLayout or this cast fails.
            moreInfoLL = (LinearLayout) view.findViewById(R.id.moreInfoCL);
        }
    }

    /**
     * Both methods receive the position captured at bind time. Accept gets the promotion read
     * inside the yes handler, and refuse gets the one read when the icon was tapped.
     */
    public interface onViewHolderClickAdapter {
        void onCellClickAccept(Promotion promotionObject, int position);

        void onCellClickRefuse(Promotion promotionObject, int position);
    }
}
