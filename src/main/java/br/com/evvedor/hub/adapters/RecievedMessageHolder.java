/*
 * Holds the views of one received-message row, found once by id when the holder is made: message
 * body, time, sender name and profile image. Its fields are package-visible so a binding adapter
 * can set them directly.
 */
package br.com.evvedor.hub.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.evvedor.hub.R;

class RecievedMessageHolder extends RecyclerView.ViewHolder {
    TextView messageText;
    TextView timeText;
    TextView nameText;
    ImageView profileImage;

    RecievedMessageHolder(View itemView) {
        super(itemView);

        messageText = (TextView) itemView.findViewById(R.id.text_message_body);
        timeText = (TextView) itemView.findViewById(R.id.text_message_time);
        nameText = (TextView) itemView.findViewById(R.id.text_message_name);
        profileImage = (ImageView) itemView.findViewById(R.id.image_message_profile);
    }
}
