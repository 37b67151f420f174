/*
 * Drives the equalizer screen through the host, with one song playing, and checks that the
 * screen's controls reach the equalizer, bass boost and virtualizer objects of the running
 * MusicPlayerService. openEqualizer must run first in every test, since it fills the music field
 * that the assertions read. The knob tests tap the knobs at chosen angles with turn. The preset
 * tests go through a save dialog whose name dialog opens on top of it, so dialog() is called once
 * for each dialog, in the order they open.
 */
package com.renbetec.downloadmusic.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.CustomPreset;
import com.renbetec.downloadmusic.service.MusicPlayerService;
import com.renbetec.downloadmusic.ui.activity.PlayerActivity;
import com.renbetec.downloadmusic.ui.activity.equalizer.ActivityEqualizer;
import com.renbetec.downloadmusic.ui.activity.main.MainActivity;
import com.renbetec.downloadmusic.ui.fragment.bassbosster.FragmentBassBosster;
import com.renbetec.downloadmusic.utils.PreferenceUtils;
import com.renbetec.downloadmusic.widget.bassview.Croller;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Job 9: equalizer presets, saving a preset, the bass and virtualizer knobs on both screens. */
public class EqualizerJobsTest extends JobTest {
    /**
     * Set by openEqualizer and null until it runs, so tests read it only after that call.
     */
    MusicPlayerService music;

    /**
     * Needs one song on storage so that the songs tab has a row 0 to play; tapping btnKnow is the
     * last step, so every test gets the screen after that tap.
     */
    ActivityEqualizer openEqualizer() throws IOException {
        putSong("Music/Alpha.mp3");
        PlayerActivity player = playSong(openMain(), 0);
        music = host.service(MusicPlayerService.class);
        host.click(player.navigation.findViewById(R.id.music_equalizer));
        ActivityEqualizer equalizer = on(ActivityEqualizer.class);
        host.click(equalizer.btnKnow);
        return equalizer;
    }

    /** A touch on the knob at this angle (0 = right, 90 = down, 270 = up). */
    void turn(Croller knob, double degrees) {
        // The touch lands a third of the smaller side away from the centre, so only the angle
        // decides the value; for example, a 300 by 300 knob at 270 degrees gives r = 100 and the
        // point (150, 50), straight above the centre.
        float r = Math.min(knob.getWidth(), knob.getHeight()) / 3f;
        float x = knob.getWidth() / 2f + (float) (r * Math.cos(Math.toRadians(degrees)));
        float y = knob.getHeight() / 2f + (float) (r * Math.sin(Math.toRadians(degrees)));
        // A down and an up at the same point make one tap; each event goes back to the pool after
        // dispatch, because obtain takes it from there.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
            knob.dispatchTouchEvent(event);
            event.recycle();
        }
        // Settling after the touch lets whatever the knob triggers run before the caller reads the
        // strengths.
        host.settle();
    }

    @Test
    public void presetReachesThePlayerAndANamedPresetIsSavedButNotAnEmptyName() throws IOException {
        ActivityEqualizer equalizer = openEqualizer();
        // Before the switch is touched, the player already carries the preset shown in the
        // spinner: its first slider equals band 0.
        CustomPreset shown = equalizer.lstCustomPreset.get(equalizer.spiner.getSelectedItemPosition());
        assertEquals(shown.getSlider1(), music.equalizer.getBandLevel((short) 0));
        // The switch enables the equalizer; choosing position 3 must then copy that preset's first
        // and fifth sliders to bands 0 and 4.
        host.click(equalizer.sw_equalizer);
        assertTrue(music.equalizer.getEnabled());
        equalizer.spiner.setSelection(3);
        host.settle();
        CustomPreset preset = equalizer.lstCustomPreset.get(3);
        assertEquals(preset.getSlider1(), music.equalizer.getBandLevel((short) 0));
        assertEquals(preset.getSlider5(), music.equalizer.getBandLevel((short) 4));
        host.click(equalizer.img_save_preset);
        Dialog save = dialog();
        host.click(save.findViewById(R.id.txt_add_new));
        Dialog name = dialog();
        // Saving with an empty name shows the please-enter toast and keeps the name dialog open,
        // so the same dialog takes the name afterwards.
        host.click(name.findViewById(R.id.txt_save));
        assertEquals(equalizer.getString(R.string.txt_please_enter_preset), ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.edtxt_enter)).setText("Mine");
        host.click(name.findViewById(R.id.txt_save));
        // Confirming in the save dialog closes it; the new name lands just before the custom
        // entry, which stays last, and becomes the selection.
        host.click(save.findViewById(R.id.txt_save_btn));
        assertFalse(save.isShowing());
        int count = equalizer.spiner.getCount();
        assertEquals("Mine", equalizer.lstSpinner.get(count - 2));
        assertEquals(equalizer.getString(R.string.effect_custom), equalizer.lstSpinner.get(count - 1));
        assertEquals(count - 2, equalizer.spiner.getSelectedItemPosition());
    }

    @Test
    public void bassKnobsOnTheEqualizerAndOnTheBassScreenSetTheStrengths() throws IOException {
        // The bass switch enables the effect, and a tap at the top of the equalizer's knob sets
        // the strength to 500.
        ActivityEqualizer equalizer = openEqualizer();
        host.click(equalizer.swBassBoster);
        assertTrue(music.bassBoost.getEnabled());
        turn(equalizer.bassSlider, 270);
        assertEquals(500, music.bassBoost.getRoundedStrength());
        // Two backs leave the equalizer and the player for the main screen; advance lets 500 ms
        // pass between opening the menu and tapping its bass item.
        host.back();
        host.back();
        MainActivity main = on(MainActivity.class);
        click(main, R.id.btn_menu);
        host.advance(500);
        click(main, R.id.menu_bass);
        FragmentBassBosster bass = (FragmentBassBosster) shown(main);
        // On the bass screen, the virtualizer knob at 45 degrees gives 1000 and the bass knob at 0
        // degrees gives 800, read from the same service objects the equalizer screen set.
        turn(bass.virtualSlider, 45);
        assertEquals(1000, music.virtualizer.getRoundedStrength());
        turn(bass.bassSlider, 0);
        assertEquals(800, music.bassBoost.getRoundedStrength());
    }

    /**
     * Same path as the first test, but with a name given, so each call appends one preset just
     * before the custom entry.
     */
    void saveNewPreset(ActivityEqualizer equalizer, String name) {
        host.click(equalizer.img_save_preset);
        Dialog save = dialog();
        host.click(save.findViewById(R.id.txt_add_new));
        Dialog enter = dialog();
        ((EditText) enter.findViewById(R.id.edtxt_enter)).setText(name);
        host.click(enter.findViewById(R.id.txt_save));
        host.click(save.findViewById(R.id.txt_save_btn));
    }

    @Test
    public void deletingAPresetSelectsThePresetThatTakesItsPlace() throws IOException {
        ActivityEqualizer equalizer = openEqualizer();
        saveNewPreset(equalizer, "Mine");
        saveNewPreset(equalizer, "Yours");
        host.click(equalizer.img_save_preset);
        RecyclerView names = dialog().findViewById(R.id.presetRecycler);
        // Row 0 of the dialog's list is deleted; the test expects Yours to move into index 10, to
        // be selected there, and to have PreferenceUtils store that same index.
        host.click(row(names, 0).findViewById(R.id.btn_delete_preset));
        assertEquals(10, equalizer.spiner.getSelectedItemPosition());
        assertEquals("Yours", equalizer.lstSpinner.get(10));
        assertEquals(10, PreferenceUtils.getInstance(equalizer).getSpinerPosition());
    }
}
