/*
 * The ring's values are read once from the XML attributes in the constructor and are final, so the
 * drawing never changes after inflation. Each draw scales stroke and radius to the view's smaller
 * side and paints a grey full circle under the accent-coloured arc.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.extramarks.solitaire.R;

/**
 * A ring whose arc, from the top clockwise, shows {@code android:progress} out of {@code android:max}
 * (default 100).
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int max;
    private final int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        // Max is at least 1, so the division in onDraw can never be by zero. Progress is clamped
        // to 0..max, so a progress of 150 with max 100 becomes 100 and draws a full ring.
        max = Math.max(1, a.getInt(R.styleable.CircularProgressBar_android_max, 100));
        progress = Math.max(0, Math.min(max, a.getInt(R.styleable.CircularProgressBar_android_progress, 0)));
        a.recycle();
        TypedArray theme = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        arcPaint.setColor(theme.getColor(0, 0xFF1E88E5));
        theme.recycle();
        trackPaint.setColor(0xFFE0E0E0);
        trackPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants 96 dp, and resolveSize lets an exact or at-most size from the parent override
        // that.
        int size = Math.round(96 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        // The stroke is centred on the path, so pulling the radius in by one stroke keeps it
        // inside the view. With size 96, stroke is 8 and r is 40.
        float r = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // An angle of -90 starts the arc at the top, since 0 degrees points right. Progress 25 of
        // 100 sweeps 90 degrees, clockwise to the right side.
        canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
    }
}
