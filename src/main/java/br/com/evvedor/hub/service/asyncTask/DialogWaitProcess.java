/*
 * Blocking wait dialog shown by BaseAsyncTask while a service call runs. It inflates the
 * wait-process layout, cannot be cancelled by the user, and drops the window title.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.VideoView;

import br.com.evvedor.hub.service.R;

public class DialogWaitProcess extends DialogFragment {

    public static String TAG = "DialogWaitProcess";
    VideoView viewVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back key and outside touches cannot close it. In the shown code only
        // BaseAsyncTask.onPostExecute dismisses it.
        setCancelable(false);
        return inflater.inflate(R.layout.layout_dialog_wait_process, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requests the no-title feature on the new dialog before any content is set, which Window
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
