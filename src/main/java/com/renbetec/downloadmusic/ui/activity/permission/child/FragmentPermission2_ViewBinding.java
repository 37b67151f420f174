/*
 * Binds FragmentPermission2's image, text and button from its root view and forwards debounced
 * button taps to OnClick. It runs when init calls ButterKnife.bind, and throws there if the layout
 * lacks one of the IDs or holds a different type.
 */
package com.renbetec.downloadmusic.ui.activity.permission.child;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetec.downloadmusic.R;

public class FragmentPermission2_ViewBinding implements Unbinder {
    public FragmentPermission2_ViewBinding(final FragmentPermission2 source, View view) {
        super();
        source.imgBground = Utils.findRequiredViewAsType(view, R.id.img_bground, "field 'imgBground'", android.widget.ImageView.class);
        source.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", android.widget.TextView.class);
        // One lookup serves both the field and the listener, so both refer to the same button.
        View checkButton = Utils.findRequiredView(view, R.id.btn_check_per, "field 'btnCheckPer' and method 'OnClick'");
        source.btnCheckPer = Utils.castView(checkButton, R.id.btn_check_per, "field 'btnCheckPer'", android.widget.Button.class);
        checkButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                source.OnClick(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
