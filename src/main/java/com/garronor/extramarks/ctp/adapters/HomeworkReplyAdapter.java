/*
 * Binds a list of HomewrokreplyMetadata items into a RecyclerView. Rows 0, 1 and 2 each get their
 * own mix of text, dates, marks and attachments, and any later row gets only its sender and
 * recipient. onBindViewHolder first points the adapter's attachment fields at the holder's views,
 * then calls settingAttechmentList. That method parses the row's attachment string, rebuilds the
 * static title list, path list and file map, and installs a HorizontalImageViewAdapter on that
 * list. Each Viewholder handles its own taps: it shows or hides the attachment panel and list, and
 * for a draft reply it opens a CreateReply fragment.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.student.CreateReply;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for student homework reply
 */

public class HomeworkReplyAdapter extends RecyclerView.Adapter<HomeworkReplyAdapter.Viewholder> {
    /**
     * horizontal_view and attachment_title hold the views of the most recently bound Viewholder,
     * because every bind overwrites them. settingAttechmentList fills the list of the row being
     * bound, and each Viewholder keeps its own for its title taps.
     */
    Context _mContext;
    Fragment targetfragment;
    Fragment parentFragment;
    ArrayList<HomewrokreplyMetadata> metaData;
    /**
     * Static and replaced with a fresh list on every settingAttechmentList call, so it reflects
     * the last parsed row; adapters built earlier keep the list objects they were given.
     */
    public static ArrayList<String> titleArrayList;
    public static ArrayList<String> full_Path_List;
    ArrayList<String> listString;
    RecyclerView horizontal_view;

    TextView attachment_title;
    /**
     * Maps a display file name to a path under JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, rebuilt
     * on each parse like the two lists above.
     */
    public static Map<String, String> filetoupload;
    static SelectionDialogs selectionDialogsInstance;
    SharedPrefUtil prefUtils;

    /**
     * The rows are copied into a new ArrayList, so adding or removing items in the caller's list
     * later does not change what this adapter shows; the items themselves are shared.
     */
    public HomeworkReplyAdapter(Context mContext, Fragment parent, Fragment target, ArrayList<HomewrokreplyMetadata> listData) {
        _mContext = mContext;
        targetfragment=target;
        parentFragment=parent;
        metaData=new ArrayList<>();
        metaData.addAll(listData);
        prefUtils = new SharedPrefUtil(_mContext);
    }


    @Override
    public int getItemCount() {
        return (metaData.size() > 0) ? metaData.size(): 0;
    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        // These must be set before any settingAttechmentList call below, because that method
        // writes the count text and the list adapter into these fields rather than into the
        // holder.
        horizontal_view = (RecyclerView) holder.attachment_lay.findViewById(R.id.horizontalList);
        attachment_title = (TextView) holder.attachment_lay.findViewById(R.id.attachment_title);
        try {
            if(metaData!=null) {
                holder.user_name.setText(metaData.get(position).getFrom());
                holder.to_user.setText("To: "+ metaData.get(position).getTo());

                // Position 0 is the teacher's homework, 1 the student's reply, 2 the teacher's remark
                if (position == 1) {
                    holder.div_bottom.setVisibility(View.VISIBLE);
                    holder.marks_lay.setVisibility(View.GONE);
                    // Content is parsed as HTML only when it contains "<p>"; text such as
                    // "<b>x</b>" without a paragraph tag is shown with its tags as literal
                    // characters.
                    if(metaData.get(position).getContent().contains("<p>")) {
                        holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getContent()));
                    } else {
                        holder.discriptionText.setText(metaData.get(position).getContent());
                    }
                    holder.user_status.setText("<homework>");
                    // The submission title, day and month of a reply are drawn in the same green.
                    holder.submission_title.setTextColor(Color.parseColor("#00a300"));
                    holder.submissionDate.setTextColor(Color.parseColor("#00a300"));
                    holder.submissionMonth.setTextColor(Color.parseColor("#00a300"));

                    if(metaData.get(position).getReply_submitted_date().length()>0) {
                        // A reply counts as a draft if either its status is "Draft" or its draft
                        // flag is "Yes", both compared without case.
                        if(metaData.get(position).getStatus().equalsIgnoreCase("Draft") || metaData.get(position).getIsDraftOrNot().equalsIgnoreCase("Yes")){
                            holder.textDraft.setVisibility(View.VISIBLE);
                            holder.createDateTime.setVisibility(View.VISIBLE);
                            holder.createDateTime.setText(DeviceCurrentDate.getDateWithTime(metaData.get(position).getReply_submitted_date()));
                            holder.submission_title.setVisibility(View.GONE);
                            holder.submissionMonth.setVisibility(View.GONE);
                            holder.submissionDate.setVisibility(View.GONE);
                            // The row position is stored on the draft label so onClick can find
                            // this item again; the shown code sets the tag only here, for row 1.
                            holder.textDraft.setTag(position);
                        }else{
                            holder.textDraft.setVisibility(View.GONE);
                            holder.submission_title.setVisibility(View.VISIBLE);
                            holder.submissionMonth.setVisibility(View.VISIBLE);
                            holder.submissionDate.setVisibility(View.VISIBLE);
                            holder.createDateTime.setVisibility(View.GONE);
                            // The formatted date is split on the comma, and its second part is
                            // split on spaces. For a second part with tokens t0 t1 t2 t3 t4, the
                            // day text is t0 and the month text is " t1  t3t4", so t2 is not
                            // shown; a format without a comma or with fewer tokens throws, and the
                            // catch below takes it.
                            String[] dateMonth = DeviceCurrentDate.getDateWithTime(metaData.get(position).getReply_submitted_date()).split(",");
                            Log.d("dateMonth", dateMonth[0] + "=========" + dateMonth[1]);
                            holder.submission_title.setText(Html.fromHtml("<b>Submitted: </b> " + dateMonth[0]));
                            holder.submissionDate.setText(dateMonth[1].split(" ")[0]);
                            holder.submissionMonth.setText(" " + dateMonth[1].split(" ")[1] + "  " + dateMonth[1].split(" ")[3] + dateMonth[1].split(" ")[4]);
                        }
                    }

                    String attachment = metaData.get(position).getAttechment();

                    Log.d("attachment","" + attachment);

                    // With more than two rows, a later row follows this reply, so its attachments
                    // start collapsed behind attachment_button; when this is the last row, the
                    // panel is shown open and the button hidden.
                    if(metaData.size()>2) {

                        if (attachment != null) {
                            if (attachment.trim().length() > 0) {
                                Log.e("size",""+attachment.trim().length());
                                holder.attachment_button.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_button.setVisibility(View.GONE);
                            }
                        }

                        holder.attachment_lay.setVisibility(View.GONE);
                    } else {
                        holder.attachment_button.setVisibility(View.GONE);
                        if (attachment != null) {
                            if (attachment.trim().length() > 0) {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_lay.setVisibility(View.GONE);
                            }
                        }
                    }

                } else if (position == 0) {
                    holder.div_bottom.setVisibility(View.VISIBLE);
                    if(metaData.get(position).getTeacher_content().contains("<p>")) {
                        holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getTeacher_content()));
                    } else {
                        holder.discriptionText.setText(metaData.get(position).getTeacher_content());
                    }
                    holder.user_status.setText("<homework>");

                    if(metaData.get(position).getCreated_date().length()>0) {
                        holder.createDateTime.setVisibility(View.VISIBLE);
                        holder.createDateTime.setText(DeviceCurrentDate.getDateWithTime(metaData.get(position).getCreated_date()));
                    }

                    // A midnight time is appended so the target date, which has no time part, can
                    // go through the date-time formatter; the result is split on spaces into day
                    // and month.
                    String[]dateMonth = DeviceCurrentDate.getDatewithMonth(metaData.get(position).getTarget_date()+" 00:00:00").split(" ");
                    holder.submissionDate.setText(dateMonth[0]);
                    holder.submissionMonth.setText(" "+dateMonth[1]);
                    String attachment = metaData.get(position).getTeacherAttechment();

                    Log.d("attachment","" + attachment);

                    // Same rule as for the reply row, with one row as the limit: if any reply
                    // follows, the homework attachments start collapsed behind the button.
                    if(metaData.size()>1) {

                        if (attachment != null) {
                            if (attachment.length() > 0) {
                                holder.attachment_button.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_button.setVisibility(View.GONE);
                            }
                        }
                        holder.attachment_lay.setVisibility(View.GONE);
                    } else {
                        holder.attachment_button.setVisibility(View.GONE);
                        if (attachment != null) {
                            Log.d("size","" + attachment.length());
                            if (attachment.trim().length() > 0) {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_lay.setVisibility(View.GONE);
                            }
                        }
                    }

                    // On the homework row only the total is shown, without the "/" prefix that the
                    // remark row uses.
                    holder.marks.setVisibility(View.GONE);
                    // The total is shown only if it is non-null, not blank and not "0"; for
                    // example "20" shows, while "0" or " " hides the marks block.
                    if (metaData.get(position).getTotal_marks()!=null && metaData.get(position).getTotal_marks().trim().length() > 0
                            && !metaData.get(position).getTotal_marks().trim().equalsIgnoreCase("0")) {
                        holder.marks_lay.setVisibility(View.VISIBLE);
                        holder.total_marks.setText(metaData.get(position).getTotal_marks());
                    } else {
                        holder.marks_lay.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    // The remark row shows its creation time unconditionally, with no empty check
                    // as on row 0, and hides the submission date views and the bottom divider.
                    if(metaData.get(position).getRemark().contains("<p>")) {
                        holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getRemark()));
                    } else {
                        holder.discriptionText.setText(metaData.get(position).getRemark());
                    }
                    holder.div_bottom.setVisibility(View.GONE);
                    holder.user_status.setText("<remark>");
                    holder.submission_title.setVisibility(View.GONE);
                    holder.submissionMonth.setVisibility(View.GONE);
                    holder.submissionDate.setVisibility(View.GONE);
                    holder.createDateTime.setVisibility(View.VISIBLE);
                    holder.createDateTime.setText(DeviceCurrentDate.getDateWithTime(metaData.get(position).getCreated_date()));

                    // Marks appear only when non-blank; for marks "15" with total "20" the views
                    // read "15" and "/20", and with a blank or "0" total the marks are shown
                    // without a total.
                    if (metaData.get(position).getMarks()!=null && metaData.get(position).getMarks().trim().length()>0) {
                        if (metaData.get(position).getTotal_marks().trim().length() > 0 && !metaData.get(position).getTotal_marks().equalsIgnoreCase("0")) {
                            holder.total_marks.setVisibility(View.VISIBLE);
                            holder.marks_lay.setVisibility(View.VISIBLE);
                            holder.marks.setText(metaData.get(position).getMarks());
                            if(!metaData.get(position).getTotal_marks().equalsIgnoreCase("0")) {
                                holder.total_marks.setText("/" + metaData.get(position).getTotal_marks());
                            }

                        } else {
                            holder.total_marks.setVisibility(View.VISIBLE);
                            holder.marks_lay.setVisibility(View.VISIBLE);
                            holder.marks.setText(metaData.get(position).getMarks());
                        }
                    } else {
                        holder.marks_lay.setVisibility(View.GONE);
                    }

                    if (metaData.get(position).getIsDraftOrNot().equalsIgnoreCase("Yes")) {
                    }

                    Log.d("remark attachments===", metaData.get(position).getRemarkAttachments());
                    String attachment = metaData.get(position).getRemarkAttachments();
                    // Remark attachments are always shown open with the toggle button hidden,
                    // since the remark is the last row.
                    if (attachment != null){
                        if(attachment.length()>0) {
                            holder.attachment_lay.setVisibility(View.VISIBLE);
                            holder.attachment_button.setVisibility(View.GONE);
                            settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is passed only so the layout params are built.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_teacher_comment, parent, false);
        Viewholder holder=new Viewholder(v);

        return holder;
    }

    /**
     * Looks up the row's views once and handles taps on the attachment button, the attachment
     * title and the draft label.
     */
    public class  Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView attachment_button;
        TextView to_user,submission_title, total_marks, user_name, submissionDate,submissionMonth, marks, user_status;
        TextView createDateTime, discriptionText,textDraft;
        View div_bottom;
        RelativeLayout attachment_lay,marks_lay;
        RecyclerView horizontal_view;
        TextView attachment_title;

        public Viewholder(View itemView) {
            super(itemView);
            submission_title=(TextView) itemView.findViewById(R.id.submission_title);
            user_status=(TextView) itemView.findViewById(R.id.user_status);
            attachment_lay=(RelativeLayout) itemView.findViewById(R.id.attachment_lay);
            horizontal_view= (RecyclerView) attachment_lay.findViewById(R.id.horizontalList);
            attachment_title=(TextView) attachment_lay.findViewById(R.id.attachment_title);
            attachment_button=(ImageView) itemView.findViewById(R.id.attachment_button);
            to_user=(TextView) itemView.findViewById(R.id.text_to);

            total_marks=(TextView) itemView.findViewById(R.id.total_marks);
            marks=(TextView) itemView.findViewById(R.id.marks);
            marks_lay=(RelativeLayout) itemView.findViewById(R.id.marks_lay);

            user_name=(TextView)itemView.findViewById(R.id.teacher_name);
            submissionDate=(TextView)itemView.findViewById(R.id.date);
            submissionMonth=(TextView)itemView.findViewById(R.id.month_name);
            createDateTime=(TextView) itemView.findViewById(R.id.date_time_text);
            div_bottom=itemView.findViewById(R.id.div_bottom);
            discriptionText=(TextView)itemView.findViewById(R.id.discription_text);
            attachment_button.setOnClickListener(this);
            attachment_title.setOnClickListener(this);
            textDraft=(TextView)itemView.findViewById(R.id.draft_status);
            // The attachment list scrolls horizontally in normal order; its context is the static
            // MainDashBord.currentActivity, not the item view's.
            LinearLayoutManager layoutManagerHorizontal=new LinearLayoutManager(MainDashBord.currentActivity, LinearLayoutManager.HORIZONTAL, false);
            horizontal_view.setLayoutManager(layoutManagerHorizontal);
            textDraft.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.attachment_button:
                    // The panel state is read from its current visibility, so no separate
                    // open/closed flag has to be kept in sync.
                    if(attachment_lay.getVisibility()==View.GONE){
                        attachment_lay.setVisibility(View.VISIBLE);
                    }else{
                        attachment_lay.setVisibility(View.GONE);
                    }
                    break;

                case R.id.attachment_title:
                    // The arrow drawable is swapped to match: a down arrow once the list is
                    // hidden, an up arrow once it is shown.
                    if(horizontal_view.getVisibility()==View.VISIBLE){
                        attachment_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doen_arrow, 0);
                        horizontal_view.setVisibility(View.GONE);
                    }else{
                        attachment_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                        horizontal_view.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.draft_status:
                    // The tag is the row position stored during binding; parseInt of its string
                    // form gets it back as an index into metaData.
                    int tag=Integer.parseInt(v.getTag().toString());
                    Bundle b=new Bundle();
                    CreateReply reply_frag=CreateReply.newInstance(metaData.get(tag),parentFragment,null);
                    // Row 1 is the reply, so the reply is addressed to that item's recipient; any
                    // other tag uses the item's sender.
                    if(tag==1){
                        b.putString("to",metaData.get(tag).getTo());
                    }else {
                        b.putString("to", metaData.get(tag).getFrom());
                    }
                    // The sender value is read from shared preferences under the homework cache
                    // key and the from-where identifier.
                    b.putString("from",prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.FROM_WHERE_IDENTIFIER));
                    reply_frag.setArguments(b);
                    // The target fragment, with request code 0, is how the new CreateReply
                    // fragment can hand a result back to targetfragment.
                    reply_frag.setTargetFragment(targetfragment,0);
                    // The fragment is added on top of R.id.container rather than replacing it, and
                    // back-stacked so Back removes it. The context must be a FragmentActivity, or
                    // the cast throws.
                    FragmentTransaction ft = ((FragmentActivity)_mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, reply_frag);
                    ft.commit();
                    break;
            }
        }

    }
    /**
     * This parses a stored attachment string into display names and local paths, then binds them
     * to the horizontal list of the row being bound.
     */
    private void settingAttechmentList(String attached_Files, String status) {


        Log.e("status",status);
        // All three containers are replaced, not cleared, so a HorizontalImageViewAdapter built by
        // an earlier call keeps its own lists.
        titleArrayList=new ArrayList<>();
        full_Path_List=new ArrayList<>();
        filetoupload=new HashMap<>();
        String directory="";

        try {
            // The JSON-like wrapping is stripped by text replacement. For example,
            // ["docs/x.pdf","y.jpg"] becomes docs/x.pdf,y.jpg, which then splits into two entries.
            if(attached_Files.contains("[")){
                attached_Files=attached_Files.replace("[","").replace("]","");
            }
            if(attached_Files.contains("\"")){
                attached_Files=attached_Files.replace("\"","");
            }
            if(attached_Files!=null && attached_Files.trim().length()>0) {
                // Entries are not trimmed, so "a.pdf, b.pdf" gives the second name " b.pdf" with a
                // leading space. A string of only commas, such as ",", splits into no entries,
                // because trailing empty strings are dropped.
                String[] attach_Files = attached_Files.split(",");

                for (int i = 0; i < attach_Files.length; i++) {
                    if(attach_Files[i].contains("/")){
                        int j = attach_Files[i].lastIndexOf('/');
                        // An entry whose only slash is at index 0 (for example "/a.pdf") gives j
                        // == 0 and is kept as well.
                        if (j >= 0) {
                            // The display name is the text after the last slash, so "docs/x.pdf"
                            // gives "x.pdf" and "docs/" gives an empty name.
                            String fileName = attach_Files[i].substring(j + 1);
                            titleArrayList.add(fileName);
                            full_Path_List.add(attach_Files[i]);
                            // A status of "NO" in any case points the file at the Drafts/ folder
                            // under the download directory; any other status uses the directory
                            // itself. With "NO", x.pdf maps to UNIVERSALDOWNLOAD_DIRECTORY +
                            // "Drafts/x.pdf".
                            if(status.equalsIgnoreCase("NO")){
                                directory= JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                                // The map is keyed by file name, so two entries with the same name
                                // in different folders leave only the later path in the map, while
                                // both stay in the two lists.
                                filetoupload.put(fileName,JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/"+fileName);
                            }else{
                                directory= JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
                                filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+fileName);
                            }

                        }
                    }else{
                        // An entry without a slash is used both as its display name and as its
                        // path.
                        titleArrayList.add(attach_Files[i]);
                        full_Path_List.add(attach_Files[i]);
                        if(status.equalsIgnoreCase("NO")){
                            directory= JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                            filetoupload.put(attach_Files[i],JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/"+attach_Files[i]);
                        }else{
                            directory= JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
                            filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+attach_Files[i]);
                        }

                    }
                }
                Log.e("list", titleArrayList.toString());
                // The count comes from the path list. The example above gives "2 attachments", one
                // entry gives "1 attachment", and an input of only commas gives "0 attachment".
                if(full_Path_List.size()>1){
                    attachment_title.setText(full_Path_List.size()+" attachments");
                } else {
                    attachment_title.setText(full_Path_List.size()+" attachment");
                }
                // The status is fixed for the whole call, so directory ends up as the same folder
                // used for every map entry, or empty if there were no entries.
                HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(MainDashBord.currentActivity, targetfragment, full_Path_List, "View",filetoupload,directory,titleArrayList);
                // The list is made visible on each parse, whether or not its enclosing panel is
                // currently shown.
                horizontal_view.setVisibility(View.VISIBLE);
                horizontal_view.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
