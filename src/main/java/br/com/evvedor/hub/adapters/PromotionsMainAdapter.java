/*
 * Adapts a list of News items to promotion rows. Binding only tags the image and radio button with
 * the row position and shows no News content. The caller's list is the live row source, and a
 * snapshot copy made at construction feeds filter(), which matches titles.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.News;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PromotionsMainAdapter extends RecyclerView.Adapter<PromotionsMainAdapter.MyViewHolder> {

    private BaseActivity mContext;
    private LayoutInflater inflater;

    /** Listas */
    private List<News> newsListData;
    /**
     * Same object as newsListData, and visible to the package. filter() clears and refills it,
     * which changes the row count and the caller's list too.
     */
    List<News> list_data;
    /**
     * Copied once in the constructor, and each filter() call rebuilds from it.
     */
    private List<News> mDisplayedValues;

    /** Obj. Vo */
    private Image mImageNews;


    /**
     * -----------------------------------------------------------------------------------------
     * Construtores
     * -----------------------------------------------------------------------------------------
     */
    public PromotionsMainAdapter(BaseActivity context, List<News> newsListData) {
        this.mContext = context;
        this.newsListData = newsListData;
        this.list_data = newsListData;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDisplayedValues = new ArrayList<News>();
        mDisplayedValues.addAll(list_data);
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Overrides
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_promotions_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only tags are set, so a recycled row keeps whatever image and radio state its views
        // already had.
        holder.promotionImageIV.setTag(position);
        holder.radioButton1.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return newsListData != null ? newsListData.size() : 0;
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Metodos, funçõoes, etc
     * -----------------------------------------------------------------------------------------
     */
    public void filter(String charText) {
        // Lowercasing both sides in the default locale makes the title match case-insensitive. The
        // query must be non-null.
        charText = charText.toLowerCase(Locale.getDefault());
        list_data.clear();
        // An empty query restores all items. Otherwise, for example, "Rio" keeps a title such as
        // "Carnaval no RIO". Snapshot titles must be non-null.
        if (charText.length() == 0) {
            list_data.addAll(mDisplayedValues);
        } else {
            for (int i = 0; i < mDisplayedValues.size(); i++) {
                if (mDisplayedValues.get(i).getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list_data.add(mDisplayedValues.get(i));
                }
            }
        }
        // A full refresh, because the live list was rebuilt.
        notifyDataSetChanged();
    }


    /**
     * -----------------------------------------------------------------------------------------
     * Inner classes
     * -----------------------------------------------------------------------------------------
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView promotionImageIV;
        private final RadioButton radioButton1;

        MyViewHolder(View view) {
            super(view);
            promotionImageIV = (ImageView) view.findViewById(R.id.promotionImageIV);
            radioButton1 = (RadioButton) view.findViewById(R.id.radioButton1);
        }
    }
}
