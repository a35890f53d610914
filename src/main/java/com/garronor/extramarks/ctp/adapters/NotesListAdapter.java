/*
 * Shows a teacher's notes in a RecyclerView, working from its own copy of the list passed to the
 * constructor. Binding fills each row with the subject, title, class and section, created date, an
 * author line, a draft label, a sync icon and an attachment icon. Binding also tags every child
 * view with its row index, and the click handlers read that index back. A tap writes the chosen
 * note into the "NOTES_DETAIL" SharedPreferences and then adds a TeacherNotesDetails fragment. A
 * long press on a note whose status is "Created" opens a delete dialog aimed at the target
 * fragment.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.notes.TeacherNotesDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.NotesViewHolder> {
    /**
     * Both click handlers cast this to FragmentActivity to reach the support fragment manager. An
     * Activity that is not a FragmentActivity is accepted here but fails with ClassCastException
     * on the first tap.
     */
    Context _mContext;
    /**
     * A new ArrayList filled in the constructor, so adding to or removing from the caller's list
     * does not change these rows. The note objects themselves are shared with the caller.
     */
    ArrayList<GetNotesMetadata> modelList;
    /**
     * Used only in onClick, where it is stored as the string "true" or "false".
     */
    boolean isSearchButtonEnabled;
    /**
     * Set as the target of the details fragment (request code 0) and of the delete dialog (request
     * code 2), so results from either return to this fragment.
     */
    Fragment targetFragment;


    public NotesListAdapter(Activity activity, ArrayList<GetNotesMetadata> result,
                            boolean isSearch,
                            Fragment target_fragment) {
        _mContext = activity;
        targetFragment = target_fragment;
        // The rows are fixed when the adapter is built. A null result throws NullPointerException
        // at addAll.
        modelList = new ArrayList<GetNotesMetadata>();
        modelList.addAll(result);
        isSearchButtonEnabled = isSearch;

    }

    @Override
    public int getItemCount() {
        // Same as modelList.size(), since a list size is never negative.
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int index) {
        // Any exception during binding, such as a null status or sync value, is printed and
        // swallowed. The row then keeps whatever the recycled holder last showed.
        try {
            // Each tag holds the row index as an Integer. The handlers rebuild it with
            // Integer.parseInt(getTag().toString()), so a view can only be clicked correctly after
            // it has been bound.
            holder.main_layout.setTag(index);
            holder.subject_title.setTag(index);
            holder.topic_title.setTag(index);
            holder.class_name.setTag(index);
            holder.created_date.setTag(index);
            holder.notes_status.setTag(index);
            holder.submission_name.setTag(index);
            holder.text_drft.setTag(index);
            holder.sync_image.setTag(index);

            // RecyclerView only binds indexes below getItemCount, so this is true for any bind.
            if (modelList.size() > 0) {

                holder.subject_title.setText(modelList.get(index).getSubject_name());
                holder.topic_title.setText(modelList.get(index).getNotes_title());
                holder.class_name.setText(modelList.get(index).getClass_name() + " " + modelList.get(index).getSection_name());
                holder.created_date.setText(DeviceCurrentDate.getDateMonth(modelList.get(index).getNotes_date_created()));
                // The status is trimmed and compared ignoring case. For example, "Created" gives
                // "Created by: Me" with the draft label, "Shared" gives "Created by: Me" without
                // it, and any other value gives "Shared by: " followed by getSharedBy().
                String notes_status = modelList.get(index).getNotes_shared().trim();
                if (notes_status.equalsIgnoreCase("Created") || notes_status.equalsIgnoreCase("Shared")) {
                    holder.notes_status.setText("Created by: ");
                    holder.submission_name.setText("Me");
                    // Both branches set the visibility, because a recycled holder may still show
                    // the draft label from an earlier row.
                    if (notes_status.equalsIgnoreCase("Created")) {
                        holder.text_drft.setVisibility(View.VISIBLE);
                    } else {
                        holder.text_drft.setVisibility(View.GONE);
                    }
                } else {
                    holder.notes_status.setText("Shared by: ");
                    holder.submission_name.setText(modelList.get(index).getSharedBy());
                    holder.text_drft.setVisibility(View.GONE);
                }
                // Only "1", ignoring case, counts as synced. Values such as "0" or an empty string
                // show the not-synced icon.
                if (modelList.get(index).getNotes_sync_server().equalsIgnoreCase("1")) {
                    holder.sync_image.setImageResource(R.drawable.ic_sync);
                } else {
                    holder.sync_image.setImageResource(R.drawable.ic_not_synced);
                }
                // A non-null, non-empty attachments string puts the attachment icon at the start
                // of the date. Otherwise the drawable is cleared so a recycled row does not keep
                // the icon.
                if (modelList.get(index).getAttachments() != null && modelList.get(index).getAttachments().length() > 0) {
                    holder.created_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attachment_unread, 0, 0, 0);
                } else {
                    holder.created_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_teacher_notes, parent, false);
        NotesViewHolder itemViews = new NotesViewHolder(view);
        return itemViews;
    }

    /**
     * Declared as an inner class so its handlers can read modelList, _mContext and targetFragment
     * of the enclosing adapter.
     */
    class NotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView subject_title, topic_title, class_name, created_date, submission_name, text_drft, notes_status;
        ImageView sync_image;
        LinearLayout main_layout;

        public NotesViewHolder(View itemView) {
            super(itemView);
            text_drft = (TextView) itemView.findViewById(R.id.text_drft);
            subject_title = (TextView) itemView.findViewById(R.id.subject_title);
            topic_title = (TextView) itemView.findViewById(R.id.topic_title);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            submission_name = (TextView) itemView.findViewById(R.id.submission_name);
            created_date = (TextView) itemView.findViewById(R.id.sub_date);
            sync_image = (ImageView) itemView.findViewById(R.id.image_synced);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            notes_status = (TextView) itemView.findViewById(R.id.submission_title);
            // Every tagged child gets the click listener, so a tap anywhere on the row opens the
            // note. Only main_layout registers for long clicks.
            main_layout.setOnClickListener(this);
            subject_title.setOnClickListener(this);
            topic_title.setOnClickListener(this);
            class_name.setOnClickListener(this);
            created_date.setOnClickListener(this);
            notes_status.setOnClickListener(this);
            submission_name.setOnClickListener(this);
            text_drft.setOnClickListener(this);
            sync_image.setOnClickListener(this);
            main_layout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = Integer.parseInt(v.getTag().toString());
            String isSearch;
            if (isSearchButtonEnabled) {
                isSearch = "true";
            } else {
                isSearch = "false";
            }
            // These keys tell TeacherNotesDetails which note to show. The
            // search flag is stored as the string "true" or "false".
            SharedPreferences pref = _mContext.getSharedPreferences("NOTES_DETAIL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("IS_SEARCH_ENABLE", isSearch);
            // The details screen reads these keys from the "NOTES_DETAIL" file, so they must be
            // written before the fragment is added.
            editor.putString("AUTHOR_NAME_INFO", modelList.get(position).getNotes_author());
            editor.putString("SHARED_STATUS", modelList.get(position).getNotes_shared());
            editor.putString("NOTE_ID", modelList.get(position).getNotes_id());
            editor.putString(AppConstant.SELECTED_SUBJECT_ID, modelList.get(position).getSubject_id());
            editor.putString(AppConstant.SELECTED_SUBJECT_NAME, modelList.get(position).getSubject_name());

            editor.putString("tablet_notes_id", modelList.get(position).getTablet_notes_id());

            // A status of "Created" (any case) is stored as EDIT. Every other status, including
            // "Shared", is stored as UPDATE.
            if (modelList.get(position).getNotes_shared().equalsIgnoreCase("Created")) {
                editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "EDIT");
            } else {
                editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "UPDATE");
            }
            // commit() writes synchronously and returns once the values are stored, so they are in
            // place before TeacherNotesDetails is created below.
            editor.commit();
            Bundle b = new Bundle();
            b.putString("commingFrom", "View");
            Fragment frag = new TeacherNotesDetails();
            frag.setTargetFragment(targetFragment, 0);
            frag.setArguments(b);
            // add() keeps the list fragment underneath the details fragment. addToBackStack lets
            // Back remove the details fragment and show the list again.
            FragmentTransaction transaction = ((FragmentActivity) _mContext)
                    .getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, frag);
            transaction.commit();


        }

        @Override
        public boolean onLongClick(View view) {
            int pos = Integer.parseInt(view.getTag().toString());
            // Only notes with status "Created" can be deleted. Returning false for all other notes
            // leaves the long press unconsumed.
            if (modelList.get(pos).getNotes_shared().equalsIgnoreCase("Created")) {
                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                b.putString("title", _mContext.getResources().getString(R.string.delete_notes));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");

                // The dialog gets both the server note id and the tablet note id. The target
                // fragment then receives them with request code 2.
                b.putString("id", modelList.get(pos).getNotes_id());
                b.putString("tab_id", modelList.get(pos).getTablet_notes_id());

                dialog.setArguments(b);
                dialog.setTargetFragment(targetFragment, 2);
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                return true;
            }
            return false;
        }

    }

}
