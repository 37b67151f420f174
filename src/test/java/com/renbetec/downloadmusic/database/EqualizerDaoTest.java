/*
 * Checks EqualizerDao on a Robolectric database in several ways: ten built-in presets followed by
 * a trailing Custom row, user presets slotted in before Custom by the delete, insert and add
 * sequence, and -1 from insert and update on a name clash or a missing name. Each test closes the
 * helper in tearDown.
 */
package com.renbetec.downloadmusic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renbetec.downloadmusic.model.CustomPreset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EqualizerDaoTest {

    EqualizerDao dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        dao = new EqualizerDao(new OfflineSqliteHelper(context));
    }

    /**
     * Alternating signs keep the bands apart, so a read-back that swapped bands or dropped a sign
     * would fail.
     */
    static CustomPreset preset(String name, int level) {
        CustomPreset p = new CustomPreset();
        p.setPresetName(name);
        p.setSlider1(level);
        p.setSlider2(-level);
        p.setSlider3(level);
        p.setSlider4(-level);
        p.setSlider5(level);
        return p;
    }

    @After
    public void tearDown() {
        dao.helper.close();
    }

    @Test
    public void tenBuiltInPresetsThenCustomLast() {
        ArrayList<CustomPreset> all = dao.getAllPreset();
        // Ten built-in presets plus Custom at index 10.
        assertEquals(11, all.size());
        assertEquals(dao.getAllNamePreset().get(10), "Custom");
        for (CustomPreset p : all) {
            // Every stored band must lie within plus or minus 1500.
            for (int level : EqualizerDao.levels(p)) {
                assertTrue(level >= -1500 && level <= 1500);
            }
        }
        assertTrue(dao.getCustomPreset().isEmpty());
    }

    /** The save dialog's order: take Custom out, insert, put Custom back (ActivityEqualizer.addNewPreset). */
    @Test
    public void userPresetsGoBetweenBuiltInAndCustom() {
        // Each save repeats delete, insert, add, so Custom is the last row after every insert.
        dao.deleteCustomPreset();
        assertNotEquals(-1, dao.insertPreset(preset("Mine", 500)));
        dao.addCustomPreset();
        dao.deleteCustomPreset();
        assertNotEquals(-1, dao.insertPreset(preset("Second", 100)));
        dao.addCustomPreset();

        ArrayList<String> names = dao.getAllNamePreset();
        // 13 is 10 built-ins plus 2 user presets plus Custom. getCustomPreset lists only the user
        // names, in insertion order.
        assertEquals(13, names.size());
        assertEquals(Arrays.asList("Mine", "Second", "Custom"), names.subList(10, 13));
        assertEquals(Arrays.asList("Mine", "Second"), dao.getCustomPreset());
        // ActivityEqualizer selects count - 2 after an insert and user index + 10 after an update.
        assertEquals("Second", names.get(names.size() - 2));
        assertEquals("Second", names.get(dao.getCustomPreset().indexOf("Second") + 10));
    }

    @Test
    public void customKeepsItsLevelsWhenMovedLast() {
        // Custom's levels are changed before it is deleted and added back, which shows that
        // addCustomPreset restores the saved levels.
        dao.updatePreset(preset("Custom", 700));
        dao.deleteCustomPreset();
        dao.insertPreset(preset("Mine", 0));
        dao.addCustomPreset();
        // Index 11: ten built-ins, Mine at 10, and Custom last.
        CustomPreset custom = dao.getAllPreset().get(11);
        assertEquals("Custom", custom.presetName);
        assertEquals(700, custom.getSlider1());
        assertEquals(-700, custom.getSlider2());
    }

    @Test
    public void duplicateNameIsRefused() {
        assertNotEquals(-1, dao.insertPreset(preset("Mine", 500)));
        assertEquals(-1, dao.insertPreset(preset("Mine", 100)));
        // A built-in name is refused like a user one, and neither refusal adds a row.
        assertEquals(-1, dao.insertPreset(preset("Rock", 100)));
        assertEquals(1, dao.getCustomPreset().size());
    }

    @Test
    public void updateWritesLevelsByNameAndFailsForUnknownName() {
        dao.insertPreset(preset("Mine", 500));
        assertNotEquals(-1, dao.updatePreset(preset("Mine", 1200)));
        // Looked up by name, since its index depends on how many rows come before it.
        CustomPreset mine = dao.getAllPreset().get(dao.getAllNamePreset().indexOf("Mine"));
        assertEquals(1200, mine.getSlider1());
        assertEquals(-1200, mine.getSlider4());

        assertEquals(-1, dao.updatePreset(preset("Nobody", 100)));
        // With Custom taken out there is nothing to update under its name.
        dao.deleteCustomPreset();
        assertEquals(-1, dao.updatePreset(preset("Custom", 100)));
    }
}
