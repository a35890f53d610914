/*
 * Drives a screen where a teacher writes, edits or views one homework: a title, content, subject,
 * target date, recipients and attachments. The "comming_from" argument picks the mode. "draft"
 * refills the form from the server details call on tablets or from the local homework table on
 * phones. "view" fills it from the local table and locks it, and any other value starts blank.
 * Send and save both validate the form and post it with its attachment paths from a background
 * task; save also writes the homework into the local table on a worker thread and hands its files
 * to the FTP upload helper. Recipients, subject and attachments come back through callbacks from
 * child fragments, dialogs and activities, and much of that state sits in static lists and in the
 * shared Singleton, so adapters and other screens see the same objects.
 */
package com.garronor.extramarks.homework;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.AttachmentFileAdapter;
import com.RenviVex.utils.FilePath;
import com.RenviVex.utils.FilePermission;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.adapters.HorizonatlViewAdapter;
import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimeListener;
import com.garronor.extramarks.ctp.cutomviews.SlideDateTimePicker;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.dialogs.SelectionDialogs;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target of AssignTofragment (sendValue), of the subject selection dialog
 * (returnValue) and of the attachment strip adapter (changeAttachmentCount). The host activity
 * must be both an ActionBarActivity and a HideShowToolBarView, because both casts are made without
 * a check.
 */
@SuppressLint("SimpleDateFormat")
public class CreateHomework extends Fragment implements AssignTofragment.sendingValue,FetchValue,HorizonatlViewAdapter.ChangeAttachmentCount{
	 View view,view_attach;
	/**
	 * Static, so other classes reach the current views through the class; each onCreateView
	 * replaces them with the views of the newly inflated layout.
	 */
	static TextView subject_text,date_text,assignto;
	ImageView select_date,open_attachment, select_subject,send_button,saveIntoDraftButton;
	ImageView attach_button;
	/**
	 * Vertical list of the names of files picked on a phone. It is only looked up when the device
	 * is not a tablet, so tablet code paths must not touch it.
	 */
	public static RecyclerView recycler_sender;
	LinearLayout layoutgallary,layoutCamera,layoutFile;
	RelativeLayout relativePopupGallary;
	/**
	 * Request code for a gallery image pick; its result goes through the generic URI branch of
	 * onActivityResult, not the request-code-111 file-chooser branch.
	 */
	int PICKFILE_REQUEST_CODE=1;
	/**
	 * Display names of files picked on a phone; each successful pick adds one name here and one
	 * path to attachment_name1, so the two lists stay in step.
	 */
	public static ArrayList<String> file_name =new ArrayList<String>();
	EditText  homeworkTitle,homework_content,marks_text;
    private DBhelper helper;
	private ArrayList<ClassSectionGroupMetadat> clasSectionGroupMetatdata=new ArrayList<ClassSectionGroupMetadat>();
	private ArrayList<FetchAllTeacherOfSchoolMetaData> indivisualList=new ArrayList<FetchAllTeacherOfSchoolMetaData>();
	/**
	 * showDataOf holds the mode argument ("draft", "view" or anything else). targetDate is first
	 * written by the date listener as yyyy-MM-dd and is then derived again from the shown date
	 * text before every send or save.
	 */
	String group_id="",group_name="",class_id,section_id,section_name,class_name,date,subject_id,subject_name,targetDate="",selectedUsers="",showDataOf="";
	/**
	 * Absolute paths that CreateHomeworkAsynctask posts as the request's files; the task replaces
	 * it with an empty list after each post.
	 */
	public static ArrayList<String> attachment_name1;
    RelativeLayout subject_lay;
	public static ArrayList<String> attachPath;
	RecyclerView mDrawerList;
	public static TextView attachment_title;
	public static TextView heading;
	Fragment targetFragment;
	HorizonatlViewAdapter horizontalAttachmentAdapter;
	Context _mContext;
	ImageView assigntoWhom;
	/**
	 * homeworkTabletId keys the local rows through the tablet_homework_id column;
	 * homeworkAssignmentId is the server id sent as homework_id for drafts. Both stay empty for a
	 * new homework.
	 */
	String homeworkTabletId="",homeworkAssignmentId="";
	private SharedPrefUtil pref_Utils;
	private boolean isSearchEnabled;
    int PICKFILE_REQUEST_CODEAll=111;
	LogFileWriter logWriter;
	/**
	 * Where each attachment is expected on the device, either the universal download directory or
	 * its Drafts folder, kept in the same order as titleArrayList.
	 */
	public static  ArrayList<String> full_Path_List;
	/**
	 * Upload names of the attachments in order; they become the JSON "attachments" array, and
	 * changeAttachmentCount removes entries by position from this list.
	 */
	public static ArrayList<String> titleArrayList;
	/**
	 * Maps each upload name in titleArrayList to the file path it is read from when the files are
	 * moved for FTP upload.
	 */
	public static HashMap<String,String> filetoupload;
	RelativeLayout marksLayout;
	public static RelativeLayout attachment_lay;
	RelativeLayout date_lay;
	/**
	 * Created once in initView; openDatePicker takes its minimum date from it, so the minimum is
	 * the day the view was built.
	 */
	Calendar _mCalender;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: getPrefrence fills the class, section and subject fields before initView
		// runs, so the draft branch inside initView can then overwrite them with the saved
		// homework's ids.
		view=inflater.inflate(R.layout.new_homework, container,false);
		_mContext=getActivity();
		pref_Utils=new SharedPrefUtil(MainDashBord.currentActivity);
		getPrefrence();
		initView();
		settingClicks();
		logWriter=LogFileWriter.getInstance();
        // The filter bar is hidden while the form is open; refreshPreviousScreenData shows it
        // again when the form closes after a send or save.
        HideShowToolBarView hide =  (HideShowToolBarView) getActivity();
		hide.hideFilterView();
		// These static lists are replaced after initView, so files picked on an earlier visit to
		// this screen do not carry into this one.
		file_name=new ArrayList<String>();		
		attachment_name1=new ArrayList<String>();
		attachPath =new ArrayList<String>();
		return view; 
	}
	
	private void initView() {
		// Fresh recipient lists per view; sendValue, fetchDataSavedInDraft and showHomewrokData
		// fill them later.
		clasSectionGroupMetatdata=new ArrayList<ClassSectionGroupMetadat>();
		indivisualList=new ArrayList<FetchAllTeacherOfSchoolMetaData>();
		date_lay=(RelativeLayout) view.findViewById(R.id.date_lay);
		_mCalender=Calendar.getInstance(Locale.getDefault());
		helper=DBhelper.getInstance();
		full_Path_List=new ArrayList<String>();
		heading=(TextView) view.findViewById(R.id.heading);		
		homework_content=(EditText) view.findViewById(R.id.input_text);
		ImageView	sketch_note_button=(ImageView) view.findViewById(R.id.sketch_note_button);
		sketch_note_button.setVisibility(View.GONE);
		sketch_note_button.setOnClickListener(onClick);
		mDrawerList=(RecyclerView)view.findViewById(R.id.horizontalList);
		ImageView	close_button=(ImageView) view.findViewById(R.id.close_button);
		close_button.setOnClickListener(onClick);
		attachment_title=(TextView) view.findViewById(R.id.attachment_title);
		select_date=(ImageView) view.findViewById(R.id.select_date);	
		select_subject=(ImageView) view.findViewById(R.id.select_subject);
		open_attachment=(ImageView) view.findViewById(R.id.open_attachment);
		assignto=(TextView) view.findViewById(R.id.to_text);
		attachment_lay=(RelativeLayout) view.findViewById(R.id.attachment_lay);
		date_text=(TextView)view.findViewById(R.id.date_text);
		attach_button=(ImageView)view.findViewById(R.id.attach_button);
        subject_text=(TextView)view.findViewById(R.id.subject_text); 
		view_attach=view.findViewById(R.id.v_attach);
		saveIntoDraftButton=(ImageView) view.findViewById(R.id.save_button);
		saveIntoDraftButton.setOnClickListener(onClick);		                                                                     
		marks_text=(EditText) view.findViewById(R.id.marks_text);
		marksLayout=(RelativeLayout) view.findViewById(R.id.marks_lay);
		assigntoWhom=(ImageView)view.findViewById(R.id.choose_to_whom);
		attachment_name1=new ArrayList<String>();
        // Only phones get the recipient file list and the gallery/camera/file popup; on tablets
        // these views stay unset and attaching goes through the AttchmentFiles activity instead.
        if(!AppConstant.isTablet(getActivity())){
    		recycler_sender = (RecyclerView) view.findViewById(R.id.recycler_sender);
    		LinearLayoutManager layoutManager=new LinearLayoutManager(_mContext);
    	    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    	    recycler_sender.setLayoutManager(layoutManager);
    		subject_lay=(RelativeLayout) view.findViewById(R.id.subject_lay);

    		try{
				relativePopupGallary=(RelativeLayout) view.findViewById(R.id.relativePopupGallary);
				// A touch that starts on the popup background slides it down and hides it;
				// returning false lets the event go on to normal click handling.
				relativePopupGallary.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:{
								Animation slide_down = AnimationUtils.loadAnimation(_mContext,R.anim.slide_down);
								relativePopupGallary.startAnimation(slide_down);
								
								relativePopupGallary.setVisibility(View.GONE);

								break;
							}
						}
						return false;
					}
				});
			}catch (Exception e) {
					e.printStackTrace();
				}
				layoutgallary=(LinearLayout) view.findViewById(R.id.layoutgallary);
				layoutCamera=(LinearLayout) view.findViewById(R.id.layoutCamera);
				layoutFile=(LinearLayout) view.findViewById(R.id.layoutFile);
				try{
				// The same slide-down on touch for the gallery row; because it returns false the
				// row's click listener still fires afterwards.
				layoutgallary.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:{
						Animation slide_down = AnimationUtils.loadAnimation(_mContext,R.anim.slide_down);
						relativePopupGallary.startAnimation(slide_down);
						
						relativePopupGallary.setVisibility(View.GONE);

						break;
							}
						}
						return false;
					}
				});
			}catch (Exception e) {
			e.printStackTrace();
		}
				layoutgallary.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						try{
							// selectImage shows the popup, and the picker is launched right after,
							// so the popup is hidden again once the chooser opens; the picked
							// image arrives with request code 1.
							selectImage();
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent,PICKFILE_REQUEST_CODE);
                        Animation slide_down = AnimationUtils.loadAnimation(_mContext,R.anim.slide_down);
						relativePopupGallary.startAnimation(slide_down);
						
						relativePopupGallary.setVisibility(View.GONE);
					
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						}
					}
				});
				layoutCamera.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						try{	
							Animation slide_down = AnimationUtils.loadAnimation(_mContext,R.anim.slide_down);
							relativePopupGallary.startAnimation(slide_down);
							relativePopupGallary.setVisibility(View.GONE);
							// The camera screen is started with startActivity, not for a result,
							// so this fragment gets no photo back from it directly.
							Intent intent = new Intent(_mContext, OpenCameraHomework.class);
			        	    startActivity(intent);
						} catch (Exception e) {
								e.printStackTrace();
						}
					}
				});
				
				layoutFile.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try{
							selectImage();
							// Any MIME type is allowed, limited to documents that can be opened as
							// streams; the result is handled by the request-code-111 branch of
							// onActivityResult.
							Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
	                        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
	                        chooseFile.setType("*/*");
	                        startActivityForResult(Intent.createChooser(chooseFile, "Choose a file"),PICKFILE_REQUEST_CODEAll);
	                        Animation slide_down = AnimationUtils.loadAnimation(MainDashBord._mContext,R.anim.slide_down);
							relativePopupGallary.startAnimation(slide_down);
						
							relativePopupGallary.setVisibility(View.GONE);
						} catch (Resources.NotFoundException e) {
								e.printStackTrace();
						}
					}
				});
			}
        // titleArrayList is replaced here; the adapter is built now but attached to the strip only
        // when attachments change.
        titleArrayList = new ArrayList<String>();
        horizontalAttachmentAdapter = new HorizonatlViewAdapter(CreateHomework.this, titleArrayList, MainDashBord.currentActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mDrawerList.setLayoutManager(layoutManager);
		mDrawerList.setHasFixedSize(true);
		// Captured once; after a send or draft save it is cast to MainDashBord.RefreshList so the
		// list screen reloads.
		targetFragment = getTargetFragment();
		((ActionBarActivity)getActivity()).getSupportActionBar().hide();
		assigntoWhom.setOnClickListener(onClick);
		send_button=(ImageView)view.findViewById(R.id.send_button);
		homeworkTitle=(EditText) view.findViewById(R.id.topic_text);
		homeworkTitle.requestFocus();
	    homeworkTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId,
				KeyEvent event) {
			// Focus moves to the marks field only when a non-null KeyEvent comes with
			// IME_ACTION_NEXT; returning false keeps the editor's default handling.
			if(event!=null){
			if(actionId==EditorInfo.IME_ACTION_NEXT){
				Log.i("","Next pressed");
				marks_text.requestFocus();
			}
			}
			return false;
		}
	});
	homeworkTitle.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
		@Override
		public void afterTextChanged(Editable arg0) {
			// Save, send and attach icons look active only while both the title and the date text
			// are non-empty; the date listener applies the same test, so either edit can flip
			// them.
			if(arg0.toString().trim().length()>0&&date_text.getText().toString().trim().length()>0){
				saveIntoDraftButton.setImageResource(R.drawable.ic_save_active);
				send_button.setImageResource(R.drawable.ic_send_active);
				attach_button.setImageResource(R.drawable.ic_attach_active);
			}else{
				attach_button.setImageResource(R.drawable.ic_attach_inactive);
				saveIntoDraftButton.setImageResource(R.drawable.ic_save_inactive);
				send_button.setImageResource(R.drawable.ic_send_inactive);
			}
		}
	});
		filetoupload = new HashMap<String, String>();
		// The search flag chooses between the Teacher_Home_Work_Search and Teacher_Home_Work
		// tables here and in every later read or write.
		isSearchEnabled =pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled);
			// The "comming_from" argument must be present, because its value is dereferenced at
			// once with equalsIgnoreCase.
			showDataOf=getArguments().getString("comming_from");
			AppConstant.CLOSE_DIALOG_FOR=showDataOf;
		    if (showDataOf.equalsIgnoreCase("draft")){
				// Draft mode takes both ids and the class, section and subject ids of the chosen
				// homework from shared preferences, replacing the values getPrefrence loaded.
				homeworkTabletId=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, "tablet_homework_id");
				homeworkAssignmentId=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_MASTER_ID);
				class_id=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_CLASS_ID);
				section_id=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SECTION_ID);
				subject_id=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.SHARED_PREF_HOMEWORK_DETAILS, AppConstant.HOMEWORK_SUBJECT_ID);
	            // Tablets fetch the homework details from the server; phones read the local row
	            // keyed by homeworkTabletId from whichever table the search flag selects.
	            if(AppConstant.isTablet(MainDashBord.currentActivity)){
					try {
						GetTeacherAssignmentInfoParser getTeacherAssignmentInfoParser = new GetTeacherAssignmentInfoParser();
						// On API 11 and later, THREAD_POOL_EXECUTOR lets this task run alongside
						// other AsyncTasks instead of queuing behind them on the serial executor.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							getTeacherAssignmentInfoParser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else {
							getTeacherAssignmentInfoParser.execute();
						}

					} catch (Exception e3) {

						System.out.print("Exception....");
					}
				}else {

                    if(isSearchEnabled){
                        fetchDataSavedInDraft(homeworkTabletId, "Teacher_Home_Work_Search");
                    }else{
                        fetchDataSavedInDraft(homeworkTabletId, "Teacher_Home_Work");
                    }
                }
		}else if(showDataOf.equalsIgnoreCase("view")){//for view
		    if(isSearchEnabled){
                showHomewrokData("Teacher_Home_Work_Search");
            }else {
                showHomewrokData("Teacher_Home_Work");
            }

	}
		if(AppConstant.FOR_TTP)
		{
			marksLayout.setVisibility(View.GONE);
		}
		else
		{
			marksLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	  /**
	   * Loads the class, section, subject and date selected on the previous screen; these act as
	   * defaults that the assign fragment, the subject dialog or draft loading may replace.
	   */
	  void getPrefrence() {
		  
		    class_name = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
		    section_name = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_NAME);
		    class_id = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_CLASS_ID);
		    section_id = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SECTION_ID);
		    subject_id = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_ID);
		    subject_name = pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_SUBJECT_NAME);
		    date= pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_DATE);
	    }
	
	/**
	 * Every control goes to the single onClick listener, which switches on the view id; initView
	 * has already wired close, save, sketch note and choose-to-whom to the same listener.
	 */
	private void settingClicks() {
		date_lay.setOnClickListener(onClick);
	  attachment_title.setOnClickListener(onClick);
	  select_date.setOnClickListener(onClick);
	  open_attachment.setOnClickListener(onClick);
	  attach_button.setOnClickListener(onClick);
	  send_button.setOnClickListener(onClick);
	  assignto.setOnClickListener(onClick);
	  subject_text.setOnClickListener(onClick);
	  date_text.setOnClickListener(onClick);
	}
	
	
	View.OnClickListener onClick = new View.OnClickListener(){
		
	// Reused by each case that needs an argument bundle; each such case assigns a new Bundle
	// before filling it.
	Bundle b;
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.close_button:

				// View mode has nothing to save, so close just restores the action bar and removes
				// the fragment; other modes ask through DiscardDialog under request code 2 and
				// pass the mode as "for".
				if(showDataOf.equalsIgnoreCase("view")){
				((ActionBarActivity)getActivity()).getSupportActionBar().show();

				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().remove(CreateHomework.this);
				transaction.commit();

				}
				else{

					DiscardDialog dialog = new DiscardDialog();
					b = new Bundle();
					b.putString("title", AppConstant.HOMEWORK_DESCARD_MESSAGE);
					b.putString("for",showDataOf);
					dialog.setArguments(b);
					dialog.setTargetFragment(CreateHomework.this, 2);
					dialog.show(getActivity().getSupportFragmentManager(), "discrad");
				}
				break;
			case R.id.send_button:
				 closeKeyboard();
						// Global flag that CreateHomeworkAsynctask reads to send type "homework"
						// or "draft"; it must be set before uploadHomework starts the task.
						AppConstant.SAVE_HOMEWORK_DRAFT=false;
						uploadHomework();
				break;
			case R.id.subject_text:
				openSubjectDialog();
				break;
				case R.id.date_lay:
					openDatePicker();
					break;
			case R.id.save_button:
				MDToast.makeText(getActivity(),"Working....", MDToast.LENGTH_SHORT).show();
				closeKeyboard();
				// Save both posts the form as a draft through uploadHomework and writes it locally
				// through saveIntoDraft; each runs its own checks, so a failing title check shows
				// its message once from each.
				AppConstant.SAVE_HOMEWORK_DRAFT=true;
				uploadHomework();
				saveIntoDraft();
				break;
			case R.id.attach_button:
				closeKeyboard();
				// Tablets pick files in AttchmentFiles under request code 2, and onActivityResult
				// then reads the choice from Singleton; phones open the popup and check file
				// permission instead.
				if(AppConstant.isTablet(MainDashBord._mContext)){
					Intent intent = new Intent(getActivity(),AttchmentFiles.class);
					startActivityForResult(intent,2);	
				}
				else{
					
				    selectImage();
				    FilePermission.checkPermission(_mContext);
					try {
					       InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					       imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					} catch (Exception e) {
					   e.printStackTrace();
					}
				}
				break;
			case R.id.to_text:
				closeKeyboard();			
				// Opens AssignTofragment over the container with a back-stack entry, passing the
				// current subject and class-section; this fragment is its target under code 1, and
				// the answer comes back through sendValue.
				AssignTofragment fr1 = new AssignTofragment();
				 b =new Bundle();
				 b.putString("subject_name", subject_name);
				 b.putString("subject_id", subject_id);
				 b.putString("class_id", class_id);
				 b.putString("section_id", section_id);
				 b.putString("class_name", class_name);
				 b.putString("section_name",section_name);
				 fr1.setArguments(b);
				 fr1.setTargetFragment(CreateHomework.this, 1);
				 FragmentTransaction t1 = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fr1);
				 t1.commit();
				break;
			case R.id.choose_to_whom:
				closeKeyboard();			
				// Same as the recipient text: the arrow icon opens the same assign fragment with
				// the same arguments and target code.
				AssignTofragment fr = new AssignTofragment();
				 b =new Bundle();
				 b.putString("subject_name", subject_name);
				 b.putString("subject_id", subject_id);
				 b.putString("class_id", class_id);
				 b.putString("section_id", section_id);
				 b.putString("class_name", class_name);
				 b.putString("section_name",section_name);
				 fr.setArguments(b);
				 fr.setTargetFragment(CreateHomework.this, 1);
				 FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fr);
				 t.commit();
				break;
			case R.id.attachment_title:
				// Tapping the attachments title or its icon shows or hides the horizontal
				// attachment strip.
				if(mDrawerList.getVisibility()==View.VISIBLE){
				mDrawerList.setVisibility(View.GONE);
			  }else{
				  mDrawerList.setVisibility(View.VISIBLE);
			  }
			 
				break;
			case R.id.open_attachment:
				if(mDrawerList.getVisibility()==View.VISIBLE){
					mDrawerList.setVisibility(View.GONE);
				  }else{
					  mDrawerList.setVisibility(View.VISIBLE);
				  }
			 
				break;
			case R.id.sketch_note_button:
				MDToast.makeText(getActivity(),"Work in progress.", MDToast.LENGTH_SHORT).show();
				break;
		case R.id.select_subject:
			openSubjectDialog();
				break;
		case R.id.select_date:
			openDatePicker();
			break;
		case R.id.date_text:
			openDatePicker();
			break;

		}
	}
	};

	/**
	 * Display pattern for the chosen date in date_text, for example day, short month name and
	 * year.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("dd MMM,yyyy");
	/**
	 * Pattern of targetDate as set by the date listener.
	 */
	private SimpleDateFormat mFormatter2 = new SimpleDateFormat("yyyy-MM-dd");
	private SlideDateTimeListener listener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date date) {
			// Writes the shown date and targetDate, then rechecks the icon state with the same
			// rule as the title watcher.
			Log.e("from date", mFormatter.format(date));
			date_text.setText(mFormatter.format(date));
			targetDate = mFormatter2.format(date);
			if(homeworkTitle.getText().toString().trim().length()>0&&date_text.getText().toString().trim().length()>0){
				saveIntoDraftButton.setImageResource(R.drawable.ic_save_active);
				send_button.setImageResource(R.drawable.ic_send_active);
				attach_button.setImageResource(R.drawable.ic_attach_active);
			}else{
				attach_button.setImageResource(R.drawable.ic_attach_inactive);
				saveIntoDraftButton.setImageResource(R.drawable.ic_save_inactive);
				send_button.setImageResource(R.drawable.ic_send_inactive);
			}
		}

		@Override
		public void onDateTimeCancel() {
			Log.e("On cancel", "cancel");
		}
	};
	
	/**
	 * Hides the soft keyboard for whichever view holds focus; when no view is focused it does
	 * nothing.
	 */
	private void closeKeyboard() {
		InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);		
		View focused = getActivity().getCurrentFocus();
		if (focused != null) {
			input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
	private void openSubjectDialog() {
		// A subject can be picked only after recipients are chosen. When the first chosen class or
		// group already carries a subject name, the dialog is refused with a toast; an empty list
		// or a first entry without a subject opens SelectionDialogs under target code 3.
		if(assignto.getText().toString().trim().length()>0){
			if(Singleton.getInstance().classOrGroupList.size()>0){
					if(Singleton.getInstance().classOrGroupList.get(0).getSubject_name()==null){
					SelectionDialogs subjectDialog = new SelectionDialogs();
					Bundle b = new Bundle();
					b.putString("from", "Homework");
					b.putString("class_id", class_id);
					b.putString("section_id", section_id);
					b.putString("Selected",subject_text.getText().toString().trim());
					subjectDialog.setTargetFragment(CreateHomework.this, 3);
					subjectDialog.setArguments(b);
					subjectDialog.show(getFragmentManager(), "open");
					}else{
						MDToast.makeText(MainDashBord._mContext, "You had allready selected subject from group",0, MDToast.TYPE_SUCCESS).show();
					}
				}else{
					SelectionDialogs subjectDialog = new SelectionDialogs();
					Bundle b = new Bundle();
					b.putString("from", "Homework");
					b.putString("class_id", class_id);
					b.putString("section_id", section_id);
					b.putString("Selected",subject_text.getText().toString().trim());
					subjectDialog.setTargetFragment(CreateHomework.this, 3);
					subjectDialog.setArguments(b);
					subjectDialog.show(getFragmentManager(), "open");
				}
		}else{
			MDToast.makeText(_mContext,"Please select class-section first.",MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();

		}

	}

	/**
	 * The minimum date is today with the time dropped: the calendar fields are joined as
	 * "d-M-yyyy" and parsed back. For day 7, month index 2 and year Y the text is "7-3-Y". The
	 * maximum is 31 December of the next year, "31-12-(Y+1)"; the picker opens on the current
	 * moment.
	 */
	private void openDatePicker(){
		try {
			SimpleDateFormat mFormatter=new SimpleDateFormat("dd-MM-yyyy");
			String val=_mCalender.get(Calendar.DAY_OF_MONTH)+"-"+(_mCalender.get(Calendar.MONTH)+1)+"-"+_mCalender.get(Calendar.YEAR);
			Log.e("print", val);
			String val2="31-12-"+(_mCalender.get(Calendar.YEAR)+1);
			Log.e("print", val+"=="+val2);
			Date _mDate= mFormatter.parse(val);
			Date maxDate= mFormatter.parse(val2);
			new SlideDateTimePicker.Builder(getChildFragmentManager())
					.setListener(listener)
					.setInitialDate(new Date())
					.setMinDate(_mDate)
					.setMaxDate(maxDate)
					.build()
					.show("teacher_homework_create");


		} catch (ParseException e) {
			// A parse failure only logs and the picker is not shown.
			e.printStackTrace();
			if(AppConstant.IS_WRITE_LOG){
			logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+getClass().getName()+"===exception create homework is==",e,AppConstant.HOMEWORK_LOG_FILE);
			}
		}
	}
private void	saveIntoDraft(){

	 try{
    // Checks that the trimmed title is non-empty and at least three characters long and that the
    // total attachment size is within the limit. Unlike uploadHomework it does not require
    // recipients, a subject or a date.
    if(homeworkTitle.getText().toString().trim().length()>0){
		if(homeworkTitle.getText().toString().trim().length()>2){
		if(FileUtil.isSizeOfAttachmentBundleAllowed(filetoupload.values())) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker thread derives the target date again from the shown text, overriding
				// the value the date listener set.
				if (date_text.getText().toString().trim().length() > 0) {
					targetDate = DeviceCurrentDate.getSeverTypeDate(date_text.getText().toString().trim());
				}
				Log.e("search_value", String.valueOf(pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled)));
				Log.e("showDataOf", showDataOf);
				// In draft mode the stored rows are replaced; otherwise a new row is inserted. The
				// "NO" argument becomes the status and makes the JSON type "draft".
				if (showDataOf.equalsIgnoreCase("draft")) {
					updateDraftHomeWork("NO");
				} else {
					uploadTeacherHomeworkCredentials("NO");
				}
				// Sets the FTP file type preference to Homework before the move; fileupload is
				// true only when at least one attachment exists.
				pref_Utils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME, "Homework");
				boolean fileupload = false;
				if(filetoupload.size() > 0){
					fileupload = true;
				}
				FileUtil.moveFileToTempAndUplaodToFTPServer(fileupload, _mContext, filetoupload, AppConstant.FILE_TYPE.Homework, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY, true);
			}
		});
		thread.start();

	}else{
		// The limit quoted depends on whether the user type is Student or a teacher.
		MDToast.makeText((Activity) _mContext, getActivity().getResources().getString(R.string.total_files_size_limit_exceeds,
				AppConstant.USER_TYPE.equalsIgnoreCase("Student")?AppConstant.STU_MAX_FILE_SIZE_LIMIT_IN_MB:AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB)).show();
	}
		}else {
			MDToast.makeText((Activity) _mContext, getResources().getString(R.string.title_field_three_character_validation_error)).show();
		}
}else{
		MDToast.makeText((Activity) _mContext, getResources().getString(R.string.homework_title_empty_error)).show();
 }
		}catch (Exception e){
			e.printStackTrace();
			if(AppConstant.IS_WRITE_LOG){
			logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+getClass().getName()+"===exception saveIntoDraft method is==",e,AppConstant.HOMEWORK_LOG_FILE);
			}
		}
}
	//Upadating draft in homework table
	public void updateDraftHomeWork(String assign){
		// Called from saveIntoDraft's worker thread: the database write runs on that thread, while
		// the list refresh and fragment removal are posted to the UI thread because they touch
		// views and the fragment manager.
		try{
			JSONObject jObject=generateTeacherHomeworrkCredential(assign);
			if(!pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled)) {
				updateHomewroktable(jObject, "Teacher_Home_Work");
			}else {
				updateHomewroktable(jObject, "Teacher_Home_Work_Search");
			}
			getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try{
					// Only when the fragment was opened with a target is the list refreshed and
					// the form closed; otherwise the form stays on screen.
					if (targetFragment != null) {
						((MainDashBord.RefreshList) targetFragment).refreshListData("created","","","","");
						refreshPreviousScreenData();
					}
				}catch (Exception e){
					e.printStackTrace();
					if(AppConstant.IS_WRITE_LOG){
					logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+CreateHomework.this.getClass().getName()+"===exception updateDraftHomeWork method is==",e,AppConstant.HOMEWORK_LOG_FILE);
					}
				}
			}
		});
		}catch (Exception e){
			e.printStackTrace();
			if(AppConstant.IS_WRITE_LOG){
				logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+getClass().getName()+"===exception updateDraftHomeWork method is==",e,AppConstant.HOMEWORK_LOG_FILE);
			}
		}

	}

	@SuppressLint("LongLogTag")
	private void updateHomewroktable(JSONObject jObject, String table_name){
		try {
			// Makes sure the table exists before the delete and insert run against it.
			helper.createTeacherHomeWork_Table(table_name);
            // Local rows are built from the JSON together with the current class/group list, so
            // recipients chosen in this session shape what is stored.
            ArrayList<TeacherHomeworkTableInfo> homeWorkInfoList = JsonConstants.generatelocaldbHomework(jObject,clasSectionGroupMetatdata);
			Log.e("clasSectionGroupMetatdata", "size=="+clasSectionGroupMetatdata.size());

			// The stored rows of this draft are deleted in every case, and the new rows are then
			// inserted.
			helper.executeSQLQuery("Delete from " + table_name + " WHERE tablet_homework_id=" + sqlLiteral(homeworkTabletId));
			helper.insertIntoTeacherHomeWork_Table(homeWorkInfoList, table_name, "insert");
		}catch (Exception e){
			e.printStackTrace();
			if(AppConstant.IS_WRITE_LOG){
				logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+getClass().getName()+"===exception updateHomewroktable homework is==",e,AppConstant.HOMEWORK_LOG_FILE);
			}

		}
	}

	/**
	 * Turns a value into an SQL string literal with single quotes doubled, so O'Neil becomes
	 * 'O''Neil'; a null value becomes the literal 'null' through String.valueOf.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

private void refreshPreviousScreenData(){
	// Restores the filter bar unless search results are shown, then removes this fragment; it runs
	// only after the target fragment's list has been refreshed.
	if(!pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled)) {
		HideShowToolBarView hide =  (HideShowToolBarView) getActivity();
		hide.showfilterView();
	}else {
		HideShowToolBarView hide =  (HideShowToolBarView) getActivity();
		hide.hideFilterView();
	}
	FragmentTransaction tt = getFragmentManager().beginTransaction().remove(CreateHomework.this);
	tt.commit();
}
	@Override
	public void sendValue(String string) {
		 try{

		Log.d("from", "comming from=="+string);
		 // Reads "kind:subjectName:subjectId:classId:sectionId", where every part after the kind
		 // is optional. For "Group:Science:7" it sets subject name Science and id 7 and keeps the
		 // class and section ids.
		 String val[]=string.split(":");
		 String value=val[0];
		 if(val.length>1){
		   subject_name=val[1];
		 }
		 if(val.length>2){
		   subject_id=val[2];
		 }
	     selectedUsers=value;
		 if(val.length>3){
		   class_id=val[3];
		 }
		 if(val.length>4){
		   section_id=val[4];
		 }
		 
		// Choosing groups or classes clears the individuals list, and choosing teachers or
		// individuals clears the class/group list, so only one recipient kind stays for
		// generateTeacherHomeworrkCredential.
		if(value.equalsIgnoreCase("Group")){// for group
			indivisualList.clear();
			if(Singleton.getInstance().classOrGroupList.size()>0){
				// Names are joined with " , " and nothing after the last one, so groups A and B
				// show as "A , B".
				String comma=" , ";
				String text="";
				 for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {
					 	if(i==Singleton.getInstance().classOrGroupList.size()-1){
					 		comma="";
						 }
						 text=text+Singleton.getInstance().classOrGroupList.get(i).getGroup_name()+comma;
					}
				// The subject shown is the one on the first group.
				subject_text.setText(""+Singleton.getInstance().classOrGroupList.get(0).getSubject_name());
				assignto.setText(text);
				clasSectionGroupMetatdata.clear();
				clasSectionGroupMetatdata.addAll(Singleton.getInstance().classOrGroupList);
			 
			  }
		   }else if(value.equalsIgnoreCase("Class-section")){
			   			// for class-section
			   			indivisualList.clear();
						if(Singleton.getInstance().classOrGroupList.size()>0){
							String comma=" , ";
							String text="";
							 for (int i = 0; i < Singleton.getInstance().classOrGroupList.size(); i++) {
								 if(i==Singleton.getInstance().classOrGroupList.size()-1){
								    comma="";
								}
								 text=text+Singleton.getInstance().classOrGroupList.get(i).getClass_name()+Singleton.getInstance().classOrGroupList.get(i).getSection_name()+comma;
								 // Each chosen class-section that differs from the current class
								 // and section overwrites the class/section ids and names and
								 // clears the subject. After the loop the fields hold the last
								 // differing entry; if every entry matches, they stay as they
								 // were.
								 if(class_name.equals(	Singleton.getInstance().classOrGroupList.get(i).getClass_name()) && section_name.equals(Singleton.getInstance().classOrGroupList.get(i).getSection_name())){}
								 else{
									 class_id=Singleton.getInstance().classOrGroupList.get(i).getClass_id();
									 section_id=Singleton.getInstance().classOrGroupList.get(i).getSection_id();
									 class_name=Singleton.getInstance().classOrGroupList.get(i).getClass_name();
									 section_name= Singleton.getInstance().classOrGroupList.get(i).getSection_name();
									 subject_text.setText("");
								 }
							} 
							 assignto.setText(text);
							 clasSectionGroupMetatdata.clear();
							 clasSectionGroupMetatdata.addAll(Singleton.getInstance().classOrGroupList);
						}				 
			 }else if(value.equalsIgnoreCase("Teachers")||value.equalsIgnoreCase("Individuals")){// for teacher		
				 clasSectionGroupMetatdata.clear();				 
			 if(Singleton.getInstance().teacherOrIndividualsList.size()>0){
				 	String comma=" , ";
					String text="";
					 // Teacher or individual names are joined the same way, and the list is copied
					 // so later Singleton changes do not alter it.
					 for (int i = 0; i < Singleton.getInstance().teacherOrIndividualsList.size(); i++) {
						 	if(i==Singleton.getInstance().teacherOrIndividualsList.size()-1){
						 		comma="";
							 }
							 text=text+Singleton.getInstance().teacherOrIndividualsList.get(i).getTeacherName()+comma;
						}
					 assignto.setText(text);
					 indivisualList.clear();
					 indivisualList.addAll(Singleton.getInstance().teacherOrIndividualsList);
				}
			 }
		 }catch(Exception e){
			 e.printStackTrace();
			 if(AppConstant.IS_WRITE_LOG){
				 logWriter.writeExceptionFile(DeviceCurrentDate.deviceCurrentTime()+getClass().getName()+"===exception sendValue is==",e,AppConstant.HOMEWORK_LOG_FILE);
				}
		 }
	}
	@Override
	public void returnValue(String value) {
		try{
			// Expects "name:id"; a value with fewer than two parts is ignored and the subject
			// stays as it was.
			String [] id_and_name=value.split(":");
			if(id_and_name.length>1){
				Log.e("v", id_and_name[0]+"--"+id_and_name[1]);
				subject_name=id_and_name[0];
				subject_id=id_and_name[1];
				subject_text.setText(id_and_name[0]);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void returnValueFromDialog(String value, String from) {
		
	}



	@Override
	public void changeValOfPos(String val, int pos) {
		  // val is "path---name", for example "/x/s.png---s.png". The path and name are added to
		  // Singleton, the strip is shown, and the upload list is rebuilt with "sketch_notes" so
		  // the new upload names also go into AllSelectedSaveFileName. An empty val is ignored.
		  if(val.length()>0){
	    	Bitmap loadedBM = BitmapFactory.decodeFile(val.split("---")[0]);
				new BitmapDrawable(getResources(), loadedBM);
				Singleton.getInstance().AllSelectedFiles.add(val.split("---")[0]);
		    	Singleton.getInstance().AllSelectedFileName.add(val.split("---")[1]);
		    	open_attachment.setClickable(true);
				open_attachment.setEnabled(true);
				mDrawerList.setVisibility(View.VISIBLE);
				attachment_lay.setVisibility(View.VISIBLE);
				view_attach.setVisibility(View.VISIBLE);
				attachment_title.setText("Attachments (" + Singleton.getInstance().AllSelectedFiles.size() + ")");
				attach_button.setImageResource(R.drawable.ic_attach_active);

				creatingUploadAttachmentList("sketch_notes");
				horizontalAttachmentAdapter = new HorizonatlViewAdapter(CreateHomework.this, titleArrayList, MainDashBord.currentActivity);
				mDrawerList.setAdapter(horizontalAttachmentAdapter);

		    }
	}
	
	/**
	 * PNG is lossless, so the quality value 100 does not change the output; Base64.DEFAULT inserts
	 * line breaks into the encoded text.
	 */
	public static String BitMapToString(Bitmap bitmap){
		  Log.d("BitMapToString", "BitMapToString");
	        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
	        byte [] b=baos.toByteArray();
	        return Base64.encodeToString(b, Base64.DEFAULT);
	    }

	private void creatingUploadAttachmentList(String from){
		 try {
			String newFileName="";
			String extension;
			// All three attachment collections are rebuilt from Singleton.AllSelectedFiles on each
			// call, so every file gets a fresh upload name each time.
			filetoupload.clear();
			titleArrayList.clear();
			full_Path_List.clear();
			if(Singleton.getInstance().AllSelectedFiles.size() > 0){
				for(int k = 0; k < Singleton.getInstance().AllSelectedFiles.size(); k++){
					String filePath = Singleton.getInstance().AllSelectedFiles.get(k);
					// Paths that contain a comma are refused with a toast, because stored
					// attachment text is split on commas when it is read back in
					// settingAttechmentList.
					if(!filePath.contains(",")){
					extension = ""; 
					try {
						// The extension is whatever follows the last dot; a path with no dot after
						// position 0 leaves it empty.
						int i = filePath.lastIndexOf('.');
						if (i > 0) {
							extension = filePath.substring(i + 1);
						}
						int j=filePath.lastIndexOf('/');
						String fileName="";
						// Only paths with a slash after the first character are added; other paths
						// are skipped without a message.
						if(j>0){
							fileName = filePath.substring(j+1);

							if(fileName != null && fileName.length() > 0){								
								// Builds base + "_t_" + clock millis + "." + extension.
								// "/d/notes.pdf" becomes "notes_t_123.pdf" when the clock reads
								// 123, and a renamed "/d/notes_t_5.pdf" also becomes
								// "notes_t_123.pdf" because the old stamp is cut at "_t_".
								// "a.b.pdf" keeps only "a" as its base.
								if(fileName.contains("_t_")){
									fileName = fileName.split("_t_")[0]; //split file from time stamp 	
								}else{
									fileName=fileName.split("\\.")[0];
								}
								newFileName = fileName+"_t_"+System.currentTimeMillis()+"."+extension;
							}
							if(filetoupload == null)
								filetoupload = new HashMap<String, String>();

							// The same upload name is the map key and the list entry, which
							// changeAttachmentCount depends on when it removes both.
							filetoupload.put(newFileName,filePath);	
							titleArrayList.add(newFileName);				
							full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+""+newFileName);
							
							if(from.equalsIgnoreCase("sketch_notes")){
								Singleton.getInstance().AllSelectedSaveFileName.add(newFileName);
							}
						}
					}catch (Exception e){
						e.printStackTrace();					
					}
					}else{
						Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.homework_invalid_filename), Toast.LENGTH_SHORT).show();
					}
				}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void uploadHomework() {
	     // Checks run in order and the first failure shows its message and stops: trimmed title
	     // non-empty, at least three characters, a subject, attachment size within limit,
	     // recipients, then a date. Recipients pass with a non-empty class/group list, with both
	     // class_id and section_id non-null, or with individuals.
	     if(homeworkTitle.getText().toString().trim().length()>0){
	    	 if(homeworkTitle.getText().toString().trim().length()>2){
		    	if(subject_text.getText().toString().trim().length()>0){
			        if(FileUtil.isSizeOfAttachmentBundleAllowed(filetoupload.values())) {
			try{
				Log.d("size of list shared===","in size==="+clasSectionGroupMetatdata.size()+"==");
				 if((clasSectionGroupMetatdata!=null && clasSectionGroupMetatdata.size()>0)
						 || (class_id!=null && section_id!=null)|| (indivisualList!=null && indivisualList.size()>0)){
					 if(date_text.getText().toString().trim()!=null && date_text.getText().toString().trim().length()>0){
				     	// On success the shown date becomes targetDate, the FTP type preference is
				     	// set, and CreateHomeworkAsynctask posts the form.
				     	targetDate=DeviceCurrentDate.getSeverTypeDate(date_text.getText().toString().trim());		      
							 Log.e("showDataOf",showDataOf);
							 Log.e("search_value", String.valueOf(pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE, AppConstant.is_search_enabled)));
							 pref_Utils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME, "Homework");
							 boolean fileUploadOnFtp = false;
							 if(filetoupload.size() > 0){
						           fileUploadOnFtp = true;
						         }

				try {
					CreateHomeworkAsynctask createHomeworkAsynctask=new CreateHomeworkAsynctask();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					createHomeworkAsynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else {
						createHomeworkAsynctask.execute();
					}

				} catch (Exception e2) {

					System.out.print("Exception....");
				}
					  }else{
						  Toast.makeText(MainDashBord.currentActivity, getResources().getString(R.string.homework_assign_target_submissin_date), Toast.LENGTH_LONG).show();
					  }
				 }else{	
					 Toast.makeText(MainDashBord.currentActivity, "Please select any class or group to assign", Toast.LENGTH_LONG).show();
				  }
			}catch(Exception e){
				e.printStackTrace();
			}
	}else{
		MDToast.makeText(MainDashBord.currentActivity,getActivity().getResources().getString(R.string.total_files_size_limit_exceeds,AppConstant.TEACH_MAX_FILE_SIZE_LIMIT_IN_MB),2).show();
	}
		    	}else{
		    		MDToast.makeText(MainDashBord.currentActivity,"Please select subject.").show();
		    	}
	    	 }else{
		    		MDToast.makeText(MainDashBord.currentActivity,getActivity().getResources().getString(R.string.title_field_three_character_validation_error),3).show();
		    	 }
	     }else{
	    	 MDToast.makeText(MainDashBord.currentActivity,getActivity().getResources().getString(R.string.homework_title_empty_error),3).show();
	     }
	}
	/**
	 * Always inserts a new row; unlike updateHomewroktable it deletes nothing first.
	 */
	private void uploadTeacherHomeworkCredentials(String assigned) {
		String table_name="";
		if(!pref_Utils.fetch_boolean_Value_From_SPF(AppConstant.Teacher_HW_CACHE,AppConstant.is_search_enabled)){
			table_name="Teacher_Home_Work";
		}else{
			table_name="Teacher_Home_Work_Search";
		}
		helper.createTeacherHomeWork_Table(table_name);
		ArrayList<TeacherHomeworkTableInfo> mteacherhomeworktableinfolist=new ArrayList<TeacherHomeworkTableInfo>();
		JSONObject jObject=generateTeacherHomeworrkCredential(assigned);
		mteacherhomeworktableinfolist=JsonConstants.generatelocaldbHomework(jObject,clasSectionGroupMetatdata);
		helper.insertIntoTeacherHomeWork_Table(mteacherhomeworktableinfolist, table_name,"insert");
	}
	private JSONObject generateTeacherHomeworrkCredential(String assigned) {

		JSONObject mJsonObject=new JSONObject();
		String teacher_ID=helper.readTeacherId();
		try {
			JSONArray classSectionJArray=new JSONArray();
			JSONArray groupoJArray=new JSONArray();
			String student_ids = "";
			Log.d("size of list shared===",clasSectionGroupMetatdata.size()+"==");
			// Recipients come from one list: classes or groups when that list has entries,
			// otherwise individuals. The other Singleton list is cleared so only this kind is
			// kept.
			if(clasSectionGroupMetatdata!=null && clasSectionGroupMetatdata.size()>0){
				Singleton.getInstance().teacherOrIndividualsList.clear();
				// If the first entry carries a group id the whole list is sent as group ids;
				// otherwise every entry's section id goes into classsec_ids.
				if(clasSectionGroupMetatdata.get(0).getGroup_id()!=null && clasSectionGroupMetatdata.get(0).getGroup_id().trim().length()>0){
					for (int i = 0; i < clasSectionGroupMetatdata.size(); i++) {
						groupoJArray.put(clasSectionGroupMetatdata.get(i).getGroup_id());
					}
				}else{// for selected class and section
					for (int i = 0; i < clasSectionGroupMetatdata.size(); i++) {
					classSectionJArray.put(clasSectionGroupMetatdata.get(i).getSection_id());
					}
				}
			}else if(indivisualList!=null && indivisualList.size()>0){
					Singleton.getInstance().classOrGroupList.clear();
					// Individual ids are joined with commas and no trailing comma, so ids 7 and 9
					// give "7,9".
					for(int i = 0; i< indivisualList.size(); i++) {
						if (i == indivisualList.size() - 1) {
							student_ids=student_ids+indivisualList.get(i).getTeacherID();
						} else {
							student_ids=student_ids+indivisualList.get(i).getTeacherID()+"";
							student_ids=student_ids+",";
						}

					}
					Log.d("student_id","====="+student_ids);
			}

			Log.e("homeworkTabletId", homeworkTabletId);
			// "Yes" marks a published homework with an empty homework_id; any other value marks a
			// draft and sends the server id in homeworkAssignmentId.
			if(assigned.equalsIgnoreCase("Yes")){

				mJsonObject.put("type", "homework");
				mJsonObject.put("homework_id", "");
			}else {
				mJsonObject.put("homework_id", homeworkAssignmentId);
				mJsonObject.put("type", "draft");
			}
			 mJsonObject.put("teacher_id",pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID));
			mJsonObject.put("tablet_homework_id", homeworkTabletId);
			mJsonObject.put("classsec_ids", classSectionJArray);
			 mJsonObject.put("student_ids", student_ids);
			mJsonObject.put("group_ids", groupoJArray);
		     // teacher_id was already put from preferences; this second put replaces it, so the id
		     // from helper.readTeacherId is what the object holds.
		     mJsonObject.put("teacher_id",teacher_ID);
			 mJsonObject.put("class_id",class_id);
			 mJsonObject.put("section_id",section_id);
			 mJsonObject.put("class_name",class_name);
			 mJsonObject.put("section_name",section_name);
			 mJsonObject.put("status",assigned);			  
			 mJsonObject.put("subject_name",subject_name);
             mJsonObject.put("content",homework_content.getText().toString());
			 mJsonObject.put("h_status","ACTIVE");
			 mJsonObject.put("subject_id",subject_id);
			 // assign_to is "group" whenever any group id was collected, else "class", including
			 // for individuals.
			 if(groupoJArray.length()>0){
				 mJsonObject.put("assign_to","group");
			 }else{
				 mJsonObject.put("assign_to","class");
			 }
			 JSONArray mjsonArray=new JSONArray();
			 // Attachments are the upload names in titleArrayList order.
			 for (int i=0;i<titleArrayList.size();i++){
				 mjsonArray.put(titleArrayList.get(i));
			 }
		       mJsonObject.put("attachments",mjsonArray);		       
		     mJsonObject.put("title",homeworkTitle.getText().toString());
		     mJsonObject.put("target_date",targetDate);
		     mJsonObject.put("mode","tablet");
		     mJsonObject.put("marks",marks_text.getText().toString().trim());
			 mJsonObject.put("session_id",AppConstant.SESSION);
			 mJsonObject.put("token",pref_Utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

			} catch (Exception e) {
			// A failure while filling leaves the object partly built, and that partial object is
			// still returned.
			e.printStackTrace();
		}
		// The object carries the auth token, so only its size is logged
		Log.d("Offline JSON Object", "keys==" + mJsonObject.length());
		return mJsonObject;
	}

	
	private void showHomewrokData(String table_name) {
		// Reads the homework with master_ID equal to the stored assignment_id; only the first
		// matching row is used.
		String assignment_id=pref_Utils.fetch_Single_Value_From_SPF(AppConstant.Teacher_HW_CACHE, "assignment_id");

		Cursor cursor = null;
		ArrayList<TeacherHomeworkTableInfo> dataList=new ArrayList<TeacherHomeworkTableInfo>();
		try {
			String fetchquery="SELECT * FROM "+table_name+" WHERE master_ID="+sqlLiteral(assignment_id);
			cursor = helper.fetchData(fetchquery);
			dataList=helper.fetchHomeworkFromCursor(cursor);
			cursor.close();
			if(dataList.size()>0){
				homeworkTitle.setText(dataList.get(0).getTitle());
				// Content is rendered as HTML only when it contains "<p>"; any other text is shown
				// as it is.
				if(dataList.get(0).getContent().contains("<p>")){
					homework_content.setText(Html.fromHtml(dataList.get(0).getContent()));
				}else {
					homework_content.setText(dataList.get(0).getContent());
				}

				subject_text.setText(dataList.get(0).getSubject_Name());
				Log.d("group-name", dataList.get(0).getGroupName()+"");
				// A stored group id made only of the text "null" counts as no group, so the class
				// and section names are shown instead.
				if(dataList.get(0).getGroupID().replaceAll("null", "").trim().length()>0){
					assignto.setText(dataList.get(0).getGroupName());
				}else{
					assignto.setText(dataList.get(0).getClass_Name()+" "+dataList.get(0).getSection_Name());
				}
				date_text.setText(DeviceCurrentDate.getDateMonthYear(dataList.get(0).getTarget_Date()));
				 marks_text.setText(dataList.get(0).getTotalmarks());
				// One entry is rebuilt from the row so the recipient list is not empty while the
				// homework is shown.
				ClassSectionGroupMetadat  modelPre=new ClassSectionGroupMetadat();
				 modelPre.setClass_id(dataList.get(0).getClass_st());
				 modelPre.setGroup_id(dataList.get(0).getGroupID());
				 modelPre.setGroup_name(dataList.get(0).getGroupName());
				 modelPre.setSection_id(dataList.get(0).getSection());
				 modelPre.setSection_name(dataList.get(0).getSection_Name());
				modelPre.setClass_name(dataList.get(0).getClass_Name());
				 clasSectionGroupMetatdata.add(modelPre);

				// View mode locks every input and hides every action that could change or send the
				// homework.
				marks_text.setEnabled(false);
				assignto.setEnabled(false);
				subject_text.setEnabled(false);
				date_text.setEnabled(false);				 
				homework_content.setEnabled(false);
				homeworkTitle.setEnabled(false);
				select_date.setEnabled(false);
				date_lay.setEnabled(false);
				date_text.setEnabled(false);

				select_date.setVisibility(View.GONE);
				select_subject.setVisibility(View.GONE);
				assigntoWhom.setVisibility(View.GONE);
				saveIntoDraftButton.setVisibility(View.GONE);
				send_button.setVisibility(View.GONE);
				attach_button.setVisibility(View.GONE);
				ImageView sketch_note_button=(ImageView) view.findViewById(R.id.sketch_note_button);
				sketch_note_button.setVisibility(View.GONE);
				heading.setText("Homework");
				homework_content.setHint("");
				
				// Visibility first follows the static HomeworkDeatils.attachments array; the local
				// attachment text below can show the row again when it yields names.
				if(HomeworkDeatils.attachments!=null && HomeworkDeatils.attachments.length()>0){
					ArrayList<String> arrayList = new ArrayList<String>();
					attachment_lay.setVisibility(View.VISIBLE);
					for (int i = 0; i < HomeworkDeatils.attachments.length(); i++) {
							arrayList.add(HomeworkDeatils.attachments.getString(i));
					}
					}
					else {
					attachment_lay.setVisibility(View.GONE);
					}
				String attached_Files=dataList.get(0).getAttachment();
				String status=dataList.get(0).getAssignment_Status();
				if(attached_Files!=null && status!=null){
					settingAttechmentList(attached_Files,status,"view");
					if(titleArrayList.size()>0){
						attachment_lay.setVisibility(View.VISIBLE);
					}
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void fetchDataSavedInDraft(String auti_id,String tableName) {

		Cursor cursor = null;
		try {
			// Cleared first so the list ends with exactly one entry built from the draft row when
			// a row is found.
			clasSectionGroupMetatdata.clear();
			ArrayList<TeacherHomeworkTableInfo> tempList = new ArrayList<TeacherHomeworkTableInfo>();
			String query = "Select * From " + tableName + " where tablet_homework_id="+sqlLiteral(auti_id);
			Log.e("query",query);
			cursor = helper.fetchData(query);
			tempList = helper.fetchHomeworkFromCursor(cursor);
			if (tempList.size() > 0) {
				// A group name that is null, empty or just "null" falls back to showing class and
				// section.
				if(tempList.get(0).getGroupName()!=null && !tempList.get(0).getGroupName().replaceAll("null","").trim().equalsIgnoreCase("")){
					assignto.setText(tempList.get(0).getGroupName());
				}else{
					
					assignto.setText(tempList.get(0).getClass_Name()+" "+tempList.get(0).getSection_Name());
				}
				date_text.setText(DeviceCurrentDate.getDateMonthYear(tempList.get(0).getTarget_Date()));
				homeworkTitle.setText(tempList.get(0).getTitle());
				subject_name=tempList.get(0).getSubject_Name();
				subject_id=tempList.get(0).getSubjectId();
				subject_text.setText(tempList.get(0).getSubject_Name());
				homework_content.setText(tempList.get(0).getContent());
				marks_text.setText(tempList.get(0).getTotalmarks());
				String attached_Files=tempList.get(0).getAttachment();
				String status=tempList.get(0).getAssignment_Status();
				System.out.println("Attachment for teacher HW"+attached_Files);
				if(attached_Files!=null && status!=null){
					// "edit" lets the attachment adapter change the list; the status picks whether
					// files are looked up in Drafts.
					settingAttechmentList(attached_Files,status,"edit");
					if(titleArrayList.size()>0){
						attachment_lay.setVisibility(View.VISIBLE);
					}
				}
				ClassSectionGroupMetadat  modelPre=new ClassSectionGroupMetadat();
				modelPre.setClass_id(tempList.get(0).getClass_st());
				// "null" is stripped from the group id so generateTeacherHomeworrkCredential
				// treats a draft without a group as class-section.
				modelPre.setGroup_id(tempList.get(0).getGroupID().replaceAll("null",""));
				modelPre.setGroup_name(tempList.get(0).getGroupName());
				modelPre.setSection_id(tempList.get(0).getSection());
				modelPre.setSection_name(tempList.get(0).getSection_Name());
				modelPre.setClass_name(tempList.get(0).getClass_Name());
				clasSectionGroupMetatdata.add(modelPre);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}
	@Override
	public void changeAttachmentCount(int count,int index) {
		try{
			if(count>0){

				open_attachment.setClickable(true);
				open_attachment.setEnabled(true);
				mDrawerList.setVisibility(View.VISIBLE);
				attachment_lay.setVisibility(View.VISIBLE);
				view_attach.setVisibility(View.VISIBLE);
				attach_button.setImageResource(R.drawable.ic_attach_active);

				attachment_title.setText("Attachments (" + count + ")");
					filetoupload.remove(titleArrayList.get(index));
					titleArrayList.remove(index);
			}else{
				filetoupload.remove(titleArrayList.get(0));
				titleArrayList.remove(0);

				attach_button.setImageResource(R.drawable.ic_attach_inactive);
				open_attachment.setClickable(false);
				open_attachment.setEnabled(false);
				mDrawerList.setVisibility(View.GONE);
				attachment_lay.setVisibility(View.GONE);
				view_attach.setVisibility(View.GONE);
				attachment_title.setText("Attachments");
			}


		}catch (Exception e){e.printStackTrace();}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		setTargetFragment(null,-1);
	}

	private void settingAttechmentList(String attached_Files,String status,String editOrView) {
		Log.e("status", status);
		// Resets the shared selection and replaces the three attachment collections with new
		// objects, so adapters built earlier keep the old lists.
		Singleton.getInstance().AllSelectedFiles.clear();
		Singleton.getInstance().AllSelectedSaveFileName.clear();
		titleArrayList = new ArrayList<String>();
		full_Path_List =new ArrayList<String>();
		filetoupload=new HashMap<String, String>();
        try{
        	String directory="";
            // Accepts both a JSON array text and a plain comma list: brackets and quotes are
            // removed before the split.
            if(attached_Files.contains("[")){
			 	attached_Files=attached_Files.replace("[","").replace("]","");
		    }
			if(attached_Files.contains("\"")){
				attached_Files=attached_Files.replace("\"", "");
			}
        	if(attached_Files!=null && attached_Files.trim().length()>0){
				String[] attach_Files=attached_Files.split(",");
		        for (int i = 0; i < attach_Files.length; i++) {
		     // For an entry with a slash only the last segment becomes the title. With status
		     // "NO", ["a/b.pdf","c.png"] gives titles b.pdf and c.png and paths under the Drafts
		     // folder; any other status keeps the stored entry as the full path and maps the title
		     // to the download directory.
		     if(attach_Files[i].contains("/")){
				 int j=attach_Files[i].lastIndexOf('/');
						if(j>=0){ String fileName = attach_Files[i].substring(j+1);
							titleArrayList.add(fileName);
						if(status.equalsIgnoreCase("NO")){
							directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/";
						   full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/"+fileName);
						   filetoupload.put(fileName,JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/"+fileName);
						  }else{
							  directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
						    full_Path_List.add(attach_Files[i]);
							filetoupload.put(fileName,JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+fileName);
						   }		
						}
		     }else{
				titleArrayList.add(attach_Files[i]);
				if(status.equalsIgnoreCase("NO")){
					directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/";
					full_Path_List.add(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/"+attach_Files[i]);
					filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+"Drafts/"+attach_Files[i]);
				}else{
					directory=JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY;
					   full_Path_List.add(attach_Files[i]);
					   filetoupload.put(attach_Files[i],JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY+attach_Files[i]);
					}
			 }			  
		  }
				Log.e("list", titleArrayList.toString());

		// "1 attachment" for one, "N attachments" for more; zero entries never reach here because
		// empty text skips this block.
		if(full_Path_List.size() > 1){
				attachment_title.setText(full_Path_List.size()+" attachments");
			}else{
				attachment_title.setText(full_Path_List.size()+" attachment");
			}	
		// The shared selection is refilled so later picks and rebuilds start from these
		// attachments; directory holds the folder set for the last entry.
		Singleton.getInstance().AllSelectedFiles.addAll(full_Path_List);
		Singleton.getInstance().AllSelectedSaveFileName.addAll(titleArrayList);		   
		HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(MainDashBord.currentActivity,CreateHomework.this,full_Path_List,editOrView,filetoupload,directory,titleArrayList);
		mDrawerList.setVisibility(View.VISIBLE);
		mDrawerList.setAdapter(adapter); 
       }      
      }catch(Exception e){
    	  e.printStackTrace();
      }
	}
	private void selectImage() {
		try{
			// Shows the gallery/camera/file popup with a slide-up animation; exceptions are only
			// printed.
			relativePopupGallary.setVisibility(View.VISIBLE);

			Animation slide_up = AnimationUtils.loadAnimation(_mContext,R.anim.slide_up);
			relativePopupGallary.startAnimation(slide_up);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int request, int resultCode, Intent data) {
		super.onActivityResult(request, resultCode, data);
		try{
            // On tablets the request code is not checked: whatever AttchmentFiles left in
            // Singleton is copied into attachment_name1, the upload names are rebuilt, and the
            // strip is refreshed. An empty selection changes nothing.
            if(AppConstant.isTablet(MainDashBord._mContext)){
			
			 if(Singleton.getInstance().AllSelectedFiles.size()>0){
	           	attachment_name1.clear();
	           	attachment_name1.addAll(Singleton.getInstance().AllSelectedFiles);   
	        	creatingUploadAttachmentList("");
	            	open_attachment.setClickable(true);
				open_attachment.setEnabled(true);
				mDrawerList.setVisibility(View.VISIBLE);
				attachment_lay.setVisibility(View.VISIBLE);
				view_attach.setVisibility(View.VISIBLE);
				attachment_title.setText("Attachments (" + Singleton.getInstance().AllSelectedFiles.size() + ")");
				attach_button.setImageResource(R.drawable.ic_attach_active);
				horizontalAttachmentAdapter = new HorizonatlViewAdapter(CreateHomework.this, titleArrayList, MainDashBord.currentActivity);
				mDrawerList.setAdapter(horizontalAttachmentAdapter);
				
			  }
			 
          }else{
			
          // File-chooser result: the path is resolved through FilePath, and a null path adds
          // nothing. The return keeps the generic image branch below from handling the same
          // result.
          if (request == PICKFILE_REQUEST_CODEAll && resultCode==Activity.RESULT_OK) {
			 String path=FilePath.getPath(MainDashBord._mContext, data.getData());
			
	         try {
	            Log.w("Intent", data.getData().toString());
	         } catch (Exception e) {
	            Log.w("Error", e.toString());
	         }

	    	 
	    	 try {
	    		 if(path!=null){
	    			 attachment_name1.add(path);
            		 File f = new File(path);
            		 file_name.add(f.getName());
            		 
            	 }
 			if(file_name.size()>0){
	    		AttachmentFileAdapter adapter=new AttachmentFileAdapter(file_name,"Attach",MainDashBord._mContext);
	    		recycler_sender.setAdapter(adapter);
			}
          } catch (Exception e) {
				e.printStackTrace();
			}
	    	 return;
		}
          if(data!=null){
          	  Uri selectedImageUri = data.getData();
			//MEDIA GALLERY
		if(selectedImageUri != null){
	          String filePath="";
			  // For a document URI the MediaStore id is the part after the colon, so "image:42"
			  // gives "42"; the file path is then read from the images table's DATA column for
			  // that _ID.
			  if(DocumentsContract.isDocumentUri(_mContext, selectedImageUri)){
				  String wholeID = DocumentsContract.getDocumentId(selectedImageUri);
				   
				  // Split at colon, use second item in the array
				  String id = wholeID.split(":")[1];
				   
				  String[] column = { MediaStore.Images.Media.DATA };
			 
				  // where id is equal to             
				  String sel = MediaStore.Images.Media._ID + "=?";
				   
				 Cursor cursor =  getActivity().getContentResolver().
				                            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
				                            column, sel, new String[]{ id }, null);
				  
				  int columnIndex = cursor.getColumnIndex(column[0]);
				 
				  if (cursor.moveToFirst()) {
				      filePath = cursor.getString(columnIndex);
				  }
				  cursor.close();
			  }else{
	    		 // Other URIs are resolved through getImagePath, which also goes through the
	    		 // images table.
	    		 filePath=getImagePath(selectedImageUri);
			  }

			  if(filePath!=null){
          		 attachment_name1.add(filePath);
          		 File f = new File(filePath);
          		 file_name.add(f.getName());
          	 }	
		}
			  Log.d("attachment_name",attachment_name1.toString());
          try {
     			// The list of picked names is shown only once at least one name exists.
     			if(file_name.size()>0){
     				attachment_lay.setVisibility(View.VISIBLE);
                     recycler_sender.setVisibility(View.VISIBLE);
          		AttachmentFileAdapter adapter=new AttachmentFileAdapter(file_name,"Attach",_mContext);
          		recycler_sender.setAdapter(adapter);
     			}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
			}
         }catch (Exception e){e.printStackTrace();} 
	}
	     /**
	      * Reads a document id from the first column of the URI's row, keeps the text after its
	      * last colon, "image:42" giving "42", and looks up DATA for that _ID in MediaStore
	      * images. Any failure returns null, and the finally block closes an open cursor.
	      */
	     public String getImagePath(Uri uri){
	    	 String path=null;
	    	 Cursor cursor = null;
           try {	
	        	cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
	    	
	    	   	    cursor.moveToFirst();
	    	   	    String document_id = cursor.getString(0);
	    	   	    document_id = document_id.substring(document_id.lastIndexOf(":")+1);
	    	   	    cursor.close();
	    	   	    cursor =getActivity().getContentResolver().query(
	    	   	    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
	    	   	    MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
	    	   	    cursor.moveToFirst();
	    	   	    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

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
	  * Loads one homework's details from the server for the tablet draft flow, shows them in the
	  * form, and rebuilds the attachment strip.
	  */
	 public class GetTeacherAssignmentInfoParser extends AsyncTask<String, Void, String> {

		public GetTeacherAssignmentInfoParser(){
		}
		 SpotsDialog dialog;
		 String Url="",response="";
		JSONObject hdetails;
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Created on the UI thread before the background work starts; onPostExecute dismisses
			// it.
			dialog=new SpotsDialog(CreateHomework.this.getActivity(), "Please wait...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				// When offline no request is made, hdetails stays null and onPostExecute shows the
				// "Unable to load" toast.
				if(AppConstant.IS_ONLINE){
					// The regex removes an optional slash plus ":3000/api/" and leaves one slash,
					// so a base ending in host:3000/api/ becomes host/ before the details path is
					// appended.
					Url=JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/")+JsonConstants.GET_HOMEWORK_DETAILS;
					JSONObject object=new JSONObject();
					object.put("homework_id",homeworkAssignmentId);
					object.put("school_id", AppConstant.SCHOOL_IDD);
					object.put("token", pref_Utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

					HttpConnector httpConnector=new HttpConnector(Url, AppController.mInstance);
					response=httpConnector.postData(object,Url);
					if(response !=null) {
						JSONObject response_object = new JSONObject(response);
						String status = JsonConstants.getResponseCode(response_object.optJSONObject("response_status"));
						// Only a "200" response code yields details; any other code or a null
						// response leaves hdetails null.
						if (status != null && status.equalsIgnoreCase("200")) {
							JSONObject response = response_object.optJSONObject("response");
							hdetails = response.optJSONObject("homework_detail");
						}

					}

				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			dialog.dismiss();
			try {
				if(hdetails!=null){
					subject_text.setText(hdetails.optString("subject"));
					assignto.setText(hdetails.optString("class_section_name"));
					String attachment="";
					homeworkTitle.setText(hdetails.optString("title"));
					homework_content.setText(hdetails.optString("content"));
					 // The attachments array is turned back into JSON text; even an empty array
					 // gives "[]", so the row is shown and settingAttechmentList then finds no
					 // names. "INACTIVE" is not "NO", so files are mapped outside the Drafts
					 // folder.
					 attachment =hdetails.optJSONArray("attachments").toString();
			if(attachment.trim().length()>0){
				attachment_lay.setVisibility(View.VISIBLE);
				settingAttechmentList(attachment, "INACTIVE", "edit");
			}else{
				attachment_lay.setVisibility(View.GONE);
			}
				}else{
					MDToast.makeText(_mContext,"Unable to load homework details.",MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
				}

		} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	 
	 /**
	  * Posts the homework, with the files in attachment_name1, to the create endpoint, then toasts
	  * the server message and closes the form.
	  */
	 private class CreateHomeworkAsynctask extends AsyncTask<String, Void, String>{
		 SpotsDialog dialog;
		 JSONObject jobj;
		 String response="",status="",message="",Title="",context="";
		 String[] datas = new String[0];
		 @Override
		protected void onPreExecute() {
			dialog = new SpotsDialog(_mContext, "Please wait...");
			dialog.show();
			// Title and content are read here on the UI thread because doInBackground must not
			// touch views.
			Title=homeworkTitle.getText().toString().trim();
			context=homework_content.getText().toString().trim();
			super.onPreExecute();
		}
		 
		@Override
		protected String doInBackground(String... params) {
			try{
		  JSONArray classSectionJArray = new JSONArray();
		  JSONArray groupoJArray = new JSONArray();

				ArrayList<String> fileNames =new ArrayList<>();
		  try{
		  // Ids are sent as numbers through Integer.parseInt; a non-numeric id throws, the catch
		  // prints it, and the arrays keep whatever was added before.
		  if(clasSectionGroupMetatdata != null && clasSectionGroupMetatdata.size()>0){
			  Singleton.getInstance().teacherOrIndividualsList.clear();
			  if(clasSectionGroupMetatdata.get(0).getGroup_id() != null && clasSectionGroupMetatdata.get(0).getGroup_id().trim().length()>0){
				  for (int i = 0; i < clasSectionGroupMetatdata.size(); i++) {
					  groupoJArray.put(Integer.parseInt(clasSectionGroupMetatdata.get(i).getGroup_id()));
				  }
			  }else{// for selected class and section
				  for (int i = 0; i < clasSectionGroupMetatdata.size(); i++) {
					  classSectionJArray.put(Integer.parseInt(clasSectionGroupMetatdata.get(i).getSection_id()));
				  }
			  }
		  }
		  }catch (Exception e){e.printStackTrace();}
					String classid = "";
					if(classSectionJArray.length()>0){
						// A JSON array such as [12,15] becomes "12,15" by removing brackets and
						// spaces.
						classid = classSectionJArray.toString().replace("[","").replace("]","").replace(" ","");
					}
					String group_id = "";
					if(groupoJArray.length()>0){
						group_id = groupoJArray.toString().replace("[","").replace("]","").replace(" ","");
					}
					
				String Url=JsonConstants.SERVER_URL.replaceFirst("/?:3000/api/", "/")+JsonConstants.CREATE_HOMEWORK;
		  		UrlConstants urlConstant=new UrlConstants();
 		  	String assign_to;
 		  	if(groupoJArray.length()>0){
 		  		assign_to = "group";
 		  	}else{
				 assign_to = "class";
 		  	}
			 String type;
			 // The global draft flag, set by the send or save click, picks the type.
			 if(AppConstant.SAVE_HOMEWORK_DRAFT){type = "draft";}else {type = "homework";}
		 			 // The values are passed by position only, so changing their order changes
		 			 // what each one carries in the request.
		 			 datas =  new String[]{pref_Utils.fetch_Single_Value_From_SPF(AppConstant.CLASS_TEACHER_DETAILS, AppConstant.CLASS_TEACHER_ID), AppConstant.SESSION,class_id,section_id,subject_id,""+Title,""+context,targetDate,AppConstant.SCHOOL_IDD,classid,group_id,assign_to,pref_Utils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"),type,homeworkAssignmentId};
					   jobj=urlConstant.postReplyJSONWithTeacherImages(Url,attachment_name1,datas);
		 		try {
					if(jobj!=null){
					// message stays empty when no reply object arrived or it has no
					// response_status message.
					message = jobj.optJSONObject("response_status").getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		  		
		  		try {
				
		  		// The static path lists are replaced with empty ones so the next homework starts
		  		// without these files.
		  		attachment_name1= new ArrayList<String>();
		  		attachPath= new ArrayList<String>();
		  	} catch (Exception e) {
		  		e.printStackTrace();
			}
	
			}catch (Exception e){e.printStackTrace();}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
		 super.onPostExecute(result);
			dialog.dismiss();
			// The server message is shown; when the form has a target fragment, its list is
			// refreshed and this fragment is removed.
			MDToast.makeText(_mContext,message,MDToast.LENGTH_SHORT, MDToast.TYPE_INFO).show();
			try {			
				if (targetFragment != null) {
					((MainDashBord.RefreshList) targetFragment).refreshListData("created","","","","");
					refreshPreviousScreenData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 }

    /**
     * Host-activity contract for the filter bar: onCreateView calls hideFilterView, and
     * refreshPreviousScreenData calls one of the two depending on the search flag.
     */
    public interface HideShowToolBarView {
		void showfilterView();
		void hideFilterView();
	}
}
