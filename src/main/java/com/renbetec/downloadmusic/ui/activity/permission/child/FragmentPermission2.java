/*
 * One permission page, for phone-state access, using the same fragment_permission layout as the
 * other pages. The binding fills its fields, a tap starts a TedPermission request for
 * READ_PHONE_STATE, and a grant calls PermissionActivity.nextPage(2). The host has to be a
 * PermissionActivity, since onAttach throws when the host lacks this class's listener interface
 * and init casts the activity.
 */
package com.renbetec.downloadmusic.ui.activity.permission.child;

import android.Manifest;
import android.content.Context;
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
import com.renbetec.downloadmusic.ui.activity.permission.PermissionActivity;

import java.util.List;

public class FragmentPermission2 extends BaseFragment {

    public ImageView imgBground;
    public TextView tv_content;
    public Button btnCheckPer;
    public PermissionListener permissionlistener;
    public PermissionActivity activity;

    public FragmentPermission2() {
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

    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
        imgBground.setImageResource(R.drawable.screen2);
        tv_content.setText(getString(R.string.txt_per_2));
        // Here the activity is cast inside init, after the views are bound; the cast throws if the
        // host is another activity type.
        activity = (PermissionActivity) getActivity();
    }

    /**
     * Called by the view binding for each btn_check_per tap, and each call sends a fresh request.
     */
    public void OnClick(View view) {
        checkPermission();
    }

    public void checkPermission() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // nextPage checks the permissions again and finishes the activity once all are
                // held.
                activity.nextPage(2);
            }

            // Nothing happens on refusal; the page stays and the button can be tapped again.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        check();

    }

    /**
     * The request holds only READ_PHONE_STATE. The need_permission text is what TedPermission
     * shows after a refusal.
     */
    public void check() {
        TedPermission.with(getContext())
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.need_permission))
                .setPermissions(Manifest.permission.READ_PHONE_STATE)
                .check();

    }


    /**
     * Empty; only whether the host implements it matters, to onAttach.
     */
    public interface OnFragmentInteractionListener {
    }

}
