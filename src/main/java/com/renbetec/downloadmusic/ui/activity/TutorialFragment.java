/*
 * Fragment that inflates fragment_tutorial once and caches the view, returning the same instance
 * on later onCreateView calls.
 */
package com.renbetec.downloadmusic.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseFragment;

public class TutorialFragment extends BaseFragment {
    public View view;

    public boolean isLoaded = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // isLoaded keeps the cached view, so init runs once per fragment instance even if the view
        // is requested again.
        if (!isLoaded) {
            view = inflater.inflate(R.layout.fragment_tutorial, container, false);
            init(view);
            isLoaded = true;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void init(View v) {
    }
}
