package br.com.evvedor.hub.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import br.com.evvedor.hub.activity.BaseActivity;

/**
 * Base of the app's fragments: mActivity is the host BaseActivity, set on attach, so it is ready
 * in onCreateView.
 */
public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }
}
