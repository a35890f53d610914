/*
 * A small stand-in for the html-textview library (org.sufficientlysecure.htmltextview), written for this
 * app: it covers only what the app calls. It gives android.text.Html the app's drawable resource named by
 * an <img src="name">, sized to its own bounds; a name with no such drawable gets no image.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlResImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlResImageGetter(TextView container) {
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        Context context = container.getContext();
        int id = source == null ? 0 : context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
