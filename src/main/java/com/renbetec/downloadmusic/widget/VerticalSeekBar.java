/*
 * Swaps the axes at every stage of the base seek bar: size and measure calls get width and height
 * exchanged, drawing rotates the canvas, and touches are rebuilt as horizontal ones. After each
 * progress change or touch, the size callback is replayed.
 */
package com.renbetec.downloadmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar turned 270 degrees: minimum at the bottom, maximum at the top. The bar below is laid
 * out with width and height swapped, drawn rotated, and given touches mapped back onto its
 * horizontal axis, so listeners see drags as from the user.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class always sees the height as its width, so its track length is the view's
        // height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured with the specs swapped, so its result is swapped back to give
        // the view's real size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees about the origin moves the drawing above the view. Translating
        // by minus the height along the rotated x axis brings it back, with the base class's left
        // end at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The base class places the thumb along the real (narrow) width; lay it out again along
        // the height.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would make the fraction below divide by zero.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        // The fraction of the height from the bottom becomes the same fraction of the base
        // class's track, which it measures along getWidth().
        float fraction = (getHeight() - event.getY()) / getHeight();
        // Example: height 400 and a touch at y 100 give a fraction of 0.75. With width 48 and
        // padding 8 on each side, the track is 32, so x becomes 8 + 24 = 32.
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        MotionEvent mapped = MotionEvent.obtain(event);
        mapped.setLocation(getPaddingLeft() + fraction * track, event.getX());
        boolean handled = super.onTouchEvent(mapped);
        // The copy made by obtain is recycled here; the original event still belongs to the
        // caller.
        mapped.recycle();
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return handled;
    }
}
