/*
 * Paints a filled, shadowed circle behind the ImageButton's icon and sizes the button to 56dp by
 * default. The fill colour is read once from a styled attribute, with the theme accent as its
 * default, and setColorNormal can replace it later. Each press or enable change triggers a redraw,
 * and onDraw picks the shade from the current state.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.extramarks.solitaire.R;

/**
 * A round floating action button: a filled circle (colour from {@code app:fab_colorNormal}, else the
 * theme's accent colour; darker while pressed) with a soft shadow, and its icon ({@code android:src})
 * centred on it. 56dp across unless the layout gives a size.
 */
public class FloatingActionButton extends ImageButton {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorNormal;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The theme accent is read first so that it can be the default for the styled attribute
        // below; the literal is used only when the theme has no accent.
        TypedArray theme = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        int accent = theme.getColor(0, 0xFFFF4081);
        theme.recycle();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton);
        colorNormal = a.getColor(R.styleable.FloatingActionButton_fab_colorNormal, accent);
        a.recycle();
        // With the ImageButton's own background removed, only the circle drawn in onDraw shows;
        // CENTER keeps the icon at its natural size in the middle.
        setBackground(null);
        setScaleType(ImageView.ScaleType.CENTER);
        // The shadow layer is drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Package-private so FloatingActionsMenu can recolour its own button; invalidate makes the new
     * colour show on the next frame.
     */
    void setColorNormal(int color) {
        colorNormal = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp in pixels, for example 112 at density 2. resolveSize keeps an exact size from the
        // layout and caps this one at an at-most limit.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    /**
     * onDraw chooses the shade from the pressed and enabled state, so each state change must
     * repaint.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadow = 3 * getResources().getDisplayMetrics().density;
        // The radius leaves a margin of 1.5 shadow widths so the blur, offset down by half a
        // shadow, stays inside the view. At density 2 and 112px this gives shadow 6 and radius 56
        // - 9 = 47.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 1.5f * shadow;
        int color = colorNormal;
        // When pressed, the HSV value is scaled by 0.8 and the original alpha is kept. When
        // disabled, alpha becomes 0x80 whatever it was before.
        if (isPressed()) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;
            color = Color.HSVToColor(Color.alpha(color), hsv);
        } else if (!isEnabled()) {
            color = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        }
        circlePaint.setColor(color);
        circlePaint.setShadowLayer(shadow, 0, shadow / 2, 0x55000000);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The icon is drawn last so that it sits on top of the circle.
        super.onDraw(canvas);
    }
}
