package com.garronor.extramarks.homework;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import org.robolectric.shadows.ShadowDialog;

import host.StartApp;

/** The user's moves in the homework tests, on top of the host's (StartApp). */
public final class Screens {

    private Screens() {
    }

    /** From the launcher: the stand-in's address, then the sign-in screen. */
    public static void signIn(String user, String password) throws Exception {
        StartApp.termsAccepted();
        StartApp.launch();
        if (StartApp.name().endsWith(".IPAddress")) {
            StartApp.type("edt_txt_ip_address", StartApp.address());
            StartApp.click("button_ip_address");
        }
        StartApp.type("edt_user_name", user);
        StartApp.type("edt_password", password);
        StartApp.click("button_login");
    }

    /** Taps the shown view (in the latest dialog, else the screen) whose text is the given one. */
    public static void tap(String text) throws Exception {
        View found = null;
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = find(StartApp.current.getWindow().getDecorView(), text);
        }
        if (found == null) {
            throw new AssertionError("No \"" + text + "\" on " + StartApp.describe());
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        StartApp.settle();
    }

    /** Taps the shown view with the id that is on top (last in the view tree). */
    public static void press(String id) throws Exception {
        int res = StartApp.current.getResources().getIdentifier(id, "id", StartApp.current.getPackageName());
        View found = last(StartApp.current.getWindow().getDecorView(), res);
        if (found == null) {
            throw new AssertionError("No " + id + " on " + StartApp.describe());
        }
        found.performClick();
        StartApp.settle();
    }

    static View last(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = last(((ViewGroup) view).getChildAt(i), id);
                found = inner == null ? found : inner;
            }
        }
        return found;
    }

    /** Taps the text inside the view with the id that is on top (e.g. a tab of the top tab strip). */
    public static void tapIn(int id, String text) throws Exception {
        View found = find(last(StartApp.current.getWindow().getDecorView(), id), text);
        if (found == null) {
            throw new AssertionError("No \"" + text + "\" in " + id);
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        StartApp.settle();
    }

    /** The texts of the views with the id on the current page of the pager on top. */
    public static java.util.List<String> shownTexts(int id, int pager) {
        android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager)
                last(StartApp.current.getWindow().getDecorView(), pager);
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment)
                viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
        java.util.List<String> texts = new java.util.ArrayList<String>();
        collect(page.getView(), id, texts);
        return texts;
    }

    /** Pulls down the current page of the pager on top to reload it, as a swipe at its top does. */
    public static void pullDown(int pager) throws Exception {
        android.support.v4.view.ViewPager viewPager = (android.support.v4.view.ViewPager)
                last(StartApp.current.getWindow().getDecorView(), pager);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) viewPager.getAdapter()
                .instantiateItem(viewPager, viewPager.getCurrentItem())).onRefresh();
        StartApp.settle();
    }

    static void collect(View view, int id, java.util.List<String> texts) {
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** Taps the side menu's row with the title. */
    public static void menu(String title) throws Exception {
        MainDashBord.drawerLayout.openDrawer(GravityCompat.START, false);
        StartApp.settle();
        View list = StartApp.current.findViewById(StartApp.current.getResources()
                .getIdentifier("slider_list", "id", StartApp.current.getPackageName()));
        View row = find(list, title);
        if (row == null) {
            throw new AssertionError("No menu row \"" + title + "\"");
        }
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        // the menu's closing slide, which the host doesn't animate
        MainDashBord.drawerLayout.closeDrawer(GravityCompat.START, false);
        StartApp.settle();
    }

    /** The last shown view with the text (the screen on top comes last in the tree). */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        View found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                found = inner == null ? found : inner;
            }
        }
        return found;
    }
}
