/*
 * Builds a popup window around a LinearLayout with one TextView row per added ActionItem. A row
 * click reports its index and actionId to the listener that is set at that moment, then dismisses
 * the popup. show measures the rows, places the popup next to the anchor according to the
 * animation style and the room on screen, and then scales and fades it in from the anchor's side.
 */
package com.garronor.extramarks.ctp.cutomviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of {@link ActionItem}s anchored to a view: shown below the anchor when there is room,
 * else above it. Choosing an item reports (source, position, actionId) and closes the popup.
 */
public class QuickAction {
    /** Orientation of the item list. */
    public static final int HORIZONTAL = 0;
    /**
     * Any orientation value other than HORIZONTAL gives a vertical list.
     */
    public static final int VERTICAL = 1;
    /** Animation styles: the popup grows from the anchor's left, from its right, or from its centre. */
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    /**
     * pos is the item's index in the order of addActionItem; actionId is taken from the
     * ActionItem.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final PopupWindow window;
    private final LinearLayout track;
    private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener listener;
    /**
     * The default places and grows the popup from the anchor's centre.
     */
    private int animStyle = ANIM_GROW_FROM_CENTER;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int pad = dp(4);
        track.setPadding(pad, pad, pad, pad);
        track.setBackgroundColor(Color.WHITE);
        // The last argument makes the window focusable. Elevation is set only from Lollipop, the
        // first level that has it.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setElevation(dp(8));
        }
    }

    /**
     * pos is the list size before the add, so the first item gets 0. Repeated actionIds are kept,
     * and pos still tells those items apart.
     */
    public void addActionItem(ActionItem action) {
        final int pos = actionItems.size();
        final int actionId = action.getActionId();
        actionItems.add(action);

        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinHeight(dp(44));
        item.setPadding(dp(16), 0, dp(16), 0);
        if (action.getIcon() != null) {
            item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
            item.setCompoundDrawablePadding(dp(8));
        }
        item.setClickable(true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the items were added still
                // receives clicks; the popup closes even when no listener is set.
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, actionId);
                }
                window.dismiss();
            }
        });
        track.addView(item);
    }

    /**
     * A bad index makes List.get throw IndexOutOfBoundsException.
     */
    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /** Sets how the popup opens; takes effect from the next {@link #show(View)}. */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // The rows are measured without limits to get the popup's natural size before it is shown.
        track.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = track.getMeasuredWidth();
        int popupHeight = track.getMeasuredHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Line the popup up with the anchor's side it grows from, kept on the screen.
        int x = animStyle == ANIM_GROW_FROM_RIGHT ? anchorRect.right - popupWidth
                : animStyle == ANIM_GROW_FROM_LEFT ? anchorRect.left
                : anchorRect.centerX() - popupWidth / 2;
        // x is clamped to the range 0 to screenWidth - popupWidth, and a popup wider than the
        // screen starts at 0. For example, with a 1080 screen, a 400 popup and a centre style at
        // centreX 1000, x goes from 800 to 680.
        x = Math.max(0, Math.min(x, screenWidth - popupWidth));
        // The popup goes above only when it doesn't fit below and does fit above. For example, on
        // a 1920 screen with anchor top 1600, bottom 1700 and popup height 300, it goes above at y
        // = 1300.
        boolean below = anchorRect.bottom + popupHeight <= screenHeight || anchorRect.top < popupHeight;
        int y = below ? anchorRect.bottom : anchorRect.top - popupHeight;

        // The pivot is on the side the popup grows from and on the edge that touches the anchor,
        // so the 0.3 scale seems to grow out of the anchor.
        track.setPivotX(animStyle == ANIM_GROW_FROM_LEFT ? 0 : animStyle == ANIM_GROW_FROM_RIGHT ? popupWidth : popupWidth / 2f);
        track.setPivotY(below ? 0 : popupHeight);
        track.setScaleX(0.3f);
        track.setScaleY(0.3f);
        track.setAlpha(0f);
        // With NO_GRAVITY, x and y are screen coordinates for the popup's top-left corner.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        track.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(150).start();
    }

    /**
     * Converts dp to whole pixels for the current display density.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }
}
