/*
 * Draws a temperature dial and turns touches into a progress value. onSizeChanged fits a square
 * arc rectangle inside the padding. onDraw draws the track and a sweep proportional to
 * progress/max. onTouchEvent maps each touch point through progressForTouch. Changes from
 * setProgress and from touches both pass through updateProgress, which clamps the value, tells the
 * listener and redraws.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvator.smart.R;

/**
 * Temperature dial: a grey 270° arc open at the bottom, with the progress arc drawn over it from the
 * lower left. Progress runs from 0 to max (14 by default, 16..30 °C). Touches are ignored while the
 * view is disabled.
 */
public class SeekArc extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so 135° is the lower left, and the arc ends at
     * 405°, that is 45°, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int max = 14;
    private int progress = 0;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnSeekArcChangeListener mOnSeekArcChangeListener;

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, e.g. 16 px at density 2. The progress paint copies this style and
        // changes only its colour.
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.color_grey_ee));
        progressPaint.set(arcPaint);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.custom_main));
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        mOnSeekArcChangeListener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void updateProgress(int progress, boolean fromUser) {
        // Clamped to 0..max, e.g. -3 gives 0 and 20 gives 14. The listener is told even when the
        // value has not changed.
        this.progress = Math.max(0, Math.min(max, progress));
        if (mOnSeekArcChangeListener != null) {
            mOnSeekArcChangeListener.onProgressChanged(this, this.progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = arcPaint.getStrokeWidth() / 2;
        // Half the smaller padded side less half the stroke, so the stroke stays inside the view.
        // Example: 200×240 px with no padding and a 16 px stroke gives radius 92 around (100,
        // 120).
        float radius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2f - inset;
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        if (progress > 0) {
            // The sweep grows linearly with progress: 7 of 14 draws 135°.
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the gesture unhandled, so the arc neither moves nor tells the
            // listener.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStartTrackingTouch(this);
                }
                updateProgress(progressForTouch(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressForTouch(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
                updateProgress(progressForTouch(event.getX(), event.getY()), true);
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStopTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mOnSeekArcChangeListener != null) {
                    mOnSeekArcChangeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Progress (0 to max) for a touch, from its angle around the centre measured from the arc
     * start. A touch in the open gap at the bottom goes to the nearer end.
     */
    private int progressForTouch(float x, float y) {
        // atan2, with y growing downwards, gives screen angles in -180..180 that match the
        // canvas's clockwise angles.
        double angle = Math.toDegrees(Math.atan2(y - arcRect.centerY(), x - arcRect.centerX()));
        // Adding 720 keeps the left operand positive, since Java's % keeps the sign of the
        // dividend. Example: straight up is -90°, which gives 135° from the start and progress
        // round(135 / 270 × 14) = 7.
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // The gap spans 270°..360° from the start and is split at 315°. A touch just right of
            // the bottom (80°, giving 305°) snaps to max. One just left of it (100°, giving 325°),
            // or exactly at the bottom (315°), snaps to 0.
            fromStart = fromStart < (SWEEP_ANGLE + 360) / 2 ? SWEEP_ANGLE : 0;
        }
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }
}
