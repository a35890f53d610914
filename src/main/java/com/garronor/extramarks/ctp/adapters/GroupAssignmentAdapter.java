/*
 * Shows a list of group assignments. Each row gets an icon colour chosen by content type, the
 * title, subject, content text, added date and an optional day-and-month target date. When a row's
 * attachment string still has text after brackets and quotes are removed, settingAttechmentList
 * parses it into file names, full paths and a name-to-local-path map, and passes them to a nested
 * horizontal HorizontalImageViewAdapter. The static view and collection fields are shared by all
 * rows and rebuilt on each such bind. onBindViewHolder must point horizontalList and
 * attachmentTitle at the current row's views before settingAttechmentList writes to them.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.CircleImageView;
import com.garronor.extramarks.ctp.group.GroupAssignmentList;
import com.garronor.extramarks.ctp.metadata.GroupAssignmentMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupAssignmentAdapter extends
        RecyclerView.Adapter<GroupAssignmentAdapter.AssignViewHolder> {

    Context _mContext;
    ArrayList<GroupAssignmentMetaData> modelList;
    Fragment targetFragment;
    /**
     * Every AssignViewHolder constructor and every bind overwrites this and attachmentTitle, so
     * both refer to the views of the most recently created or bound holder.
     */
    static RecyclerView horizontalList;
    public static ArrayList<String> titleArrayList;
    public static Map<String, String> filetoupload;
    public static ArrayList<String> full_Path_List;
    static TextView attachmentTitle;

    public GroupAssignmentAdapter(Context activity,
                                  ArrayList<GroupAssignmentMetaData> metaDataList,
                                  GroupAssignmentList groupAssignmentList) {
        _mContext = activity;
        targetFragment = groupAssignmentList;
        // The adapter keeps its own list, so adding to or removing from the caller's list later
        // does not change the rows. The metadata objects themselves are shared.
        modelList = new ArrayList<>();
        modelList.addAll(metaDataList);
    }

    @Override
    public int getItemCount() {
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(AssignViewHolder holder, final int position) {
        try {

            // The shared static fields are re-pointed at this row's views first, because
            // settingAttechmentList writes through them. Without this step, the count label and
            // nested adapter would land in whichever row's views were found last.
            horizontalList = (RecyclerView) holder.itemView.findViewById(R.id.horizontalList);
            attachmentTitle = (TextView) holder.itemView.findViewById(R.id.attachment_title);
            // A new horizontal layout manager is created on every bind, since a reused holder's
            // nested list is set up again for each row it shows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    MainDashBord.currentActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalList.setLayoutManager(layoutManager);

            if (modelList.size() > 0) {

                // The content type, compared case-insensitively, picks only the background colour;
                // all three types use the same icon. Any other type leaves the icon and background
                // as they were, so a reused holder keeps its previous row's values.
                if (modelList.get(position).getContent_type()
                        .equalsIgnoreCase("homework")) {
                    holder.circleImage.setImageResource(R.drawable.ic_homework);
                    holder.circleImage
                            .setBackgroundResource(R.color.homework_header);

                } else if (modelList.get(position).getContent_type()
                        .equalsIgnoreCase("notes")) {
                    holder.circleImage.setImageResource(R.drawable.ic_homework);
                    holder.circleImage
                            .setBackgroundResource(R.color.notes_header_color);

                } else if (modelList.get(position).getContent_type()
                        .equalsIgnoreCase("diary")) {
                    holder.circleImage.setImageResource(R.drawable.ic_homework);
                    holder.circleImage
                            .setBackgroundResource(R.color.diary_header_color);
                }

                holder.title.setText(modelList.get(position)
                        .getAssignment_title());
                holder.subjectName.setText(modelList.get(position)
                        .getSubject_name());
                holder.discription.setText(modelList.get(position)
                        .getContent());
                holder.addedDate.setText(DeviceCurrentDate.getDateWithTime(modelList
                        .get(position).getAdded_date()));
                // The formatted target date is split on spaces: the first token goes to the day
                // field and the second to the month field. For example, "05 Jan" gives "05" and
                // "Jan". A result with fewer than two tokens throws, and the catch below ends the
                // bind.
                if (modelList.get(position).getTarget_date() != null && modelList.get(position).getTarget_date().length() > 0) {
                    String[] targetD = (DeviceCurrentDate.getDatewithMonth(modelList
                            .get(position).getTarget_date()).split(" "));
                    holder.targetDate.setText(targetD[0]);
                    holder.teargetMonth.setText(targetD[1]);
                    holder.subTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.subTitle.setVisibility(View.GONE);
                }

                // The regex deletes every '[', ']' and '"' before the emptiness test. For example,
                // "[]" or "[\"\"]" becomes empty and hides the attachment views, while
                // "[\"a/b.pdf\"]" becomes "a/b.pdf" and shows them.
                if (modelList.get(position).getAttachments().replaceAll("[\\[\\]\"]", "").trim().length() > 0) {
                    // The expandable attachment layout starts hidden on every bind, so an open
                    // state toggled on one row does not carry into the row that reuses the holder.
                    holder.attachment_lay.setVisibility(View.GONE);
                    holder.attachmentButton.setVisibility(View.VISIBLE);
                    horizontalList.setVisibility(View.VISIBLE);
                    attachmentTitle.setVisibility(View.VISIBLE);
                    // The raw string is passed on, because settingAttechmentList does its own
                    // bracket and quote stripping.
                    settingAttechmentList(modelList.get(position).getAttachments(), modelList.get(position).getStatus());
                } else {
                    horizontalList.setVisibility(View.GONE);
                    attachmentTitle.setVisibility(View.GONE);
                    holder.attachmentButton.setVisibility(View.GONE);
                    holder.attachment_lay.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception stops the bind at that step, so the row keeps whatever it had already
            // been given.
            e.printStackTrace();
        }

    }

    @Override
    public AssignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inflate_assigned_group_list, parent, false);
        AssignViewHolder holder = new AssignViewHolder(v);
        return holder;
    }

    /**
     * Builds three fresh static collections on each call, replacing those from the previous bind,
     * then fills them in matching order. It sets the count label and installs a new nested
     * adapter. It relies on horizontalList and attachmentTitle already pointing at the row being
     * bound.
     */
    private void settingAttechmentList(String attached_Files, String status) {
        Log.e("status", status);
        titleArrayList = new ArrayList<String>();
        full_Path_List = new ArrayList<String>();
        filetoupload = new HashMap<String, String>();
        try {
            String directory = "";
            // For example, "[\"x/a.pdf\",\"b.png\"]" becomes "x/a.pdf,b.png" after these two
            // replacements, ready for the comma split.
            if (attached_Files.contains("[")) {

                attached_Files = attached_Files.replace("[", "").replace("]", "");
            }

            if (attached_Files.contains("\"")) {

                attached_Files = attached_Files.replace("\"", "");
            }

            if (attached_Files != null && attached_Files.trim().length() > 0) {
                String[] attach_Files = attached_Files.split(",");

                for (int i = 0; i < attach_Files.length; i++) {
                    // With a slash, the title is the text after the last slash while the full path
                    // keeps the whole entry. For example, "uploads/2/a.pdf" gives title "a.pdf".
                    if (attach_Files[i].contains("/")) {
                        int j = attach_Files[i].lastIndexOf('/');
                        // If the only '/' is the first character (j == 0), the entry is kept
                        // as well.
                        if (j >= 0) {
                            String fileName = attach_Files[i].substring(j + 1);
                            titleArrayList.add(fileName);
                            full_Path_List.add(attach_Files[i]);
                            // A status of "NO", in any case, maps files under the Drafts subfolder
                            // of UNIVERSALDOWNLOAD_DIRECTORY; every other status maps them to that
                            // directory itself. Because status is fixed for the call, directory
                            // ends with the same value for every entry. Two entries with the same
                            // file name keep both list items but only the last map value.
                            if (status.equalsIgnoreCase("NO")) {
                                // Drafts
                                directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                                filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/" + fileName);
                            } else {
                                directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
                                filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + fileName);
                            }

                        }
                    } else {
                        // Without a slash, the entry serves as both its title and its path.
                        titleArrayList.add(attach_Files[i]);
                        full_Path_List.add(attach_Files[i]);
                        if (status.equalsIgnoreCase("NO")) {
                            // Drafts
                            directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                            filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/" + attach_Files[i]);
                        } else {
                            directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
                            filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + attach_Files[i]);
                        }

                    }
                }
                Log.e("list", titleArrayList.toString());
                // The label uses the singular only for a count of one. For example, one entry
                // gives "1 attachment" and three give "3 attachments".
                if (full_Path_List.size() > 1) {
                    attachmentTitle
                            .setText(full_Path_List.size() + " attachments");
                } else {
                    attachmentTitle.setText(full_Path_List.size() + " attachment");
                }
                // The nested adapter gets the paths, the name-to-local-path map, the directory and
                // the titles, in "View" mode.
                HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(
                        _mContext, targetFragment, full_Path_List,
                        "View", filetoupload, directory, titleArrayList);
                horizontalList.setVisibility(View.VISIBLE);
                horizontalList.setAdapter(adapter);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Caches each row's views. Only the attachment button has a click listener.
     */
    class AssignViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView subjectName, title, discription, addedDate, targetDate,
                teargetMonth, subTitle;
        ImageView attachmentButton;
        CircleImageView circleImage;
        RelativeLayout attachment_lay;

        public AssignViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.teacher_name);
            title = (TextView) itemView.findViewById(R.id.text_to);
            discription = (TextView) itemView.findViewById(R.id.discription_text);
            addedDate = (TextView) itemView.findViewById(R.id.date_time_text);
            targetDate = (TextView) itemView.findViewById(R.id.date);
            teargetMonth = (TextView) itemView.findViewById(R.id.month_name);
            attachmentButton = (ImageView) itemView
                    .findViewById(R.id.attachment_button);
            circleImage = (CircleImageView) itemView.findViewById(R.id.teacher_image);
            horizontalList = (RecyclerView) itemView
                    .findViewById(R.id.horizontalList);
            subTitle = (TextView) itemView.findViewById(R.id.submission_title);
            attachmentTitle = (TextView) itemView
                    .findViewById(R.id.attachment_title);
            attachmentButton.setOnClickListener(this);
            attachment_lay = (RelativeLayout) itemView
                    .findViewById(R.id.attachment_lay);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.attachment_button:
                    // Toggles only between VISIBLE and GONE. Since every bind resets the layout to
                    // GONE, the first tap after a bind shows it.
                    if (attachment_lay.getVisibility() == View.VISIBLE) {
                        attachment_lay.setVisibility(View.GONE);
                    } else if (attachment_lay.getVisibility() == View.GONE) {
                        attachment_lay.setVisibility(View.VISIBLE);
                    }
                    break;


                default:
                    break;
            }

        }
    }

}
