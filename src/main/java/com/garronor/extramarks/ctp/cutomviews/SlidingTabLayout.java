/*
 * setViewPager wires a pager in: it builds one TextView tab per adapter page into the inner
 * SlidingTabStrip and registers InternalViewPagerListener. As the pager moves, that listener
 * passes the page and scroll fraction to the strip and calls scrollToTab to move the strip. The
 * strip stores that pair as selectedPosition and selectionOffset and redraws the indicator from
 * it. setDistributeEvenly only affects tabs built after it is called, so it belongs before
 * setViewPager.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs for a {@link ViewPager}, one per page, titled by the adapter's getPageTitle. A tap
 * on a tab turns to its page; an indicator under the tabs follows the pager as it scrolls, and the
 * strip scrolls to keep the current tab in view. Colours come from a {@link TabColorizer}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the indicator and divider colours for the tab at a position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip tabStrip;
    /**
     * 24dp in pixels: how far scrollToTab stops short of a tab's left edge. At density 2 that is
     * 48px.
     */
    private final int titleOffset;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    /**
     * A single listener object, so setViewPager can remove from the previous pager exactly what it
     * added.
     */
    private final ViewPager.OnPageChangeListener pageListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, which lets evenly distributed tabs
        // fill it.
        setFillViewport(true);
        titleOffset = dp(24);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** When true, the tabs share the strip's width equally instead of each taking its text's width. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /** Builds one tab per page of the pager's current adapter and follows the pager from now on. */
    public void setViewPager(ViewPager viewPager) {
        // Detach from the old pager first, or it would keep moving this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
            // Puts the indicator on the pager's current page at once instead of waiting for the
            // first scroll.
            tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the strip stays empty; tabs are built only here, so the tab count is the
        // adapter's count at the time of setViewPager.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setAllCaps(true);
            tab.setPadding(dp(16), dp(12), dp(16), dp(12));
            CharSequence title = adapter.getPageTitle(i);
            // A null title gives an empty tab that still takes a slot and responds to clicks.
            tab.setText(title == null ? "" : title);
            // Width 0 with weight 1 gives every tab an equal share; otherwise each tab is as wide
            // as its text plus padding.
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, lp);
        }
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // Unselected tabs are dimmed to 60% opacity.
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        // Ignores positions outside the tabs present, such as a pager page with no tab.
        if (tabIndex < 0 || tabIndex >= tabStrip.getChildCount()) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        int targetScrollX = selectedChild.getLeft() + positionOffset;
        // Example: tab 2 with a left edge of 300px, offset 0 and titleOffset 48 gives
        // scrollTo(252). The first tab at rest gets no shift.
        if (tabIndex > 0 || positionOffset > 0) {
            // Leave a bit of the previous tab showing.
            targetScrollX -= titleOffset;
        }
        scrollTo(targetScrollX, 0);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position < 0 || position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // positionOffset is the fraction of the way to the next page, so a 200px tab at an
            // offset of 0.25 adds 50px of scroll.
            int extraOffset = Math.round(positionOffset * selectedTitle.getWidth());
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            // Idle means the pager has stopped, so the fractions from the last onPageScrolled are
            // replaced by the settled page.
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                // Settle the indicator on the page the pager came to rest on.
                tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Outside a scroll, the new page is applied here directly; during a drag or settle,
            // onPageScrolled already moves the indicator and the scroll.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            markSelected(position);
        }
    }

    /** The row of tabs; draws the indicator under the current tab and dividers between tabs. */
    private static class SlidingTabStrip extends LinearLayout {
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
        private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

        private final Paint paint = new Paint();
        /**
         * Pixels per dp, used for the 3dp indicator and the 1dp dividers.
         */
        private final float density;
        TabColorizer colorizer;
        private int selectedPosition;
        private float selectionOffset;

        SlidingTabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; without this call the indicator and dividers
            // would not be drawn.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return colorizer != null ? colorizer.getIndicatorColor(position) : DEFAULT_INDICATOR_COLOR;
        }

        private int dividerColor(int position) {
            return colorizer != null ? colorizer.getDividerColor(position) : DEFAULT_DIVIDER_COLOR;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int childCount = getChildCount();
            float indicatorHeight = 3 * density;

            // selectedPosition can be left over from before the tabs were rebuilt, so it is
            // checked against the tabs present.
            if (childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                float left = selectedTitle.getLeft();
                float right = selectedTitle.getRight();
                int color = indicatorColor(selectedPosition);
                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    // Slide (and blend the colour) towards the next tab as the pager scrolls.
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Linear mix by the offset: a tab from 0 to 100, the next tab from 100 to 250
                    // and an offset of 0.4 give a left edge of 40 and a right edge of 160.
                    left = selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left;
                    right = selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right;
                    // blend weights its first argument by the ratio, so the next tab's colour
                    // grows as the offset does.
                    color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
                }
                paint.setColor(color);
                canvas.drawRect(left, height - indicatorHeight, right, height, paint);
            }

            // Dividers between the tabs, half the strip's height.
            float dividerHeight = height * 0.5f;
            // Centred vertically: a 48px strip gives 24px dividers starting at 12px. There is one
            // divider after each tab except the last, each 1dp wide.
            float top = (height - dividerHeight) / 2f;
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(dividerColor(i));
                canvas.drawRect(child.getRight(), top, child.getRight() + density, top + dividerHeight, paint);
            }
        }

        private static int blend(int color1, int color2, float ratio) {
            float inverse = 1f - ratio;
            // Each channel is mixed on its own: a ratio of 0.25 with channels of 200 and 100 gives
            // 125, and the cast to int drops any fraction.
            float a = ((color1 >>> 24) & 0xFF) * ratio + ((color2 >>> 24) & 0xFF) * inverse;
            float r = ((color1 >> 16) & 0xFF) * ratio + ((color2 >> 16) & 0xFF) * inverse;
            float g = ((color1 >> 8) & 0xFF) * ratio + ((color2 >> 8) & 0xFF) * inverse;
            float b = (color1 & 0xFF) * ratio + (color2 & 0xFF) * inverse;
            return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
        }
    }
}
