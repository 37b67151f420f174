/*
 * Gives every fragment a PreferenceUtils taken in onAttach, so it is set before onCreate and
 * onCreateView run. It also registers the fragment on the default EventBus from onStart to onStop,
 * so @Subscribe methods in subclasses get events only while the fragment is started.
 */
package com.renbetec.downloadmusic.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.renbetec.downloadmusic.bus.StopService;
import com.renbetec.downloadmusic.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the app's fragments: preferences ready before onCreateView, event bus registration
 * while started.
 */
public class BaseFragment extends Fragment {
    public PreferenceUtils preferenceUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        preferenceUtils = PreferenceUtils.getInstance(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs each register made in onStart; EventBus throws if a subscriber
        // is registered twice, which would happen on the next onStart without this call.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus refuses to register a class with no @Subscribe method; this one lets every
     * fragment register.
     */
    @Subscribe
    public void onStopService(StopService stopService) {
    }
}
