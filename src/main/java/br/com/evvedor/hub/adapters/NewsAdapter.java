/*
 * Shows a list of News items in a RecyclerView, each row with an image loaded in the background,
 * the title and a date formatted by the activity, and opens NewsDetailsActivity for the tapped
 * item. The constructor keeps the caller's list as the live data and copies its items into a
 * snapshot. filter rewrites the live list from that snapshot and redraws, so binding and the item
 * count read the filtered contents. Each holder remembers its current download so a rebind can
 * cancel it before starting the next.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.NewsDetailsActivity;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.News;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final BaseActivity mContext;
    /**
     * The caller's list, read by binding and the item count; it is the same object as list_data,
     * so filter changes what is shown here.
     */
    private final List<News> newsListData;
    private Image mImageNews;
    List<News> list_data;
    /**
     * Snapshot of every item given at construction; filter draws from it, and nothing here changes
     * it afterwards.
     */
    private List<News> mDisplayedValues;
    public NewsAdapter(BaseActivity context, List<News> newsList) {
        this.mContext = context;
        this.newsListData = newsList;
        list_data = newsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDisplayedValues = new ArrayList<>();
        // Copies the items rather than keeping the reference, so clearing list_data in filter
        // leaves the snapshot full.
        mDisplayedValues.addAll(list_data);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapterView = inflater.inflate(R.layout.adapter_news, parent, false);
        return new MyViewHolder(adapterView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.newsImageIV.setTag(position);
        holder.titleTV.setTag(position);
        holder.dateTV.setTag(position);
        holder.newsLL.setTag(position);

        // A reused row drops the image it showed and the download still running for it.
        if (holder.imageTask != null) {
            holder.imageTask.cancel(false);
        }
        // Clears the old bitmap first so a row whose item has no image shows blank rather than the
        // previous item's picture.
        holder.newsImageIV.setImageBitmap(null);
        if (newsListData.get(position).getImage() != null) {
            // mImageNews is overwritten on every bind and holds only the image of the row bound
            // last.
            mImageNews = newsListData.get(position).getImage();
            AsynckTaskDownloadImagemVo task = new AsynckTaskDownloadImagemVo(mContext, holder.newsImageIV);
            // Kept on the holder so the next bind of this row can cancel it.
            holder.imageTask = task;
            task.execute(mImageNews);
        }
        holder.titleTV.setText(newsListData.get(position).getTitle());
        // A null date shows as an empty string instead of being formatted.
        holder.dateTV.setText(newsListData.get(position).getDate() != null ?
                mContext.parseDateToddMMyyyy(newsListData.get(position).getDate().toString())
                : "");

        holder.newsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index fixed at bind time; after filter, notifyDataSetChanged
                // rebinds the rows, so each listener is rebuilt with the new index.
                News news = newsListData.get(position);
                Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                intent.putExtra(NewsDetailsActivity.EXTRA_NEWS_OBJECT, news);
                intent.putExtra(NewsDetailsActivity.EXTRA_NEWS_IMAGE, news.getImage());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsListData != null ?
                newsListData.size()
                : 0;
    }

    // Filters the list by title
    public void filter(String charText) {
        // Lower-casing both the query and the titles with the default locale makes the match
        // case-insensitive: "RAIN" becomes "rain" and matches both "Rain" and "Training".
        String text = charText.toLowerCase(Locale.getDefault());
        // This also clears the caller's list, because list_data is that same object; the snapshot
        // still keeps every item.
        list_data.clear();
        if (text.length() == 0) {
            // An empty query restores every item from the snapshot, in its original order.
            list_data.addAll(mDisplayedValues);
        } else {

            for (int i = 0; i < mDisplayedValues.size(); i++) {
                if (mDisplayedValues.get(i).getTitle().toLowerCase(Locale.getDefault()).contains(text)) {
                    list_data.add(mDisplayedValues.get(i));
                }
            }
        }
        // A full refresh is used because any number of rows may have appeared or disappeared.
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView newsImageIV;
        private final TextView titleTV;
        private final TextView dateTV;
        private final LinearLayout newsLL;
        /**
         * The download started by the last bind of this row, or null if none has been started yet.
         */
        private AsynckTaskDownloadImagemVo imageTask;

        MyViewHolder(View adapterView) {
            super(adapterView);
            newsImageIV = adapterView.findViewById(R.id.newsImageIV);
            titleTV = adapterView.findViewById(R.id.titleTV);
            dateTV = adapterView.findViewById(R.id.dateTV);
            newsLL = adapterView.findViewById(R.id.newsLL);
        }
    }


}
