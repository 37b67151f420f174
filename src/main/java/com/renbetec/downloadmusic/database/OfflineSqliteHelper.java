/*
 * Creates the offline.db preset table at version 1 and fills it with the ten built-in presets in
 * array order, followed by the Custom row with every band at 0. Seeding in this order makes _id
 * order match the spinner from the start. EqualizerDao reads and writes the table, and values
 * builds a row for both classes.
 */
package com.renbetec.downloadmusic.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renbetec.downloadmusic.R;

/**
 * The equalizer presets: ten built-in ones (type 0), the user's own (type 1) and the "Custom"
 * entry (type 2), which EqualizerDao keeps last. Rows are listed in _id order.
 */
public class OfflineSqliteHelper extends SQLiteOpenHelper {

    public static final String TABLE_PRESET = "preset";
    public static final int TYPE_BUILT_IN = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_CUSTOM = 2;

    /**
     * Names and band levels (millibels, five bands) of the built-in presets, in spinner order.
     */
    public static final String[] BUILT_IN_NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * Row i holds the levels of BUILT_IN_NAMES[i]; each row needs five entries because values
     * reads indices 0 to 4.
     */
    public static final int[][] BUILT_IN_LEVELS = {
            {300, 0, 0, 0, 300},
            {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0},
            {300, 0, 0, 200, -100},
            {400, 100, 900, 300, 0},
            {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200},
            {500, 300, -100, 300, 500}};

    public Context context;

    public OfflineSqliteHelper(Context context) {
        super(context, "offline.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE name is what lets EqualizerDao find, update and delete presets by name alone.
        db.execSQL("CREATE TABLE " + TABLE_PRESET + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT NOT NULL UNIQUE, type INTEGER NOT NULL,"
                + " slider1 INTEGER, slider2 INTEGER, slider3 INTEGER, slider4 INTEGER, slider5 INTEGER)");
        for (int i = 0; i < BUILT_IN_NAMES.length; i++) {
            db.insert(TABLE_PRESET, null, values(BUILT_IN_NAMES[i], TYPE_BUILT_IN, BUILT_IN_LEVELS[i]));
        }
        // Inserted after the loop, so Custom gets the highest _id and lists last.
        db.insert(TABLE_PRESET, null, values(context.getString(R.string.effect_custom), TYPE_CUSTOM, new int[5]));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * levels needs at least five entries, otherwise the loop throws
     * ArrayIndexOutOfBoundsException; any entries past the fifth are ignored.
     */
    public static ContentValues values(String name, int type, int[] levels) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        for (int i = 0; i < 5; i++) {
            values.put("slider" + (i + 1), levels[i]);
        }
        return values;
    }
}
