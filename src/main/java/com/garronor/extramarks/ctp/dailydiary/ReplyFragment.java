/*
 * Builds a reply screen on the create-new-diary layout, titled from the "title" argument, with the
 * drop-down arrow shown and the recipient chooser hidden. initializeView binds the rest of the
 * form and hides the host's action bar and filter view. It shows the attachment row only when
 * Singleton.AllSelectedFiles holds files. The static attachment fields are shared by every
 * instance and reset on each initializeView call.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyFragment extends Fragment {
	/**
	 * Static fields outlive this fragment and are shared with any other code that reads
	 * ReplyFragment directly.
	 */
	public static ArrayList<String> full_Path_List;
	public RelativeLayout attachment_lay;
	public static ArrayList<String> titleArrayList;
	public static HashMap<String, String> filetoupload;
	View view;
	EditText discriptionText, topicText;
	TextView titleText, heading;

	ImageView sendButton, saveButton, attachButton, openAttachment;
	TextView attachmentTitle, toText;
	View viewAttach;
	RecyclerView mAttachmentList;
	SharedPrefUtil prefUtils;
	DBhelper dBhelper;
	Fragment targetFragment;
	String classId = "", sectionId = "", subjectId = "", className = "", subjectName = "", sectionName = "",
			date = "", selectedUsers = "";
	Context _mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.create_new_diary, container, false);
		// The fragment needs arguments with a "title" entry; without arguments getArguments()
		// returns null and this line throws.
		String title = getArguments().getString("title");
		titleText = (TextView) view.findViewById(R.id.heading);
		titleText.setText(title);
		ImageView img = (ImageView) view.findViewById(R.id.drop_down_img);
		img.setVisibility(View.VISIBLE);
		ImageView toimg = (ImageView) view.findViewById(R.id.choose_to_whom);
		// The recipient chooser stays hidden here, although initializeView still attaches the
		// click listener to it.
		toimg.setVisibility(View.GONE);
		return view;
	}

	private HashMap<String, String> attachments;

	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

		}
	};

	private void initializeView() {
		_mContext = getActivity();
		// Replaces the static map on every call, so files queued by an earlier instance are
		// dropped.
		filetoupload = new HashMap<String, String>();
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		// The host must also implement CreateHomework.HideShowToolBarView, or a ClassCastException
		// follows.
		CreateHomework.HideShowToolBarView hideToolbar = ((CreateHomework.HideShowToolBarView) getActivity());
		hideToolbar.hideFilterView();

		topicText = (EditText) view.findViewById(R.id.topic_text);
		ImageView closeButton = (ImageView) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(onclick);
		heading = (TextView) view.findViewById(R.id.heading);
		heading.setText(getArguments().getString("title"));
		sendButton = (ImageView) view.findViewById(R.id.send_button);
		saveButton = (ImageView) view.findViewById(R.id.save_button);
		attachButton = (ImageView) view.findViewById(R.id.attach_button);
		openAttachment = (ImageView) view.findViewById(R.id.open_attachment);
		attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
		toText = (TextView) view.findViewById(R.id.to_text);
		viewAttach = view.findViewById(R.id.v_attach1);
		mAttachmentList = (RecyclerView) view.findViewById(R.id.horizontalList);
		titleArrayList = new ArrayList<String>();
		attachment_lay = (RelativeLayout) view.findViewById(R.id.attachment_lay);
		ImageView btnToWhom = (ImageView) view.findViewById(R.id.choose_to_whom);
		btnToWhom.setOnClickListener(onclick);
		discriptionText = (EditText) view.findViewById(R.id.input_text);
		// Horizontal manager makes the attachment thumbnails scroll sideways in one row.
		LinearLayoutManager lMan = new LinearLayoutManager(getActivity());
		lMan.setOrientation(LinearLayoutManager.HORIZONTAL);
		mAttachmentList.setLayoutManager(lMan);
		mAttachmentList.setHasFixedSize(true);

		// Visibility and the open button follow the shared selection. For example, one selected
		// file enables openAttachment and shows both the attachment layout and its divider, while
		// zero files disables the button and removes both from the layout.
		if (Singleton.getInstance().AllSelectedFiles.size() > 0) {
			openAttachment.setClickable(true);
			openAttachment.setEnabled(true);
			attachment_lay.setVisibility(View.VISIBLE);
			viewAttach.setVisibility(View.VISIBLE);
		} else {
			openAttachment.setClickable(false);
			openAttachment.setEnabled(false);
			attachment_lay.setVisibility(View.GONE);
			viewAttach.setVisibility(View.GONE);
		}
	}

}
