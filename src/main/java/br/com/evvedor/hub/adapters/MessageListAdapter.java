/*
 * Supplies a RecyclerView with one row per MessageChat in the given list, choosing a sent or
 * received layout by view type and caching each layout's text and image views in a holder.
 */
package br.com.evvedor.hub.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.service.persistence.MessageChat;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private Context mContext;
    /**
     * Held by reference, so the item count follows whatever the caller later puts in or removes
     * from this list.
     */
    private List<MessageChat> mMessageList;

    public MessageListAdapter(Context context, List<MessageChat> messageList) {
        mContext = context;
        mMessageList = messageList;
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    // Inflates the appropriate layout according to the ViewType.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_sent, parent, false);
            return new SentMessageHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message_recieved, parent, false);
            return new ReceivedMessageHolder(view);
        }

        // Reached only for a view type other than the two codes above, which getItemViewType does
        // not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    // Every message is currently shown as received.
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_MESSAGE_RECEIVED;
    }

    /**
     * Caches the body and time views of a sent-message row so binding does not search the layout
     * again.
     */
    private class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText;

        SentMessageHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
        }
    }

    /**
     * The received layout adds the sender's name and a profile image to the body and time views of
     * a sent row.
     */
    private class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText, nameText;
        ImageView profileImage;

        ReceivedMessageHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.text_message_body);
            timeText = (TextView) itemView.findViewById(R.id.text_message_time);
            nameText = (TextView) itemView.findViewById(R.id.text_message_name);
            profileImage = (ImageView) itemView.findViewById(R.id.image_message_profile);
        }
    }
}
