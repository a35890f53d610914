/*
 * Builds the about screen each time the view is created. It reads the installed version from the
 * package manager and the signed-in user and tablet registration from two private preference
 * files. The device id, server address and school come from static fields. Each value goes into
 * its own text view, and nothing updates until the view is created again.
 */
package com.garronor.extramarks.ctp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;

/**
 * Settings' "About Tab": the app's version and, for this tablet, its device id, the school server
 * it talks to, who is signed in, the school and how the tablet is registered.
 */
public class AboutTab extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_tab, container, false);
        Context ctx = getActivity();
        String version = "";
        // If the package lookup throws, the version stays empty and the screen is still shown.
        try {
            version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences user = ctx.getSharedPreferences(AppConstant.USER_DETAILS, Context.MODE_PRIVATE);
        SharedPreferences tablet = ctx.getSharedPreferences(AppConstant.TABLET_REGISTRATION, Context.MODE_PRIVATE);
        // An unregistered tablet shows "Not registered" whatever type is stored; a registered
        // tablet with no stored type shows an empty text.
        String tabletType = tablet.getBoolean(AppConstant.IS_REGISTERED, false)
                ? tablet.getString(AppConstant.TABLET_TYPE, "") : "Not registered";
        ((TextView) view.findViewById(R.id.about_app_version)).setText(version);
        ((TextView) view.findViewById(R.id.about_device_id)).setText(AppConstant.DEVICE_MAC_ID);
        ((TextView) view.findViewById(R.id.about_server)).setText(JsonConstants.SERVER_URL);
        ((TextView) view.findViewById(R.id.about_user)).setText(user.getString(AppConstant.FNAME, "") + " ("
                + user.getString(AppConstant.User_Type, "") + ")");
        ((TextView) view.findViewById(R.id.about_school)).setText(AppConstant.SCHOOL_IDD);
        ((TextView) view.findViewById(R.id.about_tablet_type)).setText(tabletType);
        return view;
    }
}
