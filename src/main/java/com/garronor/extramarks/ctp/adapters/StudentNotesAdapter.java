/*
 * Shows a list of notes as cards and turns taps on a card into navigation and long presses into a
 * delete request. The constructor copies the caller's list into a static list, so all instances of
 * this adapter share it. onBindViewHolder fills each card and stores the row position as the tag
 * of every clickable view. The holder's click handlers read that tag back to find the note. A tap
 * saves the note's fields to the "NOTES_DETAIL" shared preferences and then adds a
 * TeacherNotesDetails fragment. A long press on a "Created" note opens a DeleteContentDialog that
 * reports to the target fragment.
 */
package com.garronor.extramarks.ctp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class StudentNotesAdapter extends RecyclerView.Adapter<StudentNotesAdapter.NotesViewHolder> {
    Context _mContext;
    /**
     * Static, so building a new adapter replaces the list that every existing instance binds and
     * reads in its click handlers.
     */
    static ArrayList<GetNotesMetadata> modelList;
    boolean isSearchButtonEnabled;
    Fragment targetFragment;

    /**
     * Copies the elements of result into a new list, so later changes to the caller's list do not
     * show here. The context must be a FragmentActivity, because the click handlers cast it to
     * one.
     */
    public StudentNotesAdapter(Activity context, ArrayList<GetNotesMetadata> result, boolean isSearchEnable, Fragment target_fragment) {
        _mContext = context;

        modelList = new ArrayList<>();
        modelList.addAll(result);

        isSearchButtonEnabled = isSearchEnable;

        targetFragment = target_fragment;
    }


    @Override
    public int getItemCount() {

        // Gives the same value as size(), and an empty list gives 0 rows.
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int i) {
        try {
            // Each view stores its adapter position as a tag, so any of them can be the View
            // passed to onClick or onLongClick and still identify the row.
            holder.main_layout.setTag(i);
            holder.topic_title.setTag(i);

            holder.subject_title.setTag(i);
            holder.text_drft.setTag(i);
            holder.class_name.setTag(i);
            holder.submission_name.setTag(i);

            holder.created_date.setTag(i);
            holder.sync_image.setTag(i);
            holder.notes_status.setTag(i);

            if (modelList.size() > 0) {
                holder.subject_title.setText(modelList.get(i).getSubject_name());
                holder.topic_title.setText(modelList.get(i).getNotes_title());
                holder.class_name.setText(modelList.get(i).getClass_name());
                holder.created_date.setText(DeviceCurrentDate.getDateMonth(modelList.get(i).getNotes_date_created()));


                // "Created" and "Shared" both mark the current user's own notes and show "Me".
                // Only "Created" shows the draft label. Any other status shows the sharer's name.
                // The status is trimmed before the comparison, and a null status throws here.
                String notes_status = modelList.get(i).getNotes_shared().trim();

                if (notes_status.equalsIgnoreCase("Created") || notes_status.equalsIgnoreCase("Shared")) {
                    holder.notes_status.setText("Created by: ");
                    holder.submission_name.setText("Me");

                    if (notes_status.equalsIgnoreCase("Created")) {
                        holder.text_drft.setVisibility(View.VISIBLE);
                    } else {
                        holder.text_drft.setVisibility(View.GONE);
                    }

                } else {
                    holder.notes_status.setText("Shared by: ");
                    holder.submission_name.setText(modelList.get(i).getSharedBy());
                    holder.text_drft.setVisibility(View.GONE);
                }
                
                // A sync flag of "1" shows the synced icon. Any other value, such as "0", shows
                // the not-synced icon.
                if (modelList.get(i).getNotes_sync_server().equalsIgnoreCase("1")) {
                    holder.sync_image.setImageResource(R.drawable.ic_sync);
                } else {
                    holder.sync_image.setImageResource(R.drawable.ic_not_synced);
                }

                // A non-null, non-empty attachments string puts the attachment icon to the left of
                // the date. Otherwise the drawables are cleared, so a recycled view does not keep
                // the icon from an earlier row.
                if (modelList.get(i).getAttachments() != null && modelList.get(i).getAttachments().length() > 0) {
                    holder.created_date.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attachment_unread, 0, 0, 0);
                } else {
                    holder.created_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }


            }
        } catch (Exception e) {
            // Any exception thrown while binding is printed and swallowed. Views not yet set for
            // this row keep what a recycled holder showed before.
            e.printStackTrace();
        }

    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.extramarks.solitaire.R.layout.inflate_student_notes, viewGroup, false);
        NotesViewHolder pvh = new NotesViewHolder(itemView);
        return pvh;
    }


    /**
     * Every view with a position tag gets the click listener, but only main_layout gets the
     * long-click listener. subject_icon gets neither listener and no tag.
     */
    class NotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView text_drft, subject_title, topic_title, class_name, submission_name, created_date, notes_status;
        LinearLayout main_layout;
        ImageView sync_image, subject_icon;


        public NotesViewHolder(View v) {
            super(v);
            text_drft = (TextView) v.findViewById(com.extramarks.solitaire.R.id.text_drft);
            subject_title= (TextView) v.findViewById(com.extramarks.solitaire.R.id.subject_title);
            topic_title= (TextView) v.findViewById(com.extramarks.solitaire.R.id.topic_title);
            class_name= (TextView) v.findViewById(com.extramarks.solitaire.R.id.class_name);
            submission_name = (TextView) v.findViewById(com.extramarks.solitaire.R.id.submission_name);
            created_date = (TextView) v.findViewById(com.extramarks.solitaire.R.id.sub_date);
            sync_image = (ImageView) v.findViewById(com.extramarks.solitaire.R.id.image_synced);
            subject_icon = (ImageView) v.findViewById(com.extramarks.solitaire.R.id.subject_icon);
            main_layout = (LinearLayout) v.findViewById(com.extramarks.solitaire.R.id.main_layout);
            notes_status= (TextView) v.findViewById(com.extramarks.solitaire.R.id.submission_title);
            main_layout.setOnClickListener(this);
            main_layout.setOnLongClickListener(this);

            topic_title.setOnClickListener(this);
            subject_title.setOnClickListener(this);
            text_drft.setOnClickListener(this);
            class_name.setOnClickListener(this);
            submission_name.setOnClickListener(this);
            created_date.setOnClickListener(this);
            sync_image.setOnClickListener(this);
            notes_status.setOnClickListener(this);
        }


        @Override
        public void onClick(View pView) {
            // Recovers the row index from the tag set in onBindViewHolder. For example, a tag of 3
            // becomes pos 3.
            int pos = Integer.parseInt(pView.getTag().toString());

            String isSearchButtonEnabled_Str = "";
            if (isSearchButtonEnabled)
                isSearchButtonEnabled_Str = "true";
            else
                isSearchButtonEnabled_Str = "false";
            Log.e("tablet_notes_id",""+modelList.get(pos).getTablet_notes_id().toString());

            // Passes the selected note's details through private preferences instead of the
            // fragment arguments. Only "commingFrom" goes in the Bundle.
            SharedPreferences pref = _mContext.getSharedPreferences("NOTES_DETAIL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("IS_SEARCH_ENABLE", isSearchButtonEnabled_Str);
            editor.putString("AUTHOR_NAME_INFO", modelList.get(pos).getNotes_author());
            editor.putString("SHARED_STATUS", modelList.get(pos).getNotes_shared());
            editor.putString("NOTE_ID", modelList.get(pos).getNotes_id());
            editor.putString("SHARED_TYPE", modelList.get(pos).getSharedType());
            editor.putString(AppConstant.SELECTED_SUBJECT_ID, modelList.get(pos).getSubject_id());
            editor.putString(AppConstant.SELECTED_SUBJECT_NAME, modelList.get(pos).getSubject_name());
            editor.putString("tablet_notes_id", modelList.get(pos).getTablet_notes_id());
            // A note whose status is "Created" is stored with mode "EDIT". Every other status,
            // including "Shared", gets "UPDATE".
            if (modelList.get(pos).getNotes_shared().equalsIgnoreCase("Created"))
                editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "EDIT");
            else
                editor.putString("TEACHER_NOTES_CREATE_OR_UPDATE", "UPDATE");
            // commit() writes synchronously, so the values are stored before the fragment
            // transaction below is started.
            editor.commit();
            Bundle b = new Bundle();
            b.putString("commingFrom", "View");
            TeacherNotesDetails frag = new TeacherNotesDetails();
            frag.setTargetFragment(targetFragment, 0);
            frag.setArguments(b);
            // add() places the details fragment over the current one in R.id.container without
            // removing it. addToBackStack lets Back pop it off again.
            android.support.v4.app.FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().
                    beginTransaction().addToBackStack(null).add(com.extramarks.solitaire.R.id.container, frag);


            transaction.commit();
        }

        @Override
        public boolean onLongClick(View pView) {
            int pos = Integer.parseInt(pView.getTag().toString());
            // Only notes with status "Created" can be deleted. Returning false for any other note
            // leaves the long press unconsumed.
            if (modelList.get(pos).getNotes_shared().equalsIgnoreCase("Created")) {
                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                b.putString("title", _mContext.getResources().getString(com.extramarks.solitaire.R.string.delete_notes));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");
                b.putString("id", modelList.get(pos).getNotes_id());
                b.putString("tab_id", modelList.get(pos).getTablet_notes_id());
                dialog.setArguments(b);
                // Request code 2 lets the target fragment tell this delete result apart from the
                // details fragment, which uses request code 0.
                dialog.setTargetFragment(targetFragment, 2);
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                return true;
            }
            return false;
        }
    }
}
