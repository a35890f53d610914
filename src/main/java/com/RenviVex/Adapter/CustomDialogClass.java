/*
 * Shows a dialog without a title holding a WebView, which loads the URL given to the constructor
 * with JavaScript enabled; a close button dismisses it, and nothing loads when the URL is null.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.extramarks.solitaire.R;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    public WebView web;
    public ImageButton closeicon;
    String webURL;

    public CustomDialogClass(Activity a,String url) {
        super(a);
        this.c = a;
        this.webURL=url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        web =(WebView)findViewById(R.id.webview_detail);
        closeicon=(ImageButton)findViewById(R.id.closeicon);
        // JavaScript is enabled before loadUrl, so the page's scripts run from the first load.
        web.getSettings().setJavaScriptEnabled(true);

        closeicon.setOnClickListener(this);
        if (webURL!=null){
            web.loadUrl(webURL.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // A click on any view this listener is attached to dismisses the dialog, the close icon
        // included.
        switch (v.getId()) {
            case R.id.closeicon:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
