/*
 * Wires MainActivity's layout into its fields and click handling. Each required view is looked up
 * under the given root, cast to the field's type and stored on the activity. The clickable ones
 * get a debouncing listener that forwards to the activity's single onClick. All lookups run in the
 * constructor, so the fields hold views only after it returns.
 */
package com.renbetec.downloadmusic.ui.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.widget.PlayerView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * source is the root searched for every ID. A missing view, or one of the wrong type, makes
     * the ButterKnife Utils call throw, with the quoted field or method description in its
     * message. Each ID here must therefore exist in the layout MainActivity inflates.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        // The view is fetched once, untyped, so the same instance can be both cast into btn_menu
        // and given the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btn_menu' and method 'onClick'");
        target.btn_menu = Utils.castView(view, R.id.btn_menu, "field 'btn_menu'", ImageButton.class);
        // DebouncingOnClickListener ignores a second click that lands before it re-enables itself
        // on the main thread, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
        target.mEtSearch = Utils.castView(view2, R.id.et_search, "field 'mEtSearch'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'viewPlayer'", PlayerView.class);

        target.imgAvt = Utils.findRequiredViewAsType(source, R.id.img_avt, "field 'imgAvt'", ImageView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        // The assignment inside the call reuses view, so the listener set just below goes on
        // menu_rate, not on btn_menu.
        target.menu_rate = Utils.castView(view = Utils.findRequiredView(source, R.id.menu_rate, "field 'menu_rate' and method 'onClick'"), R.id.menu_rate, "field 'menu_rate'", android.widget.TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The menu entries and btn_search get a listener but no field. The activity reaches them
        // only through the View passed to onClick, so onClick has to tell them apart by that view.
        Utils.findRequiredView(source, R.id.menu_cutter, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.menu_converter, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.menu_tutor, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.menu_more, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nothing is nulled or detached here, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
