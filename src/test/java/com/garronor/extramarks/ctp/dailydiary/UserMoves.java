package com.garronor.extramarks.ctp.dailydiary;

import static host.StartApp.address;
import static host.StartApp.click;
import static host.StartApp.current;
import static host.StartApp.launch;
import static host.StartApp.name;
import static host.StartApp.settle;
import static host.StartApp.type;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import org.robolectric.shadows.ShadowDialog;

/** The user's moves in the app (run by host.StartApp), for the tests: sign-in, menu, taps, typing, dialogs, waits. */
public final class UserMoves {

    private UserMoves() {
    }

    /** From the start: the server address (first run), then the sign-in. */
    public static void signIn(String user, String password) throws Exception {
        host.StartApp.termsAccepted();
        launch();
        if (name().endsWith(".IPAddress")) {
            type("edt_txt_ip_address", address());
            click("button_ip_address");
        }
        type("edt_user_name", user);
        type("edt_password", password);
        click("button_login");
    }

    /** Taps the side menu's row with the title. */
    public static void menu(String title) throws Exception {
        tapRow(current.getWindow().getDecorView(), R.id.slider_list, R.id.titile, title);
    }

    /** The screen on top in the dashboard's container. */
    public static Fragment top() {
        return ((FragmentActivity) current).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static View screen() {
        return top().getView();
    }

    public static void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        settle();
    }

    /** Taps the first row of the list under root whose text view (textId) holds the text. */
    public static void tapRow(View root, int listId, int textId, String text) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        java.util.List<String> rows = new java.util.ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView view = (TextView) holder.itemView.findViewById(textId);
            rows.add(view.getText().toString());
            if (view.getText().toString().contains(text)) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No row \"" + text + "\" in the list " + rows);
    }

    /** Types into a field, which takes the focus as a tap would. */
    public static void enter(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        field.requestFocus();
        field.setText(text);
        shadowOf(current).setCurrentFocus(field);
    }

    /** Lets the app run (its looper, services and background work) until the condition holds. */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 25 && !condition.call(); i++) {
            Thread.sleep(200);
            settle();
        }
    }

    /** Waits until the teacher's class-sections and groups are stored (FetchAllClassGroupDetail). */
    public static void classesLoaded() throws Exception {
        until(() -> {
            try {
                android.database.Cursor rows = com.garronor.extramarks.ctp.db.DBhelper.getInstance()
                        .fetchData("SELECT * from ClassSectionGroupDetail");
                return rows != null && rows.getCount() > 0;
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    /** A pull on the list in the refresh layout: its listener runs, as when the user lets go. */
    public static void pull(View refreshLayout) throws Exception {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        settle();
    }

    /**
     * An FTP server on loopback for the attachments (the school's FTP user, home in a new folder),
     * at the port the stand-in server's settings give the app (StartApp.down stops it). The
     * tablet's storage has room (1 GB free), as the app checks before it copies a file to send.
     */
    public static void ftp() throws Exception {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                262144, 262144, 262144);
        host.StartApp.ftp(java.nio.file.Files.createTempDirectory("ftp").toFile());
    }

    /** The dialog on top. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
