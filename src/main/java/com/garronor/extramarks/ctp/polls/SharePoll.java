/*
 * Lets a teacher pick the class-sections or groups a poll is shared with, then saves the poll to
 * the local database and closes the poll screens; when online it also starts a background file
 * upload. onCreateView reads the stored class, section and subject from preferences and wires the
 * views. Taps on the heading, group-of, class and section rows open dialogs aimed at this
 * fragment, and their answers come back through returnValueFromDialog, which reloads rows from the
 * ClassSectionGroupDetail table through fetchGroupDatafromDB. classOrGroupList and listSelected
 * are kept index-parallel, and the send button turns the rows marked "1" into one
 * CreatePollMetaData built mostly from this fragment's arguments. newInstance has to run first,
 * because the fragments it stores in static fields are read when the adapter is built and when the
 * screens close.
 */
package com.garronor.extramarks.ctp.polls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.adapters.AssignToGroupAdapter;
import com.garronor.extramarks.ctp.adapters.PollsShareAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DialogClass;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements FetchValue so that dialogs opened with setTargetFragment(this, ...) can hand their
 * choice back through returnValueFromDialog; the public static fields can be reached from other
 * classes without a reference to this instance.
 */
public class SharePoll extends Fragment implements View.OnClickListener,FetchValue{
	View view;
	/**
	 * Set by newInstance; removed in removePreviousFragment only when the stored create-or-edit
	 * preference reads "edit".
	 */
	static Fragment detailPageFragmentEdit;
	public static TextView subjectText;
	ImageView closeButton;
	Fragment targetFragment;
	/**
	 * Set by newInstance, passed to every PollsShareAdapter built here, and removed once the poll
	 * is saved.
	 */
	static Fragment previousCreatePollFragment;
	public static TextView heading;
	public static TextView selectAll,no_data;
	/**
	 * Holds "Select All" when every row is marked and "" otherwise; the select_all handler picks
	 * its direction by checking for "All".
	 */
	public  static String allSelected="";
	AssignToGroupAdapter groupAdapter;
	public  static boolean isSelected;
	PollsShareAdapter adapter;
	Context _mContext;
	public static ArrayList<String> attachmentList;
	public static ArrayList<String> class_name;
	private DBhelper dbHelper;
	RelativeLayout groupLayout,classLay,sectionLay,subjectLay;
	/**
	 * Map handed to the FileUtil upload in the background thread; nothing in this class adds to
	 * it.
	 */
	public static HashMap<String,String> filetoupload= new HashMap<String, String>();
	View groupView;
	/**
	 * Start as the values saved in preferences; the class and section dialog results replace them
	 * with the id part of a "name:id" string.
	 */
	String classId,sectionId,subjectId;
	static RecyclerView list_assign_to;
	SharedPrefUtil prefUtils;
	public static TextView sectionText,classText,textGroupOf;
	/**
	 * grouptype is "TEACHER" or "STUDENT" once a group-of choice is made, and it picks which group
	 * query fetchGroupDatafromDB runs.
	 */
	String From= "",selectedListOf = "",grouptype = "";
	ImageView send_button;
	String className = "",sectionName = "",subjectName = "",notestitle="",notesDiscription = "";
	String runningPolltime = "";
	/**
	 * One "1" or "0" mark per row of classOrGroupList at the same index; rebuilt on every load,
	 * flipped by select-all, read when sending.
	 */
	public static ArrayList<String> listSelected;
	private ArrayList<ClassSectionGroupMetadat> classOrGroupList=new ArrayList<ClassSectionGroupMetadat>();
	static ClassDetailUtil fetchValueFromDB;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		((ActionBarActivity)getActivity()).getSupportActionBar().hide();
		
		// The host activity must implement CreateHomework.HideShowToolBarView and be an
		// ActionBarActivity, or these casts throw ClassCastException; removePreviousFragment shows
		// the bars again.
		CreateHomework.HideShowToolBarView hideview=(CreateHomework.HideShowToolBarView)getActivity();
		hideview.hideFilterView();
		view = inflater.inflate(R.layout.assign_to_fragment, container, false);
		// Preferences are read before the views are set up, so className and sectionName are ready
		// when a later class-section load compares rows against them.
		getPrefrence();
		initView();
		return view;
	}

	public interface sendingValue{
		public void sendValue(String selected);
	}
	
	/**
	 * Both fragments go into static fields, so every SharePoll instance shares them and the latest
	 * call wins. The new fragment gets no arguments here; the caller must set them, since saving
	 * reads class, subject and poll fields from getArguments().
	 */
	public static SharePoll newInstance(Fragment previous,Fragment detailpage){
		detailPageFragmentEdit = detailpage;
		previousCreatePollFragment = previous;
		return new SharePoll();
	}
	
	/**
	 * Initialize view
	 */
	private void initView() {
		// Kept for the background upload thread, which needs a context after this method has
		// returned.
		_mContext=getActivity();
		// Whatever fragment the caller set with setTargetFragment; removePreviousFragment casts it
		// to MainDashBord.RefreshList when it is not null.
		targetFragment = getTargetFragment();
		no_data=(TextView) view.findViewById(R.id.no_data);
		sectionLay=(RelativeLayout) view.findViewById(R.id.section_lay);
		classLay=(RelativeLayout) view.findViewById(R.id.class_lay);
		subjectLay=(RelativeLayout) view.findViewById(R.id.subject_lay);
		subjectLay.setVisibility(View.GONE);
		subjectText = (TextView) view.findViewById(R.id.subject_text);
		closeButton = (ImageView) view.findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		// Clears the shared position list so that no positions left over from an earlier screen
		// remain.
		Singleton.getInstance().getDiaryClassPosition.clear();
		listSelected=new ArrayList<>();
		groupLayout=(RelativeLayout) view.findViewById(R.id.from_group_of);
		groupView=view.findViewById(R.id.v_from_two);
		textGroupOf = (TextView) view.findViewById(R.id.groupof_text);
		classText = (TextView) view.findViewById(R.id.class_text);
		sectionText = (TextView) view.findViewById(R.id.section_text);
		dbHelper = DBhelper.getInstance();
		heading = (TextView) view.findViewById(R.id.heading);
		
		RelativeLayout lay_select=(RelativeLayout) view.findViewById(R.id.lay_select);
		lay_select.setOnClickListener(this);
		ImageView send_button=(ImageView) view.findViewById(R.id.send_button);
		send_button.setOnClickListener(this);
		list_assign_to= (RecyclerView) view.findViewById(R.id.list_assign_to);
		selectAll=(TextView)view.findViewById(R.id.select_all);
		// Stays hidden until a class-section list loads; group lists keep it hidden.
		selectAll.setVisibility(View.GONE); 
		selectAll.setOnClickListener(this);
		
		// The heading also works as a button that opens the share-type dialog.
		heading.setText("Share with");
		heading.setOnClickListener(this);
		groupLayout.setVisibility(View.GONE);
		groupView.setVisibility(View.GONE);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		fetchValueFromDB=new ClassDetailUtil(AppController.mInstance);
		
		list_assign_to.setLayoutManager(layoutManager);
		list_assign_to.setHasFixedSize(true);
		// The list stays empty until a dialog choice leads to fetchGroupDatafromDB.
		list_assign_to.setAdapter(null);
		
			// Built but not attached to the list, so the select-all handler has a non-null adapter
			// before the first load; each load replaces it.
			adapter = new PollsShareAdapter(classOrGroupList,previousCreatePollFragment,SharePoll.this,listSelected,"");
		classLay.setOnClickListener(this);
		subjectLay.setOnClickListener(this);
		sectionLay.setOnClickListener(this);
	}
	
	/**
	 * Reads six values from the CLASS_SECTION_SELECTION_DETAILS preference group into the fields
	 * used for labels, queries and preselection.
	 */
	private void getPrefrence() {
		prefUtils = new SharedPrefUtil(AppController.mInstance);
		classId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);
		className = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
		sectionName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
		subjectName = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
		subjectId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
	}
	
	/**
	 * Fetch group of this fragment
	 */
	private void fetchGroupDatafromDB(int pos){
		classOrGroupList.clear();
		classOrGroupList=new ArrayList<ClassSectionGroupMetadat>();
		listSelected.clear();
		Singleton.getInstance().getDiaryClassPosition.clear();
		String query="";
		String from;
		if(pos == 1){
			// Teacher groups are not narrowed by class or section; student groups are.
			if(grouptype.equalsIgnoreCase("TEACHER")){
				query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0"
						+" AND group_type='"+grouptype+"'"
						+" AND group_status='ACTIVE'";
			}else{
				query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) > 0"
						+" AND class_id='"+classId+"'"
						+" AND section_id='"+sectionId+"'"
						+" AND group_type='"+grouptype+"'"
						+" AND group_status='ACTIVE'";
			}
			from = "group";
			selectedListOf = "Group";
		}else{
			// LENGTH(group_id) <= 0 picks rows that carry no group, that is, plain class-section
			// rows.
			query = "SELECT * from ClassSectionGroupDetail WHERE LENGTH(group_id) <= 0";
			from = "class";
			selectedListOf = "Class-section";
		}

		Log.e("query", ""+query);
		classOrGroupList=dbHelper.readGroupSectionInfo(query);
		if(classOrGroupList.size()>0){
			listSelected.clear();
			for (int i = 0; i < classOrGroupList.size(); i++) {
				// Every group row starts unmarked; only class-section rows matching the stored
				// class and section start marked.
				if(from.equalsIgnoreCase("group")){
					listSelected.add("0");
				}else{
					if (classOrGroupList.get(i).getClass_name().equalsIgnoreCase(className)
							&& classOrGroupList.get(i).getSection_name().equalsIgnoreCase(sectionName)) {
						listSelected.add("1");
						Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(i));
					}else{
						listSelected.add("0");
					}
				}
			}
			// Select-all is offered only for class-section lists.
			if(from.equalsIgnoreCase("group")){
				allSelected = "";
				selectAll.setVisibility(View.GONE);
			}else{
				selectAll.setVisibility(View.VISIBLE);
				if (listSelected.contains("0")) {
					allSelected = "";
					selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
				} else {
					allSelected = "Select All";
					selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0, 0, 0);
				}
			}
			// The adapter receives the same ArrayList reference as listSelected, not a copy, and
			// the from value tells it which kind of row it holds.
			adapter = new PollsShareAdapter(classOrGroupList,previousCreatePollFragment,SharePoll.this,listSelected,from);
			list_assign_to.setAdapter(adapter);
			no_data.setVisibility(View.GONE);
		}else{
			// An empty result hides select-all, shows the no-group message and detaches any
			// adapter.
			selectAll.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
			no_data.setText(getResources().getString(R.string.no_group_for_this));
			list_assign_to.setAdapter(null);
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle and dialog are made on every click; only the heading and lay_select cases
		// use them.
		Bundle b=new Bundle();
		AssignGroupDialog dialog = new AssignGroupDialog();
		switch (v.getId()) {
			case R.id.close_button:
				((ActionBarActivity)getActivity()).getSupportActionBar().show();
				// Closing only removes this fragment and brings the action bar back; nothing is
				// saved.
				getActivity().getSupportFragmentManager().beginTransaction().remove(SharePoll.this).commit();
				break;
	
			case R.id.heading:
				// The from argument tells AssignGroupDialog which list to offer;
				// returnValueFromDialog handles a returned from of "groupof" apart from other
				// values.
				b.putString("from","poll_share");
				dialog.setArguments(b);
				dialog.setTargetFragment(this, 0);
				dialog.show(getFragmentManager(), "assign");
				break;
			case R.id.send_button:
					// Sends with poll status "Active", shared status "shared" and poll_shared "1";
					// removePreviousFragment later checks for "Active".
					sendAndSharePolls("Active","shared","1");
				break;
			case R.id.lay_select:
				b.putString("from","groupof");
				dialog.setArguments(b);
				dialog.setTargetFragment(this, 0);
				dialog.show(getFragmentManager(), "assign");
				break;	
			case R.id.class_lay:
				AppConstant.forSelectingHomeworkGroup = true;
				openClassDialog("class", className);
				break;
			case R.id.section_lay:
				AppConstant.forSelectingHomeworkGroup = true;
				openClassDialog("section", sectionName);
				break;
			case R.id.select_all:
					// allSelected decides the direction, so a second tap undoes the first; the
					// adapter is told so that the marks it draws follow.
					if(allSelected.contains("All")){
						Singleton.getInstance().getDiaryClassPosition.clear();
						allSelected = "";
						selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
						for(int i=0;i<listSelected.size();i++){
							listSelected.set(i, "0");
						}
					}else{
						for(int i=0;i<listSelected.size();i++){
							listSelected.set(i, "1");
						}
						allSelected = "Select All";
						selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_class_button, 0,0, 0);
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
				
				break;
	
			default:
				break;
		}
	}
	

	/**
	 * Collects, by index, each row whose mark is "1" into a temporary list. Example: marks
	 * ["1","0","1"] take rows 0 and 2. An empty pick shows a toast; offline it calls
	 * showAlertDialog; online it saves with poll_run_status "2".
	 */
	private void sendAndSharePolls(String status,String shared_status,String poll_shared) {
		ArrayList<ClassSectionGroupMetadat> classOrGroupTempList=new ArrayList<ClassSectionGroupMetadat>();
		
		if(classOrGroupList.size() > 0 && listSelected.size() > 0){
			for(int i = 0;i<listSelected.size();i++){
				if(listSelected.get(i).equalsIgnoreCase("1")){
					if(classOrGroupList.size() > 0){
						classOrGroupTempList.add(classOrGroupList.get(i));
						
					}
				}
			}
		}
		if(classOrGroupTempList.size() > 0){
			if(AppConstant.IS_ONLINE){
			createRequestToSavePoll(classOrGroupTempList,status,shared_status,poll_shared,"2");
		}else{
			showAlertDialog("You are in offline mode. Would you like to save it as draft?");
		}
	}else{
		Toast.makeText(MainDashBord.currentActivity, "Please select target user.", Toast.LENGTH_LONG).show();
		}
	}
	
private void showAlertDialog(String message) {
	
}


	/**
	 * Builds a single CreatePollMetaData from the fragment arguments, the passed statuses and the
	 * picked targets, writes it to the poll table, and when online starts the file upload, then
	 * closes the screens.
	 */
	private void createRequestToSavePoll(final ArrayList<ClassSectionGroupMetadat> classOrGroupTempList, final String status,
			final String shared_status, final String poll_shared, final String poll_run_status) {
				try{
					String sharedType = "",sharedWith = "",sharedWithName = "";
					this.getArguments().getString("class_id");
					this.getArguments().getString("section_id");
					final ArrayList<CreatePollMetaData> dataList = new ArrayList<CreatePollMetaData>();
					
		 		    CreatePollMetaData metadataList = new CreatePollMetaData();
					metadataList.setClass_id(this.getArguments().getString("class_id"));
					metadataList.setCorrect_answer(this.getArguments().getString("correct_answer"));
					metadataList.setPoll_type(this.getArguments().getString("poll_type"));
					metadataList.setNum_answers(this.getArguments().getString("num_answers"));
					metadataList.setPoll_answer_1(this.getArguments().getString("poll_answer_1"));
					metadataList.setPoll_answer_2(this.getArguments().getString("poll_answer_2"));
					metadataList.setPoll_answer_3(this.getArguments().getString("poll_answer_3"));
					metadataList.setPoll_answer_4(this.getArguments().getString("poll_answer_4"));
					metadataList.setPoll_duration(this.getArguments().getString("poll_duration"));
					metadataList.setPoll_question(this.getArguments().getString("poll_question"));
					metadataList.setPoll_shared(poll_shared);
					metadataList.setPoll_status(status);
					metadataList.setPoll_shared_status(shared_status);
					metadataList.setPoll_title(this.getArguments().getString("poll_title"));
					metadataList.setPoll_id("");
					metadataList.setSection_id(this.getArguments().getString("section_id"));
					// The part of the device time before the first space becomes date_created, and
					// the whole string becomes shared_date.
					String dateTime=DeviceCurrentDate.deviceCurrentTime24HrsFormat();
					metadataList.setDate_created(dateTime.split(" ")[0]);
					metadataList.setShared_date(dateTime);
					metadataList.setStudent_id("");
					metadataList.setSubject_id(this.getArguments().getString("subject_id"));
					// Set empty here; it is overwritten from the tablet_poll_id argument before
					// the record is saved.
					metadataList.setTablet_poll_id("");
					metadataList.setTeacher_id(dbHelper.readTeacherId());
					metadataList.setServer_sync("0");
					metadataList.setClass_name(this.getArguments().getString("poll_class_name"));
					metadataList.setSection_name(this.getArguments().getString("poll_section_name"));
					metadataList.setSubject_name(this.getArguments().getString("poll_subject_name"));
					metadataList.setPoll_run_status(poll_run_status);
					// The share type comes from the first picked row alone: a non-blank group_id
					// makes every row count as a group. Example: groups g1 and g2 give sharedWith
					// "g1,g2"; classes 6 with section 2 and 7 with section 3 give "6-2,7-3".
					if (classOrGroupTempList!=null && classOrGroupTempList.size()>0) {
						if(classOrGroupTempList.get(0).getGroup_id().trim().length()>0){
							sharedType ="group";
							for (int i = 0; i < classOrGroupTempList.size(); i++) {
								ClassSectionGroupMetadat metadata = classOrGroupTempList.get(i);
								if(i<(classOrGroupTempList.size()-1)){		
									sharedWith = sharedWith+metadata.getGroup_id()+",";
									sharedWithName = sharedWithName+metadata.getGroup_name()+",";
								}else{
									sharedWith = sharedWith+metadata.getGroup_id();
									sharedWithName =sharedWithName+metadata.getGroup_name();
								}
							}
						}else{
							sharedType = "class";
							for (int i = 0; i < classOrGroupTempList.size(); i++) {
								ClassSectionGroupMetadat metadata = classOrGroupTempList.get(i);
								if(i<(classOrGroupTempList.size()-1)){
									sharedWith=sharedWith+metadata.getClass_id()+"-"+metadata.getSection_id()+",";
									sharedWithName=sharedWithName+metadata.getClass_name()+"-"+metadata.getSection_name()+",";
								}else{
									sharedWith = sharedWith+metadata.getClass_id()+"-"+metadata.getSection_id();
									sharedWithName = sharedWithName+metadata.getClass_name()+"-"+metadata.getSection_name();
								}
							}
						}
					}
					metadataList.setShared_with(sharedWith);
					metadataList.setShared_type(sharedType);
					metadataList.setTablet_poll_id(this.getArguments().getString("tablet_poll_id"));
					dataList.add(metadataList);
					
					// A stored "edit" choice updates the existing poll row; any other value
					// inserts a new one.
					if (prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")) {
						dbHelper.insertIntoPollTable(dataList, "update");
					} else {
						dbHelper.insertIntoPollTable(dataList, "insert");
					}
					
					if(AppConstant.IS_ONLINE){
						if(dataList.size()>0){
							// Upload the poll files in the background
							Thread thread = new Thread(new Runnable() {
							  
							  @Override
							  public void run() {
								  // The upload runs with the draft flag false.
								  boolean IsDraft = false;
								  // The file type preference is written before the upload call on
								  // the same thread. The poll goes to the server once its files are
								  // up (at once without files).
								  prefUtils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF,AppConstant.FILE_TYPE_NAME,"POLL");
									FileUtil.moveFileToTempAndUplaodToFTPServer(true, _mContext, filetoupload, AppConstant.FILE_TYPE.POLL, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY, IsDraft);
							  }
							 });
							thread.start();
							// The screens close at once, without waiting for the upload thread to
							// finish.
							removePreviousFragment(metadataList.getPoll_status());
						}	
					}else{
						
						removePreviousFragment(metadataList.getPoll_status());
					}
					
					}catch (Exception e) {
						// Any exception thrown while building or saving is only printed, so the
						// screens stay open.
						e.printStackTrace();
					}
			
		}
	/**
	 * Encodes the choice as "class:section:subject". Example: class "6" gives "6:All Sections:All
	 * Subjects"; section "B" with className "6" gives "6:B:All Subjects". The request code is 3.
	 */
	private void openClassDialog(String from,String name) {
		DialogClass dClass = new DialogClass();
		Bundle b = new Bundle();
		if(from.equalsIgnoreCase("class")){
			b.putString("selected", name+":All Sections:All Subjects");
		}else{
			b.putString("selected", className+":"+name+":All Subjects");
		}
		b.putString("from", from);
		dClass.setArguments(b);
		dClass.setTargetFragment(this, 3);
		dClass.show(getActivity().getSupportFragmentManager(), "class");
	}

	@Override
	public void returnValue(String selected) {
	}

	@Override
	public void returnValueFromDialog(String selected, String from) {
		Log.e("valll", "===value===" + selected + "====from====" + from);
		// Detaches the old list first, so stale rows never show while a new choice is handled.
		list_assign_to.setAdapter(null);
		if (selected != null && !selected.equalsIgnoreCase("")) {
			if (from.equalsIgnoreCase("groupof")) {
				textGroupOf.setVisibility(View.VISIBLE);
				textGroupOf.setText(selected);
				// Teacher groups do not depend on class or section, so those rows are hidden.
				if(selected.equalsIgnoreCase("Teachers")){
					classLay.setVisibility(View.GONE);
					sectionLay.setVisibility(View.GONE);
					grouptype = "TEACHER";
				}else{
					classLay.setVisibility(View.VISIBLE);
					sectionLay.setVisibility(View.VISIBLE);
					if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")){
						classText.setText("Class " + className);
					}else{
						classText.setText(className);
					}
					sectionText.setText("Section " + sectionName);
					grouptype = "STUDENT";
				}
				fetchGroupDatafromDB( 1);
			
			selectedListOf = "Group";
			} else if (from.equalsIgnoreCase("class")) {
				groupLayout.setVisibility(View.VISIBLE);
				groupView.setVisibility(View.VISIBLE);
				classText.setText("Class " + selected.split(":")[0]);
				sectionText.setText("");
				classId = selected.split(":")[1];
				className = selected.split(":")[0];
				subjectName ="";
				sectionName ="";
				sectionId = "";
				subjectId = "";

				no_data.setText(getResources().getString(R.string.select_class_section));
				no_data.setVisibility(View.VISIBLE);
				list_assign_to.setAdapter(null);
			} else if (from.equalsIgnoreCase("section")) {
				groupLayout.setVisibility(View.VISIBLE);
				groupView.setVisibility(View.VISIBLE);
				sectionText.setText("Section " + selected.split(":")[0]);
				sectionId = selected.split(":")[1];
				sectionName = selected.split(":")[0];
				subjectName ="";
				subjectId = "";
				no_data.setText(getResources().getString(R.string.select_class_section));
				no_data.setVisibility(View.VISIBLE);
				list_assign_to.setAdapter(null);
			} else {
				// Any other from value is taken as the share type and shown on the heading.
				selectedListOf=selected; 
				heading.setText(selected);
			}
		}

		// Choosing "Group" defaults to student groups for the current class and section.
		if (selected.equalsIgnoreCase("Group")) {
			grouptype = "STUDENT";
			classOrGroupList.clear();
			textGroupOf.setText("Students");
			if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")){
				classText.setText("Class " + className);
			}else{
				classText.setText(className);
			}
			
			sectionText.setText("Section " + sectionName);
			fetchGroupDatafromDB( 1);
			groupLayout.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.VISIBLE);
		} else if (from.equalsIgnoreCase("groupof")) {
			groupLayout.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.VISIBLE);
		} else if (from.equalsIgnoreCase("class")) {
			groupLayout.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.VISIBLE);
			if(AppConstant.IS_CLASS_OR_GRADE.contains("Class")){
				classText.setText("Class " + selected.split(":")[0]);
			}else{
				classText.setText(selected.split(":")[0]);
			}
			classId = selected.split(":")[1];
			className = selected.split(":")[0];
			subjectName ="";
			sectionName ="";
			sectionId = "";
			subjectId = "";

			fetchGroupDatafromDB( 1);
		} else if (from.equalsIgnoreCase("section")) {
			groupLayout.setVisibility(View.VISIBLE);
			groupView.setVisibility(View.VISIBLE);
			sectionText.setText("Section " + selected.split(":")[0]);
			sectionId = selected.split(":")[1];
			sectionName = selected.split(":")[0];
		subjectName ="";
			subjectId = "";
			fetchGroupDatafromDB(1);
		} else {
			groupLayout.setVisibility(View.GONE);
			groupView.setVisibility(View.GONE);
			// The class-section list loads only when the choice equals IS_CLASS_OR_GRADE plus
			// "-section"; if the constant were "Class", that would be "Class-section".
			if(selected.equalsIgnoreCase(""+AppConstant.IS_CLASS_OR_GRADE+"-section")){
				classOrGroupList.clear();
				fetchGroupDatafromDB(0);
			}
		}
	}

	@Override
	public void changeValOfPos(final String poll_status,final int status) {
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Log.d("target", "target fragment====" + targetFragment);
					if (status == 1) {
						removePreviousFragment(poll_status);
					}else if(status == 2){
						showAlertDialog(poll_status+". Would you like to save it as draft?");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Refresh the target list and close the poll screens.
	 */
	private void removePreviousFragment(String poll_status) {
		if (targetFragment != null) {
			
			MainDashBord.RefreshList refreshList = (MainDashBord.RefreshList) targetFragment;
			// An "Active" poll refreshes with "poll_start" and "1"; any other status refreshes
			// with empty values and "0".
			if (poll_status.equalsIgnoreCase("Active")) {
				refreshList.refreshListData("created","","","poll_start","1");
			}else{
				refreshList.refreshListData("created","","","","0");
			}
			if (prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")) {
				MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().remove(detailPageFragmentEdit).commit();
			}
		}

		if (previousCreatePollFragment != null) {
			MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().remove(previousCreatePollFragment).commit();
		}

		// The commit is asynchronous, so getActivity() below still returns the host activity when
		// the toolbar is restored.
		MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().remove(SharePoll.this).commit();
		CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.showfilterView();
		((ActionBarActivity)getActivity()).getSupportActionBar().show();
	}

}
