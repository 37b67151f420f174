/*
 * Decides at launch whether the user still lacks storage, phone-state or record-audio access. With
 * all three held it goes straight to MainActivity; otherwise it fills a non-swipeable pager with
 * one page per missing permission. Each page asks for its own permission and, on a grant, calls
 * nextPage, which moves the pager and reads all three permissions again so the activity can leave
 * once none is denied. ButterKnife.bind must run before anything touches viewPager or tabLayout.
 */
package com.renbetec.downloadmusic.ui.activity.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.adapter.PagerAdapter;
import com.renbetec.downloadmusic.base.BaseActivity;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.child.FragmentPermission1;
import com.renbetec.downloadmusic.ui.activity.permission.child.FragmentPermission2;
import com.renbetec.downloadmusic.ui.activity.permission.child.FragmentPermission3;
import com.renbetec.downloadmusic.widget.SwipeViewPager;

/**
 * Shows one page for each missing permission and moves on to MainActivity once storage, phone
 * state and record audio are all granted. It implements the fragments' listener interfaces because
 * their onAttach throws otherwise.
 */
public class PermissionActivity extends BaseActivity
        implements FragmentPermission1.OnFragmentInteractionListener, FragmentPermission2.OnFragmentInteractionListener, FragmentPermission3.OnFragmentInteractionListener {


    /**
     * Filled by PermissionActivity_ViewBinding during ButterKnife.bind in init, and null before
     * that.
     */
    public SwipeViewPager viewPager;

    public TabLayout tabLayout;

    /**
     * Rebuilt on each check. Its pages come in the order storage, phone state, record audio,
     * skipping any permission already granted.
     */
    public PagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        init();
    }

    public void init() {
        ButterKnife.bind(this);
        setLightStatusBar(tabLayout, this);
        tabLayout.setClickable(false);
        tabLayout.setSelected(false);
        checkPermission();
    }

    public void checkPermission() {
        adapter = new PagerAdapter(getSupportFragmentManager());
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // Any result other than PERMISSION_DENIED counts as granted.
        int permissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // finish() only schedules closing, so the method keeps running past this block. When
        // nothing is denied, the adapter below stays empty.
        if (permissionStorage != PackageManager.PERMISSION_DENIED && permissionPhone != PackageManager.PERMISSION_DENIED && permissionRecord != PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(this, MainActivity.class).putExtra("show_ads", true));
            overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
            finish();
        }
        if (permissionStorage == PackageManager.PERMISSION_DENIED) {
            adapter.addFragment(new FragmentPermission1(), "");

        }
        if (permissionPhone == PackageManager.PERMISSION_DENIED) {
            adapter.addFragment(new FragmentPermission2(), "");
        }
        if (permissionRecord == PackageManager.PERMISSION_DENIED) {
            adapter.addFragment(new FragmentPermission3(), "");
        }

        viewPager.setAdapter(adapter);
        // Keeps every page alive: with three pages the limit is 2, and with two pages it is 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        tabLayout.setupWithViewPager(viewPager);
        // Swiping is off, so the user reaches another page only through a grant and nextPage.
        viewPager.setSwipeEnable(false);
    }

    /**
     * Reads the permissions again after a grant and leaves only when all are held.
     */
    public void checkFinishPermission() {
        adapter = new PagerAdapter(getSupportFragmentManager());
        int permissionStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (permissionStorage != PackageManager.PERMISSION_DENIED && permissionPhone != PackageManager.PERMISSION_DENIED && permissionRecord != PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(this, MainActivity.class).putExtra("show_ads", true));
            overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
            finish();
        }

    }

    /**
     * id is the pager index to show next. With all three missing, a storage grant calls
     * nextPage(1), which shows the phone page; the recheck still finds phone and record denied, so
     * the activity stays.
     */
    public void nextPage(int id) {
        viewPager.setCurrentItem(id);
        checkFinishPermission();
    }
}
