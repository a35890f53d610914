/*
 * A small stand-in for the target-tooltip library (it.sephiroth.android.library.tooltip), written for this
 * app: it covers only what the app calls. A tooltip is a PopupWindow holding the text (styled by the given
 * style) beside its anchor view, with an arrow pointing at the anchor, shown after showDelay, closed by a
 * touch inside or outside as the ClosePolicy says (once activateDelay has passed) or when its time is up,
 * and gently floating if asked. Making a tooltip with the id and anchor of one that is showing gives that
 * one back, so hide() closes it. withOverlay is taken but draws nothing.
 */
package it.sephiroth.android.library.tooltip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class Tooltip {

    private Tooltip() {
    }

    /** Where the tooltip sits next to its anchor. */
    public enum Gravity { LEFT }

    public interface TooltipView {
        void show();

        void hide();
    }

    public static final class ClosePolicy {
        private boolean insideClose, insideConsume, outsideClose, outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder SLOW = new AnimationBuilder(4, 1000);

        private final int radiusDp;
        private final long duration;

        private AnimationBuilder(int radiusDp, long duration) {
            this.radiusDp = radiusDp;
            this.duration = duration;
        }
    }

    public static final class Builder {
        private final int id;
        private int styleId;
        private View anchor;
        private ClosePolicy closePolicy = new ClosePolicy();
        private long showDuration, activateDelay, showDelay;
        private CharSequence text;
        private int maxWidth;
        private boolean arrow;
        private AnimationBuilder floating;

        public Builder(int id) {
            this.id = id;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /**
         * The gravity argument is ignored here: open() always places the tooltip to the left of
         * the anchor, vertically centred on it. The library instead places the tooltip on the side
         * the gravity names.
         */
        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            return this;
        }

        /** showDuration: the tooltip closes by itself after this many milliseconds (0: never). */
        public Builder closePolicy(ClosePolicy policy, long showDuration) {
            this.closePolicy = policy;
            this.showDuration = showDuration;
            return this;
        }

        public Builder activateDelay(long millis) {
            this.activateDelay = millis;
            return this;
        }

        public Builder showDelay(long millis) {
            this.showDelay = millis;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int pixels) {
            this.maxWidth = pixels;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floating = animation;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final List<Popup> SHOWN = new ArrayList<>();

    public static TooltipView make(Context context, Builder builder) {
        for (Popup popup : SHOWN) {
            if (popup.context == context && popup.builder.id == builder.id && popup.builder.anchor == builder.anchor) {
                return popup;
            }
        }
        return new Popup(context, builder);
    }

    /** Closes every tooltip made with this context. */
    public static void removeAll(Context context) {
        for (Popup popup : new ArrayList<>(SHOWN)) {
            if (popup.context == context) {
                popup.hide();
            }
        }
    }

    private static final class Popup implements TooltipView {
        private final Context context;
        private final Builder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PopupWindow window;
        private ValueAnimator floater;
        private boolean active;

        private final Runnable open = new Runnable() {
            @Override
            public void run() {
                open();
            }
        };
        private final Runnable activate = new Runnable() {
            @Override
            public void run() {
                active = true;
            }
        };
        private final Runnable timeUp = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        Popup(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        @Override
        public void show() {
            if (SHOWN.contains(this)) {
                return;
            }
            SHOWN.add(this);
            handler.postDelayed(open, builder.showDelay);
        }

        @Override
        public void hide() {
            handler.removeCallbacks(open);
            handler.removeCallbacks(activate);
            handler.removeCallbacks(timeUp);
            if (floater != null) {
                floater.cancel();
                floater = null;
            }
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            window = null;
            SHOWN.remove(this);
        }

        private void open() {
            final View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null) {
                SHOWN.remove(this);
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            TextView label = new TextView(context, null, 0, builder.styleId);
            label.setText(builder.text);
            int padding = (int) (8 * density);
            label.setPadding(padding, padding / 2, padding, padding / 2);
            if (builder.maxWidth > 0) {
                label.setMaxWidth(builder.maxWidth);
            }
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(label);
            if (builder.arrow) {
                Drawable background = label.getBackground();
                int color = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.BLACK;
                content.addView(new ArrowView(context, color),
                        new LinearLayout.LayoutParams((int) (8 * density), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && active && builder.closePolicy.insideClose) {
                        hide();
                    }
                    return builder.closePolicy.insideConsume;
                }
            });
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(builder.closePolicy.outsideClose);
            window.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (active && builder.closePolicy.outsideClose) {
                            hide();
                        }
                        return builder.closePolicy.outsideConsume;
                    }
                    return false;
                }
            });
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            final int x = location[0] - content.getMeasuredWidth();
            final int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
            window.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);

            active = builder.activateDelay <= 0;
            if (!active) {
                handler.postDelayed(activate, builder.activateDelay);
            }
            if (builder.showDuration > 0) {
                handler.postDelayed(timeUp, builder.showDuration);
            }
            if (builder.floating != null) {
                final float radius = builder.floating.radiusDp * density;
                floater = ValueAnimator.ofFloat(-radius, radius);
                floater.setDuration(builder.floating.duration);
                floater.setRepeatMode(ValueAnimator.REVERSE);
                floater.setRepeatCount(ValueAnimator.INFINITE);
                floater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (window != null && window.isShowing()) {
                            window.update(x + Math.round((Float) animation.getAnimatedValue()), y, -1, -1);
                        }
                    }
                });
                floater.start();
            }
        }
    }

    /** A small triangle pointing right, at the anchor. */
    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = getHeight();
            path.reset();
            path.moveTo(0, h / 2 - getWidth());
            path.lineTo(getWidth(), h / 2);
            path.lineTo(0, h / 2 + getWidth());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
