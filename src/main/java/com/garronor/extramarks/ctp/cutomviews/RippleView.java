/*
 * Draws a fading, growing circle over a RelativeLayout's content after each tap released inside
 * it. dispatchTouchEvent records the touch point on down and starts the animator on an up inside
 * the bounds. The animator sets the radius and alpha and calls invalidate, and draw paints the
 * circle over the children while it runs. Every event is still passed on, so children and click
 * listeners get their usual touches.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that answers a tap with a ripple: a translucent circle that spreads from the
 * touch point over the whole layout and fades out. Clicks reach the listener set with
 * setOnClickListener as for any view.
 */
public class RippleView extends RelativeLayout {
    private static final long DURATION_MS = 400;
    /**
     * The ripple starts at this alpha out of 255 and fades to 0.
     */
    private static final int RIPPLE_ALPHA = 0x40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX, touchY;
    private float radius;
    private ValueAnimator animator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout that is flagged to skip its own drawing may skip draw, and then the ripple
        // would never be painted.
        setWillNotDraw(false);
        // Only the colour is fixed here; alpha is set on each animation frame.
        paint.setColor(0xFF000000);
    }

    /**
     * The event is watched before any child gets it, so the ripple also shows over a child that
     * handles the tap. A disabled layout shows no ripple, but still passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchX = event.getX();
                touchY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                startRipple();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRipple() {
        if (animator != null) {
            animator.cancel();
        }
        // Far enough to cover the corner farthest from the touch point.
        float dx = Math.max(touchX, getWidth() - touchX);
        float dy = Math.max(touchY, getHeight() - touchY);
        // For example, in a 200×100 layout tapped at (50, 20), dx is 150, dy is 80 and the radius
        // is 170.
        final float maxRadius = (float) Math.hypot(dx, dy);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                radius = maxRadius * fraction;
                // Alpha goes linearly from 0x40 at the start to 0 at the end.
                paint.setAlpha(Math.round(RIPPLE_ALPHA * (1 - fraction)));
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The circle is drawn after super.draw, so it covers the background and the children.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (animator != null && animator.isRunning()) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }

    /**
     * Cancelling stops updates and invalidate calls on a view that has been taken off the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
