/*
 * Two helpers with no shared state. One swaps an ImageView's bitmap behind a fade. The other
 * renders a drawable resource into a new ARGB bitmap. Each call builds its own animations or
 * bitmap.
 */
package com.renbetec.downloadmusic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ViewUtils {
    /**
     * Fades the image out, swaps in the bitmap, then fades it back in.
     */
    public static void ImageViewAnimatedChange(Context context, ImageView imageView, Bitmap bitmap) {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(150);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(150);
        // The bitmap is swapped only when the fade-out ends, so the old image never turns into the
        // new one while it is still opaque. The fade-in starts from that moment, so the whole
        // change takes about 300 ms.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(bitmap);
                imageView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(fadeOut);
    }

    /**
     * Draws any drawable (bitmap, shape or vector) into a new bitmap of its intrinsic size; a
     * drawable without one (a shape with no size) is drawn at 48dp.
     */
    public static Bitmap convertDrawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // The fallback is 48dp converted to pixels: at density 2.0 it is 96, so a drawable without
        // an intrinsic size gives a 96 by 96 bitmap.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap. Otherwise the drawable is drawn at whatever bounds it
        // already had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
