/*
 * Draws a spinning arc whose length and angle come from a phase value that a repeating linear
 * animator moves from 0 to 1 every cycle. The animator runs only while the view is attached and
 * shown. Attach, detach and visibility callbacks all go through updateAnimation, which creates the
 * animator or stops and discards it. Each new cycle advances a base rotation so that the arc
 * carries on from where the last cycle left it.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.extramarks.solitaire.R;

/**
 * An indeterminate progress indicator: an arc in the theme's accent colour that spins and grows and
 * shrinks while the view is shown.
 */
public class ProgressBarCircularIndeterminate extends View {
    private static final long CYCLE_MS = 1333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    /** 0..1 through one cycle. */
    private float phase;
    /** Where the arc's tail starts the current cycle. */
    private float rotation;
    /**
     * Visibility callbacks can arrive while the view is detached; this flag keeps them from
     * starting the animator then.
     */
    private boolean attached;

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        paint.setColor(a.getColor(0, 0xFF1E88E5));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp unless the layout sets the size, resolved the same way as for width and height.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side of the padded content area is used; nothing is drawn if padding leaves
        // no room.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the circle, so subtracting a full stroke keeps it inside the
        // content area. With size 96 the stroke is 9.6 and r is 38.4.
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // Over a cycle the arc turns once while its head runs ahead (sweep 20 -> 280 degrees),
        // then its tail catches up (280 -> 20).
        float sweep = 20 + 260 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        float start = rotation + 360 * phase + (phase < 0.5f ? 0 : 520 * (phase - 0.5f));
        canvas.drawArc(oval, start, sweep, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped on detach and rebuilt on the next attach through
        // updateAnimation.
        attached = false;
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    /**
     * isShown also requires every ancestor to be visible. An animator that is already running is
     * kept, so repeated calls do not restart it.
     */
    private void updateAnimation() {
        if (attached && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(CYCLE_MS);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        // The animator is linear from 0 to 1, so a value lower than the last one
                        // means it has just repeated.
                        if (value < phase) {
                            // A new cycle starts where the last one left the tail.
                            rotation = (rotation + 260) % 360;
                        }
                        phase = value;
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    /**
     * Dropping the reference makes the next updateAnimation build a new animator.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
