/*
 * ArrayAdapter that shows each string in the tv_spinner text view of the item_spinner layout, both
 * in the closed spinner and in its drop-down list.
 */
package com.renbetec.downloadmusic.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renbetec.downloadmusic.R;

import java.util.ArrayList;

/**
 * The preset names of the equalizer's spinner.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, ArrayList<String> list) {
        super(context, R.layout.item_spinner, R.id.tv_spinner, list);
        setDropDownViewResource(R.layout.item_spinner);
    }
}
