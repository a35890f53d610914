/*
 * Binds a homework thread to RecyclerView rows, choosing each row's layout by its position rather
 * than by view type: row 0 shows the teacher's homework with its created and target dates, row 1
 * the submitted reply in green, and row 2 the remark with its date and marks. When a row has
 * attachments, onBindViewHolder first points the adapter's horizontal_view and attachment_title
 * fields at that row's views, then calls settingAttechmentList. That method parses the attachment
 * string, rebuilds the static title, path and file maps, and sets a HorizontalImageViewAdapter on
 * the strip. Clicking the draft label opens a CreateReply fragment over the list, and clicking the
 * attachment title shows or hides the strip. Most fields are static, so each new adapter replaces
 * the data, context and fragments that every instance reads.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.student.CreateReply;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeworkRemarkAdapter extends RecyclerView.Adapter<HomeworkRemarkAdapter.Viewholder> {
    /**
     * Filled by the constructor with a new list holding the caller's items, so adding to or
     * removing from the caller's list later does not change this adapter's rows.
     */
    static ArrayList<HomewrokreplyMetadata> metaData;
    /**
     * Both lists are replaced on every settingAttechmentList call, so they hold only the
     * attachments of the most recently bound row that had any.
     */
    public static ArrayList<String> full_Path_List,titleArrayList;
    /**
     * Maps each attachment's file name to its local path under the download directory; two entries
     * with the same file name share one key, and the later one wins.
     */
    public static Map<String,String> filetoupload;
    static Context _mContext;
    static SharedPrefUtil prefUtils;
    /**
     * Read by onClick for a submitted, non-draft reply at row 1. Within this class it is only ever
     * null; when it is null, the reply screen is not opened and a snackbar is shown.
     */
    public static Bitmap screenshot = null;
    /**
     * targetfragment becomes the target fragment of each CreateReply and is handed to
     * HorizontalImageViewAdapter; parentFragment and superParent are passed into
     * CreateReply.newInstance.
     */
    static  Fragment targetfragment,parentFragment,superParent;
    static SelectionDialogs selectionDialogsInstance;

    /**
     * The context must be a FragmentActivity, because onClick casts it to reach the support
     * fragment manager. prefUtils is built from that context and read on each draft click.
     */
    public HomeworkRemarkAdapter(final Context context, final Fragment fragment,Fragment parent,Fragment super_parent,final ArrayList<HomewrokreplyMetadata> teacherListdata2){
        Log.d("tagg===",this.getClass().getName());
        this._mContext = context;
        targetfragment = fragment;
        parentFragment = parent;
        superParent = super_parent;
        metaData = new ArrayList<HomewrokreplyMetadata>();
        metaData.addAll(teacherListdata2);
        prefUtils = new SharedPrefUtil(_mContext);
    }

    @Override
    public int getItemCount() {
        // Returns the list size; for an empty list the conditional yields the same zero.
        return metaData.size() > 0? metaData.size():0 ;
    }

    ArrayList<String> listString;

    /**
     * Holds one row's views. Its click handler finds the row through the view tag rather than the
     * holder's adapter position.
     */
    public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView discriptionText,submission_title,total_marks,user_name,user_status,
                submissionDate,submissionMonth,marks,textDraft,to_user,createDateTime;
        RelativeLayout marks_lay,attachment_lay;
        View div_bottom;
        RecyclerView horizontal_view;
        TextView attachment_title;


        public Viewholder(View itemView) {
            super(itemView);
            submission_title = (TextView) itemView.findViewById(R.id.submission_title);
            user_status = (TextView) itemView.findViewById(R.id.user_status);
            attachment_lay = (RelativeLayout) itemView.findViewById(R.id.attachment_lay);
            // the attachment list and title belong to this row
            horizontal_view = (RecyclerView) attachment_lay.findViewById(R.id.horizontalList);
            attachment_title = (TextView) attachment_lay.findViewById(R.id.attachment_title);
            to_user = (TextView)itemView.findViewById(R.id.text_to);
            total_marks = (TextView) itemView.findViewById(R.id.total_marks);
            marks = (TextView) itemView.findViewById(R.id.marks);
            marks_lay = (RelativeLayout) itemView.findViewById(R.id.marks_lay);
            user_name = (TextView) itemView.findViewById(R.id.teacher_name);
            submissionDate = (TextView) itemView.findViewById(R.id.date);
            submissionMonth = (TextView) itemView.findViewById(R.id.month_name);
            createDateTime = (TextView) itemView.findViewById(R.id.date_time_text) ;
            div_bottom = itemView.findViewById(R.id.div_bottom) ;
            discriptionText = (TextView) itemView.findViewById(R.id.discription_text) ;
            textDraft = (TextView) itemView.findViewById(R.id.draft_status);
            // Listeners are attached once per holder; recycled holders keep them, and each bind
            // refreshes the tag they read.
            attachment_title.setOnClickListener(this);
            textDraft.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.draft_status:

                    Bundle b = new Bundle();
                    // The tag is set in onBindViewHolder only on row 1 with non-blank content and
                    // on row 2 when it is a draft.
                    int position = Integer.parseInt(v.getTag().toString());
                    Log.e("attachments","" + metaData.get(position).getRemarkAttachments());
                    // Row 1 takes one of two paths. A draft ("Yes", any case) opens the reply
                    // screen with an empty screenshot. Otherwise the screen needs the static
                    // bitmap, sent as Base64 PNG text. All other rows open it with an empty
                    // screenshot.
                    if (position == 1){
                        if (metaData.get(position).getIsDraftOrNot().equalsIgnoreCase("Yes")) {
                            b.putString("screenshot", "");
                            // The reply is addressed to this row's sender, and "from" comes from
                            // the cached value under Teacher_HW_CACHE and FROM_WHERE_IDENTIFIER;
                            // request code 0 goes with the target fragment.
                            CreateReply reply_frag = CreateReply.newInstance(metaData.get(position), superParent, parentFragment);
                            b.putString("to", metaData.get(position).getFrom());
                            b.putString("from", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER));
                            reply_frag.setArguments(b);
                            reply_frag.setTargetFragment(targetfragment, 0);
                            // The fragment is added, not replaced, into R.id.container and put on
                            // the back stack, so Back removes it and the list underneath stays as
                            // it was.
                            FragmentTransaction ft_ = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, reply_frag);
                            ft_.commit();
                        }else{
                            Log.e("screenshot","" + screenshot);
                            if(screenshot != null) {
                                b.putString("screenshot", BitMapToString(screenshot));
                                CreateReply reply_frag = CreateReply.newInstance(metaData.get(position), superParent, parentFragment);
                                b.putString("to", metaData.get(position).getFrom());
                                b.putString("from", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER));
                                reply_frag.setArguments(b);
                                reply_frag.setTargetFragment(targetfragment, 0);
                                FragmentTransaction ft_ = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, reply_frag);
                                ft_.commit();
                            }else{
                                // Shown instead of opening the reply screen when no screenshot
                                // bitmap is available.
                                AppConstant.showSnakBar(_mContext,"Answer size is too large,sketch functionality will not work for it.");
                            }
                        }
                    }else{
                        b.putString("screenshot", "");
                        CreateReply reply_frag = CreateReply.newInstance(metaData.get(position), superParent, parentFragment);
                        b.putString("to", metaData.get(position).getFrom());
                        b.putString("from", prefUtils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.FROM_WHERE_IDENTIFIER));
                        reply_frag.setArguments(b);
                        reply_frag.setTargetFragment(targetfragment, 0);
                        FragmentTransaction ft_ = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, reply_frag);
                        ft_.commit();
                    }
                    break;
                    case R.id.attachment_title:

                        // Toggles the attachment strip: a visible strip is hidden and gets the
                        // down arrow, a hidden one is shown with the up arrow.
                        if (horizontal_view.getVisibility() == View.VISIBLE){
                            attachment_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doen_arrow, 0);
                           horizontal_view.setVisibility(View.GONE);
                        }else{
                            attachment_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                            horizontal_view.setVisibility(View.VISIBLE);
                        }
                        break;

            }
        }


        }

    /**
     * Rows above 2 match no branch and keep whatever a recycled holder showed. Any exception while
     * binding is printed and the row stays partly bound.
     */
    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
         // A new horizontal layout manager is set on each bind, on this row's own strip.
         horizontal_view = holder.horizontal_view;
         // These adapter fields must point at this row's views before settingAttechmentList runs,
         // because that method writes the title and adapter through them.
         attachment_title = holder.attachment_title;
         final LinearLayoutManager layoutManager = new LinearLayoutManager(_mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_view.setLayoutManager(layoutManager);
        // Fixed size lets the strip skip relayout when its adapter contents change.
        horizontal_view.setHasFixedSize(true);
        try {
            if (metaData != null) {

                holder.user_name.setText(metaData.get(position).getFrom());
                holder.to_user.setText("To: " +metaData.get(position).getTo());
                if (position == 1){
                    holder.textDraft.setVisibility(View.GONE);
                    holder.div_bottom.setVisibility(View.VISIBLE);
                    holder.marks_lay.setVisibility(View.GONE);
                    if (metaData.get(position).getContent().trim()!= null && metaData.get(position).getContent().trim().length() > 0){
                        holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getContent(), null, new MyTagHandler()));
                    }
                    holder.user_status.setText("");
                    holder.createDateTime.setVisibility(View.GONE);
                    // The green colour marks the submission row's title, day and month views.
                    holder.submission_title.setTextColor(Color.parseColor("#00a300"));
                    holder.submissionDate.setTextColor(Color.parseColor("#00a300"));
                    holder.submissionMonth.setTextColor(Color.parseColor("#00a300"));
                    if(metaData.get(position).getReply_submitted_date().length() > 0) {
                        // The logging reads the second part only when the date contains a '-'.
                        String dateMonth[] = metaData.get(position).getReply_submitted_date().split("-");
                            Log.d("dateMonth",dateMonth[0] + "=========" + (dateMonth.length > 1 ? dateMonth[1] : ""));
                        // The whole submitted date goes into the month view, and the day view is
                        // cleared.
                        holder.submission_title.setText(Html.fromHtml("Submitted: "));
                        holder.submissionDate.setText("");
                            holder.submissionMonth.setText(metaData.get(position).getReply_submitted_date());
                    }
                    // Row 1 uses the reply's own attachment field; rows 0 and 2 read the teacher
                    // and remark fields.
                    String attachment = metaData.get(position).getAttechment();
                    Log.d("attachment","" + attachment);
    // With a remark row present (more than two items), the attachment area is made visible
    // whenever the row is bound, even for a null or blank attachment. For example, three items
    // with attachment "" show the area but build no list. Two items with "" hide it.
    if (metaData.size() > 2) {
        if (attachment != null) {
            if (attachment.trim().length() > 0) {
                Log.e("size", "" + attachment.trim().length());
                holder.attachment_lay.setVisibility(View.VISIBLE);
                settingAttechmentList(attachment,metaData.get(position).getRecievedStatus());
            } else {
                holder.attachment_lay.setVisibility(View.VISIBLE);
            }
        }
        holder.textDraft.setVisibility(View.GONE);
        holder.attachment_lay.setVisibility(View.VISIBLE);
    }else{
                            if (metaData.get(position).getContent().trim().length() > 0){
                                holder.textDraft.setVisibility(View.GONE);
                                    // The tag lets onClick look up this row's data.
                                    holder.textDraft.setTag(position);
                                    holder.textDraft.setText("");
                                holder.textDraft.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_forward, 0);
                            }else{
                                holder.textDraft.setVisibility(View.GONE);
                            }
                        if (attachment != null) {
                            if (attachment.trim().length() > 0) {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment, metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_lay.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if(position == 0) {
                    holder.textDraft.setVisibility(View.GONE);
                    holder.div_bottom.setVisibility(View.VISIBLE);
                   // Teacher content is rendered as HTML with MyTagHandler only when non-null and
                   // non-empty.
                   if(metaData.get(position).getTeacher_content() != null && metaData.get(position).getTeacher_content().length()>0){
                       holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getTeacher_content(), null, new MyTagHandler()));
                            }
                    holder.user_status.setText("");
                    if(metaData.get(position).getCreated_date().length() > 0) {
                        holder.createDateTime.setVisibility(View.VISIBLE);
                        // Formatted through DeviceCurrentDate.getDateDDMMYYYY; an empty created
                        // date leaves the view's visibility as it was.
                        holder.createDateTime.setText(DeviceCurrentDate.getDateDDMMYYYY(metaData.get(position).getCreated_date()));
                    }
                    final String dateMonth[] = DeviceCurrentDate.getDatewithMonth(metaData.get(position).getTarget_date()).split(" ");
                    // The formatted target date fills the day view, and the month view is cleared.
                    holder.submissionDate.setText(DeviceCurrentDate.getDateDDMMYYYY(metaData.get(position).getTarget_date()));
                    holder.submissionMonth.setText("");
                   String attachment = metaData.get(position).getTeacherAttechment();
                    Log.d("attachment","" + attachment);
                    // With more than one item, a non-null attachment shows the area even when
                    // blank. The length is not trimmed here, so " " reaches settingAttechmentList,
                    // which finds nothing after trimming. With a single item, only a non-blank
                    // value shows it. A null value leaves visibility unchanged in both cases.
                    if (metaData.size() > 1) {
                        if (attachment != null) {
                            if (attachment.length() > 0) {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment,metaData.get(position).getRecievedStatus());
                            } else {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {

                        if (attachment != null) {
                            Log.d("size","" + attachment.length());
                            if (attachment.trim().length() > 0) {
                                holder.attachment_lay.setVisibility(View.VISIBLE);
                                settingAttechmentList(attachment,metaData.get(position).getRecievedStatus());
                                }
                        }
                            }
                        holder.total_marks.setVisibility(View.GONE);
                    // Marks text is filled only for a non-blank total other than "0", but the
                    // marks layout is hidden on both paths.
                    if (metaData.get(position).getTotal_marks() != null && metaData.get(position).getTotal_marks().trim().length() > 0 && !metaData.get(position).getTotal_marks().trim().equalsIgnoreCase("0")) {
                        holder.marks_lay.setVisibility(View.GONE);
                       holder.marks.setText(metaData.get(position).getTotal_marks());
                        }
                    else {
                        holder.marks_lay.setVisibility(View.GONE);
                    }

                }else {
                    if(position == 2) {// remark
                        // The tag is set only for a draft remark; the label is hidden in both
                        // cases.
                        if(metaData.get(position).getIsDraftOrNot().equalsIgnoreCase("Yes")){
                            holder.textDraft.setVisibility(View.GONE);
                            holder.textDraft.setTag(position);
                        }else{
                            holder.textDraft.setVisibility(View.GONE);
                        }

                       if (metaData.get(position).getRemark().trim() != null && metaData.get(position).getRemark().trim().length() > 0){
                           holder.discriptionText.setText(Html.fromHtml(metaData.get(position).getRemark(), null, new MyTagHandler()));
                        }
                        holder.div_bottom.setVisibility(View.GONE);
                    // The status view shows the literal text "<remark>".
                    holder.user_status.setText("<remark>");
                        holder.submission_title.setVisibility(View.GONE);
                        holder.submissionMonth.setVisibility(View.GONE);
                        holder.submissionDate.setVisibility(View.GONE);
                    holder.createDateTime.setVisibility(View.VISIBLE);
                    // The remark date is shown as stored, without the formatting used on row 0.
                    holder.createDateTime.setText(metaData.get(position).getRemark_date());


                    // Marks and "/total" text are filled only when marks are non-blank and the
                    // total is not "0"; every path leaves the marks layout and total hidden.
                    if (metaData.get(position).getMarks() != null && metaData.get(position).getMarks().trim().length() > 0) {

                        if(metaData.get(position).getTotal_marks().equalsIgnoreCase("0")){
                            holder.marks_lay.setVisibility(View.GONE);
                            holder.total_marks.setVisibility(View.GONE);
                        }else{
                            holder.total_marks.setVisibility(View.GONE);
                            holder.marks_lay.setVisibility(View.GONE);
                            holder.marks.setText(metaData.get(position).getMarks());
                            holder.total_marks.setText("/" + metaData.get(position).getTotal_marks());
                        }

                    }else{
                        holder.marks_lay.setVisibility(View.GONE);
                    }


                    Log.e("tag","attachments" + metaData.get(position).getRemarkAttachments());
                        String attachment = metaData.get(position).getRemarkAttachments();
                    // The remark list is built only for non-null, non-empty attachments; otherwise
                    // the area's visibility is left as it was.
                    if(attachment!= null && attachment.length() > 0){
                        holder.attachment_lay.setVisibility(View.VISIBLE);
                        settingAttechmentList(attachment,metaData.get(position).getRecievedStatus());
                        }

                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public HomeworkRemarkAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; onBindViewHolder shows or hides its parts by position.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_teacher_comment, parent, false);
        Viewholder holder = new Viewholder(v);
        return holder;
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin, and copies the drawing cache into a new bitmap. The copy is needed because disabling
     * the cache releases it. Any exception returns null.
     */
    public static Bitmap loadBitmapFromView(View v) {
        Bitmap b = null;
        try {
            v.setDrawingCacheEnabled(true);

            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

            v.buildDrawingCache(true);
            b = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false); // clear drawing cache
            Log.e("bitmap", b.toString());

        } catch (Exception e) {
            b = null; // could not generate bitmap... return null
            e.printStackTrace();
        }
        return b;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the encoded
     * text with line breaks.
     */
    public static String BitMapToString(Bitmap bitmap){
        Log.d("BitMapToString","BitMapToString");
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte [] b=baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Set per bind in onBindViewHolder and written by settingAttechmentList, so they always refer
     * to the row bound last.
     */
    TextView attachment_title;
    RecyclerView horizontal_view;

    /**
     * Treats the input as a JSON-like array. With status "NO", ["a/b/x.pdf","y.png"] becomes
     * titles x.pdf and y.png, paths a/b/x.pdf and y.png, and map entries that place both under
     * Drafts/.
     */
    private void settingAttechmentList(String attached_Files,String status) {
        Log.e("status",status);
        titleArrayList = new ArrayList<String>();
        full_Path_List = new ArrayList<String>();
        filetoupload = new HashMap<>();
        String directory  = "";

        try {
            if (attached_Files.contains("[")){
                // Removing brackets and then quotes leaves a plain comma-separated list.
                attached_Files = attached_Files.replace("[","").replace("]","");
            }

            if (attached_Files.contains("\"")){
                attached_Files = attached_Files.replace("\"","");
            }

            // A list that is blank after stripping builds nothing, so the title text and strip
            // keep their previous state.
            if (attached_Files != null && attached_Files.trim().length() > 0){
                // Entries are not trimmed, so "a, b" gives a second entry " b" that keeps its
                // leading space.
                String attach_Files[] = attached_Files.split(",");
                for (int i = 0; i<attach_Files.length; i++){
                    // For a path, the title is the part after the last '/'. An entry whose only
                    // '/' is the first character gives j == 0 and is kept as well.
                    if (attach_Files[i].contains("/")){
                        int j = attach_Files[i].lastIndexOf('/');
                        if (j >= 0) {
                            String fileName = attach_Files[i].substring(j + 1);
                            titleArrayList.add(fileName);
                            full_Path_List.add(attach_Files[i]);
                            // "NO" in any case selects the Drafts subfolder; any other status uses
                            // the download directory itself.
                            if (status.equalsIgnoreCase("NO")){
                                directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                                HomeworkRemarkAdapter.filetoupload.put(fileName,JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/" + fileName);
                            }else{
                                directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY ;
                                HomeworkRemarkAdapter.filetoupload.put(fileName,JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + fileName);
                            }
                        }
                    }else {
                        titleArrayList.add(attach_Files[i]);
                        full_Path_List.add(attach_Files[i]);
                        if (status.equalsIgnoreCase("NO")){
                            directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/";
                            HomeworkRemarkAdapter.filetoupload.put(attach_Files[i],JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + "Drafts/" + attach_Files[i]);
                        }else {
                            directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY ;
                            HomeworkRemarkAdapter.filetoupload.put(attach_Files[i],JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY + attach_Files[i]);
                        }
                    }
                }
                Log.e("list",titleArrayList.toString());
                // Two or more files read "N attachments"; one reads "1 attachment".
                if (full_Path_List.size() > 1){
                    attachment_title.setText(full_Path_List.size() + " attachments");
                }else{
                    attachment_title.setText(full_Path_List.size() + " attachment");

                }
                // The directory passed is the one chosen for the last entry; all entries share one
                // status, so it matches each of them.
                HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(MainDashBord.currentActivity, targetfragment, full_Path_List,"View",HomeworkRemarkAdapter.filetoupload,directory ,titleArrayList);
                // Each build shows the strip, whatever its toggled state was before.
                horizontal_view.setVisibility(View.VISIBLE);
                horizontal_view.setAdapter(adapter);

            }
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

}
