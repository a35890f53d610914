/*
 * Shows polls in a RecyclerView, with the mode set by the commingFrom string: "ClosedPoll" or any
 * other value. In closed mode the draft label is hidden, a tap opens a PollReport for the poll id,
 * and long presses are not consumed. In any other mode the draft label shows, a tap opens
 * PollDetails with the whole item and the mode string, and a long press opens a delete dialog.
 * PollDetails and the dialog both target parentFragment with request code 2. The rows come from a
 * copy of the caller's list, and each child view carries its row index as a tag.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.polls.PollDetails;
import com.garronor.extramarks.ctp.polls.PollReport;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class OpenPollAdapter extends RecyclerView.Adapter<OpenPollAdapter.Viewholder> {

    Context _mContext;
    ArrayList<CreatePollMetaData> listData;
    /**
     * The constructor always overwrites this value. A null commingFromValue makes the
     * equalsIgnoreCase calls in binding and in the handlers throw NullPointerException.
     */
    String commingFrom = "";
    Fragment targetFragment, parentFragment;

    public OpenPollAdapter(Context context, ArrayList<CreatePollMetaData> result, String commingFromValue,
                           Fragment target_fragment, Fragment parent_fragment) {
        _mContext = context;
        listData = new ArrayList<CreatePollMetaData>();
        listData.addAll(result);
        commingFrom=commingFromValue;
        targetFragment = target_fragment;
        parentFragment = parent_fragment;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // There is no try/catch here, so a null field in the model throws straight out of
        // onBindViewHolder.
        holder.mainLayout.setTag(position);
        holder.topic_title.setTag(position);
        holder.submission_title.setTag(position);
        holder.subject_title.setTag(position);
        holder.class_name.setTag(position);
        holder.sub_date.setTag(position);
        holder.text_draft.setTag(position);
        holder.img_sync.setTag(position);
        holder.topic_title.setText(listData.get(position).getPoll_title());
        holder.submission_title.setText(listData.get(position).getPoll_question());
        // Every occurrence of "null" and "All Subjects" is removed. A name that is exactly "All
        // Subjects" or "null" shows blank, and the same substrings are also stripped from inside
        // longer names.
        holder.subject_title.setText(listData.get(position).getSubject_name().replaceAll("null","").replaceAll("All Subjects",""));
        // The match is a case-sensitive substring test. A value containing "class" or "group"
        // shows getPosted_to(), and any other value shows getShared_type().
        if(listData.get(position).getShared_with().contains("class") ||
                listData.get(position).getShared_with().contains("group")) {
            holder.class_name.setText(listData.get(position).getPosted_to());
        } else {
            holder.class_name.setText(listData.get(position).getShared_type());
        }
        // Only the text before the first space is formatted, so any time part is dropped.
        holder.sub_date.setText(DeviceCurrentDate.getDateMonth(listData.get(position).getShared_date().split(" ")[0]));
        // Both branches set the visibility, so a recycled holder does not keep the label from
        // another mode.
        if(commingFrom.equalsIgnoreCase("ClosedPoll")){
            holder.text_draft.setVisibility(View.GONE);

        }else{
            holder.text_draft.setVisibility(View.VISIBLE);
        }
        // Only "1", ignoring case, shows the synced icon. Every other value shows the not-synced
        // icon.
        if(listData.get(position).getServer_sync().equalsIgnoreCase("1")){
            holder.img_sync.setImageResource(R.drawable.ic_sync);

        }else{
            holder.img_sync.setImageResource(R.drawable.ic_not_synced);
        }

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view containing the item views
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the inflate_daily_diary layout, so the ids looked up in Viewholder must exist in
        // that layout.
        View view = inflater.inflate(R.layout.inflate_daily_diary, parent, false);
        Viewholder header = new Viewholder(view);
        return header;
    }

    class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout mainLayout;
        TextView topic_title, submission_title, subject_title, class_name, sub_date, text_draft;
        ImageView img_sync;

        public Viewholder(View itemView) {
            super(itemView);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            topic_title = (TextView) itemView.findViewById(R.id.topic_title);
            submission_title = (TextView) itemView.findViewById(R.id.submission_title);
            subject_title = (TextView) itemView.findViewById(R.id.subject_title);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            sub_date = (TextView) itemView.findViewById(R.id.sub_date);
            text_draft = (TextView) itemView.findViewById(R.id.text_drft);
            img_sync = (ImageView) itemView.findViewById(R.id.image_synced);
            // Every child gets both listeners, so a long press anywhere on the row reaches
            // onLongClick, unlike the notes adapter.
            mainLayout.setOnClickListener(this);
            mainLayout.setOnLongClickListener(this);
            topic_title.setOnClickListener(this);
            submission_title.setOnClickListener(this);
            subject_title.setOnClickListener(this);
            class_name.setOnClickListener(this);
            sub_date.setOnClickListener(this);
            text_draft.setOnClickListener(this);
            img_sync.setOnClickListener(this);
            topic_title.setOnLongClickListener(this);
            submission_title.setOnLongClickListener(this);
            subject_title.setOnLongClickListener(this);
            class_name.setOnLongClickListener(this);
            sub_date.setOnLongClickListener(this);
            text_draft.setOnLongClickListener(this);
            img_sync.setOnLongClickListener(this);

        }


        @Override
        public void onClick(View view) {
            int pos = Integer.parseInt(view.getTag().toString());
            Fragment frag;
            // Closed polls open the report by poll id with no target fragment. Other modes pass
            // the item and the mode, and target parentFragment with request code 2 so results
            // return there.
            if(commingFrom.equalsIgnoreCase("ClosedPoll")){
                frag = PollReport.newInstance(listData.get(pos).getPoll_id());
            }else{
                frag = PollDetails.newInstance(listData.get(pos),commingFrom);
                frag.setTargetFragment(parentFragment, 2);

            }
            ((FragmentActivity) _mContext).getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null).add(R.id.container, frag)
                    .commit();

        }

        @Override
        public boolean onLongClick(View view) {
            int pos = Integer.parseInt(view.getTag().toString());
            // Only polls outside "ClosedPoll" mode can be deleted. Returning false leaves the long
            // press unconsumed.
            if(!commingFrom.equalsIgnoreCase("ClosedPoll")) {
                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                b.putString("title", _mContext.getResources().getString(R.string.delete_poll));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");
                // The dialog gets both the tablet poll id and the server poll id.
                b.putString("tab_id", listData.get(pos).getTablet_poll_id());
                b.putString("id", listData.get(pos).getPoll_id());
                dialog.setArguments(b);
                dialog.setTargetFragment(parentFragment, 2);
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                return true;
            }
            return false;
        }
    }
}
