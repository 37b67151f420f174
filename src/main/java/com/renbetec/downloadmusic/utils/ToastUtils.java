/*
 * Shows a toast in one of three kinds. Each int overload resolves its string resource through the
 * context and passes the text to the String overload of the same kind, so each kind's duration is
 * set in one place.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short messages: errors and warnings stay longer than successes.
 */
public class ToastUtils {
    /**
     * Error and warning both use the long duration, so on screen the two look the same.
     */
    public static void error(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void error(Context context, @StringRes int message) {
        error(context, context.getString(message));
    }

    public static void warning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void warning(Context context, @StringRes int message) {
        warning(context, context.getString(message));
    }

    public static void success(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void success(Context context, @StringRes int message) {
        success(context, context.getString(message));
    }
}
