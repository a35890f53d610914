package com.garronor.extramarks.ctp.group;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static host.StartApp.settle;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The user's moves on lists and filters, for the tests: rows read and tapped, texts shown, alerts, class choice. */
public final class ListMoves {

    private ListMoves() {
    }

    /** Taps the row (its whole view) of the list under root whose text view (textId) holds the text. */
    public static void tapWholeRow(View root, int listId, int textId, String text) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(textId)).getText().toString().contains(text)) {
                holder.itemView.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("No row \"" + text + "\" in the list");
    }

    /** The texts of one text view (textId) of every row of the list under root. */
    public static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString().trim());
        }
        return texts;
    }

    /** The texts shown under root (as host.StartApp.texts does for the window). */
    public static List<String> shown(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root.isShown() && root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shown(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Answers the alert on top (a support AlertDialog) with its button. */
    public static void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /** On the filter that opens over the list: class VII, section VII-A, the subject; Apply. */
    public static void chooseClass(String subject) throws Exception {
        tap(screen(), R.id.btnClass);
        tapRow(screen(), R.id.filterRecyclerclass, R.id.subject_name, "VII");
        tap(screen(), R.id.btnSection);
        tapRow(screen(), R.id.filterRecyclerclass, R.id.subject_name, "VII-A");
        tap(screen(), R.id.btnSubject);
        tapRow(screen(), R.id.filterRecyclerclass, R.id.subject_name, subject);
        tap(screen(), R.id.btnApply);
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
}
