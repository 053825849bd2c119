// Stand-in for the HERE SDK 3.x class com.here.android.mpa.mapping.SupportMapFragment (not served by any
// registry). It shows an empty grey view; init gives the engine the activity's context and completes
// with Error.NONE, after which getMap() returns the fragment's Map.
package com.here.android.mpa.mapping;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;

public class SupportMapFragment extends Fragment {

    private Map map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public void init(OnEngineInitListener listener) {
        if (map == null) {
            map = new Map();
        }
        MapEngine.getInstance().init(new ApplicationContext(getActivity()), listener);
    }

    public Map getMap() {
        return map;
    }
}
