/*
 * Chat list for one ride. Messages arrive through a Firebase child listener registered in the
 * constructor; each is appended to mChatMessages in arrival order and inserted as one new row.
 * Each row shows exactly one of four views, chosen by whether the sender is the ride's driver and
 * whether the message is text or audio. Audio rows store the file path under "audioLink" in the
 * activity's store, then open PlayAudioActivity. The host BaseActivity must also implement
 * onViewHolderAdapter, because every added message calls receiveMessage on it.
 */
package br.com.evvedor.hub.adapters;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.activity.BaseActivity;
import br.com.evvedor.hub.activity.PlayAudioActivity;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.ChatMessages;
import br.com.evvedor.hub.service.persistence.common.type.TypeMessageFirebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chat messages of one ride. The adapter listens to mDatabaseReference from the moment
 * it is built until its screen is destroyed.
 */
public class ChatScreenAdapter extends RecyclerView.Adapter<ChatScreenAdapter.MyViewHolder> {


    private LayoutInflater inflater;
    private List<Ride> newsListData;
    /**
     * Messages in the order onChildAdded delivered them; only this list backs getItemCount and
     * every bind.
     */
    private List<ChatMessages> mChatMessages = new ArrayList<>();
    private BaseActivity mContext;
    /**
     * Kept final so the destroy observer detaches from the same reference the listener was added
     * to.
     */
    private final DatabaseReference mDatabaseReference;
    private final Ride mActiveRide;
    private ChildEventListener mChildEventListener, childEventListener;

    public ChatScreenAdapter(BaseActivity context, DatabaseReference mDatabaseReference, Ride mActiveRide) {

        this.mContext = context;
        this.mDatabaseReference = mDatabaseReference;
        this.mActiveRide = mActiveRide;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                BaseActivity.log("msg::::::::::::::::::" + dataSnapshot);

                // Firebase maps the snapshot onto ChatMessages. The message is appended and only
                // the new last position is announced, so existing rows are not rebound. Then the
                // host is cast to onViewHolderAdapter and told a message arrived; a host that does
                // not implement it throws ClassCastException.
                ChatMessages value = dataSnapshot.getValue(ChatMessages.class);

                mChatMessages.add(value);

                notifyItemInserted(mChatMessages.size() - 1);

                ((onViewHolderAdapter) mContext).receiveMessage();
            }

            // Edits, removals, moves and cancellation are not handled, so once added a message
            // stays as first delivered.
            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };

        // mChildEventListener holds the same listener, which is needed to detach it from the
        // reference. That happens when the screen is destroyed, so a closed chat neither stays in
        // memory nor keeps taking the ride's messages.
        mDatabaseReference.addChildEventListener(childEventListener);
        mChildEventListener = childEventListener;
        context.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void detach() {
                mDatabaseReference.removeEventListener(mChildEventListener);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_chat_screen, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.text_message_recieved.setTag(position);
        holder.text_message_sent.setTag(position);
        holder.sendAudioIV.setTag(position);
        holder.recieveAudioIV.setTag(position);

        // A message whose userID equals the ride's driver id goes on the sent side, and every
        // other message on the received side. On each side, MESSAGE_TEXT shows the text view and
        // any other type shows the audio icon. Every branch sets all four visibilities, because a
        // holder can be reused for a row of another kind.
        if (mActiveRide.getIdDriver().longValue() == mChatMessages.get(position).getUserID()) {

            if (mChatMessages.get(position).getMessageType() == TypeMessageFirebase.MESSAGE_TEXT.getId().intValue()) {

                holder.text_message_sent.setVisibility(View.VISIBLE);
                holder.sendAudioIV.setVisibility(View.GONE);
                holder.text_message_recieved.setVisibility(View.GONE);
                holder.recieveAudioIV.setVisibility(View.GONE);

                holder.text_message_sent.setText(mChatMessages.get(position).getMessage());

            } else {

                holder.text_message_sent.setVisibility(View.GONE);
                holder.sendAudioIV.setVisibility(View.VISIBLE);
                holder.text_message_recieved.setVisibility(View.GONE);
                holder.recieveAudioIV.setVisibility(View.GONE);
            }

        } else {

            if (mChatMessages.get(position).getMessageType() == TypeMessageFirebase.MESSAGE_TEXT.getId().intValue()) {

                holder.text_message_sent.setVisibility(View.GONE);
                holder.sendAudioIV.setVisibility(View.GONE);
                holder.text_message_recieved.setVisibility(View.VISIBLE);
                holder.recieveAudioIV.setVisibility(View.GONE);

                holder.text_message_recieved.setText(mChatMessages.get(position).getMessage());

            } else {

                holder.text_message_sent.setVisibility(View.GONE);
                holder.sendAudioIV.setVisibility(View.GONE);
                holder.text_message_recieved.setVisibility(View.GONE);
                holder.recieveAudioIV.setVisibility(View.VISIBLE);
            }

        }

        // Both audio listeners put the file path in the store under "audioLink" and start
        // PlayAudioActivity with an intent that has no extras, so the path reaches it only through
        // the store. The position used is the one captured at this bind.
        holder.recieveAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.store.setString("audioLink", mChatMessages.get(position).getFilePath());
                mContext.startActivity(new Intent(mContext, PlayAudioActivity.class));
            }
        });

        holder.sendAudioIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.store.setString("audioLink", mChatMessages.get(position).getFilePath());
                mContext.startActivity(new Intent(mContext, PlayAudioActivity.class));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mChatMessages != null ? mChatMessages.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text_message_recieved, text_message_sent;
        ImageView sendAudioIV, recieveAudioIV;

        MyViewHolder(View view) {
            super(view);

            text_message_recieved = (TextView) view.findViewById(R.id.text_message_recieved);
            text_message_sent = (TextView) view.findViewById(R.id.text_message_sent);
            recieveAudioIV = (ImageView) view.findViewById(R.id.recieveAudioIV);
            sendAudioIV = (ImageView) view.findViewById(R.id.sendAudioIV);
        }
    }

    /**
     * Callback the host activity implements to learn that a message was just added to the list.
     */
    public interface onViewHolderAdapter {
      public void receiveMessage();
    }
}
