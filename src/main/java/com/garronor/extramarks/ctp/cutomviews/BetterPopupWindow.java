package com.garronor.extramarks.ctp.cutomviews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup anchored to a view. A subclass builds its content in {@link #onCreate()} (calling
 * {@link #setContentView(View)}), which runs each time before the popup is shown; a touch outside
 * closes it.
 */
public abstract class BetterPopupWindow {
    protected final View anchor;
    private final PopupWindow window;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
    }

    /** Builds the popup's content; must call {@link #setContentView(View)}. */
    protected abstract void onCreate();

    public void setContentView(View root) {
        window.setContentView(root);
    }

    /** Shows the popup just below the anchor, aligned to its left edge. */
    public void showLikePopDownMenu() {
        onCreate();
        if (window.getContentView() == null) {
            throw new IllegalStateException("onCreate() must call setContentView()");
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
