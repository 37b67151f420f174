/*
 * Draws a knob with four paints set up once in init, and turns touches into progress. onTouchEvent
 * maps each down or move point through progressAt, setProgress clamps, stores and redraws, and
 * onDraw derives the arc length and indicator angle from progress and max. The arc and the touch
 * mapping share START_ANGLE and SWEEP_ANGLE, so changing either moves drawing and input together.
 */
package com.renbetec.downloadmusic.widget.bassview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob. Its progress runs from 0 to max (10 steps: the bass and virtualizer screens store
 * step * 100 as strength 0..1000) along an arc of 270 degrees that starts at the lower left and
 * ends at the lower right. Touching or dragging turns it to the touched angle.
 */
public class Croller extends View {
    /**
     * Angles are in degrees, measured clockwise from the positive x axis as the canvas measures
     * them, so 135 points to the lower left.
     */
    public static final float START_ANGLE = 135f;
    public static final float SWEEP_ANGLE = 270f;

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * max is the divisor in onDraw and progressAt, so it must stay above zero.
     */
    public int max = 10;
    public int progress = 0;
    public onProgressChangedListener mProgressChangeListener;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public Croller(Context context) {
        super(context);
        init();
    }

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Croller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // The stroke is 6dp in pixels; at density 3 it is 18.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#555555"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        knobPaint.setColor(Color.parseColor("#2B2B2B"));
        indicatorPaint.setStrokeWidth(stroke / 2);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        mProgressChangeListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps to 0..max, redraws and tells the listener, even when the value is unchanged.
     */
    public void setProgress(int progress) {
        // Every down and move event ends here, so the listener hears each move, including moves
        // that leave the value unchanged.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
        if (mProgressChangeListener != null) {
            mProgressChangeListener.onProgressChanged(this.progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = trackPaint.getStrokeWidth();
        // The radius is inset by one stroke so the rounded arc fits inside the view; a view too
        // small for that draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Example: progress 4 of 10 gives a sweep of 108 degrees, ending at 243, which is up and
        // to the left of centre.
        float sweep = SWEEP_ANGLE * progress / max;
        // The colour is chosen on every draw, so a disabled knob shows a grey arc on its next
        // redraw.
        progressPaint.setColor(isEnabled() ? Color.parseColor("#FF4081") : Color.parseColor("#888888"));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        // The knob sits two strokes inside the arc's centre line. The indicator runs from a third
        // of the knob's radius to one stroke short of its edge, pointing at the arc's end.
        float knobRadius = radius - 2 * stroke;
        canvas.drawCircle(cx, cy, knobRadius, knobPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawLine(cx + (float) Math.cos(angle) * knobRadius / 3,
                cy + (float) Math.sin(angle) * knobRadius / 3,
                cx + (float) Math.cos(angle) * (knobRadius - stroke),
                cy + (float) Math.sin(angle) * (knobRadius - stroke), indicatorPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This stops a scrolling parent from taking over the drag while the knob
                    // turns. The hold is released on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The step at a touch point. A touch in the gap under the knob goes to the nearer end.
     */
    public int progressAt(float x, float y) {
        // With y pointing down, atan2 gives the same clockwise angle as the canvas, in -180..180.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Folds the distance past the start into 0..360. A touch straight up is -90: ((-90 - 135)
        // % 360 + 360) % 360 = 135, which is half the sweep, so progress 5.
        double along = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (along > SWEEP_ANGLE) {
            // The 90-degree gap splits at 315. Beyond 315 counts as the start (0); up to 315,
            // including straight down, counts as the end.
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // Rounds to the nearest step: along 100 gives 3.70, so 4.
        return (int) Math.round(along / SWEEP_ANGLE * max);
    }
}
