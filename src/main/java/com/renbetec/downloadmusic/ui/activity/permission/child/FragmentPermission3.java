/*
 * The record-audio permission page. A tap requests RECORD_AUDIO through TedPermission, and a grant
 * opens MainActivity and finishes PermissionActivity directly instead of going through nextPage.
 * The host must be a PermissionActivity, because init casts to it and onAttach throws unless the
 * host implements this class's listener interface.
 */
package com.renbetec.downloadmusic.ui.activity.permission.child;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;

import java.util.List;

public class FragmentPermission3 extends BaseFragment {

    public ImageView imgBground;
    public TextView tv_content;
    public Button btnCheckPer;
    public PermissionListener permissionlistener;
    public PermissionActivity activity;

    public FragmentPermission3() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_permission, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the host implements OnFragmentInteractionListener.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only the text is set here; the background image keeps whatever the shared layout gives it.
     */
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
        tv_content.setText(getString(R.string.txt_per_3));
        activity = (PermissionActivity) getActivity();
    }

    /**
     * Called by the view binding for each btn_check_per tap.
     */
    public void OnClick(View view) {
        checkPermission();
    }

    public void checkPermission() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // This path does not re-read the other two permissions. Its intent has no show_ads
                // extra, unlike the one PermissionActivity starts.
                startActivity(new Intent(getActivity(), MainActivity.class));
                activity.finish();
            }

            // A refusal does nothing, so the page stays and the button can be tapped again.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        check();

    }

    /**
     * The request holds only RECORD_AUDIO, and permissionlistener must already be set when it
     * runs.
     */
    public void check() {
        TedPermission.with(getContext())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.need_permission))
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .check();

    }


    public interface OnFragmentInteractionListener {
    }

}
