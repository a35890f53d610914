package com.garronor.extramarks.ctp.cutomviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows its first two lines (ending in "...") and opens to its full text when
 * tapped; a second tap folds it back. New text starts folded.
 */
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (expanded) {
            expanded = false;
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void toggle() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        // Lines the whole text takes at the current width.
        int full = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        if (full <= COLLAPSED_LINES) {
            return; // all of the text already shows
        }
        expanded = !expanded;
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        // The visible line count is animated, so the view grows or shrinks line by line.
        ObjectAnimator.ofInt(this, "maxLines", expanded ? COLLAPSED_LINES : full, expanded ? full : COLLAPSED_LINES)
                .setDuration(200).start();
    }
}
