package com.renbetec.downloadmusic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A plain Application: these settings need nothing from the app's own.
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void freshInstallDefaults() {
        PreferenceUtils p = PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        // PlayerActivity: shuffle off and loop mode 0; ActivityEqualizer: tooltip shown, both effects
        // off, first spinner entry, knobs at step 0; HomeFragment/TrendingActivity: first run and a
        // valid country index.
        assertFalse(p.getBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC"));
        assertEquals(0, p.getInt("com.renbetec.downloadmusic.action.loop_music"));
        assertFalse(p.getBoolean("PREP_TOOLTIP_EQ"));
        assertFalse(p.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_EQUALIZER"));
        assertFalse(p.getBoolean("com.renbetec.downloadmusic.PREF_ENABLE_BASSBOSSTER"));
        assertEquals(0, p.getSpinerPosition());
        assertEquals(0, p.getBBSlider());
        assertEquals(0, p.getVirSlider());
        assertFalse(p.getFirstTrending());
        assertEquals(0, p.getPositionTrending());
    }

    @Test
    public void valuesAreKeptPerKey() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils p = PreferenceUtils.getInstance(context);
        p.putInt("com.renbetec.downloadmusic.action.loop_music", 999);
        p.putBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC", true);
        p.putPositionTrending(3);
        p.setFirstTrending(true);
        p.putTrending("JP");
        p.setSpinnerPos(11);
        p.setBBSlider(700);
        p.setVirSlider(300);

        PreferenceUtils again = PreferenceUtils.getInstance(context);
        assertEquals(999, again.getInt("com.renbetec.downloadmusic.action.loop_music"));
        assertTrue(again.getBoolean("com.renbetec.downloadmusic.SHUFFLE_MUSIC"));
        assertEquals(3, again.getPositionTrending());
        assertTrue(again.getFirstTrending());
        assertEquals("JP", again.getTrending());
        assertEquals(11, again.getSpinerPosition());
        assertEquals(700, again.getBBSlider());
        assertEquals(300, again.getVirSlider());
        assertEquals(0, again.getInt("some.other.key"));
    }
}
