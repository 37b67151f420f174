/*
 * Stores and reads equalizer presets through OfflineSqliteHelper's preset table, listing rows in
 * _id order so that results match the spinner. Because that order follows insertion, a new user
 * preset only lands before "Custom" if deleteCustomPreset has removed the Custom row first and
 * addCustomPreset puts it back afterwards. customLevels carries Custom's band levels between those
 * two calls. Names are unique, so a name is enough to update or delete a preset.
 */
package com.renbetec.downloadmusic.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renbetec.downloadmusic.R;
import com.renbetec.downloadmusic.model.CustomPreset;

import java.util.ArrayList;

/**
 * Reads and writes the presets of OfflineSqliteHelper. All lists are in spinner order: the
 * built-in presets, then the user's, then "Custom".
 */
public class EqualizerDao {

    public OfflineSqliteHelper helper;
    /**
     * The band levels of "Custom" while deleteCustomPreset has taken it out.
     */
    public int[] customLevels = new int[5];

    public EqualizerDao(OfflineSqliteHelper helper) {
        this.helper = helper;
    }

    /**
     * Built from getAllPreset, so index i here names preset i there.
     */
    public ArrayList<String> getAllNamePreset() {
        ArrayList<String> names = new ArrayList<>();
        for (CustomPreset preset : getAllPreset()) {
            names.add(preset.presetName);
        }
        return names;
    }

    public ArrayList<CustomPreset> getAllPreset() {
        ArrayList<CustomPreset> list = new ArrayList<>();
        // Sorting by _id gives insertion order, which stays the spinner order as long as Custom is
        // removed before, and restored after, each new user preset; an empty table gives an empty
        // list.
        try (Cursor c = helper.getReadableDatabase().query(OfflineSqliteHelper.TABLE_PRESET, null,
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                CustomPreset preset = new CustomPreset();
                preset.setPresetName(c.getString(c.getColumnIndexOrThrow("name")));
                preset.setSlider1(c.getInt(c.getColumnIndexOrThrow("slider1")));
                preset.setSlider2(c.getInt(c.getColumnIndexOrThrow("slider2")));
                preset.setSlider3(c.getInt(c.getColumnIndexOrThrow("slider3")));
                preset.setSlider4(c.getInt(c.getColumnIndexOrThrow("slider4")));
                preset.setSlider5(c.getInt(c.getColumnIndexOrThrow("slider5")));
                list.add(preset);
            }
        }
        return list;
    }

    /**
     * The names of the user's own presets, in the order they follow the built-in ones.
     */
    public ArrayList<String> getCustomPreset() {
        ArrayList<String> names = new ArrayList<>();
        // Only type 1 rows, sorted by _id, so the names come in the order they were added.
        try (Cursor c = helper.getReadableDatabase().query(OfflineSqliteHelper.TABLE_PRESET,
                new String[]{"name"}, "type = ?", new String[]{String.valueOf(OfflineSqliteHelper.TYPE_USER)},
                null, null, "_id")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /**
     * Adds a user preset after the existing rows; -1 when the name is taken.
     */
    public long insertPreset(CustomPreset preset) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A taken name is answered with -1 before the table is touched; the name column is UNIQUE,
        // so a plain insert of that name would fail as well.
        try (Cursor c = db.query(OfflineSqliteHelper.TABLE_PRESET, new String[]{"_id"}, "name = ?",
                new String[]{preset.presetName}, null, null, null)) {
            if (c.moveToFirst()) {
                return -1;
            }
        }
        // The row is stored as type 1 with the preset's five slider values; the return value is
        // the new row id.
        return db.insert(OfflineSqliteHelper.TABLE_PRESET, null,
                OfflineSqliteHelper.values(preset.presetName, OfflineSqliteHelper.TYPE_USER, levels(preset)));
    }

    /**
     * Writes the band levels of the preset with this name; -1 when there is none.
     */
    public int updatePreset(CustomPreset preset) {
        // Only the slider columns change and the match is by name alone, so a built-in row or the
        // Custom row can be updated too.
        int[] levels = levels(preset);
        ContentValues values = new ContentValues();
        for (int i = 0; i < 5; i++) {
            values.put("slider" + (i + 1), levels[i]);
        }
        int rows = helper.getWritableDatabase().update(OfflineSqliteHelper.TABLE_PRESET, values,
                "name = ?", new String[]{preset.presetName});
        // update reports 0 rows when no name matches; that becomes -1, the same failure value as
        // insertPreset.
        return rows == 0 ? -1 : rows;
    }

    /**
     * Deletes a user preset (PresetNameAdapter's delete button).
     */
    public int deletePreset(String name) {
        // The type condition stops built-in and Custom rows from being deleted by name; returns
        // the number of rows removed, 0 when none matched.
        return helper.getWritableDatabase().delete(OfflineSqliteHelper.TABLE_PRESET, "name = ? AND type = ?",
                new String[]{name, String.valueOf(OfflineSqliteHelper.TYPE_USER)});
    }

    /**
     * Takes "Custom" out, keeping its levels, so that a preset added next comes before it.
     */
    public void deleteCustomPreset() {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] type = {String.valueOf(OfflineSqliteHelper.TYPE_CUSTOM)};
        try (Cursor c = db.query(OfflineSqliteHelper.TABLE_PRESET,
                new String[]{"slider1", "slider2", "slider3", "slider4", "slider5"}, "type = ?", type,
                null, null, null)) {
            // With no Custom row, customLevels keeps its earlier values and the delete below
            // removes nothing.
            if (c.moveToFirst()) {
                for (int i = 0; i < 5; i++) {
                    // Cursor column i is slider i+1, following the projection above.
                    customLevels[i] = c.getInt(i);
                }
            }
        }
        db.delete(OfflineSqliteHelper.TABLE_PRESET, "type = ?", type);
    }

    /**
     * Puts "Custom" back as the last row, unless it is there already.
     */
    public void addCustomPreset() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.query(OfflineSqliteHelper.TABLE_PRESET, new String[]{"_id"}, "type = ?",
                new String[]{String.valueOf(OfflineSqliteHelper.TYPE_CUSTOM)}, null, null, null)) {
            if (c.moveToFirst()) {
                return;
            }
        }
        // AUTOINCREMENT gives the new row an _id above every earlier one, so Custom lists last
        // again with the levels saved by deleteCustomPreset.
        db.insert(OfflineSqliteHelper.TABLE_PRESET, null, OfflineSqliteHelper.values(
                helper.context.getString(R.string.effect_custom), OfflineSqliteHelper.TYPE_CUSTOM, customLevels));
    }

    /**
     * Index 0 is slider1 and index 4 is slider5, the layout values and updatePreset read.
     */
    public static int[] levels(CustomPreset preset) {
        return new int[]{preset.getSlider1(), preset.getSlider2(), preset.getSlider3(),
                preset.getSlider4(), preset.getSlider5()};
    }
}
