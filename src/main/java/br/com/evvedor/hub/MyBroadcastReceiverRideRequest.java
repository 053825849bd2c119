/*
 * Broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package br.com.evvedor.hub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiverRideRequest extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
