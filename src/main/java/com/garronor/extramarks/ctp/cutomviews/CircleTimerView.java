package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.extramarks.solitaire.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A countdown shown as a ring: the arc that is left shrinks as the seconds run down, and the time
 * left stands in the middle (h:mm:ss or mm:ss). {@link #setCurrentTime(int)} sets the seconds,
 * {@link #startTimer()} counts them down once a second and {@link #pauseTimer()} holds them. Each
 * tick, and each change of state, reaches the {@link CircleTimerListener} on the main thread; at
 * zero the countdown stops by itself.
 */
public class CircleTimerView extends View {

    public interface CircleTimerListener {
        /** The countdown reached zero and stopped. */
        void onTimerStop();

        void onTimerStart(int time);

        void onTimerPause(int time);

        /** A second went by; time is the seconds left. */
        void onTimerTimingValueChanged(int time);

        /** The time is being set (the value is not final yet). */
        void onTimerSetValueChange(int time);

        /** The time was set. */
        void onTimerSetValueChanged(int time);
    }

    /** The one running countdown, shared by every timer view: starting a countdown cancels the last. */
    public static Timer timer;
    public static TimerTask timerTask;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CircleTimerListener listener;
    private int currentTime;
    private int totalTime;
    private TimerTask task;
    private boolean resumeOnAttach;

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        arcPaint.setColor(a.getColor(0, 0xFF1E88E5));
        a.recycle();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFE0E0E0);
        textPaint.setColor(0xFF424242);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircleTimerListener(CircleTimerListener listener) {
        this.listener = listener;
    }

    /** Sets the seconds to count down from (the full ring). */
    public void setCurrentTime(int seconds) {
        currentTime = Math.max(0, seconds);
        totalTime = currentTime;
        invalidate();
        if (listener != null) {
            listener.onTimerSetValueChanged(currentTime);
        }
    }

    public void startTimer() {
        if (currentTime <= 0 || isRunning()) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                final TimerTask self = this;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tick(self);
                    }
                });
            }
        };
        timerTask = task;
        timer = new Timer("CircleTimerView", true);
        timer.scheduleAtFixedRate(task, 1000, 1000);
        if (listener != null) {
            listener.onTimerStart(currentTime);
        }
    }

    public void pauseTimer() {
        if (!isRunning()) {
            return;
        }
        cancelTask();
        if (listener != null) {
            listener.onTimerPause(currentTime);
        }
    }

    private boolean isRunning() {
        return task != null && task == timerTask;
    }

    private void cancelTask() {
        task.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        task = null;
    }

    private void tick(TimerTask from) {
        // A tick already queued when the countdown was paused or replaced is dropped.
        if (from != task || !isRunning()) {
            return;
        }
        currentTime--;
        invalidate();
        if (currentTime <= 0) {
            currentTime = 0;
            cancelTask();
        }
        if (listener != null) {
            listener.onTimerTimingValueChanged(currentTime);
            if (currentTime == 0) {
                listener.onTimerStop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isRunning()) {
            cancelTask();
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        float r = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r, trackPaint);
        if (totalTime > 0 && currentTime > 0) {
            canvas.drawArc(oval, -90, 360f * currentTime / totalTime, false, arcPaint);
        }
        int hours = currentTime / 3600;
        int minutes = currentTime / 60 % 60;
        int seconds = currentTime % 60;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
        textPaint.setTextSize(size / (hours > 0 ? 6f : 4.5f));
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
