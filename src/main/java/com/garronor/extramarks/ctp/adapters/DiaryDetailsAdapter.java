/*
 * Shows one diary entry as a single-row RecyclerView: sender, recipients, date, the message body
 * with an optional reply part, and a collapsible horizontal list of attachments. The constructor
 * stores the context, model and target fragment in static fields, so the holder's click handlers
 * and settingAttechmentList always read the values of the most recently built adapter.
 * onBindViewHolder fills the row and, when attachments exist, calls settingAttechmentList. That
 * method parses the attachment string into titles, URLs and local paths, then writes the count and
 * a new list adapter straight into the holder's static views. Reply and forward clicks open
 * CreateNewDiary inside R.id.container.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.SubActivityAdapter1;
import com.garronor.extramarks.ctp.cutomviews.ExpandableTextView;
import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.dailydiary.CreateNewDiary;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Always reports one item, so onCreateViewHolder and onBindViewHolder build and fill a single row
 * for the whole model.
 */
public class DiaryDetailsAdapter extends RecyclerView.Adapter<DiaryDetailsAdapter.DiaryHolder> {

	/**
	 * Static, so the holder's onClick can cast it to FragmentActivity to reach the fragment
	 * manager; the constructor's FragmentActivity argument satisfies that cast.
	 */
	static Context _mContext;
	/**
	 * Becomes the target fragment of each CreateNewDiary opened by reply or forward.
	 */
	static Fragment tagrgetfragment;
	static RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Compared with "inbox" ignoring case; only then is the reply button shown for a non-draft
	 * entry.
	 */
	String diary_type = "";
	SharedPrefUtil pref_utils;

	/**
	 * Recreated on every settingAttechmentList call; holds file names in the same order as
	 * full_Path_List.
	 */
	public static ArrayList<String> titleArrayList;
	/**
	 * Its size drives the "N attachment(s)" text, and it is the list handed to the attachment
	 * adapter.
	 */
	public static ArrayList<String> full_Path_List;
	/**
	 * Maps a file name to a local path under the daily diary download directory, with a "Drafts/"
	 * subfolder for inactive entries; a repeated file name keeps only the last path put.
	 */
	public static Map<String, String> filetoupload;
	static DailyDiaryMetaData model;

	public DiaryDetailsAdapter(FragmentActivity activity,
			DailyDiaryMetaData model2, Fragment fragment, String shared_type) {
		_mContext = activity;
		DiaryDetailsAdapter.model = model2;
		diary_type = shared_type;
		tagrgetfragment = fragment;
		pref_utils = new SharedPrefUtil(_mContext);
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	@Override
	public void onBindViewHolder(final DiaryHolder holder, int position) {
		
		
		// A fresh horizontal layout manager on each bind replaces the one the holder constructor
		// set.
		LinearLayoutManager layoutManager = new LinearLayoutManager(_mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.mAttachmentList.setLayoutManager(layoutManager);
		holder.mAttachmentList.setHasFixedSize(true);
		// With a null model the row keeps the defaults of the inflated layout.
		if (model != null) {
			
			holder.userto.setVisibility(View.VISIBLE);
			
			// "Inactive" entries are drafts: they can be edited/forwarded but not replied to
			if (model.getStatus().equalsIgnoreCase("Inactive")) {
				holder.userName.setText(model.getDailyDiaryPostedBy()
						+ " (Draft)");

				holder.buttonForward.setVisibility(View.VISIBLE);
				holder.buttonReply.setVisibility(View.GONE);

				
				if (model.getDailyDiaryPostedTo().trim().length() > 0) {
					holder.userto.setText("To : "
							+ model.getDailyDiaryPostedTo());
				} else {
					holder.userto.setText("To : "
							+ model.getDailyDiaryPostedTo());
				}
			} else {
				holder.userName.setText(model.getDailyDiaryPostedBy());
				// For a non-draft entry outside "inbox", the reply button's visibility is left as
				// the layout inflated it.
				if (diary_type.equalsIgnoreCase("inbox")) {
					holder.buttonReply.setVisibility(View.VISIBLE);
				}
				holder.buttonForward.setVisibility(View.GONE);

			}

			// The diary text holds the original message and the reply, joined by a separator
			if (model.getDailyDiaryText().contains(
					AppConstant.DIARY_REPLY_SEPRATER)) {

				// String.split treats the separator as a regular expression; element 0 is the
				// original message.
				try {
					holder.viewAttach.setVisibility(View.VISIBLE);
					holder.replyText.setVisibility(View.VISIBLE);
					holder.discriptionText.setText(Html.fromHtml(model
							.getDailyDiaryText().split(
									AppConstant.DIARY_REPLY_SEPRATER)[0]));
					// If the text ends with the separator, split drops the trailing empty part and
					// returns one element. Index 1 then throws, and the catch shows the original
					// text in the reply view as well.
					try {
						holder.replyText
								.setText(Html.fromHtml((model
										.getDailyDiaryText()
										.split(AppConstant.DIARY_REPLY_SEPRATER))[1]));
					} catch (Exception e) {
						holder.replyText
								.setText(Html
										.fromHtml((model
												.getDailyDiaryText()
												.split(AppConstant.DIARY_REPLY_SEPRATER))[0]));
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			} else {
				try {
					holder.viewAttach.setVisibility(View.GONE);
					holder.replyText.setVisibility(View.GONE);
					// Without a separator the whole text goes through Html.fromHtml with
					// MyTagHandler, which is called for tags Html does not handle itself, and the
					// reply view is hidden.
					holder.discriptionText.setText(Html.fromHtml(model
							.getDailyDiaryText(), null, new MyTagHandler()));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				Log.e("date diary details", model.getDailyDiaryDate());
				// Date and time are joined with a space and formatted by
				// DeviceCurrentDate.getDateWithTime; an empty date leaves the date text unchanged.
				if (model.getDailyDiaryDate().trim().length() > 0) {
					holder.dateTimeText
							.setText(DeviceCurrentDate.getDateWithTime(model
									.getDailyDiaryDate()
									+ " "
									+ model.getDailyDiaryTime()));
				}

				// The collection's string form is what settingAttechmentList parses; for a
				// standard list that is bracketed and comma-separated.
				if (model.getAttachmentListData().size() > 0) {

					try {
						holder.openAttachment.setClickable(true);
						holder.openAttachment.setEnabled(true);

						holder.attachment_lay.setVisibility(View.VISIBLE);
						// A 15-pixel top padding when shown is set back to 0 when the block is
						// hidden.
						holder.attachment_lay.setPadding(0, 15, 0, 0);

						holder.viewAttach.setVisibility(View.VISIBLE);
						settingAttechmentList(model.getStatus(), model
								.getAttachmentListData().toString());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else {

					try {
						holder.openAttachment.setClickable(false);
						holder.openAttachment.setEnabled(false);

						holder.attachment_lay.setPadding(0, 0, 0, 0);
						holder.attachment_lay.setVisibility(View.GONE);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public DiaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the row itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.inflate_message_detail, parent, false);
		DiaryHolder cvh = new DiaryHolder(v);
		return cvh;
	}

	/**
	 * Several views are static so that settingAttechmentList, an outer instance method, can reach
	 * them without a holder reference; each new holder overwrites them.
	 */
	static class DiaryHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView buttonReply;
		TextView buttonForward;
		TextView userName, dateTimeText, discriptionText, replyText;
		ImageView openAttachment;
		public static TextView attachmentTitle;
		RelativeLayout attachment_lay;

		ExpandableTextView userto;
		public SubActivityAdapter1 subActivityAdapter1;

		public static RecyclerView mAttachmentList;
		View viewAttach;
		static ImageView img_arrow_series;

		public DiaryHolder(View itemView) {
			super(itemView);
			buttonReply = (ImageView) itemView.findViewById(R.id.reply_button);
			buttonForward = (TextView) itemView
					.findViewById(R.id.button_forward);
			userName = (TextView) itemView.findViewById(R.id.teacher_name);
			userto = (ExpandableTextView) itemView.findViewById(R.id.text_to);
			dateTimeText = (TextView) itemView
					.findViewById(R.id.date_time_text);
			discriptionText = (TextView) itemView
					.findViewById(R.id.discription_text);
			replyText = (TextView) itemView
					.findViewById(R.id.discription_reply_text);
			openAttachment = (ImageView) itemView
					.findViewById(R.id.open_attachment);
			attachmentTitle = (TextView) itemView
					.findViewById(R.id.attachment_title);
			attachment_lay = (RelativeLayout) itemView
					.findViewById(R.id.attachment_lay);
			viewAttach = itemView.findViewById(R.id.div_all);

			mAttachmentList = (RecyclerView) itemView
					.findViewById(R.id.horizontalList);
			// Stored in the outer static field, and later replaced by the manager that
			// onBindViewHolder sets.
			mLayoutManager = new LinearLayoutManager(MainDashBord._mContext,
					LinearLayoutManager.HORIZONTAL, false);

			mAttachmentList.setHasFixedSize(true);
			mAttachmentList.setAdapter(subActivityAdapter1);
			mAttachmentList.setLayoutManager(mLayoutManager);
			img_arrow_series = (ImageView) itemView
					.findViewById(R.id.img_arrow_series);
			// The arrow toggles the attachment list with a scale animation and swaps its own icon
			// to show the new state.
			img_arrow_series.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {

					Animation animationdown = AnimationUtils.loadAnimation(
							MainDashBord._mContext, R.anim.scale_down);

					Animation animationup = AnimationUtils.loadAnimation(
							MainDashBord._mContext, R.anim.scale_up);

					try {
						if (mAttachmentList.getVisibility() == View.VISIBLE) {
							img_arrow_series
									.setImageResource(R.drawable.doen_arrow);
							mAttachmentList.startAnimation(animationdown);
							// Hide the list once the collapse animation has run
							final Runnable r = new Runnable() {
								@Override
								public void run() {
									mAttachmentList
											.setVisibility(View.GONE);
								}
							};
							new Handler().postDelayed(r, 500);
						} else {
							// Expanding sets the list visible at once, with no delay, while
							// scale_up plays.
							img_arrow_series
									.setImageResource(R.drawable.up_arrow);

							mAttachmentList.startAnimation(animationup);
							mAttachmentList
									.setVisibility(View.VISIBLE);

						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			attachmentTitle.setOnClickListener(this);
			buttonForward.setOnClickListener(this);
			buttonReply.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// The "title" and "topic" values reach CreateNewDiary through setArguments, called
			// after newInstance, which replaces any arguments that newInstance set.
			final Bundle b = new Bundle();
			switch (v.getId()) {
			// Toggles the list without animation and without changing the arrow icon.
			case R.id.attachment_title:
				if (mAttachmentList.getVisibility() == View.VISIBLE) {
					mAttachmentList
							.setVisibility(View.GONE);
				} else {
					mAttachmentList
							.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.reply_button: {
				// Both branches set CLOSE_DIALOG_FOR to "Forward"; reply differs from forward only
				// in the "Reply" title.
				AppConstant.CLOSE_DIALOG_FOR = "Forward";
				CreateNewDiary dialogFragment = CreateNewDiary.newInstance(model);
				dialogFragment.setTargetFragment(tagrgetfragment, 0);
				b.putString("title", "Reply");
				b.putString("topic", model.getDailyDiaryTitle());
				
				dialogFragment.setArguments(b);
				// The dialog is added on top of R.id.container's current content and put on the
				// back stack, so Back removes it.
				FragmentTransaction ft = ((FragmentActivity) _mContext)
						.getSupportFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(R.id.container, dialogFragment);
				ft.commit();
			}
				break;
			case R.id.button_forward: {
				AppConstant.CLOSE_DIALOG_FOR = "Forward";
				CreateNewDiary dialogFragment = CreateNewDiary.newInstance(model);
				dialogFragment.setTargetFragment(tagrgetfragment, 0);
				b.putString("title", "Forward");
				b.putString("topic", model.getDailyDiaryTitle());
				dialogFragment.setArguments(b);
				FragmentTransaction ft = ((FragmentActivity) _mContext)
						.getSupportFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(R.id.container, dialogFragment);
				ft.commit();

			}
			}

		}

	}

	/**
	 * Example: ["docs/a.pdf", "b.jpg"] loses brackets and quotes and becomes docs/a.pdf, b.jpg.
	 * Split on commas, it yields the entries "docs/a.pdf" and " b.jpg". The first becomes title
	 * a.pdf, and the second is trimmed to b.jpg.
	 */
	private void settingAttechmentList(String status, String attachment) {
		
		Log.e("status", status);
		titleArrayList = new ArrayList<String>();
		full_Path_List = new ArrayList<String>();
		filetoupload = new HashMap<String, String>();

		try {

			// The attachment list arrives as a bracketed, possibly quoted, comma-separated string
			if(attachment.contains("[")){
				// Every bracket and, below, every double quote is removed anywhere in the string,
				// not only at the ends.
				attachment = attachment.replace("[", "").replace("]", "");
			}
			if(attachment.contains("\"")){
				attachment = attachment.replace("\"", "");
			}
			
			// A blank string skips parsing; the three collections stay empty and the title text
			// keeps its old value.
			if (attachment != null && attachment.trim().length() > 0) {
			 
				String[] attach_Files = attachment.split(",");
				for (int i = 0; i < attach_Files.length; i++) {
					if (attach_Files[i].contains("/")) {

						final int j = attach_Files[i].lastIndexOf('/');
						if (j >= 0) {
							// The title is the text after the last slash, while the URL keeps the
							// whole trimmed entry, such as docs/a.pdf.
							String fileName = attach_Files[i].substring(j + 1);
							titleArrayList.add(fileName);
							full_Path_List.add("http://diary-host.example/"
									+ attach_Files[i].trim());
							if (status.equalsIgnoreCase("Inactive")) {
								String path = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY+ "Drafts/";
								filetoupload.put(
										fileName,
										JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
												+ "Drafts/" + fileName);

							} else {
								String path = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
								filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
										+ fileName);

							}
						}

					} else {
						// Entries without a slash are trimmed, so spaces around the comma do not
						// reach the title or the URL.
						attach_Files[i] = attach_Files[i].trim();
						titleArrayList.add(attach_Files[i]);
						full_Path_List.add("http://diary-host.example/"
								+ attach_Files[i]);

						if (status.equalsIgnoreCase("Inactive")) {
							String path = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + "Drafts/";
							filetoupload.put(
									attach_Files[i],
									JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
											+ "Drafts/" + attach_Files[i]);
						} else {
							String path = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
							filetoupload.put(attach_Files[i],
									JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
											+ attach_Files[i]);
						}
					}
				}
				Log.e("list", filetoupload.toString());
				// One entry gives "1 attachment" and two give "2 attachments"; empty entries, as
				// in a,,b, are added as empty names and counted too.
				if (full_Path_List.size() > 1) {
					DiaryHolder.attachmentTitle.setText(full_Path_List.size()
							+ " attachments");
				} else {
					DiaryHolder.attachmentTitle.setText(full_Path_List.size()
							+ " attachment");
				}

				try {
					if (full_Path_List != null) {
						DiaryHolder.img_arrow_series.setVisibility(View.VISIBLE);
						// Each bind builds a new SubActivityAdapter1 over the URLs and makes the
						// arrow and list visible, so the list always starts expanded.
						SubActivityAdapter1 SubActivityAdapt = new SubActivityAdapter1(
								MainDashBord._mContext, full_Path_List);
						DiaryHolder.mAttachmentList.setAdapter(SubActivityAdapt);
						DiaryHolder.mAttachmentList.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

}
