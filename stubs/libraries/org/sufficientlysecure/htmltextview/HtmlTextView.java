/*
 * A small stand-in for the html-textview library (org.sufficientlysecure.htmltextview), written for this
 * app: it covers only what the app calls. setHtml renders the HTML through android.text.Html, with the
 * given image getter for <img> tags.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

    /** Inflated from the app's layouts. */
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
    }
}
