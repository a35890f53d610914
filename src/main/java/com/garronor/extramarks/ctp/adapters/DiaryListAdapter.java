/*
 * Shows diary entries as RecyclerView rows and turns taps on a row into navigation or a delete
 * prompt. The constructor copies the caller's entries into a list of its own. Binding stores each
 * row's position as a tag on its clickable views, and the holder's click handlers read that tag
 * back to find the entry. A short click saves the entry's id and sharing status in shared
 * preferences and then adds a details fragment on top of the target fragment. A long click on a
 * draft opens a delete dialog aimed at the same fragment. Entries whose type is "Activity" ignore
 * both kinds of click.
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
import com.garronor.extramarks.ctp.dailydiary.DailyDiaryLandingPage;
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

import java.util.ArrayList;

/**
 * Adapter class for showing daily diaries.
 * Each item contains the diary title, description, date, the name of the person to whom it is sent,
 * the name of the person who sent it, a draft marker and an attachment icon.
 * <ul>
 * <li>1. when user clicks on an item he will navigate to the diary details screen of that diary</li>
 * <li>2. a long click on a draft diary offers to delete it</li>
 * </ul>
 */
public class DiaryListAdapter extends RecyclerView.Adapter<DiaryListAdapter.Holder> {


     Context _mContext;
     Fragment target_fragment;
     /**
      * This is the adapter's own copy of the entries, and the position tags set in
      * onBindViewHolder are indexes into it.
      */
     ArrayList<DailyDiaryMetaData> modelList;
    SharedPrefUtil pref_utils;

    /**
     * modelList must not be null, because addAll is called on it. Later changes to the caller's
     * list do not reach this adapter.
     */
    public DiaryListAdapter(Context context, ArrayList<DailyDiaryMetaData> modelList, Fragment targetFragment) {
        this._mContext = context;
        this.target_fragment = targetFragment;
        this.modelList = new ArrayList<>();
        this.modelList.addAll(modelList);
        pref_utils = new SharedPrefUtil(_mContext);
    }

    @Override
    public int getItemCount() {
        // The conditional gives the same result as size() on both branches, so an empty list
        // yields 0 rows.
        return modelList.size()>0?modelList.size():0;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if(modelList.size()>0) {
            // The tags are Integers, and onClick and onLongClick turn them back with toString and
            // parseInt. Every view given a listener in Holder therefore needs a tag here, or
            // parsing a null tag fails.
            holder.parent_layout.setTag(position);
            holder.userName.setTag(position);
            holder.userClassSection.setTag(position);
            holder.diaryTitle.setTag(position);
            holder.diaryDiscripton.setTag(position);
            holder.diaryDate.setTag(position);
            holder.imgSynced.setTag(position);
            // Any exception, such as a null field or a non-numeric attachment count, is only
            // printed. The views not yet set keep whatever a recycled row last showed.
            try {

                holder.userName.setText(modelList.get(position).getDailyDiaryPostedBy());
                holder.userClassSection.setText(modelList.get(position).getDailyDiaryPostedTo());
                holder.diaryTitle.setText(modelList.get(position).getDailyDiaryTitle());
                String des_txt = modelList.get(position).getDailyDiaryText();
                if (des_txt.contains(AppConstant.DIARY_REPLY_SEPRATER)) {
                    // split takes a regular expression, and only the text before the first
                    // separator is shown. For example, "Hi<sep>Reply" displays just "Hi".
                    String[] str = des_txt.split(AppConstant.DIARY_REPLY_SEPRATER);
                    holder.diaryDiscripton.setText(Html.fromHtml(str[0], null, new MyTagHandler()));
                } else {
                    holder.diaryDiscripton.setText(Html.fromHtml(des_txt, null, new MyTagHandler()));
                }

                holder.imgSynced.setVisibility(View.GONE);
                // A sync value of "1", compared case-insensitively, picks the synced icon, and any
                // other value picks the not-synced icon.
                if (modelList.get(position).getDailyDiarySyncServer().equalsIgnoreCase("1")) {
                    holder.imgSynced.setImageResource(R.drawable.ic_sync);
                } else {
                    holder.imgSynced.setImageResource(R.drawable.ic_not_synced);
                }
                // The "Inactive" status marks a draft. The same status is what lets onLongClick
                // offer deletion.
                if (modelList.get(position).getStatus().equalsIgnoreCase("Inactive")) {
                    holder.textDraft.setVisibility(View.VISIBLE);
                } else {
                    holder.textDraft.setVisibility(View.GONE);
                }


                holder.diaryDate.setText(DeviceCurrentDate.getDateMonthYear(modelList.get(position).getDailyDiaryDate()));

                // The attachment field holds a count as text. "3" shows the clip icon, "0" hides
                // it, and a non-numeric value throws into the catch below.
                if (Integer.parseInt(modelList.get(position).getAttachmentsList()) > 0) {
                    holder.attachmentIco.setVisibility(View.VISIBLE);
                } else {
                    holder.attachmentIco.setVisibility(View.GONE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_daily_diary, parent, false);
        Holder holder=new Holder(view);
        return holder;
    }



     /**
      * parent_layout takes both short and long clicks. The text views and the sync icon take only
      * short clicks, so a long press works only on parent_layout.
      */
     class Holder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {


      TextView userName,userClassSection,diaryTitle,diaryDiscripton,diaryDate,textDraft;
      LinearLayout parent_layout;
        ImageView impImg,imgSynced,attachmentIco;


        public Holder(View itemView) {
            super(itemView);
            attachmentIco = (ImageView) itemView.findViewById(R.id.attachmentIco);
            diaryDate = (TextView) itemView.findViewById(R.id.sub_date);
            userName = (TextView) itemView.findViewById(R.id.subject_title);
            userClassSection = (TextView) itemView.findViewById(R.id.class_name);
            diaryTitle = (TextView) itemView.findViewById(R.id.topic_title);
            diaryDiscripton = (TextView) itemView.findViewById(R.id.submission_title);
            impImg = (ImageView) itemView.findViewById(R.id.mark_imp);
            imgSynced = (ImageView) itemView.findViewById(R.id.image_synced);
            parent_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            textDraft = (TextView) itemView.findViewById(R.id.text_drft);
            parent_layout.setOnClickListener(this);
            parent_layout.setOnLongClickListener(this);
            userName.setOnClickListener(this);
            userClassSection.setOnClickListener(this);
            diaryTitle.setOnClickListener(this);
            diaryDiscripton.setOnClickListener(this);
            diaryDate.setOnClickListener(this);
            imgSynced.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The position comes from the tag that onBindViewHolder set on whichever view was
            // tapped.
            int pos = Integer.parseInt(view.getTag().toString());
            if (DailyDiaryLandingPage.menuMultipleActions != null) {
                DailyDiaryLandingPage.menuMultipleActions.collapseImmediately();
            }
            // "Activity" entries open nothing, and the method simply returns.
            if (!modelList.get(pos).getDailyDiaryType().equalsIgnoreCase("Activity")) {

                  Singleton.getInstance().backStackCount=0;
                MainDashBord.toolbar_icon.setVisibility(View.GONE);
                pref_utils.insert_boolean_Value_In_SPF(AppConstant.NOTIFICATION_PREF,
                        AppConstant.FROM_NOTIFICATION_DRAWER, false);
                // The details fragment is given no arguments. The diary's sharing status and id
                // reach other code only through the "DAILY_DIARY_SPF" preferences written here.
                pref_utils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF",
                        "DIARY_TYPE", modelList.get(pos).getDiary_shared_status());
                pref_utils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF",
                        "daily_diary_id", modelList.get(pos).getDailyDiaryId());

                // Records whether the list belongs to DiarySearch, so that code reading
                // "diary_search_enable" can tell a search result from the normal list.
                if (target_fragment instanceof DiarySearch) {
                    pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF",
                            "diary_search_enable", true);
                } else {
                    pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF",
                            "diary_search_enable", false);
                }
                DiarydetailsPage fragment_details = new DiarydetailsPage();
                // Request code 2 is the same code the delete dialog uses with this target
                // fragment.
                fragment_details.setTargetFragment(target_fragment, 2);

                // add, rather than replace, keeps the target fragment alive underneath. The back
                // stack entry is named after the target's class. The cast requires the context
                // passed to the constructor to be a FragmentActivity.
                FragmentTransaction transaction = ((FragmentActivity) _mContext).getSupportFragmentManager().beginTransaction()
                        .addToBackStack(target_fragment.getClass().getName())
                        .add(R.id.container, fragment_details);
                transaction.commit();
                // When the list sits inside HomWrkRightView, the shared toolbar title is shown and
                // the dashboard flag is set to true. Any other host sets the flag to false.
                if (target_fragment instanceof HomWrkRightView) {
                    MainDashBord.toolbarTitle.setVisibility(View.VISIBLE);
                    MainDashBord.toolbarTitle.setText(MainDashBord.currentActivity.getResources().getString(R.string.message_heading));
                    pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, true);
                } else {
                    pref_utils.insert_boolean_Value_In_SPF("DAILY_DIARY_SPF", AppConstant.IS_DASHBOARD, false);
                }

            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Only parent_layout has a long-click listener, so the tag read here always comes from
            // that view.
            int pos=Integer.parseInt(view.getTag().toString());
            if(!modelList.get(pos).getDailyDiaryType().equalsIgnoreCase("Activity")) {
                if (modelList.get(pos).getStatus().equalsIgnoreCase("Inactive")) {
                    DeleteContentDialog dialog_delete = new DeleteContentDialog();
                    Bundle b = new Bundle();
                    b.putString("title", _mContext.getResources().getString(R.string.delete_diary));
                    b.putString("button_right", "Yes");
                    b.putString("button_left", "No");
                    // The dialog receives both the diary id and the tablet-side id, so the
                    // receiving code can identify the draft by either one.
                    b.putString("id", modelList.get(pos).getDailyDiaryId());
                    b.putString("tab_id", modelList.get(pos).getTablet_diary_id());
                    dialog_delete.setArguments(b);
                    dialog_delete.setTargetFragment(target_fragment, 2);
                    dialog_delete.show(((FragmentActivity) _mContext).getSupportFragmentManager(), "discrad");
                    // Returning true consumes the long press so that no short click follows.
                    // Non-drafts return false, and the normal click handling goes ahead.
                    return true;

                }
            }
            return false;
        }
    }
}
