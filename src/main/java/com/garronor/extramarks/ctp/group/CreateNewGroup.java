/*
 * Lets the user build a new group of students or teachers, or edit an existing one, by ticking
 * members in a list, then saves the group locally and posts it to the server. Setup reads the
 * class, section and subject from shared preferences and the mode from the "from" argument. The
 * member list comes from a network task, which also caches it in an offline table, or straight
 * from that table when offline. Ticked members live in two shared Singleton lists, one of ids and
 * one of "roll:name" strings, and the save steps read them index by index. Send validates the
 * form, then a background task writes the group row with server_sync '0', posts the unsynced rows
 * it selects, and marks each synced or deletes it according to the server's status.
 */
package com.garronor.extramarks.ctp.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.adapters.GroupMembersLiting;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.GroupSelectedMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.Alert;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives picks from dialogs through FetchValue: returnValue parses a class pick and
 * returnValueFromDialog handles the group-of pick.
 */
public class CreateNewGroup extends Fragment implements View.OnClickListener,
		FetchValue {

	View groupView;
	TextView groupof_text;
	TextView heading, class_text, rollNumber;
	EditText group_name;
	ImageView send_button;
	/**
	 * Set by newInstance and shared by every instance. After a successful edit it receives
	 * returnValue("").
	 */
	static Fragment targetFragment;
	LinearLayout heading_layout;
	RelativeLayout from_group_of, class_lay;
	RecyclerView info_list;
	GroupMembersLiting adapter;
	private DBhelper helper;
	/**
	 * dialog covers the send flow and progressBar covers list loading; centeralProgressbar is only
	 * created and dismissed.
	 */
	SpotsDialog dialog, progressBar, centeralProgressbar;
	private ArrayList<GroupSelectedMetaData> nonGroupmemberArrayList;
	/**
	 * Mode taken from the "from" argument, either "create" or "edit". Most checks ignore case, but
	 * the content-array choice in the network task uses exact equals.
	 */
	String from = "";
	TextView listHeaderName, noData;
	View v_from_two;
	/**
	 * Class, section and subject start from the current selection in preferences. Edit mode
	 * replaces the ids with the EDIT_GROUP values, and returnValue replaces class and section.
	 * previousMembersIds collects the ids the server reports as existing members, each followed by
	 * a comma.
	 */
	String classId, sectionId, subjectId, className = "", sectionName = "",
			subjectName = "", OldGroupName = "", group_id = "", ownerId = "",
			ownerType = "", schoolId, tabletGroupId = "", groupType = "",
			previousMembersIds = "";
	CreateHomework.HideShowToolBarView hide;
	private HttpCommunication mHttpCommunication;
	LogFileWriter logWriter;
	Context _mContext;
	static SharedPrefUtil prefUtils;
	/**
	 * isMember holds the member ids passed in the edit arguments; listSelcetd holds "1" or "0" for
	 * each adapter row, in row order.
	 */
	ArrayList<String> isMember, listSelcetd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		groupView = inflater.inflate(R.layout.new_group, container, false);
		// getPrefrence has to run before initializeViews, because edit mode there reads through
		// prefUtils.
		_mContext = MainDashBord.currentActivity;
		getPrefrence();
		initializeViews();
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();

		ownerId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.USER_DETAILS, AppConstant.USER_ID);
		// Any user type other than TEACHER, compared case-insensitively, makes the owner a
		// STUDENT.
		if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
			ownerType = "TEACHER";
		} else {
			ownerType = "STUDENT";
		}
		schoolId = AppConstant.SCHOOL_IDD;

		// The host activity must implement HideShowToolBarView, or this cast throws
		// ClassCastException.
		hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.hideFilterView();
		// In edit mode initializeViews has already set the list up for the group's own type.
		if (from.equalsIgnoreCase("edit"))
			return groupView;
		// Create mode starts on students: the label reads "Students", the header has three columns
		// including the roll number, and the class picker shows the current class and section.
		groupof_text.setText("Students");

		heading_layout.setWeightSum(3);
		listHeaderName.setText("Students Name");
		class_lay.setVisibility(View.VISIBLE);
		class_text.setText(className + " " + sectionName);
		rollNumber.setVisibility(View.VISIBLE);
		settingList("STUDENT");
		return groupView;
	}

	private void getPrefrence() {
		// prefUtils is static, so the object made by the newest instance is the one every instance
		// uses.
		prefUtils = new SharedPrefUtil(AppController.mInstance);
		classId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_ID);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SUBJECT_ID);

		className = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_CLASS_NAME);
		sectionName = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SECTION_NAME);
		subjectName = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_SUBJECT_NAME);

	}

	/**
	 * Binds views and wires click listeners, then sets the screen up for its mode. A "from"
	 * argument has to be present, because its value is compared right away.
	 */
	private void initializeViews() {

		logWriter = LogFileWriter.getInstance();
		isMember = new ArrayList<String>();

		dialog = new SpotsDialog(_mContext, "Please wait....");
		noData = (TextView) groupView.findViewById(R.id.no_data);
		listHeaderName = (TextView) groupView.findViewById(R.id.student_name);

		group_name = (EditText) groupView.findViewById(R.id.group_name);
		info_list = (RecyclerView) groupView.findViewById(R.id.info_list);
		groupof_text = (TextView) groupView.findViewById(R.id.groupof_text);
		from_group_of = (RelativeLayout) groupView
				.findViewById(R.id.from_group_of);
		class_lay = (RelativeLayout) groupView.findViewById(R.id.class_lay);
		heading_layout = (LinearLayout) groupView
				.findViewById(R.id.heading_layout);
		v_from_two = groupView.findViewById(R.id.v_from_two);
		heading = (TextView) groupView.findViewById(R.id.heading);
		class_lay.setOnClickListener(this);
		class_lay.setVisibility(View.GONE);
		centeralProgressbar = new SpotsDialog(_mContext, "Please wait...");
		centeralProgressbar.dismiss();
		rollNumber = (TextView) groupView.findViewById(R.id.roll_number);
		class_text = (TextView) groupView.findViewById(R.id.class_text);
		((ImageView) groupView.findViewById(R.id.close_button))
				.setOnClickListener(this);
		// The group-of picker row only gets a click listener on tablets.
		if (AppConstant.isTablet(getActivity()))
			((RelativeLayout) groupView.findViewById(R.id.lay_select))
					.setOnClickListener(this);
		helper = DBhelper.getInstance();
		nonGroupmemberArrayList = new ArrayList<GroupSelectedMetaData>();
		progressBar = new SpotsDialog(_mContext, "Please wait...");
		from = getArguments().getString("from");
		send_button = (ImageView) groupView.findViewById(R.id.send_button);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		info_list.setLayoutManager(layoutManager);

		send_button.setOnClickListener(this);

		// Ticks left in the shared Singleton lists from an earlier screen are cleared, so only
		// this screen's picks are saved.
		if (Singleton.getInstance().selectedStudentIdforGroup != null) {
			Singleton.getInstance().selectedStudentRollNumber.clear();
			Singleton.getInstance().selectedStudentIdforGroup.clear();

		}

		if (from.equalsIgnoreCase("create")) {

			AppConstant.CLOSE_DIALOG_FOR = "create";
			from_group_of.setVisibility(View.VISIBLE);
			v_from_two.setVisibility(View.GONE);
			heading.setText("New Group");
			heading_layout.setVisibility(View.GONE);
			info_list.setVisibility(View.GONE);

			OldGroupName = "";

		} else if (from.equalsIgnoreCase("edit")) {
			AppConstant.CLOSE_DIALOG_FOR = "edit";
			from_group_of.setVisibility(View.GONE);
			v_from_two.setVisibility(View.GONE);
			heading.setText("Edit Group");
			info_list.setVisibility(View.VISIBLE);
			heading_layout.setVisibility(View.VISIBLE);
			// Edit mode takes its ids from the EDIT_GROUP store rather than from the current
			// selection.
			classId = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
					"CLASS_ID");
			sectionId = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
					"SECTION_ID");
			subjectId = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
					"SUBJECT_ID");
			// the group id follows the last colon, so a colon in the name stays in the name
			String groupArg = getArguments().getString("group_name");
			// The argument must contain a colon. For example, "Maths: A:42" gives the name "Maths:
			// A" and the id "42".
			int sep = groupArg.lastIndexOf(':');
			String[] value = { groupArg.substring(0, sep), groupArg.substring(sep + 1) };
			group_name.setText(value[0]);
			tabletGroupId = prefUtils.fetch_Single_Value_From_SPF("EDIT_GROUP",
					"TABLET_GROUP_ID");
			group_id = value[1];
			// the group's members, ticked when the list comes from the offline member table
			for (String id : getArguments().getString("members_id", "").split(","))
				isMember.add(id.trim());
			// With a non-empty server id the list goes through settingList, which may use the
			// server. An empty id reads the offline table directly.
			if (group_id != null && group_id.length() > 0) {
				settingList(getArguments().getString("group_type"));
			} else {

				getOfflineData(getArguments().getString("group_type"));
			}

		}
	}

	/**
	 * Method is get group id if group is update by server
	 */
	private String getGroupIdIfUpdated() {
		// Returns "" when no row matches, when the cursor is null or when the query throws. Only
		// the first row's group_id is used.
		String group_updated_id = "";
		try {
			String query = "select group_id from Table_Group_Detail where group_tablet_id='"
					+ tabletGroupId
					+ "'";
			Log.e("query", query);
			Cursor cursor = helper.fetchData(query);
			if (cursor != null) {
				if (cursor.getColumnCount() > 0) {
					if (cursor.moveToFirst()) {
						group_updated_id = cursor.getString(0);
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("group id update from server", "groupid" + group_updated_id);
		return group_updated_id;
	}

	/**
	 * Sets the header text and groupType for the given type, then loads the list. Any value other
	 * than TEACHER, ignoring case, counts as students, so "Students" and "STUDENT" behave the
	 * same.
	 */
	private void settingList(String value) {

		if (value.equalsIgnoreCase("TEACHER")) {
			listHeaderName.setText("Teachers Name");
			class_lay.setVisibility(View.GONE);

			groupType = "TEACHER";
			rollNumber.setVisibility(View.GONE);

		} else {
			listHeaderName.setText("Students Name");
			class_lay.setVisibility(View.GONE);

			class_text.setText(className + " " + sectionName);
			groupType = "STUDENT";
			rollNumber.setVisibility(View.VISIBLE);

		}
		// The stored online flag is trusted as it stands; no connectivity check is made here.
		if (AppConstant.IS_ONLINE) {
			try {
				GetNonGroupMemberDetailAsync nonGroupMemberTask = new GetNonGroupMemberDetailAsync(
						value);
				// From HONEYCOMB on, execute runs tasks one after another, so the thread pool
				// executor lets this load run beside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					nonGroupMemberTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				else
					nonGroupMemberTask.execute();
			} catch (Exception e) {
				System.out.print("Exception....");
			}
		} else {
			getOfflineData(value);

		}
	}

	/**
	 * Fills the list from Offline_Nongroup_Member, the table the network task caches into. Teacher
	 * rows are matched by group type alone; student rows by the current class, section and
	 * subject.
	 */
	private void getOfflineData(String value) {
		// The spinner is dismissed here because this path has no async step to dismiss it later.
		progressBar.dismiss();
		String readSql = "";
		if (value.equalsIgnoreCase("TEACHER")) {
			readSql = "select * from Offline_Nongroup_Member where group_type='TEACHER'";
		} else {
			readSql = "select * from Offline_Nongroup_Member where class_id='"
					+ classId + "' and section_id='" + sectionId
					+ "' and subject_id='" + subjectId + "'";
		}
		Log.e("readSql", readSql.toString());

		ArrayList<GroupSelectedMetaData> offlineNonGroupSudentDetail = sortList(helper
				.readOfflineNonMemberGroupTable(readSql));
		if (offlineNonGroupSudentDetail.size() > 0) {
			noData.setVisibility(View.GONE);
			listSelcetd = new ArrayList<String>();
			listSelcetd.clear();
			// Builds one flag per row for the adapter. In edit mode a row is ticked when its id is
			// in isMember, and its id and "roll:first last" string, e.g. "7:A B", join the shared
			// selection unless already there. Create mode ticks nothing.
			for (int i = 0; i < offlineNonGroupSudentDetail.size(); i++) {
				if (from.equalsIgnoreCase("edit")) {
					if (isMember.contains(offlineNonGroupSudentDetail.get(i)
							.getStudentId())) {
						listSelcetd.add("1");
						if (!Singleton.getInstance().selectedStudentIdforGroup
								.contains(offlineNonGroupSudentDetail.get(i)
										.getStudentId())) {
							Singleton.getInstance().selectedStudentIdforGroup
									.add(offlineNonGroupSudentDetail.get(i)
											.getStudentId());
						}
						if (!Singleton.getInstance().selectedStudentRollNumber
								.contains(offlineNonGroupSudentDetail.get(i)
										.getRollNo()
										+ ":"
										+ offlineNonGroupSudentDetail.get(i)
												.getfName()
										+ " "
										+ offlineNonGroupSudentDetail.get(i)
												.getlNmae())) {
							Singleton.getInstance().selectedStudentRollNumber
									.add(offlineNonGroupSudentDetail.get(i)
											.getRollNo()
											+ ":"
											+ offlineNonGroupSudentDetail
													.get(i).getfName()
											+ " "
											+ offlineNonGroupSudentDetail
													.get(i).getlNmae());
						}

					} else
						listSelcetd.add("0");
				} else
					listSelcetd.add("0");
			}
			heading_layout.setVisibility(View.VISIBLE);
			info_list.setVisibility(View.VISIBLE);
			adapter = new GroupMembersLiting(offlineNonGroupSudentDetail,
					getActivity(), listSelcetd);
			info_list.setAdapter(adapter);
		} else {
			// With no cached rows the header and list are hidden and the offline message is shown
			// instead.
			heading_layout.setVisibility(View.GONE);
			info_list.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			noData.setText(getResources().getString(
					R.string.create_group_offline_message));
		}
	}

	/**
	 * Sorts the list in place by "first last" name, ignoring case, and returns the same list. A
	 * null list or one with a single item passes through unchanged. A comparison that throws
	 * counts as equal (0).
	 */
	ArrayList<GroupSelectedMetaData> sortList(
			ArrayList<GroupSelectedMetaData> tempData) {
		try {
			if (tempData != null && tempData.size() > 1) {
				Collections.sort(tempData,
						new Comparator<GroupSelectedMetaData>() {
							@Override
							public int compare(GroupSelectedMetaData o1,
									GroupSelectedMetaData o2) {
								int result = 0;
								try {
									result = ((o1.getfName() + " " + o1
											.getlNmae()))
											.compareToIgnoreCase(((o2
													.getfName() + " " + o2
													.getlNmae())));
								} catch (Exception e) {
									e.printStackTrace();
								}
								return result;
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempData;
	}

	@Override
	public void onClick(View v) {

		Bundle b = new Bundle();
		switch (v.getId()) {

		case R.id.close_button:

			// Closing a new group asks for confirmation through DiscardDialog, targeted at this
			// fragment with request code 2. Closing an edit removes the fragment at once and shows
			// the action bar again.
			if (from.equalsIgnoreCase("create")) {
				DiscardDialog dialog = new DiscardDialog();
				b = new Bundle();
				b.putString("for", "create_group");
				b.putString("title", AppConstant.GROUP_DESCARD_MESSAGE);
				dialog.setArguments(b);
				dialog.setTargetFragment(this, 2);
				dialog.show(getActivity().getSupportFragmentManager(), "discrad");
			} else {
				((ActionBarActivity) getActivity()).getSupportActionBar()
						.show();
				getActivity().getSupportFragmentManager().beginTransaction()
						.remove(this).commit();
			}

			break;
		case R.id.send_button:
			closeKeyboard();
			createGroup();
			break;
		case R.id.lay_select:
			closeKeyboard();

			// returnValueFromDialog acts on picks tagged "groupof", the tag put in these
			// arguments.
			AssignGroupDialog dialog = new AssignGroupDialog();
			b.putString("from", "groupof");
			dialog.setArguments(b);
			dialog.setTargetFragment(this, 0);
			dialog.show(getFragmentManager(), "assign");

			break;
		case R.id.class_lay:
			closeKeyboard();

			SelectionDialogs dialogs = new SelectionDialogs();
			b.putString("from", "group_class");
			dialogs.setArguments(b);
			dialogs.setTargetFragment(this, 0);
			dialogs.show(getFragmentManager(), "class");

			break;
		default:
			break;
		}
	}

	/**
	 * Uses the fragment root's window token, so the keyboard closes whichever field has focus.
	 */
	private void closeKeyboard() {
		InputMethodManager input = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		input.hideSoftInputFromWindow(groupView.getWindowToken(), 0);

	}

	/**
	 * Method is used to create group
	 */
	private void createGroup() {
		Log.e("size", "size=="
				+ Singleton.getInstance().selectedStudentIdforGroup.size()
				+ "-----data"
				+ Singleton.getInstance().selectedStudentIdforGroup.toString());
		// Checks run in this order: a non-blank name, then a group-of type (skipped in edit mode,
		// where that row is hidden), then at least one ticked member. Each failure shows its own
		// alert.
		if (group_name.getText().toString().trim() != null
				&& group_name.getText().toString().trim().length() > 0) {

			if (groupof_text.getText().toString().trim().length() > 0
					|| from.equalsIgnoreCase("edit")) {

				if (Singleton.getInstance().selectedStudentIdforGroup != null
						&& Singleton.getInstance().selectedStudentIdforGroup
								.size() > 0) {
					// The wait dialog stays up until the duplicate check fails or
					// CreateGroup.onPostExecute dismisses it.
					dialog.show();
					ArrayList<String> alreadyexistGroupname = new ArrayList<String>();
					alreadyexistGroupname.addAll(helper.getAllGroupNames(
							classId, sectionId, subjectId));
					// Duplicate names are checked only when creating, by an exact, case-sensitive
					// match of the trimmed name against this class, section and subject. An edit
					// may keep its name.
					if (alreadyexistGroupname.size() > 0
							&& !from.equalsIgnoreCase("edit")) {
						if (alreadyexistGroupname.contains(group_name.getText()
								.toString().trim())) {
							Alert alert = new Alert(getActivity(), "Alert",
									"Group name already exist!");
							alert.ShowAlert();
							if (dialog.isShowing())
								dialog.dismiss();
						} else {
							// Constructing NetworkReceiver is what starts the CreateGroup task,
							// before the NetworkCheck service is even started. The service only
							// receives the receiver object.
							NetworkReceiver myResultReceiver = new NetworkReceiver(
									null);
							Intent msgIntent = new Intent(getActivity(),
									NetworkCheck.class);
							msgIntent.putExtra("receiver", myResultReceiver);
							getActivity().startService(msgIntent);
						}
					} else {
						NetworkReceiver myResultReceiver = new NetworkReceiver(
								null);
						Intent msgIntent = new Intent(getActivity(),
								NetworkCheck.class);
						msgIntent.putExtra("receiver", myResultReceiver);
						getActivity().startService(msgIntent);
					}

				} else {
					// groupType is set by settingList, so the message names the type the list
					// shows.
					if (groupType.equalsIgnoreCase("STUDENT"))
						showAlert("Group can not be empty.Select atleast one student");
					else
						showAlert("Group can not be empty.Select atleast one teacher");
				}

			} else {
				showAlert("Group of' field can not be empty. Please select Student/Teacher");
			}

		} else {
			showAlert("Group name can not be blank");
		}

	}

	/**
	 * Shows a one-button dialog that can't be cancelled and spans the screen width. The button
	 * only dismisses it.
	 */
	private void showAlert(String string) {
		final Dialog dialog = new Dialog(_mContext, R.style.custom_dialog_theme);
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialog_password);
		LinearLayout linearbg = (LinearLayout) dialog
				.findViewById(R.id.alertbgcolorchange);
		linearbg.setBackgroundColor(getResources().getColor(R.color.white));
		Button yesoperation = (Button) dialog.findViewById(R.id.yesbutton);
		TextView messagevalue = (TextView) dialog.findViewById(R.id.value);
		messagevalue.setText(string);
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		lp.gravity = Gravity.CENTER;
		yesoperation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		dialog.show();

	}

	/**
	 * Method will be used to set all ame value pair data to from add group from
	 * web service
	 */

	private List<NameValuePair> groupNameVlauePairData(GroupMetaData metaData) {

		// Builds form fields from the group's metadata. school_id comes from the school_details
		// store, not from the metadata.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair(
				"group_status", metaData.getGroupStatus()));
		nameValuePairs
				.add(new BasicNameValuePair(
						"school_id",
						prefUtils
								.fetch_Single_Value_From_SPF(
										"school_details",
										"school_id")));
		nameValuePairs.add(new BasicNameValuePair(
				"group_owner_type", metaData.getOwnerType()));
		nameValuePairs.add(new BasicNameValuePair(
				"group_owner_id", metaData.getOwnerId()));
		nameValuePairs.add(new BasicNameValuePair(
				"class_id", metaData.getGroupClassId()));
		nameValuePairs.add(new BasicNameValuePair(
				"section_id", metaData
						.getGroupSectionId()));
		nameValuePairs.add(new BasicNameValuePair(
				"subject_id", metaData
						.getGroupSubjectId()));
		nameValuePairs.add(new BasicNameValuePair("group_name",
				metaData.getGroupuName()));
		nameValuePairs
				.add(new BasicNameValuePair(
						"tablet_group_id", metaData
								.getTablet_group_id()));
		nameValuePairs.add(new BasicNameValuePair("group_type",
				metaData.getGroupType()));

		JSONArray mjsonArrayMembersId = new JSONArray();
		String memberIds = metaData.getGroupMemberIds();

		JSONArray mjsonArrayRemovedMembersId = new JSONArray();
		String removedMemberIds = metaData.getGroupRemovedMemberIds();

		// Member ids arrive as a comma-joined string: "12,15" becomes ["12","15"], while a single
		// id or an empty string becomes a one-item array, e.g. "" gives [""].
		if (memberIds.contains(",")) {
			String[] split = memberIds.split(",");
			for (int i = 0; i < split.length; i++) {
				mjsonArrayMembersId.put(split[i]);
			}
		} else {
			mjsonArrayMembersId.put(memberIds);
		}

		// A teacher group also lists the logged-in teacher's own id as a member.
		if (metaData.getGroupType().equalsIgnoreCase("TEACHER")) {
			mjsonArrayMembersId.put(helper.readTeacherId());
		}
		// Removed ids follow the same split rule as member ids.
		if (removedMemberIds.contains(",")) {
			String[] split = removedMemberIds.split(",");
			for (int i = 0; i < split.length; i++) {
				mjsonArrayRemovedMembersId.put(split[i]);
			}
		} else {
			mjsonArrayRemovedMembersId.put(removedMemberIds);
		}
		System.out.println("mjsonArraymembersId=======" + ""
				+ mjsonArrayMembersId.toString());
		nameValuePairs.add(new BasicNameValuePair(
				"member_ids", mjsonArrayMembersId
						.toString()));

		nameValuePairs.add(new BasicNameValuePair(
				"removed_member_ids",
				mjsonArrayRemovedMembersId.toString()));

		return nameValuePairs;
	}

	/**
	 * Method is use to Update group into local database if user update his
	 * group.
	 */

	private void updateDbValue() {

		// Rebuilds the edited group's row from the shared selection. Ids, roll numbers and names
		// are joined at matching positions, so the two Singleton lists must stay index-aligned and
		// each roll entry must hold "roll:name".
		try {
			String member_id = "";
			String count = "";
			String member_names = "";
			String roll_number = "";
			String removed_ids = "";

			if (Singleton.getInstance().selectedStudentIdforGroup != null
					&& Singleton.getInstance().selectedStudentIdforGroup.size() > 0) {
				for (int i = 0; i < Singleton.getInstance().selectedStudentIdforGroup
						.size(); i++) {

					// The last item gets no trailing comma. For example, ids [4,9] with entries
					// ["1:A B","2:C D"] give member_id "4,9", roll_number "1,2" and member_names
					// "A B,C D".
					if (i == Singleton.getInstance().selectedStudentIdforGroup
							.size() - 1) {

						member_id = member_id
								+ Singleton.getInstance().selectedStudentIdforGroup
										.get(i);
						roll_number = roll_number
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[0];
						member_names = member_names
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[1];
					} else {

						roll_number = roll_number
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[0] + ",";
						member_id = member_id
								+ Singleton.getInstance().selectedStudentIdforGroup
										.get(i) + ",";
						member_names = member_names
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[1] + ",";

					}
				}
				Log.d("name", member_names + "===roll number===" + roll_number
						+ "===id====" + member_id);

				// count is the number of joined ids, e.g. "4,9" gives "2".
				String[] countarray = member_id.split(",");
				count = "" + countarray.length;
				// Split drops the trailing comma of previousMembersIds. An earlier id whose text
				// is not found in member_id goes into removed_ids with a comma: previous "4,7,"
				// against "4,9" gives "7,". An empty previousMembersIds splits to [""], which
				// every string contains, so nothing is removed.
				String[] prevIdsArray = previousMembersIds.split(",");

				for (int k = 0; k < prevIdsArray.length; k++) {
					if (!member_id.contains(prevIdsArray[k])) {
						removed_ids = removed_ids + prevIdsArray[k] + ",";
					}
				}

			}

			// quotes in the text values are doubled so they stay inside the SQL literals
			String query = "UPDATE Table_Group_Detail SET group_name='"
					+ group_name.getText().toString().trim().replace("'", "''")
					+ "', member_ids='"
					+ member_id.replace("'", "''")
					+ "',removed_member_ids='"
					+ removed_ids.replace("'", "''")
					+ "',last_updated='"
					+ DeviceCurrentDate.deviceCurrentTime24HrsFormat()
					+ "',member_roll_numbers='"
					+ roll_number.replace("'", "''")
					+ "',member_names='"
					+ member_names.replace("'", "''")
					+ "',student_count='"
					+ count.replace("'", "''")
					+ "',server_sync='0' WHERE group_id='"
					+ group_id.replace("'", "''") + "'";

			Log.e("query", "" + query);
			// The row is left at server_sync '0', so CreateGroup's query for this group_id picks
			// it up to post.
			helper.executeSQLQuery(query);
			helper.closeDatabase();

			// The tablet id is written back under EDIT_GROUP, the key initializeViews read it
			// from.
			prefUtils.insert_Single_Value_In_SPF("EDIT_GROUP",
					"TABLET_GROUP_ID", tabletGroupId);

			Log.d("group_id", "id===========" + "group_id" + group_id);
		} catch (Exception e) {
			// A failure here is only printed. CreateGroup still goes on to read and post any row
			// that matches.
			e.printStackTrace();
		}
	}

	/**
	 * Method is used to save group locally.
	 */
	private void saveGroupIntoDb() {

		// Inserts a new group row built from the form and the shared selection, with status
		// ACTIVE, server_sync "0" and an empty tablet group id, for CreateGroup to post.
		String member_id = "", group_type;
		String roll_number = "", member_names = "";
		GroupMetaData groupMetaData = new GroupMetaData();
		groupMetaData.setGroupClassId(classId);
		groupMetaData.setGroupClassName(className);

		groupMetaData.setGroupStatus("ACTIVE");
		if (Singleton.getInstance().selectedStudentIdforGroup != null
				&& Singleton.getInstance().selectedStudentIdforGroup.size() > 0) {

			for (int i = 0; i < Singleton.getInstance().selectedStudentIdforGroup
					.size(); i++) {
				if (i == Singleton.getInstance().selectedStudentIdforGroup.size() - 1) {
					member_id = member_id
							+ Singleton.getInstance().selectedStudentIdforGroup
									.get(i);
					// Roll numbers and names are split from "roll:name" entries and skipped when
					// an entry is blank; ids are always added.
					if (Singleton.getInstance().selectedStudentRollNumber
							.get(i).trim().length() > 0) {
						roll_number = roll_number
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[0];
						member_names = member_names
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[1];
					}
				} else {
					if (Singleton.getInstance().selectedStudentRollNumber
							.get(i).trim().length() > 0) {
						roll_number = roll_number
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[0] + ",";
						member_names = member_names
								+ Singleton.getInstance().selectedStudentRollNumber
										.get(i).split(":")[1] + ",";
					}
					member_id = member_id
							+ Singleton.getInstance().selectedStudentIdforGroup
									.get(i) + ",";
				}

			}
			Log.e("member_id", member_id);

			groupMetaData.setGroupMemberRollNumbers(roll_number);
			groupMetaData.setGroupMemberIds(member_id);
			groupMetaData.setMember_names(member_names);
			// The count is the number of ticked members, taken before the teacher id is appended
			// below.
			groupMetaData
					.setGroupStudentCount(""
							+ Singleton.getInstance().selectedStudentIdforGroup
									.size());
		}
		groupMetaData.setGroupSectionId(sectionId);
		groupMetaData.setGroupSectionName(sectionName);
		groupMetaData.setGroupServerSync("0");
		groupMetaData.setGroupSubjectId(subjectId);
		groupMetaData.setGroupSubjectName(subjectName);
		groupMetaData.setGroupUpdatedDate(DeviceCurrentDate
				.deviceCurrentTime24HrsFormat());

		groupMetaData.setTablet_group_id("");
		// The type follows the group-of label: only "Teachers", ignoring case, makes a teacher
		// group.
		if (groupof_text.getText().toString().trim()
				.equalsIgnoreCase("Teachers")) {
			group_type = "TEACHER";
		} else {
			group_type = "STUDENT";
		}
		if (group_type.equalsIgnoreCase("TEACHER")) {
			// A teacher group adds the logged-in teacher's id and first name, so ids "12,15"
			// become "12,15," followed by that teacher id.
			member_id = member_id + "," + helper.readTeacherId();
			member_names = member_names
					+ ","
					+ prefUtils.fetch_Single_Value_From_SPF(
							AppConstant.USER_DETAILS, AppConstant.FNAME);
			groupMetaData.setGroupMemberIds(member_id);
			groupMetaData.setMember_names(member_names);
		}

		groupMetaData.setGroupType(group_type);
		groupMetaData.setGroupuName(group_name.getText().toString().trim());
		groupMetaData.setOwnerId(prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.USER_DETAILS, AppConstant.USER_ID));
		groupMetaData.setOwnerType(ownerType);
		groupMetaData.setSchoolId(schoolId);

		// The returned row id is only printed.
		long l = helper.insertIntoGroupDetail_Table(groupMetaData, "insert");
		System.out.println("rowaffected in ab is =====" + l);

	}

	/**
	 * Takes a class pick as "class section:classId:sectionId". For example, "VI A:6:3" sets
	 * className "VI", sectionName "A", classId "6" and sectionId "3", then hides the list and
	 * reloads students. A malformed value is caught and printed, and fields assigned before the
	 * failure keep their new values.
	 */
	@Override
	public void returnValue(String val) {
		try {
			String[] value = val.split(":");
			class_text.setText(value[0]);
			className = value[0].split(" ")[0];
			sectionName = value[0].split(" ")[1];
			classId = value[1];
			sectionId = value[2];
			heading_layout.setVisibility(View.GONE);
			info_list.setVisibility(View.GONE);
			progressBar.show();
			settingList("Students");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the group-of pick. "Teachers" hides the class picker and roll column and uses two
	 * header columns; anything else shows them and uses three. The list is then reloaded for that
	 * type. Other tags are ignored.
	 */
	@Override
	public void returnValueFromDialog(String value, String from) {

		if (from.equalsIgnoreCase("groupof")) {
			groupof_text.setText(value);
			String s;
			if (value.equalsIgnoreCase("Teachers")) {
				listHeaderName.setText("Teachers Name");
				class_lay.setVisibility(View.GONE);
				s = "TEACHER";
				rollNumber.setVisibility(View.GONE);
				heading_layout.setWeightSum(2);
			} else {
				heading_layout.setWeightSum(3);
				listHeaderName.setText("Students Name");
				class_lay.setVisibility(View.VISIBLE);
				class_text.setText(className + " " + sectionName);
				s = "STUDENT";
				rollNumber.setVisibility(View.VISIBLE);
			}
			// Picks made for the other type are dropped from the shared selection.
			if (Singleton.getInstance().selectedStudentIdforGroup != null) {
				Singleton.getInstance().selectedStudentRollNumber.clear();
				Singleton.getInstance().selectedStudentIdforGroup.clear();
			}
			progressBar.show();
			// The old adapter is detached, so rows of the previous type don't stay visible while
			// the new list loads.
			info_list.setAdapter(null);
			settingList(s);
		}

	}

	/**
	 * Empty: position changes don't affect this screen.
	 */
	@Override
	public void changeValOfPos(String val, int pos) {
	}

	/**
	 * Stores the detail page in the static targetFragment, so the last call wins for every
	 * instance. The caller still has to set the arguments, since initializeViews reads "from".
	 */
	public static CreateNewGroup newInstance(GroupDetailPage groupDetailPage) {
		targetFragment = groupDetailPage;
		return new CreateNewGroup();
	}

	/**
	 * Fetches the candidate members in the background, caches them in the offline member table,
	 * and fills the adapter on the UI thread. It reads the outer mode, ids and preferences as they
	 * stand when it runs.
	 */
	private class GetNonGroupMemberDetailAsync extends
			AsyncTask<String, String, ArrayList<GroupSelectedMetaData>> {

		/**
		 * ownerType hides the outer field of the same name and is set only inside doInBackground.
		 */
		private String ownerType = "", group_type;
		private String jsonResponse;
		private String ownerId;
		private ArrayList<GroupSelectedMetaData> nonGroupmemberArrayList = new ArrayList<GroupSelectedMetaData>();

		GetNonGroupMemberDetailAsync(String value) {
			this.group_type = value;
			this.ownerId = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
			// Also sets the outer schoolId field.
			schoolId = AppConstant.SCHOOL_IDD;
		}

		@Override
		protected ArrayList<GroupSelectedMetaData> doInBackground(
				String... params) {

			if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {

				ownerType = "TEACHER";

			} else {
				ownerType = "STUDENT";
				System.out.println("student run====");

			}
			try {

				// There are three requests. Edit posts type "Edit" with the group id and
				// group_for. Creating a teacher group does a GET of the school's teacher list with
				// the token in the query string. Creating a student group posts type "Add" with an
				// empty group id.
				if (from.equalsIgnoreCase("edit")) {
					Log.e("group_type", group_type);
					String URL = JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH
							+ JsonConstants.URL_GROUP_SELECTED_DETAIL;

					HttpConnector httpConnector = new HttpConnector(URL,
							AppController.mInstance);
					JSONObject object = new JSONObject();
					object.put("teacher_id", prefUtils
							.fetch_Single_Value_From_SPF(
									AppConstant.CLASS_TEACHER_DETAILS,
									AppConstant.CLASS_TEACHER_ID));
					object.put("class_id", classId);
					object.put("section_id", sectionId);
					object.put("subject_id", subjectId);
					object.put(
							"session_id",
							prefUtils.fetch_Single_Value_From_SPF(
									AppConstant.USER_DETAILS,
									AppConstant.CURRENT_SESSION));
					object.put("type", "Edit");
					object.put("group_id", group_id);
					object.put(
							"token",
							prefUtils.fetch_Single_Value_From_SPF(
									"shared_pre_auth",
									"auth_access_token"));

					if (group_type.equalsIgnoreCase("TEACHER")) {
						object.put("group_for", "teacher");
					} else {
						object.put("group_for", "student");
					}

					jsonResponse = httpConnector.postData(object, URL);

					System.out.println("response===" + jsonResponse);
				} else {
					if (group_type.equalsIgnoreCase("TEACHER")) {
						MakeHTTPConnection httpConn = new MakeHTTPConnection(
								AppController.mInstance);
						String URL = JsonConstants.SERVER_URL
								+ JsonConstants.APPLICATION_FOLDER_PATH
								+ JsonConstants.FETCH_ALL_SCHOOL_TEACHER_LSIT
								+ "token="
								+ prefUtils.fetch_Single_Value_From_SPF(
										"shared_pre_auth",
										"auth_access_token");

						jsonResponse = httpConn.makeHTTPGetRequest(URL);

					} else {
						String URL = JsonConstants.SERVER_URL
								+ JsonConstants.APPLICATION_FOLDER_PATH
								+ JsonConstants.URL_GROUP_SELECTED_DETAIL;
						JSONObject object = new JSONObject();
						object.put("teacher_id", prefUtils
								.fetch_Single_Value_From_SPF(
										AppConstant.CLASS_TEACHER_DETAILS,
										AppConstant.CLASS_TEACHER_ID));
						object.put("class_id", classId);
						object.put("section_id", sectionId);
						object.put("subject_id", subjectId);
						object.put(
								"session_id",
								prefUtils
										.fetch_Single_Value_From_SPF(
												AppConstant.USER_DETAILS,
												AppConstant.CURRENT_SESSION));
						object.put("type", "Add");
						object.put("group_id", "");
						object.put(
								"token",
								prefUtils
										.fetch_Single_Value_From_SPF(
												"shared_pre_auth",
												"auth_access_token"));
						object.put("group_for", "student");
						HttpConnector httpConnector = new HttpConnector(URL,
								AppController.mInstance);
						jsonResponse = httpConnector.postData(object, URL);

						System.out.println("response===" + jsonResponse);
					}
				}

				if (jsonResponse != null) {

					JSONObject jsonObject = new JSONObject(jsonResponse);
					if (jsonObject != null) {

						// Only a "200" code reads content. Teachers come from "staff_record" when
						// creating and from "memberlist" when editing; students always come from
						// "memberlist".
						String requestStatus = JsonConstants
								.getResponseCode(jsonObject
										.optJSONObject("response_status"));
						if (requestStatus != null
								&& requestStatus
										.equalsIgnoreCase("200")) {

							JSONObject inner_object = jsonObject
									.optJSONObject("response");
							JSONArray content = null;
							if (group_type.equalsIgnoreCase("TEACHER")) {
								if (from.equals("edit"))
									content = inner_object
											.optJSONArray("memberlist");
								else
									content = inner_object
											.optJSONArray("staff_record");
							} else
								content = inner_object
										.optJSONArray("memberlist");

							if (AppConstant.IS_WRITE_LOG) {
							}

							if (content != null) {

								// The list is replaced only after a valid "200" response with a
								// member array. On a failure this task's own list is returned
								// empty.
								nonGroupmemberArrayList.clear();
								nonGroupmemberArrayList = new ArrayList<GroupSelectedMetaData>();
								for (int i = 0; i < content.length(); i++) {
									JSONObject dataJsonObject = content
											.getJSONObject(i);
									GroupSelectedMetaData groupMetaData = new GroupSelectedMetaData();
									groupMetaData.setGroup_type(group_type);
									// Teacher names go into fName with an empty last name. The
									// edit and create responses use different keys for the name.
									if (group_type
											.equalsIgnoreCase("teacher")) {
										if (from.equals("edit")) {

											groupMetaData
													.setfName(dataJsonObject
															.optString("teacher_name"));
											groupMetaData
													.setStudentId(dataJsonObject
															.optString("teacher_id"));
										} else {
											groupMetaData
													.setStudentId(dataJsonObject
															.optString("teacher_id"));
											groupMetaData
													.setfName(dataJsonObject
															.optString("name"));

										}
									} else {

										groupMetaData
												.setStudentId(dataJsonObject
														.optString("student_id"));
										groupMetaData
												.setfName(dataJsonObject
														.optString("student_name"));
									}
									groupMetaData
											.setRollNo(dataJsonObject
													.optString("roll_no"));
									// member and exist are kept as text; onPostExecute ticks rows
									// whose exist is "1".
									groupMetaData.setIsMember(dataJsonObject
											.optString("member"));
									groupMetaData.setlNmae("");
									groupMetaData.setClass_id(classId);
									groupMetaData.setSection_id(sectionId);
									groupMetaData.setSubject_id(subjectId);
									groupMetaData
											.setIs_exist(dataJsonObject
													.optString("exist"));
									nonGroupmemberArrayList
											.add(groupMetaData);

								}

								// Rows are cached under this class, section, subject and type, so
								// getOfflineData can show them later without a connection.
								if (nonGroupmemberArrayList.size() > 0) {
									helper.insertIntoOfflineGroupNonMember(
											nonGroupmemberArrayList,
											classId, sectionId, subjectId,
											group_type);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including unreadable JSON, returns an empty list, which
				// onPostExecute shows as no data.
				nonGroupmemberArrayList = new ArrayList<GroupSelectedMetaData>();
			}
			return nonGroupmemberArrayList;
		}

		@Override
		protected void onPreExecute() {
			// Shown here and dismissed in onPostExecute. Callers such as returnValue may already
			// have shown it.
			progressBar.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<GroupSelectedMetaData> result) {

			progressBar.dismiss();
			// result is never null, since doInBackground returns either the task's list or a fresh
			// empty one.
			if (result.size() > 0) {

				listSelcetd = new ArrayList<String>();
				listSelcetd.clear();
				for (int i = 0; i < result.size(); i++) {
					// In edit mode, rows with exist "1" are ticked and their ids appended to
					// previousMembersIds for removal tracking. They are also added in pairs to
					// both Singleton lists, which keeps updateDbValue's index lookups aligned.
					if (from.equalsIgnoreCase("edit")) {

						if (result.get(i).getIs_exist()
								.equalsIgnoreCase("1")) {
							listSelcetd.add("1");
							previousMembersIds = previousMembersIds
									+ result.get(i).getStudentId() + ",";
							if (!Singleton.getInstance().selectedStudentIdforGroup
									.contains(result.get(i).getStudentId())) {
								Singleton.getInstance().selectedStudentIdforGroup
										.add(result.get(i).getStudentId());
								Singleton.getInstance().selectedStudentRollNumber
										.add(result.get(i).getRollNo()
												+ ":"
												+ result.get(i).getfName()
												+ " " + result.get(i).getlNmae());
							}

						} else
							listSelcetd.add("0");
					} else
						listSelcetd.add("0");
				}
				adapter = new GroupMembersLiting(result, getActivity(),
						listSelcetd);
				heading_layout.setVisibility(View.VISIBLE);
				info_list.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
				info_list.setAdapter(adapter);
			} else {
				// The no-data view keeps whatever text it last had.
				noData.setVisibility(View.VISIBLE);
				heading_layout.setVisibility(View.GONE);
				info_list.setVisibility(View.GONE);

			}
			super.onPostExecute(result);
		}

	}

	/**
	 * There is no onReceiveResult override, so results sent to this receiver reach
	 * ResultReceiver's default, which does nothing. The constructor alone starts CreateGroup.
	 */
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
			CreateGroup mobj = new CreateGroup();
			mobj.execute();
		}

	}

	/**
	 * Saves the group locally, then posts the unsynced rows and settles each one by the server's
	 * status. The returned string drives onPostExecute: "200" means success, "2" means offline or
	 * an error, "0" shows a short message, and any other value shows no toast.
	 */
	private class CreateGroup extends AsyncTask<String, Void, String> {
		/**
		 * status holds the last posted row's server status and message holds its text;
		 * onPostExecute reads both.
		 */
		String status = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonResponse = "";
			Log.e("FOR_GROUP_DATA", "posting group data");

			try {
				String readSql;
				if (AppConstant.IS_ONLINE) {

					// Edit updates the row and posts only that group. Create inserts a row and
					// posts every row still marked unsynced, newest first, so older unsynced
					// groups are sent too.
					if (from.equalsIgnoreCase("edit")) {
						updateDbValue();
						readSql = "select * from Table_Group_Detail where server_sync ='0' AND group_id='"
								+ group_id.replace("'", "''") + "'";
					} else {
						saveGroupIntoDb();
						readSql = "select * from Table_Group_Detail where server_sync ='0' order by last_updated desc ";
					}
					System.out.println("quary is======="+readSql);
					ArrayList<GroupMetaData> groupMetadataArrayList = helper
							.readGroupDteailInfo(readSql, "update");
					// With no rows, status stays "" and onPostExecute only dismisses the dialog.
					if (groupMetadataArrayList != null
							&& groupMetadataArrayList.size() > 0) {
						int size = groupMetadataArrayList.size();
						for (int i = 0; i < size; i++) {
							GroupMetaData groupMetaData = groupMetadataArrayList
									.get(i);
							String groupId = groupMetaData.getGroupId();
							String jsonURL = JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH;
							JSONArray mjsonArrayMembersId = new JSONArray();
							String memberIds = groupMetaData
									.getGroupMemberIds();

							// The same comma rule as groupNameVlauePairData: "12,15" gives
							// ["12","15"] and a single id gives a one-item array.
							if (memberIds.contains(",")) {
								String[] split = memberIds.split(",");
								for (int j = 0; j < split.length; j++) {
									mjsonArrayMembersId.put(split[j]);
								}
							} else {
								mjsonArrayMembersId.put(memberIds);
							}

							JSONObject object = new JSONObject();
							object.put("teacher_id",
									prefUtils
											.fetch_Single_Value_From_SPF(
													AppConstant.CLASS_TEACHER_DETAILS,
													AppConstant.CLASS_TEACHER_ID));
							object.put("class_id",
									groupMetaData.getGroupClassId());
							object.put("section_id",
									groupMetaData.getGroupSectionId());
							object.put("subject_id",
									groupMetaData.getGroupSubjectId());
							object.put(
									"session_id",
									prefUtils
											.fetch_Single_Value_From_SPF(
													AppConstant.USER_DETAILS,
													AppConstant.CURRENT_SESSION));
							object.put("member_id",
									mjsonArrayMembersId);
							object.put("group_id", "");
							object.put("group_name",
									groupMetaData.getGroupuName());

							object.put(
									"token",
									prefUtils
											.fetch_Single_Value_From_SPF(
													"shared_pre_auth",
													"auth_access_token"));
							// The group type is sent in lower case, e.g. "student" or "teacher",
							// as stored with the group.
							object.put("group_for",
									groupMetaData.getGroupType().toLowerCase());
							object.put("school_id",
									AppConstant.SCHOOL_IDD);
							jsonURL = jsonURL + JsonConstants.URL_CREATE_GROUP;

							// A stored server id other than the text "null" turns this into an
							// update of that group. Otherwise group_id stays "" and the type is
							// add.
							if (groupId != null
									&& !groupId.equalsIgnoreCase("null")
									&& groupId.length() > 0) {
								Log.e("edit", "edit");
								object.put("group_id",
										groupId);
								object.put("type", "update");

							} else
								object.put("type", "add");

							// the auth token is kept out of the logs
							JSONObject loggedObject = new JSONObject(object.toString());
							loggedObject.remove("token");
							Log.d("nameValuePairs", loggedObject.toString());
							// With log writing on, the request and each response are appended to
							// the group log file.
							if (AppConstant.IS_WRITE_LOG)
								logWriter.writeFile(DeviceCurrentDate
										.deviceCurrentTime()
										+ CreateNewGroup.this.getClass()
												.getName() + "------",
										jsonURL + "----" + loggedObject.toString(),
										AppConstant.GROUP_FILE);

							HttpConnector httpConnector = new HttpConnector(
									jsonURL, AppController.mInstance);
							jsonResponse = httpConnector.postData(object,
									jsonURL);

							if (jsonResponse != null) {
								if (AppConstant.IS_WRITE_LOG)
									logWriter.writeFile(DeviceCurrentDate
											.deviceCurrentTime()
											+ CreateNewGroup.this.getClass()
													.getName() + "-----",
											jsonResponse,
											AppConstant.GROUP_FILE);

								Log.e("jsonResponse", jsonResponse.toString());
								JSONObject response_object = new JSONObject(
										jsonResponse);
								JSONObject jsonObject = response_object
										.optJSONObject("response_status");
								if (jsonObject != null) {
									status = jsonObject
											.optString("status");
									// On "200" the row is marked synced by its tablet id. On any
									// other status the local row is deleted, so a rejected group
									// isn't posted again.
									if (status.equals("200")) {

										message = jsonObject
												.optString("message");

										try {
											String updateSql = "update Table_Group_Detail set server_sync='1' WHERE group_tablet_id='"
													+ groupMetaData
															.getTablet_group_id()
													+ "'";
											Log.e("updateSql", updateSql);
											helper.executeSQLQuery(updateSql);
										} catch (Exception e) {
											e.printStackTrace();
										}

									} else {

										try {
											String updateSql = "delete from Table_Group_Detail WHERE group_tablet_id='"
													+ groupMetaData
															.getTablet_group_id()
													+ "'";
											Log.e("updateSql", updateSql);
											helper.executeSQLQuery(updateSql);
										} catch (Exception e) {
											e.printStackTrace();
										}
										message = jsonObject
												.optString("message");
									}
								}
							}

						}
					}
				} else {
					message = "Please check your network connection.";
					return "2";
				}

			} catch (Exception e) {
				e.printStackTrace();
				logWriter.writeExceptionFile(
						"exception while fetching homework list====="
								+ CreateNewGroup.this.getClass().getName(),
						e, AppConstant.GROUP_FILE);
				// An exception ends the loop, and rows already handled keep their new sync state.
				return "2";
			}

			// Returns the status of the last row posted; earlier rows' outcomes show only in the
			// database.
			return String.valueOf(status);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing())
				dialog.dismiss();

			// On edit success the target fragment is refreshed through RefreshList with "update"
			// and the static detail page gets returnValue(""), then this fragment is removed and
			// the action bar shown again. Create requires a target fragment that implements
			// RefreshList; it refreshes with "create" and restores the filter view.
			if (result.equalsIgnoreCase("200")) {
				Toast.makeText(_mContext, message, Toast.LENGTH_LONG).show();
				if (from.equalsIgnoreCase("edit")) {
					if (getTargetFragment() != null) {
						MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) getTargetFragment();
						refreshList.refreshListData(classId, sectionId,
								subjectId, "update", "");
					}
					if(targetFragment!=null)
					((FetchValue)targetFragment).returnValue("");
					FragmentTransaction tt = getFragmentManager()
							.beginTransaction().remove(CreateNewGroup.this);
					tt.commit();
					((ActionBarActivity) getActivity()).getSupportActionBar()
							.show();
				}

				else {
					MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) getTargetFragment();
					refreshList.refreshListData(classId, sectionId,
							subjectId, "create", "");
					CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
					hide.showfilterView();
					FragmentTransaction tt = getFragmentManager()
							.beginTransaction().remove(CreateNewGroup.this);
					tt.commit();
				}
			} else if (result.equalsIgnoreCase("2")) {
				Toast.makeText(_mContext, message, Toast.LENGTH_LONG).show();
			} else if (result.equalsIgnoreCase("0")) {
				Toast.makeText(_mContext, message, Toast.LENGTH_SHORT).show();
			}
		}

	}

}
