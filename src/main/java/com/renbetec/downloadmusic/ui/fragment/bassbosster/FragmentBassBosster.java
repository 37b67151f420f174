/*
 * A screen with two rotary dials, one for bass boost strength and one for virtualizer strength.
 * onCreateView inflates the layout and calls init. init binds the dials and their two images
 * through ButterKnife, loads the preferences and attaches a listener to each dial. Each listener
 * rotates its image to follow the dial. When the value really changes, it stores the value times
 * 100 in preferences and sends MusicPlayerService a start intent carrying the matching action and
 * strength.
 */
package com.renbetec.downloadmusic.ui.fragment.bassbosster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.base.BaseFragment;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.widget.bassview.Croller;

import java.util.Objects;

public class FragmentBassBosster extends BaseFragment {

    //View
    public Croller bassSlider;
    public Croller virtualSlider;
    public ImageView style1;
    public ImageView style2;

    //util
    public PreferenceUtils preferenceUtils;

    //variable
    public int lastBass = 0, lastVirtuarl = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // call super class here
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_bassbosster, container, false);
                // init must run before the view is returned, because the listeners are attached to
                // views that ButterKnife fills in.
                init(mView);
                return mView;
    }

    public final void setBassSlider() {
        bassSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // The image turns 18 degrees per dial step; for example, progress 10 rotates it
                // 180 degrees. This runs before the repeat check, so the image follows every
                // callback.
                style1.setRotation(progress*18);
                // The dial can report the same value more than once; a repeat is ignored so the
                // service is not sent the same strength again.
                if (lastBass == progress) {
                    return;
                }
                lastBass = progress;
                // The preference holds strength times 100, so dividing by 100 compares in dial
                // units. With a stored 1500, progress 15 sends nothing; integer division also
                // turns a stored 1550 into 15.
                if (preferenceUtils.getBBSlider() / 100 != progress) {
                    preferenceUtils.setBBSlider(progress * 100);
                    Intent serviceIntent = new Intent(getContext(), MusicPlayerService.class);
                    serviceIntent.setAction("com.renbetec.downloadmusic.ACTION.STRENGTH_BASS");
                    serviceIntent.putExtra("com.renbetec.downloadmusic.STRENGTH_BASSBOOSTER", progress * 100);
                    // This throws if the listener fires while the fragment is not attached to a
                    // context.
                    Objects.requireNonNull(getContext()).startService(serviceIntent);
                }
            }
        });
    }

    public final void setVirtualSlider() {
        virtualSlider.setOnProgressChangedListener(new Croller.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Same 18-degrees-per-step rotation for the virtualizer image as for the bass
                // image.
                style2.setRotation(progress*18);
                if (lastVirtuarl == progress) {
                    return;
                }

                lastVirtuarl = progress;
                // Same scale-by-100 rule as the bass dial, using the virtualizer preference.
                if (preferenceUtils.getVirSlider() / 100 != progress) {
                    preferenceUtils.setVirSlider(progress * 100);
                    Intent serviceIntent = new Intent(getContext(), MusicPlayerService.class);
                    serviceIntent.setAction("com.renbetec.downloadmusic.ACTION.STRENGTH_VITUARLIZER");
                    serviceIntent.putExtra("com.renbetec.downloadmusic.STRENGTH_VTUARLIZER", progress * 100);
                    Objects.requireNonNull(getContext()).startService(serviceIntent);
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context); // call super class here
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void init(View view) {
        // Binding comes first, because both setters below use bassSlider and virtualSlider.
        ButterKnife.bind(this, view);
        preferenceUtils = PreferenceUtils.getInstance(getContext());
        setBassSlider();
        setVirtualSlider();
    }
}
