/*
 * A small stand-in for the showhidepasswordedittext library (com.scottyab.showhidepasswordedittext),
 * written for this app: it covers only what the app calls. A password EditText with an eye icon at its
 * right end: tapping the icon shows the password as plain text, tapping it again hides it.
 */
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ShowHidePasswordEditText extends AppCompatEditText {

    private final Drawable toggle;
    private boolean passwordVisible;

    /** Inflated from the app's layouts. */
    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle = context.getResources().getDrawable(android.R.drawable.ic_menu_view, context.getTheme()).mutate();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPassword(false);
    }

    private void showPassword(boolean visible) {
        passwordVisible = visible;
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        if (start >= 0 && end >= 0) {
            setSelection(start, end);
        }
        toggle.setAlpha(visible ? 255 : 110);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], toggle, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onToggle = event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width();
        if (onToggle) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPassword(!passwordVisible);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
