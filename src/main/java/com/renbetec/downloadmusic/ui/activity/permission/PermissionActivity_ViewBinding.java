package com.renbetec.downloadmusic.ui.activity.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.SwipeViewPager;

/**
 * Fills viewPager and tabLayout, and each lookup throws if its id is missing from the layout or
 * the view has another type.
 */
public class PermissionActivity_ViewBinding implements Unbinder {
    public PermissionActivity_ViewBinding(PermissionActivity source, View view) {

        source.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", SwipeViewPager.class);

        source.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
