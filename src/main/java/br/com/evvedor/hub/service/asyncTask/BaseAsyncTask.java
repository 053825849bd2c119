/*
 * Base for service tasks that optionally show a blocking wait dialog and load the saved token
 * before work starts. The constructor records the activity and copies Util.returnStoredToken into
 * a static field that subclasses read in doInBackground. onPreExecute shows the dialog when asked.
 * onPostExecute dismisses it. The Result type parameter is not passed to AsyncTask, so every
 * result is typed as AsyncTaskResult<ServiceResponseGenerico>.
 */
package br.com.evvedor.hub.service.asyncTask;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.persistence.common.persistence.Token;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, AsyncTaskResult<ServiceResponseGenerico>> {

    private AppCompatActivity mAppCompatActivity;

    private DialogWaitProcess dialogWaitProcess;

    private boolean isDialogShow;

    /**
     * Static, so it holds the token from the most recently built task with a non-null activity,
     * shared by all tasks.
     */
    public static Token mTokenBaseAsync;

    public BaseAsyncTask(AppCompatActivity mAppCompatActivity, boolean isDialogShow) {
        this.mAppCompatActivity = mAppCompatActivity;
        this.isDialogShow = isDialogShow;
        // With a null activity the token is not reloaded and the previous value stays.
        if (mAppCompatActivity != null)
            mTokenBaseAsync = Util.returnStoredToken(mAppCompatActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog appears only when both isDialogShow is true and an activity was given.
        if (isDialogShow) {
            showDialogWait();
        }
    }

    private void showDialogWait() {
        if (mAppCompatActivity != null) {
            dialogWaitProcess = new DialogWaitProcess();
            // Shown on the activity's support fragment manager under DialogWaitProcess.TAG.
            dialogWaitProcess.show(mAppCompatActivity.getSupportFragmentManager(), DialogWaitProcess.TAG);
        }
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<ServiceResponseGenerico> result) {
        // dismissAllowingStateLoss avoids an IllegalStateException if the activity has already
        // saved its state. The null check covers tasks that never showed a dialog.
        if (dialogWaitProcess != null)
            dialogWaitProcess.dismissAllowingStateLoss();
    }

    public interface AsyncResponse {
        /**
         * Receives either the service response or the exception from a finished task, on the UI
         * thread.
         */
        void processFinish(AsyncTaskResult<ServiceResponseGenerico> output);
    }
}
