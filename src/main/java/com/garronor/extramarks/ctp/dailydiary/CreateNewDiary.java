/*
 * Runs the compose screen for diary messages, covering new messages, replies, forwards and edits:
 * it stores each entry as local table rows, then posts the rows that are not yet synced to the
 * server. onCreateView reads the class, section and subject selection from shared preferences and
 * finds the views. In every mode except plain creation it then prefills recipients and text from
 * the static model, which newInstance must have set beforehand. Send and Save run checkValidation
 * and then createDailyDiary, which stores rows built from uploadDailyDiaryCredentials' JSON and
 * starts PostMessage; this runs postActivityOnServer off the main thread for every row whose
 * sync_server is '0'. On a "200" status, createAndRefreshData refreshes the target fragment and
 * removes this screen. Recipients travel through the Singleton lists and selectedUsers, which
 * returnValue or the prefill sets; picked files travel through the static attachment lists.
 */
package com.garronor.extramarks.ctp.dailydiary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.utils.FilePath;
import com.RenviVex.utils.FilePermission;
import com.garronor.extramarks.ctp.adapters.HorizonatlViewAdapter;
import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.AttchmentFiles;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * returnValue takes a colon-separated recipient selection and updates the To line.
 * changeAttachmentCount keeps titleArrayList and filetoupload in step when an attachment is
 * removed. Recipient screens opened from here get this fragment as their target, with request code
 * 2.
 */
public class CreateNewDiary extends Fragment implements FetchValue,
		HorizonatlViewAdapter.ChangeAttachmentCount {

	/**
	 * Static fields outlive any one instance, so initializeView assigns fresh views and fresh
	 * attachment lists each time a view is built.
	 */
	public static RecyclerView recycler_sender_diary;
	public static ScrollView scroll_teacher_diary;
	public static RelativeLayout mainLayoutCreateDiary;
	/**
	 * Display names of picked files, shown in recycler_sender_diary. onActivityResult appends to
	 * it together with attachment_name_diary, whose full local paths are what postActivityOnServer
	 * uploads as file parts. A draft opened for editing fills only this list and full_Path_List,
	 * so its files are named in file_list rather than uploaded again.
	 */
	public static ArrayList<String> file_name_diary = new ArrayList<String>();
	public static ArrayList<String> attachment_name_diary;
	/**
	 * Maps an attachment's upload name to its local source path; checkValidation passes the values
	 * to the total-size check before anything is stored.
	 */
	public static HashMap<String, String> filetoupload;
	/**
	 * Attachment paths sent in the file_list part, with any "schoolerp/" segment removed, and only
	 * for the row this screen produced.
	 */
	public static ArrayList<String> full_Path_List;
	/**
	 * Sent as the student_check part, "true" or "false"; onPostExecute puts it back to false after
	 * every post.
	 */
	public static boolean isSendStudent = false;
	public RelativeLayout attachment_lay;
	Context _mContext;
	View view, viewAttach;
	EditText topicText;
	TextView heading, from_text;
	TextView attachmentTitle, toText;
	RecyclerView mAttachmentList;
	/**
	 * Upload names of attachments, joined with commas into the JSON "attachments" field;
	 * changeAttachmentCount removes from it by index and from filetoupload by name.
	 */
	public static ArrayList<String> titleArrayList;
	EditText discriptionText;
	ImageView sendButton, saveButton, attachButton, openAttachment,
			chooseToWhome;
	/**
	 * title comes from the "title" argument and picks the mode: "Forward", "Edit", "Create new
	 * message", or any other value, which is handled as a reply. fromwhere is handed to the
	 * attachment adapter built in settingAttechmentList.
	 */
	String title = "", fromwhere = "";
	HorizonatlViewAdapter horizontalAttachmentAdapter;
	DBhelper dBhelper;
	SharedPrefUtil prefUtils;
	/**
	 * These start from the preference selection and may be replaced by the fields of a returnValue
	 * selection.
	 */
	String classId = "", sectionId = "", subjectId = "";
	String className = "", subjectName = "", sectionName = "";
	String date = "";
	Fragment targetFragment;
	/**
	 * Recipient kind that picks the branch in uploadDailyDiaryCredentials and createDailyDiary:
	 * "Class-section", "Student", "Parent", "Staff" or "teacher", "Group" or "Admin". It stays
	 * empty until returnValue or the Edit or reply prefill sets it.
	 */
	String selectedUsers = "";
	/**
	 * Filled from the model only in Edit mode and written to the JSON as tablet_diary_id; empty
	 * otherwise.
	 */
	String tablet_diary_id = "";
	/**
	 * Sixth field of a returnValue selection, written to the JSON as send_to.
	 */
	String sendTo = "";
	TextView replyTextView;
	View div_all;
	/**
	 * Entry being replied to, forwarded or edited, set by newInstance. Because it is static, every
	 * instance sees the last value passed to newInstance. postActivityOnServer also reads it for
	 * rows whose shared_with is "[]".
	 */
	static DailyDiaryMetaData model;

	RelativeLayout relativePopupGallary;
	LinearLayout layoutgallary, layoutCamera, layoutFile;
	/**
	 * Request code for the gallery picker. Any result with data that is not a successful
	 * file-chooser result goes through the image branch of onActivityResult.
	 */
	int PICKFILE_REQUEST_CODE = 1;
	/**
	 * Request code for the any-type file chooser; onActivityResult resolves its result through
	 * FilePath.getPath.
	 */
	int PICKFILE_REQUEST_CODEAll = 111;
	/**
	 * Server id of the edited entry. It is written as daily_diary_id and used in Edit mode to
	 * recognise this screen's row while posting; it is empty for new messages, forwards and
	 * replies.
	 */
	String diaryId = "";
	// The _id of the local row a new entry was stored in; only that row carries the screen's files.
	long postedRowId = -1;

	/**
	 * One listener serves every button. closeKeyboard runs first on the action buttons, so the
	 * soft keyboard is down before a dialog, picker or recipient screen appears.
	 */
	View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Closing goes through a discard dialog rather than removing the screen directly. The
			// dialog receives the "create_diary" key and this fragment as its target, with request
			// code 2.
			case R.id.close_button: {
				DiscardDialog dialog = new DiscardDialog();
				Bundle b = new Bundle();
				b.putString("for", "create_diary");
				b.putString("title", AppConstant.DIARY_DESCARD_MESSAGE);
				dialog.setArguments(b);
				dialog.setTargetFragment(CreateNewDiary.this, 2);
				dialog.show(getActivity().getSupportFragmentManager(), "discrad");
				break;
			}
			case R.id.send_button:
				closeKeyboard();
				// checkValidation differs only in that Send also needs a non-empty To line. The
				// action string then decides between draft and message in
				// uploadDailyDiaryCredentials.
				if (checkValidation("Send")) {
					createDailyDiary("Send");
				}
				break;

			case R.id.save_button:
				closeKeyboard();
				if (checkValidation("Save")) {
					createDailyDiary("Save");
				}
				break;

			case R.id.attach_button:
				closeKeyboard();
				// Tablets pick files in the AttchmentFiles activity with request code 2. Phones
				// get the slide-up gallery, camera and file sheet, and the storage permission is
				// checked while it opens.
				if (AppConstant.isTablet(MainDashBord._mContext)) {
					startActivityForResult(new Intent(getActivity(),
							AttchmentFiles.class), 2);
				} else {
					selectImage();
					FilePermission.checkPermission(_mContext);
					try {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Tapping the To line and tapping the choose icon open the same recipient screen. It
			// is added over this one rather than replacing it, and put on the back stack so Back
			// returns here. In reply mode both are blocked: the To line is disabled and the icon
			// hidden.
			case R.id.to_text:
				closeKeyboard();
				DiaryShareWith fragment1 = new DiaryShareWith();
				Bundle b1 = new Bundle();
				b1.putString("subject_id", subjectId);
				b1.putString("subject_name", subjectName);
				fragment1.setArguments(b1);
				fragment1.setTargetFragment(CreateNewDiary.this, 2);
				FragmentTransaction ft1 = getActivity()
						.getSupportFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(R.id.container, fragment1);
				ft1.commit();
				break;
			case R.id.choose_to_whom:
				closeKeyboard();
				DiaryShareWith fragment = new DiaryShareWith();
				Bundle b = new Bundle();
				b.putString("subject_id", subjectId);
				b.putString("subject_name", subjectName);
				fragment.setArguments(b);
				fragment.setTargetFragment(CreateNewDiary.this, 2);
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction()
						.addToBackStack(null)
						.add(R.id.container, fragment);
				ft.commit();
				break;

			// The attachment title and the open icon both toggle the horizontal attachment list.
			case R.id.attachment_title:

				if (mAttachmentList.getVisibility() == View.VISIBLE) {
					mAttachmentList.setVisibility(View.GONE);
				} else {
					mAttachmentList.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.open_attachment:

				if (mAttachmentList.getVisibility() == View.VISIBLE) {
					mAttachmentList.setVisibility(View.GONE);
				} else {
					mAttachmentList.setVisibility(View.VISIBLE);

				}

				break;
			}

		}

	};

	/**
	 * Order matters here: _mContext must be set before getPrefrence builds SharedPrefUtil from it,
	 * and setClickListener needs the views that initializeView finds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.create_new_diary, container, false);
		dBhelper = DBhelper.getInstance();
		_mContext = getActivity();
		getPrefrence();
		initializeView();
		setClickListener();

		return view;
	}

	/**
	 * Reads the current class, section and subject ids and names, plus the selected date, from the
	 * CLASS_SECTION_SELECTION_DETAILS preferences; these become the default class fields of every
	 * payload.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(_mContext);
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
		date = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.CLASS_SECTION_SELECTION_DETAILS,
				AppConstant.SELECTED_DATE);

	}

	/**
	 * Resets the static attachment lists, hides the action bar and the host's filter view, and
	 * wires the views and the attachment sheet. It then prefills the form according to the "title"
	 * argument. getArguments must not be null, since the heading reads "title" from it
	 * unconditionally.
	 */
	private void initializeView() {
		targetFragment = getTargetFragment();
		file_name_diary = new ArrayList<String>();
		attachment_name_diary = new ArrayList<String>();
		attachPath_diary = new ArrayList<String>();
		full_Path_List = new ArrayList<String>();
		filetoupload = new HashMap<String, String>();
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		// The host activity must implement CreateHomework.HideShowToolBarView;
		// createAndRefreshData casts it again to show the filter view when leaving.
		CreateHomework.HideShowToolBarView hideToolbar = (CreateHomework.HideShowToolBarView) getActivity();
		hideToolbar.hideFilterView();
		div_all = view.findViewById(R.id.div_all);
		from_text = (TextView) view.findViewById(R.id.from_text);
		topicText = (EditText) view.findViewById(R.id.topic_text);
		ImageView close_fragment = (ImageView) view
				.findViewById(R.id.close_button);
		close_fragment.setOnClickListener(onclick);
		heading = (TextView) view.findViewById(R.id.heading);
		heading.setText(getArguments().getString("title"));
		sendButton = (ImageView) view.findViewById(R.id.send_button);
		saveButton = (ImageView) view.findViewById(R.id.save_button);
		attachButton = (ImageView) view.findViewById(R.id.attach_button);
		openAttachment = (ImageView) view.findViewById(R.id.open_attachment);
		attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
		replyTextView = (TextView) view.findViewById(R.id.reply_text);
		toText = (TextView) view.findViewById(R.id.to_text);
		viewAttach = view.findViewById(R.id.v_attach1);
		mAttachmentList = (RecyclerView) view.findViewById(R.id.horizontalList);

		titleArrayList = new ArrayList<String>();
		attachment_lay = (RelativeLayout) view.findViewById(R.id.attachment_lay);
		chooseToWhome = (ImageView) view.findViewById(R.id.choose_to_whom);

		chooseToWhome.setOnClickListener(onclick);
		discriptionText = (EditText) view.findViewById(R.id.input_text);
		horizontalAttachmentAdapter = new HorizonatlViewAdapter(this,
				titleArrayList, MainDashBord.currentActivity);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mAttachmentList.setLayoutManager(layoutManager);
		mAttachmentList.setHasFixedSize(true);
		openAttachment.setOnClickListener(onclick);

		attachment_name_diary = new ArrayList<String>();
		scroll_teacher_diary = (ScrollView) view
				.findViewById(R.id.scroll_teacher_diary);
		mainLayoutCreateDiary = (RelativeLayout) view
				.findViewById(R.id.mainLayoutCreateDiary);
		recycler_sender_diary = (RecyclerView) view
				.findViewById(R.id.recycler_sender_diary);
		// recycler_sender_diary lists the names in file_name_diary one per row, fed by
		// onActivityResult and the draft prefill.
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mContext);
		layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_sender_diary.setLayoutManager(layoutManager1);

		/**
		 * *********************@@@** Camera Gallery Implementation
		 * ***************************
		 */
		try {
			relativePopupGallary = (RelativeLayout) view
					.findViewById(R.id.relativePopupGallary);
			// Touching the dimmed area of the sheet slides it down and hides it. Returning false
			// leaves the touch unconsumed, so the views underneath still receive it.
			relativePopupGallary.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation slide_down = AnimationUtils.loadAnimation(
								_mContext, R.anim.slide_down);
						relativePopupGallary.startAnimation(slide_down);
						relativePopupGallary.setVisibility(View.GONE);
						break;
					default:
						break;
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		layoutgallary = (LinearLayout) view.findViewById(R.id.layoutgallary);
		layoutCamera = (LinearLayout) view.findViewById(R.id.layoutCamera);
		layoutFile = (LinearLayout) view.findViewById(R.id.layoutFile);
		try {
			// The gallery option also hides the sheet on touch down. Returning false lets its
			// click listener below still receive the click and launch the picker.
			layoutgallary.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Animation slide_down = AnimationUtils.loadAnimation(
								_mContext, R.anim.slide_down);
						relativePopupGallary.startAnimation(slide_down);
						relativePopupGallary.setVisibility(View.GONE);
						break;
					default:
						break;
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Opens the system picker for images with request code 1. selectImage first replays the
		// slide-up; the sheet is then slid down and hidden once the picker is launched.
		layoutgallary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					selectImage();
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, PICKFILE_REQUEST_CODE);
					Animation slide_down = AnimationUtils.loadAnimation(
							_mContext, R.anim.slide_down);
					relativePopupGallary.startAnimation(slide_down);
					relativePopupGallary.setVisibility(View.GONE);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// The camera activity is started without a result, so nothing from it comes back through
		// onActivityResult.
		layoutCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Animation slide_down = AnimationUtils.loadAnimation(
							_mContext, R.anim.slide_down);
					relativePopupGallary.startAnimation(slide_down);
					relativePopupGallary.setVisibility(View.GONE);

					Intent intent = new Intent(_mContext, OpenCameraDiary.class);
					startActivity(intent);

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// Opens a chooser for any openable file with request code 111, which onActivityResult
		// resolves to a real path.
		layoutFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					selectImage();
					Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
					chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
					chooseFile.setType("*/*");
					startActivityForResult(
							Intent.createChooser(chooseFile, "Choose a file"),
							PICKFILE_REQUEST_CODEAll);
					Animation slide_down = AnimationUtils.loadAnimation(
							MainDashBord._mContext, R.anim.slide_down);
					relativePopupGallary.startAnimation(slide_down);
					relativePopupGallary.setVisibility(View.GONE);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		// Only swaps the icons between active and inactive, depending on whether the trimmed topic
		// is empty. The buttons stay clickable, and checkValidation is what rejects a short or
		// empty topic.
		topicText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (arg0.toString().trim().length() > 0) {
					sendButton.setImageResource(R.drawable.ic_send_diary);
					saveButton.setImageResource(R.drawable.ic_save_diary);
					attachButton.setImageResource(R.drawable.ic_attach_diary);
				} else {
					sendButton.setImageResource(R.drawable.ic_send_inactive);
					saveButton.setImageResource(R.drawable.ic_save_inactive);
					attachButton.setImageResource(R.drawable.ic_attach_inactive);
				}

			}
		});

		// Prefill by mode. Forward and Edit let the user pick recipients, while every title other
		// than "Create new message" is a reply locked to the original sender. Without a "title"
		// argument nothing is prefilled.
		if (getArguments().containsKey("title")) {
			title = getArguments().getString("title");
			replyTextView.setVisibility(View.GONE);
			if (title.equalsIgnoreCase("Forward")
					|| title.equalsIgnoreCase("Edit")) {

				chooseToWhome.setVisibility(View.VISIBLE);
				toText.setEnabled(true);
				toText.setClickable(true);

				if (title.equalsIgnoreCase("Edit")) {
					// Edit keeps the entry's ids so the update reaches the same row. It rebuilds
					// the recipient list by pairing each shared id with the name at the same
					// position in the comma-separated shared-with text. For example, ids 12 and 15
					// with "Ann,Bo" give 12/Ann and 15/Bo, so the ids and names must line up index
					// for index.
					tablet_diary_id = model.getTablet_diary_id();
					diaryId = model.getDailyDiaryId();
					toText.setText(model.getDailyDiarySharedWith());
					Singleton.getInstance().teacherOrIndividualsList.clear();
					if (model.getDailyDiarySharedStudentIdsList().size() > 0) {

						selectedUsers = model.getDailyDiaryPostedTo();
						for (int i = 0; i < model
								.getDailyDiarySharedStudentIdsList().size(); i++) {
							FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
							metadata.setTeacherID(model
									.getDailyDiarySharedStudentIdsList().get(i));
							metadata.setTeacherName(model
									.getDailyDiarySharedWith().split(",")[i]);
							Singleton.getInstance().teacherOrIndividualsList
									.add(metadata);
						}
					}
					Log.e("tab_diary_id", tablet_diary_id);
					heading.setText("Create a message");
					fromwhere = "Edit";
				} else {
					// A forward gets the same picker setup but keeps diaryId empty, so
					// createDailyDiary inserts it as a new row instead of updating the original.
					fromwhere = "Edit";
					heading.setText(title);
				}

				if (model != null) {
					from_text.setText("Me");

					// Text holding the reply separator is an earlier reply: the part before the
					// first separator shows read-only above the form, and the part after it
					// becomes the editable body. The limit of -1 keeps a trailing empty part, so
					// text ending in the separator yields an empty body instead of an out-of-range
					// index.
					if (model.getDailyDiaryText().contains(
							AppConstant.DIARY_REPLY_SEPRATER)) {
						topicText.setText("Re: "
								+ getArguments().getString("topic"));
						replyTextView.setVisibility(View.VISIBLE);
						div_all.setVisibility(View.VISIBLE);
						replyTextView.setText(Html.fromHtml(model.getDailyDiaryText()
								.split(AppConstant.DIARY_REPLY_SEPRATER)[0],null,new MyTagHandler()));
						discriptionText
								.setText(Html.fromHtml(model.getDailyDiaryText()
										.split(
												AppConstant.DIARY_REPLY_SEPRATER, -1)[1],null,new MyTagHandler()));
					} else {
						topicText.setText(getArguments().getString("topic"));
						replyTextView.setVisibility(View.GONE);
						div_all.setVisibility(View.GONE);
						discriptionText.setText(Html.fromHtml(model.getDailyDiaryText(),null,new MyTagHandler()));
					}

					// Setting attachments if draft is pasting
					if (model.getAttachmentsList().length() > 0) {
						// Draft attachments go to full_Path_List and to the displayed names, but
						// not to attachment_name_diary. On posting they are therefore only named
						// in file_list and are not uploaded again as file parts.
						full_Path_List.addAll(model.getAttachmentListData());
						file_name_diary.addAll(model.getAttachmentListData());
						try {
							if (file_name_diary.size() > 0) {
								AttachmentFileAdapter adapter = new AttachmentFileAdapter(
										file_name_diary, "Attach", _mContext);
								recycler_sender_diary.setAdapter(adapter);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			} else {
				// Reply mode: the only recipient is the original sender, and selectedUsers takes
				// the sender's type. The topic becomes "Re: " plus the given topic and is locked,
				// and diaryId is cleared so the reply is stored as a new row.
				// uploadDailyDiaryCredentials later prepends the original text when the title
				// contains "Reply".
				if (!title.equalsIgnoreCase("Create new message")) {
					toText.setEnabled(false);
					toText.setClickable(false);
					Singleton.getInstance().teacherOrIndividualsList.clear();

					diaryId = "";
					FetchAllTeacherOfSchoolMetaData metadata = new FetchAllTeacherOfSchoolMetaData();
					metadata.setTeacherID(model.getSender_id());
					metadata.setTeacherName(model.getDailyDiaryPostedBy());
					Singleton.getInstance().teacherOrIndividualsList
							.add(metadata);

					selectedUsers = model.getSender_type();
					toText.setText(model.getDailyDiaryPostedBy());
					chooseToWhome.setVisibility(View.GONE);
					replyTextView.setVisibility(View.VISIBLE);
					div_all.setVisibility(View.VISIBLE);
					topicText.setText("Re: "
							+ getArguments().getString("topic"));
					topicText.setEnabled(false);
					replyTextView.setText(Html.fromHtml(model.getDailyDiaryText(),null,new MyTagHandler()));
				}

			}
		}
	}

	/**
	 * The close button, the choose icon and the open icon are wired in initializeView; these are
	 * the remaining ones.
	 */
	private void setClickListener() {
		sendButton.setOnClickListener(onclick);
		saveButton.setOnClickListener(onclick);
		attachButton.setOnClickListener(onclick);
		toText.setOnClickListener(onclick);
		attachmentTitle.setOnClickListener(onclick);
	}

	/**
	 * Hides the keyboard for whichever view has focus. With no focused view there is no window
	 * token to use, so nothing happens.
	 */
	private void closeKeyboard() {
		InputMethodManager input = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = getActivity().getCurrentFocus();
		if (focused != null) {
			input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * 
	 * About: checking all fields of the diary message before storing in local
	 * Db
	 * */
	private boolean checkValidation(String action) {

		// Checks run in a fixed order, stop at the first failure and each show their own toast:
		// topic not empty, topic at least three characters after trimming (so "Hi" fails), total
		// attachment size within the limit, and for Send a non-empty To line. Students and
		// teachers follow the same rules and differ only in the message text.
		if (topicText.getText().toString().trim().length() > 0) {
			if (topicText.getText().toString().trim().length() > 2) {
				if(FileUtil.isSizeOfAttachmentBundleAllowed(filetoupload.values())){
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
					if (action.equalsIgnoreCase("Save")) {
						return true;
					} else {
						if (toText.getText().toString().trim().length() > 0) {
							return true;
						} else {
							MDToast.makeText(
									MainDashBord.currentActivity,
									getResources().getString(
											R.string.student_select_user_message),
									MDToast.LENGTH_SHORT, MDToast.TYPE_INFO)
									.show();
							return false;
						}
					}
				} else {
					if (action.equalsIgnoreCase("Save")) {
						return true;
					} else {
						if (toText.getText().toString().trim().length() > 0) {
							return true;
						} else {
							MDToast.makeText(
									MainDashBord.currentActivity,
									getResources()
											.getString(R.string.select_user_message),
									MDToast.LENGTH_SHORT, MDToast.TYPE_INFO)
									.show();

							return false;
						}

					}
				}

			}else{
				MDToast.makeText(MainDashBord.currentActivity,getResources().getString(R.string.total_files_size_limit_exceeds), MDToast.LENGTH_SHORT,MDToast.TYPE_INFO).show();
				return false;
			}

			}

			else {
				MDToast.makeText(
						MainDashBord.currentActivity,
						getResources().getString(
								R.string.title_field_three_character_validation_error),
						MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
				return false;
			}
		} else {
			MDToast.makeText(
					MainDashBord.currentActivity,
					getResources().getString(R.string.dd_title_message),
					MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
			return false;
		}

	}

	// subject_id,
	// daily_diary_id, shared_teacher_ids/shared_students_ids, daily_diary_titile,
	// date,time,
	// type(can be message or draft), status(can be Active or Inactive), text
	private void createDailyDiary(String sendOrSave) {
		// Stores first, then posts. For a Class-section selection, one payload and one row are
		// made per entry in classOrGroupList, so three sections give three rows. Each insert
		// overwrites postedRowId, leaving the last row's id. An empty classOrGroupList stores
		// nothing, but PostMessage still runs and posts any earlier unsynced rows.
		try {
			ArrayList<DailyDiaryMetaData> mDailyDiaryInfo = new ArrayList<DailyDiaryMetaData>();

			// If classSection available then create list according to them
			JSONObject jObject;
			if (selectedUsers.equalsIgnoreCase("Class-section")) {

				if (Singleton.getInstance().classOrGroupList.size() > 0) {
					for (int i = 0; i < Singleton.getInstance().classOrGroupList
							.size(); i++) {

						jObject = uploadDailyDiaryCredentials(sendOrSave,
								Singleton.getInstance().classOrGroupList.get(i));
						mDailyDiaryInfo = JsonConstants
								.generateLocalDbDailyDiaryCredential(jObject,
										subjectName);

						// Edit updates the existing row instead of inserting one. postedRowId
						// therefore keeps its earlier value, and the own-row check in
						// postActivityOnServer compares server ids instead.
						if (title.equalsIgnoreCase("Edit")) {
							dBhelper.updateIntoDailyDiaryTable(mDailyDiaryInfo);
						} else {
							postedRowId = dBhelper.insertIntoDailyDiaryTable(mDailyDiaryInfo,
									"Daily_Diary");
						}
					}
				}

			} else {
				jObject = uploadDailyDiaryCredentials(sendOrSave, null);
				mDailyDiaryInfo = JsonConstants
						.generateLocalDbDailyDiaryCredential(jObject,
								subjectName);
				if (title.equalsIgnoreCase("Edit")) {
					dBhelper.updateIntoDailyDiaryTable(mDailyDiaryInfo);
				} else {
					postedRowId = dBhelper.insertIntoDailyDiaryTable(mDailyDiaryInfo,
							"Daily_Diary");
				}
			}

			// hit call of posting activity to server
			try {
				// Constructed here on the main thread because its constructor shows the progress
				// dialog. From Honeycomb on, the thread pool executor lets the post run in
				// parallel instead of waiting behind other serially executed tasks.
				PostMessage postMessage = new PostMessage(sendOrSave);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					postMessage.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				} else {
					postMessage.execute(new String[0]);
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}
			// The stored user selection is cleared as soon as the task is started, not when the
			// post finishes.
			prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF",
					"DAILY_DIARY_SELECTED_USER", "");// selected user reset
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	/**
	 * Runs only after a "200" result. With a target fragment, it restores the host's filter view,
	 * has the target reload its list for the current class, section, subject and "Send" or "Save",
	 * and records that choice on the matching landing page; without one it shows the action bar
	 * again. It then resets the toolbar and removes this fragment. For Forward and Edit it also
	 * pops the back stack down to, and including, the entry named after the target's class, if the
	 * stack has one.
	 */
	private void createAndRefreshData(String from) {

		try {
			if (targetFragment != null) {

				// To show all toolbar view
				CreateHomework.HideShowToolBarView showView = (CreateHomework.HideShowToolBarView) getActivity();
				showView.showfilterView();

				// The target fragment must implement MainDashBord.RefreshList; a failing cast is
				// caught below and stops the rest of the cleanup.
				MainDashBord.RefreshList refreshParentView = ((MainDashBord.RefreshList) targetFragment);
				refreshParentView.refreshListData(classId, sectionId, subjectId,
						from, "");

				if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {

					StudentDiaryLandingPage.sentOrDraft = from;

				} else {

					DailyDiaryLandingPage.sentOrDraft = from;

				}

			} else {
				((ActionBarActivity) getActivity()).getSupportActionBar()
						.show();
			}

			// Both branches set the same header colour; on the dashboard the toolbar title is also
			// cleared and its icon shown.
			if (!prefUtils.fetch_boolean_Value_From_SPF("DAILY_DIARY_SPF",
					AppConstant.IS_DASHBOARD)) {
				MainDashBord.toolbar.setBackgroundColor(getResources()
						.getColor(R.color.login_header));
			} else {
				MainDashBord.toolbarTitle.setText("");
				MainDashBord.toolbar_icon.setVisibility(View.VISIBLE);
				MainDashBord.toolbar.setBackgroundColor(getResources()
						.getColor(R.color.login_header));
			}
			getActivity().getSupportFragmentManager().beginTransaction()
					.remove(this).commit();

			if (targetFragment != null) {
				if (title.equalsIgnoreCase("Forward")
						|| title.equalsIgnoreCase("Edit")) {
					getActivity()
							.getSupportFragmentManager()
							.popBackStackImmediate(
									targetFragment.getClass().getName(),
									FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the JSON that JsonConstants.generateLocalDbDailyDiaryCredential turns into the
	 * metadata list DBhelper stores. classMetaData is one class-section entry when
	 * createDailyDiary loops over them, and null otherwise. A JSON error is only logged, and the
	 * object built so far is returned.
	 */
	private JSONObject uploadDailyDiaryCredentials(String saveAndSent,
			final ClassSectionGroupMetadat classMetaData) {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("daily_diary_id", diaryId);
			jsonObject.put("tablet_diary_id", tablet_diary_id);
			jsonObject.put("subject_id", subjectId);
			// Relies on the device time string holding the date and the time separated by a single
			// space; the first part becomes date and the second time.
			String[] datTime = DeviceCurrentDate.deviceCurrentTime24HrsFormat()
					.split(" ");
			jsonObject.put("date", datTime[0]);
			jsonObject.put("time", datTime[1]);
			jsonObject.put("daily_diary_titile", topicText.getText().toString()
					.trim());

			jsonObject.put("send_to", sendTo);

			// A student always shares with teachers, using the preference class and section. Every
			// entry of teacherOrIndividualsList is taken as given, without the duplicate check the
			// teacher branches apply.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Student")) {
				// if user is student, the message is shared with the selected teachers
				jsonObject.put("shared_with", "teacher");
				jsonObject.put("user_type", "Student");
				// Class Section according to subject
				jsonObject.put("class_id", classId);
				jsonObject.put("section_id", sectionId);
				jsonObject.put("class_name", className);
				jsonObject.put("section_name", sectionName);

				// adding teacher ids and names list
				JSONArray mjsonTecherSharedListId = new JSONArray();
				JSONArray mjsonTecherSharedListName = new JSONArray();
				if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {
					for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList
							.size(); i++) {
						mjsonTecherSharedListId.put(Singleton
								.getInstance().teacherOrIndividualsList.get(i)
								.getTeacherID());
						mjsonTecherSharedListName.put(Singleton
								.getInstance().teacherOrIndividualsList.get(i)
								.getTeacherName());

					}
				}
				jsonObject.put("shared_teacher_name", mjsonTecherSharedListName);
				jsonObject.put("shared_teacher_ids", mjsonTecherSharedListId);

			} else {
				// if user is teacher, the shared data depends on the selected
				// receiver type
				jsonObject.put("user_type", "Teacher");
				// For teachers, the shape of the payload depends on selectedUsers. A value
				// matching none of the branches, such as an empty one on Save, leaves only
				// user_type set here; the Save block below still adds the class fields.
				if (selectedUsers.equalsIgnoreCase("Class-section")) {
					jsonObject.put("shared_with", "class");

					JSONArray classSectionJsonArray = new JSONArray();
					// Without classMetaData, the class_section array stays empty and this branch
					// sets no class fields.
					if (classMetaData != null) {
						JSONObject classSectionJObject = new JSONObject();
						classSectionJObject.put("class_id",
								classMetaData.getClass_id());
						classSectionJObject.put("section_id",
								classMetaData.getSection_id());
						classSectionJObject.put("class_name",
								classMetaData.getClass_name());
						classSectionJObject.put("section_name",
								classMetaData.getSection_name());
						classSectionJsonArray.put(classSectionJObject);
						jsonObject.put("class_id", classMetaData.getClass_id());
						jsonObject.put("section_id",
								classMetaData.getSection_id());
						jsonObject.put("class_name",
								classMetaData.getClass_name());

						jsonObject.put("section_name",
								classMetaData.getSection_name());
					}
					jsonObject.put("class_section", classSectionJsonArray);

				} else if (selectedUsers.equalsIgnoreCase("Student")
						|| selectedUsers.equalsIgnoreCase("Parent")) {
					// student or parent receivers go into shared_students_ids

					JSONArray mjsonStudentListId = new JSONArray();
					JSONArray mjsonStudentListName = new JSONArray();
					JSONArray type_array = new JSONArray();

					if (Singleton.getInstance()
							.teacherOrIndividualsList.size() > 0) {
						// The ids, names and type arrays grow together and stay the same length.
						// Recipients 7, 7 and 9 give ids 7 and 9, their two names, and two
						// "student" or "parent" entries, one per kept recipient.
						for (int i = 0; i < Singleton
								.getInstance().teacherOrIndividualsList.size(); i++) {
							// Duplicate recipients are dropped by comparing with the ids
							// collected so far.
							if (!jsonArrayHas(mjsonStudentListId,
											Singleton
													.getInstance().teacherOrIndividualsList
													.get(i).getTeacherID())) {
								mjsonStudentListId
										.put(Singleton
												.getInstance().teacherOrIndividualsList
												.get(i).getTeacherID());
								mjsonStudentListName
										.put(Singleton
												.getInstance().teacherOrIndividualsList
												.get(i).getTeacherName());
								if (selectedUsers.equalsIgnoreCase("Parent")) {
									type_array.put("parent");
								} else {
									type_array.put("student");
								}
							}
						}
					}

					jsonObject.put("shared_with", type_array);
					jsonObject.put("shared_students_name", mjsonStudentListName);
					jsonObject.put("shared_students_ids", mjsonStudentListId);

					jsonObject.put("class_id", classId);
					jsonObject.put("section_id", sectionId);
					jsonObject.put("class_name", className);
					jsonObject.put("section_name", sectionName);

				} else if (selectedUsers.equalsIgnoreCase("Staff")
						|| selectedUsers.equalsIgnoreCase("teacher")) {
					// staff or teacher receivers, using the user id when available
					JSONArray mjsonTeacherListId = new JSONArray();
					JSONArray mjsonTeacherListName = new JSONArray();
					JSONArray type_array = new JSONArray();
					if (Singleton.getInstance()
							.teacherOrIndividualsList.size() > 0) {
						for (int i = 0; i < Singleton
								.getInstance().teacherOrIndividualsList.size(); i++) {
							// The key for each staff recipient is the user id when it is set,
							// otherwise the teacher id: user id "" with teacher id "4" gives "4",
							// and user id "31" with teacher id "4" gives "31". The same key drives
							// both the duplicate check and what is stored, and getTeacherUserID
							// must not return null.
							if (!jsonArrayHas(mjsonTeacherListId,
									Singleton.getInstance().teacherOrIndividualsList
											.get(i).getTeacherUserID().equals("")
											? Singleton.getInstance().teacherOrIndividualsList
													.get(i).getTeacherID()
											: Singleton.getInstance().teacherOrIndividualsList
													.get(i).getTeacherUserID())) {
								if (Singleton
										.getInstance().teacherOrIndividualsList
										.get(i).getTeacherUserID()
										.equals("")) {
									mjsonTeacherListId
											.put(Singleton
													.getInstance().teacherOrIndividualsList
													.get(i).getTeacherID());
								} else {
									mjsonTeacherListId
											.put(Singleton
													.getInstance().teacherOrIndividualsList
													.get(i).getTeacherUserID());
								}
								mjsonTeacherListName
										.put(Singleton
												.getInstance().teacherOrIndividualsList
												.get(i).getTeacherName());
								type_array.put("teacher");
							}
						}
					}
					jsonObject.put("shared_with", type_array);
					jsonObject.put("shared_teacher_ids", mjsonTeacherListId);
					jsonObject.put("shared_teacher_name", mjsonTeacherListName);
					jsonObject.put("class_id", classId);
					jsonObject.put("section_id", sectionId);
					jsonObject.put("class_name", className);
					jsonObject.put("section_name", sectionName);
				} else if (selectedUsers.equalsIgnoreCase("Group")) {
					// send to group case and group_id
					JSONArray mjsonGroupId = new JSONArray();
					JSONArray mjsonGroupname = new JSONArray();
					JSONArray type_array = new JSONArray();
					// Groups come from classOrGroupList with no duplicate check, and each one adds
					// a "student" type entry.
					if (Singleton.getInstance().classOrGroupList.size() > 0) {
						for (int i = 0; i < Singleton.getInstance().classOrGroupList
								.size(); i++) {
							mjsonGroupId
									.put(Singleton.getInstance().classOrGroupList
											.get(i).getGroup_id());
							mjsonGroupname
									.put(Singleton.getInstance().classOrGroupList
											.get(i).getGroup_name());
							type_array.put("student");
						}
					}
					jsonObject.put("shared_with", type_array);
					jsonObject.put("group_id", mjsonGroupId);
					jsonObject.put("group_name", mjsonGroupname);
					jsonObject.put("class_id", classId);
					jsonObject.put("section_id", sectionId);
					jsonObject.put("class_name", className);
					jsonObject.put("section_name", sectionName);
				} else if (selectedUsers.equalsIgnoreCase("Admin")) {
					// admin receivers
					JSONArray mjsonTeacherListId = new JSONArray();
					// Admins are deduplicated by teacher id and typed "Admin" with a capital A,
					// which postActivityOnServer matches and sends as "admin".
					JSONArray mjsonTeacherListName = new JSONArray();
					JSONArray type_array = new JSONArray();
					if (Singleton.getInstance()
							.teacherOrIndividualsList.size() > 0) {
						for (int i = 0; i < Singleton
								.getInstance().teacherOrIndividualsList.size(); i++) {
							if (!jsonArrayHas(mjsonTeacherListId,
											Singleton
													.getInstance().teacherOrIndividualsList
													.get(i).getTeacherID())) {
								mjsonTeacherListId
										.put(Singleton
												.getInstance().teacherOrIndividualsList
												.get(i).getTeacherID());
								mjsonTeacherListName
										.put(Singleton
												.getInstance().teacherOrIndividualsList
												.get(i).getTeacherName());
								type_array.put("Admin");
							}
						}
					}
					jsonObject.put("shared_with", type_array);
					jsonObject.put("shared_teacher_ids", mjsonTeacherListId);
					jsonObject.put("shared_teacher_name", mjsonTeacherListName);
					jsonObject.put("class_id", classId);
					jsonObject.put("section_id", sectionId);
					jsonObject.put("class_name", className);
					jsonObject.put("section_name", sectionName);
				}
			}
			// A draft always carries the preference class and section, overwriting any taken from
			// classMetaData in the Class-section branch.
			if (saveAndSent.equalsIgnoreCase("Save")) {
				jsonObject.put("class_id", classId);
				jsonObject.put("section_id", sectionId);
				jsonObject.put("class_name", className);
				jsonObject.put("section_name", sectionName);
			}

			jsonObject.put("user_id", prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID));
			// Save makes an inactive draft and Send an active message. postActivityOnServer later
			// sends the type as message_type and uses it to choose between draft_id and
			// message_id.
			if (saveAndSent.equalsIgnoreCase("Save")) {
				jsonObject.put("type", "draft");
				jsonObject.put("status", "Inactive");
			} else {
				jsonObject.put("type", "message");
				jsonObject.put("status", "Active");
			}
			// In a reply, the stored text is the original text, then the reply separator, then the
			// new text: the same shape initializeView splits apart when the entry is opened again.
			// The "Reply" check is case-sensitive.
			if (title.contains("Reply")) {
				jsonObject.put("text", model.getDailyDiaryText()+ AppConstant.DIARY_REPLY_SEPRATER + discriptionText.getText().toString().trim());
			} else {
				jsonObject.put("text", discriptionText.getText().toString().trim());
			}

			String sb = "";

			// Joins the names with commas and no trailing comma: a and b give "a,b", and an empty
			// list gives an empty string.
			for (int i = 0; i < titleArrayList.size(); i++) {
				if (i == (titleArrayList.size() - 1)) {
					sb = sb + titleArrayList.get(i);
				} else {
					sb = sb + titleArrayList.get(i) + ",";
				}
			}

			jsonObject.put("attachments", sb);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Rebuilds titleArrayList, filetoupload and full_Path_List from the Singleton
	 * AllSelectedFiles, turning each path into a unique upload name. The base name after the last
	 * slash loses any earlier "_t_" suffix, or else everything from its first dot, and gains
	 * "_t_", the current milliseconds and the extension. So "/sdcard/pic.jpg" becomes
	 * "pic_t_<millis>.jpg", and running this again on that name replaces the suffix rather than
	 * stacking another.
	 */
	private void creatingUploadAttachmentList() {

		try {
			String fileName = "";
			int i = 0, j = 0;
			String file_name = "";
			titleArrayList.clear();
			filetoupload.clear();
			full_Path_List.clear();

			if (Singleton.getInstance().AllSelectedFiles.size() > 0) {

				for (int k = 0; k < Singleton.getInstance().AllSelectedFiles
						.size(); k++) {

					String filePath = Singleton.getInstance().AllSelectedFiles
							.get(k);
					
					// Paths containing a comma are refused with a toast, because the names are
					// later joined and split on commas.
					if (!filePath.contains(",")) {
						String extension = "";
						try {
							i = filePath.lastIndexOf('.');
							if (i > 0) {
								extension = filePath.substring(i + 1);
							}

							j = filePath.lastIndexOf('/');
							// A path whose last slash is missing or at index 0 is skipped, so it
							// is neither mapped nor listed.
							if (j > 0) {
								fileName = filePath.substring(j + 1);

								if (fileName != null && fileName.length() > 0) {

									if (fileName.contains("_t_")) {
										String[] temp = fileName
												.split("_t_");
										fileName = temp[0];
									} else {
										String[] temp = fileName
												.split("\\.");
										fileName = temp[0];
									}

									file_name = fileName
											+ "_t_"
											+ System
													.currentTimeMillis()
											+ "."
											+ extension;
								}

								if (filetoupload == null) {
									filetoupload = new HashMap<String, String>();
								}
								filetoupload.put(file_name, filePath);
								titleArrayList.add(file_name);
								full_Path_List
								.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY
										+ file_name);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(
								MainDashBord.currentActivity,
								getResources().getString(
										R.string.homework_invalid_filename),
										Toast.LENGTH_SHORT).show();
					}


				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses "kind:subjectName:subjectId:classId:sectionId:sendTo", where only the kind is
	 * required. For example, "Student:Maths:5:3:8:all" sets selectedUsers to Student, the subject
	 * to Maths and 5, the class to 3, the section to 8 and sendTo to "all". With exactly four
	 * fields, classId is set but reading the section throws; the catch logs it and the old section
	 * is kept.
	 */
	@Override
	public void returnValue(String selection) {
		Log.d("from", "comming from==" + selection);
		String[] val = selection.split(":");
		String value = val[0];
		if (val.length > 1) {
			subjectName = val[1];
		}
		if (val.length > 2) {
			subjectId = val[2];
		}

		selectedUsers = value;

		try {

			if (val.length > 3) {
				classId = val[3];
				sectionId = val[4];
			}
			if (val.length > 5) {
				sendTo = val[5];
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A group name is added only when the text so far does not already contain it, and the " ,
		// " separator is left off after the last list entry.
		if (value.equalsIgnoreCase("Group")) {
			if (Singleton.getInstance().classOrGroupList.size() > 0) {
				String comma = " , ";
				String text = "";
				for (int i = 0; i < Singleton.getInstance().classOrGroupList
						.size(); i++) {
					if (i == Singleton.getInstance().classOrGroupList.size() - 1) {
						comma = "";
					}
					if (!text.contains(Singleton.getInstance().classOrGroupList
							.get(i).getGroup_name())) {
						text = text
								+ Singleton.getInstance().classOrGroupList
										.get(i).getGroup_name() + comma;
					}
				}

				toText.setText(text);
			}
		} else if (value.equalsIgnoreCase("Class-section")) {
			// Class-section labels join the class name and section name with nothing between them,
			// so class 7, section B shows as "7B".
			if (Singleton.getInstance().classOrGroupList.size() > 0) {
				String comma = " , ";
				String text = "";
				for (int i = 0; i < Singleton.getInstance().classOrGroupList
						.size(); i++) {
					if (i == Singleton.getInstance().classOrGroupList.size() - 1) {
						comma = "";
					}
					text = text
							+ Singleton.getInstance().classOrGroupList.get(i)
									.getClass_name()
							+ Singleton.getInstance().classOrGroupList.get(i)
									.getSection_name() + comma;
				}

				toText.setText(text);
			}
		} else if (value.equalsIgnoreCase("staff")
				|| value.equalsIgnoreCase("Student")
				|| value.equalsIgnoreCase("Parent")
				|| value.equalsIgnoreCase("Admin")) {
			// Individuals show their names joined by " , ", and their user ids are saved with
			// spaces removed as DAILY_DIARY_SELECTED_USER, so user ids 31 and 45 are stored as
			// "31,45". The value "teacher" is not among these kinds, so it leaves the To line as
			// it was.
			if (Singleton.getInstance().teacherOrIndividualsList.size() > 0) {
				String comma = " , ";
				String text = "";
				String id = "";
				for (int i = 0; i < Singleton
						.getInstance().teacherOrIndividualsList.size(); i++) {
					if (i == Singleton
							.getInstance().teacherOrIndividualsList.size() - 1) {
						comma = "";
					}
					try {
						text = text
								+ Singleton
										.getInstance().teacherOrIndividualsList
										.get(i).getTeacherName() + comma;
						id = id
								+ Singleton
										.getInstance().teacherOrIndividualsList
										.get(i).getTeacherUserID() + comma;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (text.endsWith(" , ")) {
					text = text.substring(0, text.trim().length() - 1);
				}
				toText.setText(text);

				Log.e("ids", id);
				prefUtils.insert_Single_Value_In_SPF("DAILY_DIARY_SPF",
						"DAILY_DIARY_SELECTED_USER", id.replaceAll(" ", ""));
			} else {
				toText.setText("");
			}
		}

	}

	/**
	 * Neither of these callbacks has anything to do on this screen.
	 */
	@Override
	public void returnValueFromDialog(String value, String from) {

	}

	@Override
	public void changeValOfPos(String val, int pos) {

	}

	/**
	 * Keeps the entry in the static model instead of the arguments. The caller must still set
	 * arguments holding "title", plus "topic" for reply, forward and edit, because initializeView
	 * reads them. The Edit and reply prefills read the entry without a null check.
	 */
	public static CreateNewDiary newInstance(DailyDiaryMetaData modelData) {
		CreateNewDiary fragment = new CreateNewDiary();
		model = modelData;
		return fragment;
	}

	/**
	 * About : clears the target fragment so it is not kept in the saved state
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the target link is cleared; the typed text and attachment lists are not written to
		// outState.
		setTargetFragment(null, -1);

	}

	/**
	 * Assigned a fresh empty list each time initializeView runs.
	 */
	public static ArrayList<String> attachPath_diary;

	/**
	 * About: updates the attachment views after an attachment at index is
	 * removed
	 */
	@Override
	public void changeAttachmentCount(int count, int index) {
		try {

			// count is the number of attachments left after the removal, and index is the removed
			// position. The name at index is read to remove its filetoupload entry before the list
			// entry goes, since afterwards the index would point at the next name. An index out of
			// range is caught and logged after the views have already changed.
			if (count > 0) {
				mAttachmentList.setVisibility(View.VISIBLE);
				attachment_lay.setVisibility(View.VISIBLE);
				viewAttach.setVisibility(View.VISIBLE);
				attachButton.setImageResource(R.drawable.ic_attach_diary);
				attachmentTitle.setText("Attachments" + " (" + count + ")");
				filetoupload.remove(titleArrayList.get(index));
				titleArrayList.remove(index);
			} else {
				attachButton
						.setImageResource(R.drawable.ic_attach_inactive);
				mAttachmentList.setVisibility(View.GONE);
				attachment_lay.setVisibility(View.GONE);
				viewAttach.setVisibility(View.GONE);
				attachmentTitle.setText("Attachments");
				filetoupload.remove(titleArrayList.get(index));
				titleArrayList.remove(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * About: setting attachment list from a comma separated list of attached
	 * files
	 * */
	private void settingAttechmentList(String attached_Files, String status) {
		// Rebuilds the attachment state from a stored list such as ["x/a.jpg","b.png"]: brackets
		// and quotes are removed, and the rest is split on commas into a.jpg and b.png. A status
		// of "Inactive", meaning a draft, maps the names under the Drafts/ subfolder of the daily
		// diary download directory; other statuses use the directory itself. The Singleton
		// selections are replaced with the result, and a new adapter is attached.
		Log.e("status", status);
		titleArrayList = new ArrayList<String>();
		full_Path_List = new ArrayList<String>();
		filetoupload = new HashMap<String, String>();

		Singleton.getInstance().AllSelectedFiles.clear();
		Singleton.getInstance().AllSelectedSaveFileName.clear();

		try {
			String directory = "";
			if (attached_Files.contains("[")) {
				attached_Files = attached_Files.replace("[", "");
				attached_Files = attached_Files.replace("]", "");
			}
			if (attached_Files.contains("\"")) {
				attached_Files = attached_Files.replace("\"", "");
			}
			if (attached_Files != null && attached_Files.trim().length() > 0) {
				String file_name = "";
				String[] attach_Files = attached_Files.split(",");
				int i = 0, j = 0;
				for (i = 0; i < attach_Files.length; i++) {
					// An entry with a slash keeps only the name after the slash, and
					// full_Path_List gets the local directory path; an entry without one goes into
					// full_Path_List as it is.
					if (attach_Files[i].contains("/")) {
						j = attach_Files[i].lastIndexOf('/');
						if (j >= 0) {
							file_name = attach_Files[i].substring(j + 1);
							titleArrayList.add(file_name);
							if (status.equalsIgnoreCase("Inactive")) {
								directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
										+ "Drafts/";
								filetoupload
										.put(file_name,
												JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
														+ "Drafts/" + file_name);
								full_Path_List
										.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
												+ "Drafts/" + file_name);
							} else {
								directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
								filetoupload
										.put(file_name,
												JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
														+ file_name);
								full_Path_List
										.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
												+ file_name);
							}
						}

					} else {

						titleArrayList.add(attach_Files[i]);
						full_Path_List.add(attach_Files[i]);
						if (status.equalsIgnoreCase("Inactive")) {
							directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
									+ "Drafts/";
							filetoupload
									.put(attach_Files[i],
											JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
													+ "Drafts/"
													+ attach_Files[i]);
						} else {
							directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
							filetoupload
									.put(attach_Files[i],
											JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
													+ attach_Files[i]);
						}
					}

				}

				Log.e("list", titleArrayList.toString());
				// Text that is non-empty after trimming always splits into at least one entry, so
				// the label reads "1 attachment" for one entry and becomes plural from two on.
				if (full_Path_List.size() > 1) {
					attachmentTitle.setText(full_Path_List.size()
							+ " attachments");

				} else {
					attachmentTitle.setText(full_Path_List.size()
							+ " attachment");

				}
				Singleton.getInstance().AllSelectedFiles.addAll(full_Path_List);
				Singleton.getInstance().AllSelectedSaveFileName
						.addAll(titleArrayList);

				HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(
						MainDashBord.currentActivity, this, full_Path_List,
						fromwhere, filetoupload, directory, titleArrayList);
				mAttachmentList.setVisibility(View.VISIBLE);
				mAttachmentList.setAdapter(adapter);

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Shows a progress dialog from its constructor, so it must be created on the main thread. It
	 * posts all unsynced rows in the background, then on the main thread either closes the screen
	 * or shows the status as a toast.
	 */
	private class PostMessage extends AsyncTask<String, Void, String> {
		String sendOrSave = "";
		SpotsDialog dialog;

		public PostMessage(String sendOrave) {
			this.sendOrSave = sendOrave;
			dialog = new SpotsDialog(_mContext, "Please wait...");
			dialog.show();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String status = "";
			try {
				// Every row not yet synced is posted, oldest first, so one Send or Save also
				// resends any earlier unsynced entries (without this screen's files).
				String sql_ = "select * from " + "Daily_Diary"
						+ " where sync_server ='0' order by date asc ";
				// The returned status comes from the last unsynced row attempted; an exception
				// here leaves it empty.
				status = postActivityOnServer(sql_, "communication/compose",
						AppConstant.DIARY_LOG_FILE, "DIARY");

			} catch (Exception e) {
			}

			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			isSendStudent = false;
			// Any result other than "200" keeps the screen open and shows the status text as a
			// toast. This includes an empty status when there were no rows or the reply was not
			// JSON.
			if (result.equalsIgnoreCase("200")) {
				createAndRefreshData(sendOrSave);
			} else {
				Toast.makeText(MainDashBord._mContext, result,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	// Implementation of api uploading
	private String postActivityOnServer(String sql, String urlCreatePost,
			String log_file, String forDiaryOrActivity) {
		// Reads the rows selected by sql. For each row whose sync_server is "0", it sends one
		// multipart POST to SERVER_URL plus APPLICATION_FOLDER_PATH plus "communication/compose"
		// and reads the "status" from the JSON reply. A failure in one row is logged and the loop
		// moves on to the next, and only the last row's status is returned. jsonObject mirrors the
		// text parts for the log line and is shared by all rows.
		String status = "";
		DailyDiaryMetaData Temp;
		InputStream is;
		JSONObject jsonObject = new JSONObject();
		ArrayList<DailyDiaryMetaData> commonDataList = null;
		try {
			dBhelper.read_FTP_File(
					"FTP_FILE_DETAIL_DAILY_DIARY", "daily_diary_attachment");
			System.out.println("quary is=======" + sql);
			commonDataList = dBhelper.readDailyDiaryData(sql);

			Log.d("list", "===DIary list size===="+commonDataList.size());

			if (commonDataList != null && commonDataList.size() > 0) {
				for (int i = 0; i < commonDataList.size(); i++) {
					if (commonDataList.get(i).getDailyDiarySyncServer()
							.equalsIgnoreCase("0")) {
						try {
							Temp = commonDataList.get(i);
							status = "";
							MultipartEntity entity = new MultipartEntity();
							String sharedWith = Temp.getDailyDiarySharedWith();
							// A row stored with an empty shared-with list "[]" takes its recipient
							// kind from the static model's posted-to value instead.
							if (sharedWith.equals("[]")) {
								sharedWith = model.getDailyDiaryPostedTo();
							}

							// The recipient kind is matched by substring, teacher or Admin first,
							// so a mixed teacher and student list takes the teacher ids. Ids are
							// parsed as integers and joined, so "12" and "15" become "12,15". A
							// non-numeric id throws, and the per-row catch then skips that row.
							if (sharedWith.contains("teacher")
									|| sharedWith.contains("Admin")) {

								JSONArray mjsonTeacherListId = new JSONArray();
								ArrayList<String> teacherIdArrayList = Temp
										.getDailyDiarySharedTeacherIdsList();
								// When the row has no teacher ids, the static model's shared
								// student ids fill the list.
								if (Temp.getDailyDiarySharedTeacherIdsList()
										.size() == 0) {
									teacherIdArrayList.addAll(model
											.getDailyDiarySharedStudentIdsList());
								}

								for (int t = 0; t < teacherIdArrayList.size(); t++) {
									mjsonTeacherListId.put(Integer
											.parseInt(teacherIdArrayList.get(t)));
								}
								String mTeacherResIds = "";
								mTeacherResIds = mjsonTeacherListId.toString()
										.replace("[", "").replace("]", "")
										.replace(" ", "");
								if (mjsonTeacherListId.equals("")) {
								}
								entity.addPart("receipient_id",
										new StringBody(mTeacherResIds));
								jsonObject.put("receipient_id", mTeacherResIds);
							} else if (sharedWith.contains("student")
									|| sharedWith.contains("parent")) {

								JSONArray mjsonTeacherListId = new JSONArray();
								ArrayList<String> teacherIdArrayList = Temp
										.getDailyDiarySharedStudentIdsList();
								for (int t = 0; t < teacherIdArrayList.size(); t++) {
									// A group's row has no student ids (its empty column reads as [""]).
									if (teacherIdArrayList.get(t).trim().length() > 0)
									mjsonTeacherListId.put(Integer
											.parseInt(teacherIdArrayList.get(t)));
								}
								String mTeacherResIds = "";
								mTeacherResIds = mjsonTeacherListId.toString()
										.replace("[", "").replace("]", "")
										.replace(" ", "");
								entity.addPart("receipient_id",
										new StringBody(mTeacherResIds));
								jsonObject.put("receipient_id", mTeacherResIds);
							} else {
								// Any other kind sends an empty recipient_id.
								JSONArray mjsonTeacherListId = new JSONArray();

								String mTeacherResIds = "";
								mTeacherResIds = mjsonTeacherListId.toString()
										.replace("[", "").replace("]", "")
										.replace(" ", "");
								entity.addPart("receipient_id",
										new StringBody(mTeacherResIds));
								jsonObject.put("receipient_id", mTeacherResIds);
							}

							// A draft sends its server id as draft_id and a message sends it as
							// message_id; a row with no server id sends the part empty.
							if (Temp.getDailyDiaryType().equals("draft")) {
								if (Temp.getDailyDiaryId().trim().length() > 0) {
									entity.addPart("draft_id", new StringBody(
											Temp.getDailyDiaryId()));
									jsonObject.put("draft_id",
											Temp.getDailyDiaryId());
								} else {
									entity.addPart("draft_id",
											new StringBody(""));
									jsonObject.put("draft_id", "");
								}
							} else {
								if (Temp.getDailyDiaryId().trim().length() > 0) {
									entity.addPart("message_id", new StringBody(
											Temp.getDailyDiaryId()));
									jsonObject.put("message_id",
											Temp.getDailyDiaryId());
								} else {
									entity.addPart("message_id",
											new StringBody(Temp.getDailyDiaryId()));
									jsonObject.put("message_id",
											Temp.getDailyDiaryId());
								}
							}

							 // For a "[]" row, the type is the model's posted-to value repeated
							 // once per shared student id of the model. Three ids with "Student"
							 // give "Student,Student,Student", and no ids give an empty part. With
							 // no model, the part is left out.
							 if (Temp.getDailyDiarySharedWith().equals("[]")) {
								if (model != null) {
									StringBuilder sb = new StringBuilder();
									int n = model
											.getDailyDiarySharedStudentIdsList()
											.size();
									for (int j = 0; j < n; j++) {
										if (j == (n - 1))
											sb.append(model.getDailyDiaryPostedTo());
										else
											sb.append(model
													.getDailyDiaryPostedTo()
													+ ",");
									}
									entity.addPart("receipient_type",
											new StringBody(sb.toString()));
									jsonObject.put("receipient_type",
											sb.toString());

								}
							} else {
								if (sharedWith.equalsIgnoreCase("")) {
									String mTeacherTypeIds = new JSONArray()
											.toString().replace("[", "")
											.replace("]", "").replace(" ", "");
									entity.addPart("receipient_type",
											new StringBody(mTeacherTypeIds));
									jsonObject.put("receipient_type",
											mTeacherTypeIds);

								} else {
									String share = "";
									// A comma list is mapped element by element to lowercase
									// kinds, so the stored text ["teacher","Admin"] splits into
									// two elements and becomes "teacher,admin"; the trailing comma
									// is then cut.
									if (sharedWith.contains(",")) {
										String[] sharedWiths = sharedWith
												.split(",");

										for (int x = 0; x < sharedWiths.length; x++) {
											if (sharedWiths[x]
													.contains("teacher")) {
												share = share + "teacher,";
											}
											if (sharedWiths[x]
													.contains("student")) {
												share = share + "student,";
											}
											if (sharedWiths[x]
													.contains("parent")) {
												share = share + "parent,";
											}
											if (sharedWiths[x]
													.contains("Admin")) {
												share = share + "admin,";
											}
										}
										share = share.substring(0,
												share.length() - 1);

									} else {
										// A single value longer than three characters is checked
										// against each kind in turn, and a later match overrides
										// an earlier one.
										if (sharedWith.length() > 3) {
											if (sharedWith.contains("teacher")) {
												share = "teacher";
											}
											if (sharedWith.contains("student")) {
												share = "student";
											}
											if (sharedWith.contains("parent")) {
												share = "parent";
											}
											if (sharedWith.contains("Admin")) {
												share = "admin";
											}
										}
									}
									if (share.equals("")) {

										entity.addPart("receipient_type",new StringBody(share));
										jsonObject.put("receipient_type",share);

									} else {
										entity.addPart("receipient_type",new StringBody(share));
										jsonObject.put("receipient_type",share);
									}
								}
							}

							// A class or a group is named by its ids, as it has no recipient ids.
							entity.addPart("class_id", new StringBody(String.valueOf(Temp.getDailyDiaryClassId())));
							entity.addPart("section_id", new StringBody(String.valueOf(Temp.getDailyDiarySectionId())));
							// Group ids are joined with commas; for example, 4 and 9 give "4,9".
							entity.addPart("group_id", new StringBody(android.text.TextUtils.join(",", Temp.getDailyDiaryGroupIdList())));
							String post_url = JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ "communication/compose";
							try {

								// Only this screen's own row (the edited entry, or the one just
								// stored) carries its files; an earlier unsynced row goes without.
								boolean ownRow = title.equalsIgnoreCase("Edit") ? Temp.getDailyDiaryId().equals(diaryId)
										: Temp.getAutoId().equals(String.valueOf(postedRowId));
								ArrayList<String> stringArrayList = ownRow ? attachment_name_diary : null;
								if (stringArrayList != null
										&& stringArrayList.size() > 0) {
									// attach every locally picked file that is not already on the server
									for (int j = 0; j < stringArrayList.size(); j++) {
										if (!stringArrayList.get(j).contains(
												"schoolerp/")) {
											createFileName(
													stringArrayList.get(j), j);
											String Fullpath = stringArrayList
													.get(j);
											File sourceFile = new File(Fullpath);
											FileBody cbFile = new FileBody(
													sourceFile, "image/*");
											cbFile.getMediaType();
											entity.addPart(j + "", cbFile);
										}
									}
								}

								String file_list = "";
								// file_list names every path with "schoolerp/" removed, joined by
								// commas: "a," then "a,b," is cut to "a,b". Rows other than this
								// screen's own send it empty.
								if (ownRow && full_Path_List.size() > 0) {
									for (int k = 0; k < full_Path_List.size(); k++) {
										file_list = file_list
												+ full_Path_List.get(k)
														.replace("schoolerp/",
																"") + ",";
									}
									if (file_list.endsWith(",")) {

										file_list = file_list.substring(0,
												file_list.trim().length() - 1);

									}
								}

								entity.addPart("file_list", new StringBody(
										file_list));

								HttpPost httpost = new HttpPost(post_url);

								entity.addPart("subject",
										new StringBody(Temp.getDailyDiaryTitle()));
								jsonObject.put("subject",
										Temp.getDailyDiaryTitle());

								entity.addPart("content",
										new StringBody(Temp.getDailyDiaryText()));
								jsonObject.put("content", Temp.getDailyDiaryText());

								entity.addPart("message_type", new StringBody(
										Temp.getDailyDiaryType()));
								jsonObject.put("message_type",
										Temp.getDailyDiaryType());

								entity.addPart("user_type", new StringBody(
										AppConstant.USER_TYPE));
								jsonObject.put("user_type",
										AppConstant.USER_TYPE);

								entity.addPart(
										"user_id",
										new StringBody(prefUtils
												.fetch_Single_Value_From_SPF(
														AppConstant.USER_DETAILS,
														AppConstant.USER_ID)));
								jsonObject.put("user_id",
										prefUtils.fetch_Single_Value_From_SPF(
												AppConstant.USER_DETAILS,
												AppConstant.USER_ID));

								String isSentStud;
								if (isSendStudent) {
									isSentStud = "true";
								} else {
									isSentStud = "false";
								}
								
								entity.addPart("student_check",
										new StringBody(isSentStud));
								jsonObject.put("student_check", isSentStud);

								// the token is sent but kept out of the logged parameters
								entity.addPart(
										"token",
										new StringBody(
												prefUtils
														.fetch_Single_Value_From_SPF(
																"shared_pre_auth",
																"auth_access_token")));

								String jsonStr = jsonObject.toString();
								System.out.print("Params:=" + jsonStr);
								httpost.setEntity(entity);
								HttpClient httpclient = new DefaultHttpClient();
								StringBuilder sb = new StringBuilder();
								// Each row uses a fresh client, whose connection manager is shut
								// down in the finally block whether or not the request succeeded.
								// The reply is read line by line as ISO-8859-1.
								try {
									// Execute HTTP Post Request
									is = httpclient.execute(httpost).getEntity()
											.getContent();

									BufferedReader reader = new BufferedReader(
											new InputStreamReader(is,
													"iso-8859-1"), 8);
									String line = null;
									while ((line = reader.readLine()) != null) {
										sb.append(line + "\n");
									}
									is.close();
								} finally {
									httpclient.getConnectionManager().shutdown();
								}
								String result = sb.toString();
								Log.e("log_tag", "result====" + result);
								JSONObject jObj;
								try {
									// optString gives "" when the reply lacks a status. A reply
									// that is not JSON leaves the status as the "" it was reset to
									// at the start of this row.
									jObj = new JSONObject(result);
									status = jObj.optString("status");
								} catch (Exception e) {
									Log.e("log_tag",
											"Error converting result "
													+ e.toString());
									e.printStackTrace();
								}
							} catch (Exception e) {
								Log.e("log_tag",
										"Error converting result "
												+ e.toString());
								e.printStackTrace();

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Builds a name from "attachment_file_", the index, then the 12-hour hour, minute, second,
	 * day, month (Calendar months start at 0, hence the + 1) and year run together without
	 * padding, ending in ".jpg". Index 2 at hour 10, minute 5, second 30, day 4 of the first month
	 * gives "attachment_file_2_105304" then "1" then the year. Replacing the whole input with that
	 * name simply returns the name.
	 */
	private String createFileName(String sourceFileUri, int i) {
		GregorianCalendar date = new GregorianCalendar();
		int day = date.get(Calendar.DAY_OF_MONTH);
		int month = date.get(Calendar.MONTH);
		int year = date.get(Calendar.YEAR);
		int sec = date.get(Calendar.SECOND);
		int min = date.get(Calendar.MINUTE);
		int hou = date.get(Calendar.HOUR);
		String filename = "attachment_file_" + i + "_" + hou + min + sec + day
				+ (month + 1) + year;
		filename = filename + ".jpg";
		String localFileName = sourceFileUri.replace(sourceFileUri, filename);
		return localFileName;
	}

	/**
	 * ********************Camera Gallery Implementation
	 * ****************************
	 */
	private void selectImage() {
		// Shows the attach sheet with a slide-up animation. The gallery and file options call it
		// again just before launching their picker.
		try {
			relativePopupGallary.setVisibility(View.VISIBLE);
			Animation slide_up = AnimationUtils.loadAnimation(_mContext,
					R.anim.slide_up);
			relativePopupGallary.startAnimation(slide_up);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On tablets, only a resultCode of 3 is looked at, and only to log the first selection. On
	 * phones, a successful file-chooser result is resolved through FilePath.getPath, and any other
	 * result carrying data is treated as an image. Either way, the full path and the file name are
	 * appended together, and the name list adapter is rebuilt at the end.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			if (AppConstant.isTablet(MainDashBord.currentActivity)) {
				if (resultCode == 3) {
					if (Singleton.getInstance().AllSelectedFiles.size() > 0) {
						Log.e("list", Singleton.getInstance().AllSelectedFiles
								.get(0).toString());
						Log.e("title list===", titleArrayList.get(0));
					}
				}
			} else {
				if (requestCode == PICKFILE_REQUEST_CODEAll
						&& resultCode == getActivity().RESULT_OK) {
					String realPath = FilePath.getPath(
							MainDashBord._mContext, data.getData());
					try {
						Log.w("Intent", data.getData().toString());
					} catch (Exception e) {
						Log.w("Error", e.toString());
					}

					if (realPath != null) {

						try {

							attachment_name_diary.add(realPath);

							File f1 = new File(realPath);
							file_name_diary.add(f1.getName());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (data != null) {

					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						// Document URIs are looked up in the MediaStore images table by their id;
						// other URIs go through getImagePath.
						if (DocumentsContract.isDocumentUri(_mContext,
								selectedImageUri)) {

							// Will return "image:x*"
							String wholeID = DocumentsContract
									.getDocumentId(selectedImageUri);
							// Split at colon, use second item in the array
							String id = wholeID.split(":")[1];
							String[] column = { MediaStore.Images.Media.DATA };
							// where id is equal to
							String sel = MediaStore.Images.Media._ID + "=?";
							Cursor cursor = getActivity()
									.getContentResolver()
									.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											column, sel, new String[] { id },
											null);
							String filePath = "";
							int columnIndex = cursor.getColumnIndex(column[0]);
							if (cursor.moveToFirst()) {
								filePath = cursor.getString(columnIndex);
							}
							cursor.close();

							if (filePath != null) {
								attachment_name_diary.add(filePath);
								File f1 = new File(filePath);
								file_name_diary.add(f1.getName());
							}
						} else {
							String filePath = getImagePath(selectedImageUri);

							if (filePath != null) {
								attachment_name_diary.add(filePath);
								File f1 = new File(filePath);
								file_name_diary.add(f1.getName());
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("attachment_name", attachment_name_diary.toString());
		try {
			if (file_name_diary.size() > 0) {
				AttachmentFileAdapter adapter = new AttachmentFileAdapter(
						file_name_diary, "Attach", _mContext);
				recycler_sender_diary.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the first column of the first row of the URI query as a document id and keeps what
	 * follows its last colon ("image:42" gives "42"; text without a colon is kept whole). It then
	 * reads the DATA column of the MediaStore image with that _ID. Any failure returns null, and
	 * the finally block closes a cursor left open.
	 */
	public String getImagePath(Uri uri) {

		String path = null;
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(uri, null,
					null, null, null);
			cursor.moveToFirst();
			String document_id = cursor.getString(0);
			document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
			cursor.close();
			cursor = getActivity()
					.getContentResolver()
					.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							null, MediaStore.Images.Media._ID + " = ? ",
							new String[] { document_id }, null);
			cursor.moveToFirst();
			path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return path;
	}

	/**
	 * Linear scan comparing each element's string form with value, so the duplicate checks above
	 * cost time quadratic in the number of recipients.
	 */
	private static boolean jsonArrayHas(JSONArray array, String value) {
		for (int i = 0; i < array.length(); i++) {
			if (array.optString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

}
