/*
 * Shows a single-choice list in a dialog, chosen by the "from" argument. It can list subjects,
 * assignment targets, class names, class-section pairs, or subjects headed by "All Subjects".
 * initView fills the matching list from the local database, preferences or the Singleton subject
 * list, and settingAdapter binds it. For Notes, Homework and assign_homework, the subjects load on
 * a background thread and the adapter is rebound on the UI thread. A row tap sends a colon-joined
 * string (a name, plus ids where known) through FetchValue to the target fragment or host
 * activity, then closes. The lists and mode live in static fields shared by every instance.
 */
package com.garronor.extramarks.ctp.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.StudentnotessubjectInfometadata;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.ClassDetailUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@SuppressWarnings("rawtypes")
public class SelectionDialogs extends DialogFragment implements View.OnClickListener{
	static View dialogview;
	TextView title,okButton,canclebutton;
	RecyclerView listSelection;
	private DBhelper dbHelper;
	static Context _mContext;
	/**
	 * Static, so they are replaced in initView to keep one dialog's entries from leaking into the
	 * next.
	 */
	static ArrayList<String> listsub = new ArrayList<String>(),assignTo=new ArrayList<String>(),
			classListing=new ArrayList<String>();
	
	/**
	 * commingFrom picks the mode for every branch here and in the adapter. values holds the
	 * preselected text and keeps its previous contents in modes that do not set it.
	 */
	static String commingFrom="",values="";
	static SharedPrefUtil prefUtils;
	ArrayList<ClassSectionGroupMetadat> classSectionModelList;
	ArrayList<StudentnotessubjectInfometadata> listOfSubject;
	/**
	 * Set by fetchingSubjectList and reused by fetchSingleSubjectId when a subject row is tapped.
	 */
	String classId,sectionId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogview=inflater.inflate(R.layout.select_field_dialog, container, false);
		_mContext = getActivity();
		listOfSubject=new ArrayList<StudentnotessubjectInfometadata>();
		getDialog().setCanceledOnTouchOutside(false);
		commingFrom=getArguments().getString("from");
		initView();
		settingAdapter();
		return dialogview;
	}
	
	/**
	 * Builds a fresh adapter that captures values and the target fragment as they are at that
	 * moment. It runs once from onCreateView and again after a subject fetch.
	 */
	void settingAdapter(){
		LinearLayoutManager lin=new LinearLayoutManager(getActivity());
		lin.setOrientation(LinearLayoutManager.VERTICAL);
		listSelection.setLayoutManager(lin);  
		// With no target fragment, the adapter falls back to the activity as the FetchValue
		// receiver.
		SelectionAdapter adapter=new SelectionAdapter(values,getActivity(),getTargetFragment());
		listSelection.setAdapter(adapter);
	}
	
	void initView(){
		dbHelper = DBhelper.getInstance();
		listSelection=(RecyclerView)dialogview.findViewById(R.id.list_selection);
		title=(TextView)dialogview.findViewById(R.id.title);
		fetchValueFromDB = new ClassDetailUtil(AppController.mInstance);
		prefUtils=new SharedPrefUtil(AppController.mInstance);
		okButton=(TextView)dialogview.findViewById(R.id.ok);
		canclebutton=(TextView)dialogview.findViewById(R.id.cancle);
		listsub=new ArrayList<String>();
		listsub.clear();
		assignTo=new ArrayList<String>();
		assignTo.clear();
		classListing = new ArrayList<String>();
		// Stores the school's class-or-grade label globally; it becomes the first assign-to option
		// and appears in the class titles.
		AppConstant.IS_CLASS_OR_GRADE = prefUtils.fetch_Single_Value_From_SPF(
				"school_details", AppConstant.CLASS_OR_GRADE) ;
		assignTo.add(AppConstant.IS_CLASS_OR_GRADE);
		assignTo.add("Group");
		assignTo.add("Individual");	
		
		if(commingFrom.equalsIgnoreCase("Subject")){
			title.setText("Select Subject");
			// "Selected" must have at least three colon-separated parts; the third is the
			// preselected name. For example, "a:b:Maths" gives "Maths". The fetch runs
			// synchronously here, and runOnUiThread executes at once on the UI thread, so the
			// adapter is set twice.
			values=getArguments().getString("Selected").split(":")[2];
			fetchingSubjectList();
		}else if(commingFrom.equalsIgnoreCase("assignto")){
			title.setText("Assign To");
		}else if(commingFrom.equalsIgnoreCase("class")){
			title.setText("Select "+ AppConstant.IS_CLASS_OR_GRADE +"-Section");
			classListing.clear();
			// Class names come from ClassDetailUtil under the "Class_Name" key.
			classListing =fetchValueFromDB.fetchValueFromDB("Class_Name");
		}
		else if(commingFrom.equalsIgnoreCase("group_class")){
			title.setText("Select "+ AppConstant.IS_CLASS_OR_GRADE +"-Section");
			classSectionModelList=new ArrayList<ClassSectionGroupMetadat>();
			classSectionModelList.clear();
			classSectionModelList.addAll(fetchClassData());
		}else if(commingFrom.equalsIgnoreCase("Student")){
			// The whole string is used here, unsplit. No title is set in this mode, so the
			// layout's default text shows.
			values=getArguments().getString("Selected");
			
			StudentnotessubjectInfometadata subjectAll=new StudentnotessubjectInfometadata();
			// The "All Subjects" entry with id "0" always sits at index 0, ahead of the Singleton
			// subjects.
			subjectAll.setSubject_id("0");
			subjectAll.setSubject_name("All Subjects");
			listOfSubject.add(subjectAll);
			listOfSubject.addAll(Singleton.getInstance().subjectArrayList);
		}else if(commingFrom.equalsIgnoreCase("Notes") || commingFrom.equalsIgnoreCase("Homework") || commingFrom.equalsIgnoreCase("assign_homework")){
			title.setText("Select Subject");
			values=getArguments().getString("Selected");
			// The fetch runs off the UI thread, so the adapter is first set with an empty list and
			// replaced when the result is posted, unless the dialog was closed by then.
			Thread t=new Thread(new Runnable() {
				@Override
				public void run() {
					fetchingSubjectList();
				}
			});
			t.start();
			
			
		}
		
		canclebutton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	/**
	 * Static, and assigned in initView before any method uses it.
	 */
	static ClassDetailUtil fetchValueFromDB;

	/**
	 * Reads one row per class-section pair, because of the GROUP BY, synchronously on the calling
	 * thread. The database is closed afterwards, even when no cursor comes back.
	 */
	public ArrayList<ClassSectionGroupMetadat> fetchClassData() {
		ArrayList<ClassSectionGroupMetadat> list=new ArrayList<ClassSectionGroupMetadat>();
		if(list!=null)
			list.clear();

		String query = "Select  Class_Name,Section_Name,Class_ID,Section_ID from Teacher_Lecture_Information GROUP BY Class_Id,Section_ID ";

		Cursor cursor = dbHelper.fetchData(query);
		if (cursor != null) {
			System.out.println("cursor" + cursor.getCount());
			System.out.println("cursor2" + cursor.getColumnCount());
			// On an empty cursor, moveToFirst leaves isAfterLast true, so nothing is added and an
			// empty list is returned.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				ClassSectionGroupMetadat model=new ClassSectionGroupMetadat();
				model.setClass_id(cursor.getString(cursor.getColumnIndex("Class_ID")));
				model.setClass_name(cursor.getString(cursor.getColumnIndex("Class_Name")));
				model.setSection_id(cursor.getString(cursor.getColumnIndex("Section_ID")));
				model.setSection_name(cursor.getString(cursor.getColumnIndex("Section_Name")));
				list.add(model);
			}
			cursor.close();
		}
		dbHelper.closeDatabase();
		return list;
	}
	
	
	/**
	 * Homework modes take the ids from the arguments; the other modes use the class and section
	 * saved in preferences. Runs on a background thread for Notes, Homework and assign_homework.
	 */
	void fetchingSubjectList(){
		if(commingFrom.equalsIgnoreCase("assign_homework") || commingFrom.equalsIgnoreCase("Homework")){
			classId=getArguments().getString("class_id");
			sectionId=getArguments().getString("section_id");
		}else{
			classId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
					AppConstant.SELECTED_CLASS_ID);
			sectionId = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
					AppConstant.SELECTED_SECTION_ID);
		}
		
	
			
			// Appends to listsub, which initView has just replaced with an empty list.
			listsub.addAll(fetchValueFromDB.getSubjectList(classId,			
					sectionId));
			// Drops the first entry only in these three modes; "Subject" mode keeps it. The list
			// must be non-empty here, since remove(0) on an empty list throws.
			if(commingFrom.equalsIgnoreCase("Notes") || commingFrom.equalsIgnoreCase("Homework") || commingFrom.equalsIgnoreCase("assign_homework"))
			listsub.remove(0);
		// The dialog may have been closed while the subjects were fetched; it has no activity then.
		Activity activity = getActivity();
		if (activity != null)
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				settingAdapter();
			}
		});
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns the Subject_ID of the last matching row, or "" when nothing matches or an exception
	 * is caught. For example, with classId "0" and sectionId "5", only Subject_Name and Section_ID
	 * filter the rows.
	 */
	private String fetchSingleSubjectId(String subject_name) {
		String subjectid="";
		try {
			// A class or section of "0" (all of them, as getSubjectList reads it) doesn't narrow the match.
			String query = "Select Subject_ID from Teacher_Lecture_Information Where Subject_Name='" + escapeSql(subject_name) + "'"
					+ ("0".equals(classId) ? "" : " AND Class_ID='" + escapeSql(classId) + "'")
					+ ("0".equals(sectionId) ? "" : " AND Section_ID='" + escapeSql(sectionId) + "'");
			Log.e("query", query);
			Cursor cursor = dbHelper.fetchData(query);
			if (cursor != null) {
				// Each row overwrites the previous one, so the last row wins.
				while (cursor.moveToNext()) {
					subjectid = cursor.getString(0);
				}
			}
			cursor.close();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.e("subjectid",subjectid);
		return subjectid;
	}

	
	/**
	 * Both buttons only close the dialog; a choice is made by tapping a row.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			dismiss();
			break;
		case R.id.cancle:
			dismiss();
			break;

		}
		
	}
	
	/**
	 * Reads the mode and lists from the outer dialog's static fields rather than holding its own
	 * copies.
	 */
	private class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Viewholder>{
		private String values;
		Context selectionDialogsInstance;
		Fragment targetFragment;
		SelectionAdapter(String values,Context selectionDialogsInstance,Fragment targetFragment){
			this.values = values;
			this.selectionDialogsInstance = selectionDialogsInstance;
			// A null target leaves the field null, which makes row taps fall back to the context.
			if(targetFragment != null)
				this.targetFragment = targetFragment;
		}


		/**
		 * Returns the size of the list for the current mode; an unknown mode gives 0.
		 */
		@Override
		public int getItemCount() {
			int count=0;
			if(commingFrom.equalsIgnoreCase("Subject") || commingFrom.equalsIgnoreCase("Notes") || commingFrom.equalsIgnoreCase("Homework") || commingFrom.equalsIgnoreCase("assign_homework")){
				if(listsub.size()>0){
					count=listsub.size();
				}else
					count=0;
			}
			else if(commingFrom.equalsIgnoreCase("assignto")){
				if(assignTo.size()>0){
					count=assignTo.size();
				}else
					count=0;
			}
			else if(commingFrom.equalsIgnoreCase("class")){
				if(classListing.size()>0){
					count=classListing.size();
				}else
					count=0;
			}else if(commingFrom.equalsIgnoreCase("group_class")){
				if(classSectionModelList.size()>0){
					count=classSectionModelList.size();
				}else
					count=0; 
			}else if(commingFrom.equalsIgnoreCase("Student")){
				if(listOfSubject.size()>0){
					count=listOfSubject.size() ;
				}else
					count=0; 
			}

			return count;
		}

		@Override
		public void onBindViewHolder(Viewholder holder, int position) {
			// The tag carries the position that the row's click handler reads back.
			holder.subjectname.setTag(position);
			if(commingFrom.equalsIgnoreCase("Subject") || commingFrom.equalsIgnoreCase("Notes") || commingFrom.equalsIgnoreCase("Homework") || commingFrom.equalsIgnoreCase("assign_homework")){
				holder.subjectname.setText(listsub.get(position));
			}
			else if(commingFrom.equalsIgnoreCase("assignto")){
				holder.subjectname.setText(assignTo.get(position));
			}
			else if(commingFrom.equalsIgnoreCase("class")){
				holder.subjectname.setText(classListing.get(position));
			}else if(commingFrom.equalsIgnoreCase("group_class")){
				holder.subjectname.setText(classSectionModelList.get(position).getClass_name()+" "+classSectionModelList.get(position).getSection_name());
			}else if(commingFrom.equalsIgnoreCase("Student")){
				
				holder.subjectname.setText(listOfSubject.get(position).getSubject_name());
			}

			// Case-insensitive match of the shown text against values. For example, values "Maths"
			// marks a "MATHS" row as on and every other row as off.
			if(values.equalsIgnoreCase(holder.subjectname.getText().toString()))
				holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on,0,0,0);
			else
				holder.subjectname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off,0,0,0);
		}

		@Override
		public Viewholder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_selection_list_item, parent,false);
			Viewholder holder=new Viewholder(v);
			return holder;
		}
		public class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
			TextView subjectname;
			public Viewholder(View itemView) {
				super(itemView);
				subjectname=(TextView)itemView.findViewById(R.id.subject_name);
				subjectname.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				Log.e("val",subjectname.getText().toString());
				// The position comes from the tag set in onBindViewHolder.
				int pos=Integer.parseInt(subjectname.getTag().toString());
				// Subject modes return "name:id", such as "Maths:12". The id lookup queries the
				// database on the UI thread with the trimmed name, but the returned name is
				// untrimmed.
				if(commingFrom.equalsIgnoreCase("Subject") || commingFrom.equalsIgnoreCase("Notes") || commingFrom.equalsIgnoreCase("Homework") || commingFrom.equalsIgnoreCase("assign_homework")){
					if(targetFragment==null) {
						FetchValue activity = (FetchValue) selectionDialogsInstance;
						activity.returnValue(subjectname.getText().toString()+":"+fetchSingleSubjectId(subjectname.getText().toString().trim()));
					}else{
						((FetchValue) targetFragment).returnValue(subjectname.getText().toString()+":"+fetchSingleSubjectId(subjectname.getText().toString().trim()));
					}
					}
				else if(commingFrom.equalsIgnoreCase("assignto")){
				}
				else if(commingFrom.equalsIgnoreCase("class")){
					((FetchValue) targetFragment).returnValue(subjectname.getText().toString());
				}
				else if(commingFrom.equalsIgnoreCase("group_class")){
					((FetchValue) targetFragment).returnValue(subjectname.getText().toString()+":"+classSectionModelList.get(pos).getClass_id()+":"+classSectionModelList.get(pos).getSection_id());
				}else if(commingFrom.equalsIgnoreCase("Student")){
					// Only used without a target fragment. The first row sends "All Subjects:0".
					if(targetFragment==null) {
						FetchValue activity = (FetchValue) selectionDialogsInstance;
						activity.returnValue(subjectname.getText().toString() + ":" + listOfSubject.get(pos).getSubject_id());
					}
				}
				// Every tap closes the dialog, including "assignto" taps, which send nothing.
				dismiss();
			}
		}
	}
	
}
