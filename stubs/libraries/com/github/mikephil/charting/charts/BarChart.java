/*
 * A small stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app: it covers only
 * what the app calls. A plain View that draws its BarData with android.graphics: one group of bars per x
 * label (one bar per data set, side by side), the left axis's grid lines and labels, the x labels below,
 * bar shadows, values, legend and description as set, and animateXY grows the bars in. It only draws:
 * it has no touch gestures, so setTouchEnabled and setDragEnabled change nothing.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lays out and paints a grouped bar chart from the BarData given to setData. onDraw takes the
 * value range from the left axis or the data and carves a content area out of the view. It then
 * draws the background, y grid and labels, bars, x labels, and legend and description, in that
 * order. Every step shares one Paint, so each helper sets its own style, colour, size and
 * alignment and puts text alignment back to LEFT. animateXY runs phaseX and phaseY from 0 to 1,
 * which onDraw reads to limit how many groups appear and how tall the bars are.
 */
public class BarChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BarData data;
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground = true;
    private float visibleYRange;
    private String description = "";
    private float phaseX = 1f, phaseY = 1f;

    /** Inflated from the app's layouts. */
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** At most this much of the value range is shown, from the axis minimum up. */
    public void setVisibleYRange(float range, YAxis.AxisDependency axis) {
        // The axis argument is ignored in this stub, and the range only cuts the drawn values from
        // the top; in MPAndroidChart this sets the chart's visible window on the given axis.
        this.visibleYRange = range;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /**
     * In MPAndroidChart this turns touch handling of the chart on or off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * In MPAndroidChart this allows dragging the chart's view.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /** Bars appear group by group over durationX and grow to their height over durationY (milliseconds). */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        phaseY = 0f;
        x.start();
        y.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which shows its no-data
        // text.
        if (data == null) {
            return;
        }
        List<String> labels = xAxis.getValues() != null ? xAxis.getValues() : data.getXVals();
        List<BarDataSet> sets = data.getDataSets();
        float dataMin = 0f, dataMax = 0f;
        int groups = labels.size();
        for (BarDataSet set : sets) {
            for (BarEntry entry : set.getYVals()) {
                dataMin = Math.min(dataMin, entry.getVal());
                dataMax = Math.max(dataMax, entry.getVal());
                groups = Math.max(groups, entry.getXIndex() + 1);
            }
        }
        if (groups == 0 || sets.isEmpty()) {
            return;
        }
        float yMin = Float.isNaN(axisLeft.getAxisMinValue()) ? dataMin : axisLeft.getAxisMinValue();
        float yMax = Float.isNaN(axisLeft.getAxisMaxValue()) ? dataMax : axisLeft.getAxisMaxValue();
        if (visibleYRange > 0 && visibleYRange < yMax - yMin) {
            yMax = yMin + visibleYRange;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // The content area: room for the y labels at the sides, the x labels, legend and description below.
        paint.setTextSize(10 * density);
        float yLabelWidth = Math.max(paint.measureText(axisLeft.getFormattedLabel(yMin)),
                paint.measureText(axisLeft.getFormattedLabel(yMax))) + 6 * density;
        float lineHeight = paint.getFontSpacing();
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? yLabelWidth : 0);
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? yLabelWidth : 0);
        float top = getPaddingTop() + lineHeight;
        float bottom = getHeight() - getPaddingBottom() - xAxis.getTextSize() * density * 1.5f
                - (legend.isEnabled() ? lineHeight : 0) - (description.isEmpty() ? 0 : lineHeight);
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxes(canvas, left, right, top, bottom, yMin, yMax);

        // Each group is sets.size() bar slots wide plus groupSpace percent of one slot.
        float gap = data.getGroupSpace() / 100f;
        float slot = (right - left) / (groups * (sets.size() + gap));
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axisLeft.getGridColor());
            for (int g = 0; g < groups; g++) {
                float center = left + (g + 0.5f) * (sets.size() + gap) * slot;
                canvas.drawLine(center, top, center, bottom, paint);
            }
        }
        int shownGroups = (int) Math.ceil(groups * phaseX);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getYVals();
            float inset = slot * set.getBarSpacePercent() / 200f;
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                if (entry.getXIndex() >= shownGroups) {
                    continue;
                }
                float x0 = left + entry.getXIndex() * (sets.size() + gap) * slot + gap * slot / 2 + s * slot + inset;
                float x1 = x0 + slot - 2 * inset;
                float base = yPosition(Math.max(yMin, Math.min(yMax, 0f)), yMin, yMax, top, bottom);
                float value = Math.max(yMin, Math.min(yMax, entry.getVal()));
                float y = yPosition(yMin + (value - yMin) * phaseY, yMin, yMax, top, bottom);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(x0, top, x1, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, Math.min(y, base), x1, Math.max(y, base), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(drawValueAboveBar ? Color.DKGRAY : Color.WHITE);
                    paint.setTextSize(9 * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float textY = drawValueAboveBar ? y - 3 * density : y + paint.getTextSize() + 2 * density;
                    canvas.drawText(new DecimalFormat("#.#").format(entry.getVal()), (x0 + x1) / 2, textY, paint);
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
        drawXAxis(canvas, labels, left, right, bottom, slot, gap, sets.size());
        drawLegendAndDescription(canvas, sets, left, right);
    }

    private static float yPosition(float value, float yMin, float yMax, float top, float bottom) {
        return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
    }

    private void drawYAxes(Canvas canvas, float left, float right, float top, float bottom, float yMin, float yMax) {
        paint.setTextSize(10 * density);
        int count = axisLeft.getLabelCount();
        for (int i = 0; i <= count; i++) {
            float value = yMin + i * (yMax - yMin) / count;
            float y = yPosition(value, yMin, yMax, top, bottom);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(left, y, right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            float baseline = y + paint.getTextSize() / 3;
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - 3 * density, baseline, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                // The right axis labels the left axis's range through its own formatter, unlike
                // MPAndroidChart, where the right axis works out a range of its own.
                canvas.drawText(axisRight.getFormattedLabel(value), right + 3 * density, baseline, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.STROKE);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(right, top, right, bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, List<String> labels, float left, float right, float bottom,
                           float slot, float gap, int setCount) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float room = xAxis.getSpaceBetweenLabels() * paint.measureText("n");
        float lastRight = Float.NEGATIVE_INFINITY;
        for (int g = 0; g < labels.size(); g++) {
            float center = left + (g + 0.5f) * (setCount + gap) * slot;
            String label = labels.get(g);
            float half = paint.measureText(label) / 2;
            if (xAxis.isAdjustXLabelsEnabled() && center - half < lastRight + room) {
                continue;
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, center, bottom + paint.getTextSize() * 1.2f, paint);
            lastRight = center + half;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegendAndDescription(Canvas canvas, List<BarDataSet> sets, float left, float right) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * density);
        float y = getHeight() - getPaddingBottom() - paint.getFontMetrics().descent;
        if (!description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            y -= paint.getFontSpacing();
        }
        if (legend.isEnabled()) {
            float x = left;
            float box = paint.getTextSize() * 0.8f;
            for (BarDataSet set : sets) {
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - box, x + box, y, paint);
                x += box + 4 * density;
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(Color.DKGRAY);
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + 12 * density;
            }
        }
    }
}
