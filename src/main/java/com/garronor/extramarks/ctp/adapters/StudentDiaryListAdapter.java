/*
 * Shows daily diary entries in a RecyclerView, one row per entry, and routes taps and long presses
 * on a row to further screens. onBindViewHolder fills each row from its DailyDiaryMetaData and
 * tags the clickable views with the row position, and the Holder's handlers read that tag back to
 * find the entry. A tap stores the chosen diary's id and type in shared preferences, opens
 * DiarydetailsPage with the supplied fragment as its target, and adjusts the static toolbar views
 * on MainDashBord. A long press on a draft entry opens a delete confirmation dialog aimed at the
 * same target fragment.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.dailydiary.DiarySearch;
import com.garronor.extramarks.ctp.dailydiary.DiarydetailsPage;
import com.garronor.extramarks.ctp.dialogs.DeleteContentDialog;
import com.garronor.extramarks.ctp.home.HomWrkRightView;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.google.analytics.tracking.android.Log;

import java.util.ArrayList;

public class StudentDiaryListAdapter extends RecyclerView.Adapter<StudentDiaryListAdapter.Holder> {

    Context _mContext;

    ArrayList<DailyDiaryMetaData> modelList;
    /**
     * The screen hosting this list. It becomes the target of the details page and the delete
     * dialog, and its type decides the search flag and the toolbar title.
     */
    Fragment target_fragment;
    SharedPrefUtil pref_utils;

    public StudentDiaryListAdapter(Context mContext, ArrayList<DailyDiaryMetaData> resultList, Fragment target_fragment) {
        _mContext = mContext;
        modelList = new ArrayList<>();
        // Copies the caller's entries, so the rows change only when a new adapter is built.
        modelList.addAll(resultList);
        this.target_fragment = target_fragment;
        pref_utils = new SharedPrefUtil(_mContext);
    }

    @Override
    public int getItemCount() {
        // Gives the same value as modelList.size(), so an empty list shows no rows.
        return modelList.size() > 0 ? modelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {


        // The class-section line is hidden on every row.
        holder.userClassSection.setVisibility(View.GONE);

        if (modelList.size() > 0) {
            // Every view that has a click listener is tagged with the row position, because the
            // Holder's handlers parse that tag back into the list index.
            holder.parent_layout.setTag(position);
            holder.userName.setTag(position);
            holder.diaryTitle.setTag(position);
            holder.diaryDiscripton.setTag(position);
            holder.diaryDate.setTag(position);
            holder.imgSynced.setTag(position);
            // Any exception while filling the row, such as a null field, is only printed. A
            // recycled row can then keep values from the entry it showed before.
            try {
                holder.userName.setText(modelList.get(position).getDailyDiaryPostedBy());
                holder.diaryTitle.setText(modelList.get(position).getDailyDiaryTitle());
                String des = modelList.get(position).getDailyDiaryText();

                // When the text contains the reply separator, only the part after the first
                // separator is shown; a blank part clears the description. split treats the
                // separator as a regular expression.
                if (des.contains(AppConstant.DIARY_REPLY_SEPRATER)) {
                    if (des.split(AppConstant.DIARY_REPLY_SEPRATER, -1)[1].trim().length() > 0) {
                        holder.diaryDiscripton.setText(Html.fromHtml(des.split(AppConstant.DIARY_REPLY_SEPRATER, -1)[1], null, new MyTagHandler()));
                    } else {
                        holder.diaryDiscripton.setText("");
                    }
                } else {

                    holder.diaryDiscripton.setText(Html.fromHtml(des, null, new MyTagHandler()));
                }

                // A non-blank attachments string puts the attachment icon to the left of the date.
                // Otherwise the drawable is cleared, which a recycled row needs.
                if (modelList.get(position).getAttachmentsList().trim().length() > 0) {
                    holder.diaryDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attach_diary, 0, 0, 0);
                } else {
                    holder.diaryDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                Log.e("date" + modelList.get(position).getDailyDiaryDate());
                holder.diaryDate.setText(DeviceCurrentDate.getDateMonth(modelList.get(position).getDailyDiaryDate()));

                // A sync flag of "1" shows the synced icon; any other value shows the not-synced
                // icon.
                if (modelList.get(position).getDailyDiarySyncServer().equalsIgnoreCase("1")) {
                    holder.imgSynced.setImageResource(R.drawable.ic_sync);
                } else {

                    holder.imgSynced.setImageResource(R.drawable.ic_not_synced);
                }


                // Entries whose status is "Inactive", ignoring case, are drafts. They show the
                // draft label and are the only entries the long press offers to delete.
                if (modelList.get(position).getStatus().equalsIgnoreCase("Inactive")) {
                    holder.textDraft.setVisibility(View.VISIBLE);
                } else {
                    holder.textDraft.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public StudentDiaryListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_daily_diary, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }


    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView diaryDate;
        TextView userName, userClassSection;
        TextView diaryTitle, diaryDiscripton, textDraft;
        /**
         * impImg is looked up but gets no listener or content from this adapter.
         */
        ImageView imgSynced, impImg;
        LinearLayout parent_layout;

        public Holder(View itemView) {
            super(itemView);

            diaryDate = (TextView) itemView.findViewById(R.id.sub_date);
            userName = (TextView) itemView.findViewById(R.id.subject_title);
            userClassSection = (TextView) itemView.findViewById(R.id.class_name);
            diaryTitle = (TextView) itemView.findViewById(R.id.topic_title);
            diaryDiscripton = (TextView) itemView.findViewById(R.id.submission_title);
            imgSynced = (ImageView) itemView.findViewById(R.id.image_synced);
            impImg = (ImageView) itemView.findViewById(R.id.mark_imp);
            parent_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            textDraft = (TextView) itemView.findViewById(R.id.text_drft);
            parent_layout.setOnClickListener(this);
            parent_layout.setOnLongClickListener(this);
            userName.setOnClickListener(this);
            diaryTitle.setOnClickListener(this);
            diaryDiscripton.setOnClickListener(this);
            diaryDate.setOnClickListener(this);
            imgSynced.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Resets the shared back-stack counter before the details page is opened.
            Singleton.getInstance().backStackCount = 0;

            // Clears the flag that marks navigation as coming from the notification drawer, since
            // this open comes from the list.
            pref_utils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF, AppConstant.FROM_NOTIFICATION_DRAWER, false);
            int pos;
            // The tag set in onBindViewHolder gives the row index; for example, tag 3 selects
            // modelList.get(3).
            pos = Integer.parseInt(view.getTag().toString());
            // The diary type and id are passed through the DAILY_DIARY_SPF preferences file, since
            // DiarydetailsPage gets no argument Bundle here.
            pref_utils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "DIARY_TYPE", modelList.get(pos).getDiary_shared_status());
            pref_utils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF", "daily_diary_id", modelList.get(pos).getDailyDiaryId());
            // Stores whether the host is DiarySearch, so any code reading diary_search_enable can
            // tell search results from the normal list.
            if (target_fragment instanceof DiarySearch) {
                pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", "diary_search_enable", true);
            } else {
                pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", "diary_search_enable", false);
            }
            Fragment fragment_details = new DiarydetailsPage();
            // Request code 2, the same code the delete dialog uses, tags results that go back to
            // the target fragment.
            fragment_details.setTargetFragment(target_fragment, 2);
            // The back stack entry is named after the target fragment's class, and the details
            // page is added on top of the list in R.id.container rather than replacing it.
            FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction().addToBackStack(target_fragment.getClass().getName()).add(R.id.container, fragment_details);

            transaction.commit();


            // The toolbar icon and notification bell are static views on MainDashBord, so they are
            // hidden directly from here while the details page opens.
            MainDashBord.toolbar_icon.setVisibility(View.GONE);
            MainDashBord.notificationBell.setVisibility(View.GONE);

            // Only a HomWrkRightView host shows the "Daily Diary" title and stores IS_DASHBOARD as
            // true; every other host stores false.
            if (target_fragment instanceof HomWrkRightView) {
                MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                MainDashBord.toolbarTitle.setText("Daily Diary");
                pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, true);
            } else {
                pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Only draft ("Inactive") entries offer deletion. The dialog receives both the diary
            // id and the tablet diary id. Other entries return false, leaving the long press
            // unconsumed, so click handling can still run when the touch is released.
            int pos = Integer.parseInt(view.getTag().toString());
            if (modelList.get(pos).getStatus().equalsIgnoreCase("Inactive")) {
                DeleteContentDialog dialog = new DeleteContentDialog();
                Bundle b = new Bundle();
                b.putString("title", _mContext.getResources().getString(R.string.delete_diary));
                b.putString("button_right", "Yes");
                b.putString("button_left", "No");
                b.putString("id", modelList.get(pos).getDailyDiaryId());
                b.putString("tab_id", modelList.get(pos).getTablet_diary_id());
                dialog.setArguments(b);

                dialog.setTargetFragment(target_fragment, 2);
                dialog.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                return true;
            }
            return false;
        }
    }

}
