/*
 * Stacks its inflated children as action buttons above an extra "+" button that it appends itself,
 * and shows or hides the actions. expand, collapse and toggle only change the expanded flag and
 * start animate. One ValueAnimator drives a shared progress value from 0 (closed) to 1 (open); on
 * each frame it rotates the "+" and moves and fades every action. A new animation starts from the
 * current progress, so reversing halfway is smooth. Actions are VISIBLE while the animation runs
 * and GONE only after a completed close or collapseImmediately.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of {@link FloatingActionButton}s (its children in the layout) under a "+" button of its
 * own. Collapsed, only the "+" shows; tapping it (or {@link #toggle()}) slides the actions up above
 * it and turns the "+" into an "x"; tapping again folds them away.
 */
public class FloatingActionsMenu extends LinearLayout {
    /**
     * This is the time for the full 0 to 1 travel; shorter remaining distances get proportionally
     * less time (see animate).
     */
    private static final long DURATION_MS = 200;

    private final AddButton addButton;
    private boolean expanded;
    private ValueAnimator animator;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // Clipping is turned off so that children moved by translationY, and their shadows, are
        // not cut off at the layout's edges.
        setClipChildren(false);
        setClipToPadding(false);
        addButton = new AddButton(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionsMenu);
        // The colour is overridden only when the attribute is set; otherwise the button keeps the
        // accent default from FloatingActionButton.
        if (a.hasValue(R.styleable.FloatingActionsMenu_fab_colorNormal)) {
            addButton.setColorNormal(a.getColor(R.styleable.FloatingActionsMenu_fab_colorNormal, 0));
        }
        a.recycle();
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * The XML children exist by now, so appending addButton makes it the last child, at the bottom
     * of the vertical column. Hiding the actions matches the initial collapsed state.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(addButton);
        for (View action : actions()) {
            action.setVisibility(GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * The guard stops a repeated call from restarting a running animation; collapse below works
     * the same way.
     */
    public void expand() {
        if (!expanded) {
            expanded = true;
            animate(true);
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            animate(false);
        }
    }

    /** Folds the actions away at once, without the animation (e.g. before leaving the screen). */
    public void collapseImmediately() {
        // A cancelled animation's end handler skips hiding, so the actions are hidden here
        // directly. Resetting progress to 0 makes the next expand run its full duration.
        if (animator != null) {
            animator.cancel();
        }
        expanded = false;
        addButton.progress = 0f;
        addButton.invalidate();
        for (View action : actions()) {
            action.setVisibility(GONE);
        }
    }

    /**
     * The list holds every child except addButton, in layout order, and is rebuilt on each call so
     * that children added later are included.
     */
    private List<View> actions() {
        List<View> actions = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != addButton) {
                actions.add(getChildAt(i));
            }
        }
        return actions;
    }

    /**
     * Cancelling the running animator marks it cancelled, so its end handler cannot hide actions
     * that the new animation is showing. Actions are made visible even when closing so that they
     * can animate out.
     */
    private void animate(final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        final List<View> actions = actions();
        for (View action : actions) {
            action.setVisibility(VISIBLE);
        }
        final float from = addButton.progress;
        animator = ValueAnimator.ofFloat(from, open ? 1f : 0f);
        // The duration scales with the distance left. For example, closing from progress 0.4 takes
        // 0.4 × 200 = 80ms, and opening from 0.4 takes 120ms.
        animator.setDuration((long) (DURATION_MS * Math.abs((open ? 1f : 0f) - from)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                addButton.progress = progress;
                addButton.invalidate();
                // Each action slides up out of the "+" button and fades in.
                for (View action : actions) {
                    action.setAlpha(progress);
                    // At progress 0 each action is moved onto addButton's top, and at progress 1
                    // it is at its laid-out place. For example, with an action top of 100 and
                    // addButton top of 300, it is offset by 100 at progress 0.5.
                    action.setTranslationY((1 - progress) * (addButton.getTop() - action.getTop()));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a close that ran to its end hides the actions; GONE also takes them out of
                // the layout.
                if (!open && !cancelled) {
                    for (View action : actions) {
                        action.setVisibility(GONE);
                    }
                }
            }
        });
        animator.start();
    }

    /** The menu's own button: a "+" that turns 135 degrees into an "x" as the menu opens. */
    private static class AddButton extends FloatingActionButton {
        private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float progress;

        AddButton(Context context) {
            super(context);
            plusPaint.setColor(Color.WHITE);
            plusPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Each arm reaches a fifth of the smaller side from the centre, and the stroke is a
            // quarter of that; at 112px that is 22.4 and 5.6.
            float half = Math.min(getWidth(), getHeight()) / 5f;
            plusPaint.setStrokeWidth(half / 4f);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The lines are drawn after super.onDraw, above the circle, and the rotation is undone
            // by restore so it affects only them.
            canvas.save();
            canvas.rotate(135 * progress, cx, cy);
            canvas.drawLine(cx - half, cy, cx + half, cy, plusPaint);
            canvas.drawLine(cx, cy - half, cx, cy + half, plusPaint);
            canvas.restore();
        }
    }
}
