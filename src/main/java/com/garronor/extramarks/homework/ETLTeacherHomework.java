/*
 * Loads a teacher's homework list from the server and shows it in three swipeable tabs (All,
 * Checked, Unchecked), with a button that opens the create-homework form. The first load waits for
 * a reply from the NetworkCheck service. Later loads come from refreshListData, which stores the
 * class, section and subject filters that every request sends. GetHomeworkList posts the request,
 * saves the parsed rows to the local database and returns them. filterList then sorts them into
 * the shared lists, and settingTabsAndPager hands those lists to new tab fragments.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.SlidingTabLayout;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETLTeacherHomework extends Fragment implements MainDashBord.RefreshList{

    View view;
    /**
     * Static, and reassigned on every onCreateView, so the tasks and refresh calls act on the
     * pager of the most recently created view.
     */
    static ViewPager pager;
    SlidingTabLayout tabs;
	/**
	 * The order here must match the fragments array built in settingTabsAndPager, and Numboftabs
	 * must equal its length.
	 */
	CharSequence Titles[] = {"All", "Checked", "Unchecked" };
    int Numboftabs = 3;
    Context _mContext;
	SharedPrefUtil prefUtils;
    FloatingActionButton createHomework;
    ArrayList<CreatePollMetaData> result ;
	/**
	 * filterList clears and refills these four lists in place, and settingTabsAndPager puts their
	 * references into the tab bundles.
	 */
	public ArrayList<TeacherHomeworkTableInfo> getCheckedAssignments;
	public ArrayList<TeacherHomeworkTableInfo> getUncheckedAssignments;
	public ArrayList<TeacherHomeworkTableInfo> getDraftAssignments;
	public ArrayList<TeacherHomeworkTableInfo> getAllAssignment;
    ArrayList<TeacherHomeworkTableInfo> resultList;
    /**
     * These are sent as-is in every request body; an empty string means no filter on that field.
     */
    String classId="",sectionId="",subjectId="",dateFrom="",dateTo="";
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
		view = inflater.inflate(R.layout.etl_teacher_homeworkfile, container, false);
		prefUtils=new SharedPrefUtil(getActivity());
		// Assiging the Sliding Tab Layout View
	    pager = (ViewPager) view.findViewById(R.id.pager);
	    tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        createHomework=(FloatingActionButton)view.findViewById(R.id.create_homework);

        getCheckedAssignments=new ArrayList<TeacherHomeworkTableInfo>();
        getUncheckedAssignments=new ArrayList<TeacherHomeworkTableInfo>();
        getDraftAssignments=new ArrayList<TeacherHomeworkTableInfo>();
        getAllAssignment=new ArrayList<TeacherHomeworkTableInfo>();
        resultList=new ArrayList<TeacherHomeworkTableInfo>();

        // The hosting activity must implement CreateHomework.HideShowToolBarView, or this cast
        // throws ClassCastException.
        CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView)getActivity();    
        hide.hideFilterView();
        _mContext=getActivity();
        // With a null Handler the callback may arrive on any thread, which is why onReceiveResult
        // posts its work to the UI thread.
        NetworkReceiver myResultReceiver=new NetworkReceiver(null);
 		Intent  msgIntent = new Intent(_mContext, NetworkCheck.class); 
 		msgIntent.putExtra("receiver", myResultReceiver);
         msgIntent.putExtra("from", "homework_list");
 		// The first list load starts only from the service's reply to this receiver, not directly
 		// here.
 		_mContext.startService(msgIntent); 
 		
        createHomework.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCreateHomework();
			}
		});
        result = new ArrayList<CreatePollMetaData>();

        return view;
	}

	/**
	 * Reads the lists that filterList fills rather than its parameters, so it must run after
	 * filterList. It rebuilds every tab fragment and a new adapter on each call.
	 */
	private void settingTabsAndPager(ArrayList<CreatePollMetaData> result,String current_pager_position) {
		try{
			Fragment frag_all = null,frag_checked=null,frag_unchecked = null;

			Bundle only_all=new Bundle();
			only_all.putSerializable("list", getAllAssignment);
			frag_all = new ETLHomeworkFragment();
			frag_all.setArguments(only_all);
 	 		
			Bundle only_checked=new Bundle();
			only_checked.putSerializable("list", getCheckedAssignments);
		 	frag_checked = new ETLHomeworkCheckedFragment();
		 	frag_checked.setArguments(only_checked);
	 		
			Bundle only_unchecked=new Bundle();
			only_unchecked.putSerializable("list", getUncheckedAssignments);
		 	frag_unchecked = new ETLUnCheckedFragment();
		 	frag_unchecked.setArguments(only_unchecked);
	 		
	        // Index 0, 1 and 2 line up with the All, Checked and Unchecked entries in Titles.
	        final Fragment[] array={frag_all,frag_checked,frag_unchecked};
	 	
	        pager.setOffscreenPageLimit(0);
	        // Creating The FragmentPagerAdapter
	        FragmentPagerAdapter adapter =new FragmentPagerAdapter(getChildFragmentManager()) {

	            @Override
	            public int getCount() {
	                return Numboftabs;
	            }
	           
	            @Override
	            public Fragment getItem(int position) {
	            	if(array.length>0){
			 		  		return array[position];
					}else{
						return null;
					}
	            }

	            @Override
	            public CharSequence getPageTitle(int position) {
	                return Titles[position];
	            }

	        };

	        // Assigning ViewPager View and setting the adapter
	        pager.setAdapter(adapter);

	        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

	        // Setting Custom Color for the Scroll bar indicator of the Tab View
	        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
	            @Override
	            public int getIndicatorColor(int position) {
	            	
	            	return getResources().getColor(R.color.strip_highlight);  
	            }
	            
	            @Override
				public int getDividerColor(int position) {
	            	
	            	return getResources().getColor(R.color.strip_highlight);  
	            }
	        });

	        // Setting the ViewPager For the SlidingTabsLayout
	        tabs.setViewPager(pager);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openCreateHomework() {
		
		// Empties the Singleton's selected-file lists before the create form opens, so the form
		// starts with none of them.
		Singleton.getInstance().AllSelectedFiles.clear();
		Singleton.getInstance().AllSelectedSaveFileName.clear();
		
		Bundle b = new Bundle();
    	b.putString("comming_from", "create");
    	CreateHomework cH = new CreateHomework();
    	cH.setArguments(b);
    	// The create form gets this fragment as its target under request code 8.
    	cH.setTargetFragment(this, 8);
    	// The form is added on top of the current content in R.id.container and put on the back
    	// stack, so Back removes it and returns here.
    	FragmentTransaction ft=getFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, cH);
        ft.commit();
	}

	@Override
	public void refreshListData(final String class_id, final String section_id,final String subject_id,final String fromDate,final String toDate) {
		try {
			
			getActivity(). runOnUiThread(new Runnable() { 
			     public void run() { 
			     
				// The value "created" clears the class, section and subject filters together.
				if(class_id.equals("created")){
					classId="";
					sectionId ="";
					subjectId="";
				}else{
				
					// Here "0" means no filter. For example, ids 5, 0 and 12 give classId "5",
					// sectionId "" and subjectId "12".
					if(class_id.equals("0")){
						classId="";
					}else{
						
						classId=class_id;
					}
					if(section_id.equals("0")){
						sectionId="";
					}else{
						sectionId=section_id;
					}
					if(subject_id.equals("0")){
						subjectId="";
					}else{
						subjectId=subject_id;
					}
				}
					
				// When offline, the filters are still updated, but nothing is fetched and the
				// pager is left untouched.
				if(AppConstant.IS_ONLINE){
					
        	        // The adapter is detached before the fetch, so the old tabs are not shown
        	        // while the new data loads.
        	        pager.setAdapter(null);
        	        try{
	    	              GetHomeworkList getHomeworkList=new  GetHomeworkList();
	    	              // On HONEYCOMB and later, the thread-pool executor runs the task in
	    	              // parallel instead of queuing it behind other AsyncTasks.
	    	              if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.HONEYCOMB){
	    	            	  getHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    	              }else{
	    	            	  getHomeworkList.execute();
	    	              }
	    	
        	        }catch(Exception e){
        	        	System.out.print("Exception....");
        	        }
            		
				}
			     }
			});
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public class NetworkReceiver extends ResultReceiver{

	    public NetworkReceiver(Handler handler) {
	        super(handler);
	    }
	 
	    @Override
	    protected void onReceiveResult(int resultCode, final Bundle resultData) {
	        super.onReceiveResult(resultCode, resultData);

	        getActivity().runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        try{
	            // The service's result is read from the key "reponse" as spelled. A missing value
	            // or "0" means no list load is started.
	            if(resultData.getString("reponse")!=null&&!resultData.getString("reponse").equalsIgnoreCase("0")){

	        	 		JSONObject  object=new JSONObject(resultData.getString("reponse"));
	        	 		 
	                	// A load starts only when response.live is "1". If the "response" object
	                	// is absent, the chained call throws and the catch below ends the
	                	// handling.
	                	if(object.optJSONObject("response").optString("live").equals("1")){
	                		
	                			try{
	               	              GetHomeworkList getHomeworkList=new  GetHomeworkList();
	               	              if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.HONEYCOMB){
	               	            	  getHomeworkList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	               	              }else{
	               	            	  getHomeworkList.execute();
	               	              }
	               	
	            	        	}catch(Exception e){
	            	        		System.out.print("Exception....");
	            	        	}
	                       
	                	}
	                		
	                }
	            }catch (Exception e) {
					e.printStackTrace();
				}
	            
	        }
	        });
	    }
	 
	}
	
	 /**
	  * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	  * The result list is shared through the fragment's resultList field.
	  */
	 public class GetHomeworkList extends AsyncTask<String, Void, ArrayList<TeacherHomeworkTableInfo>>{
	    	String Url = "";
	    	String response="";
	    	SpotsDialog dialog;
	    	
	    	protected void onPreExecute() {
	    		
	    		// A progress dialog covers the screen until onPostExecute dismisses it.
	    		dialog = new SpotsDialog(_mContext,"Please wait...");
	 	       		dialog.show();
	    		// The list is cleared first so that a failed request returns an empty list rather
	    		// than the previous rows.
	    		resultList.clear();
	    		super.onPreExecute();
	    	}
	    	@Override
			protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {
	    		try{
	    			Url = JsonConstants.SERVER_URL
							+ JsonConstants.APPLICATION_FOLDER_PATH+ JsonConstants.GET_HOMEWORK_LIST;
					
					// Prepare the json object to send to the server
					JSONObject object = new JSONObject();
					
					// The session, school and user type come from AppConstant, and the user id and
					// auth token from shared preferences.
					object.put("session_id", AppConstant.SESSION);
					object.put("class_id", classId);
					object.put("section_id", sectionId);
					object.put("subject_id", subjectId);
					object.put("from_date", dateFrom);
					object.put("school_id", AppConstant.SCHOOL_IDD);
					object.put("end_date", dateTo);
					object.put("user_id", prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,AppConstant.USER_ID ));
					object.put("user_type", AppConstant.USER_TYPE);
					object.put("token",prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));
					HttpConnector httpConnector=new HttpConnector(Url,AppController.mInstance);
					 response = httpConnector.postData(object, Url);

						if (response != null) {

							JSONObject response_object = new JSONObject(
									response);
							String status = JsonConstants
									.getResponseCode(response_object
											.optJSONObject("response_status"));

							// Rows are parsed only when the response_status code is "200". Any
							// other status leaves resultList as the empty list from onPreExecute.
							if (status != null && status.equalsIgnoreCase("200")) {

								JSONObject inner_object = response_object
										.optJSONObject("response");

								// Replaces the cleared list with the parser's result.
								resultList = new JsonParsing(_mContext)
										.parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"),"MainThread");
								
								if (resultList!=null&&resultList.size()>0) {
									DBhelper db = DBhelper.getInstance();
									// A non-empty result is written to the Teacher_Home_Work table
									// in "insert" mode before it is returned.
									long l = db.insertIntoTeacherHomeWork_Table(resultList,"Teacher_Home_Work","insert");
									System.out.println("offline data row inserting::" + l);
								}
								
							}
							
						}
		    	         Log.e("res","======details student lis" + response);

	    		}catch(Exception e){
	    			
	    		}
	    		// Any exception above is swallowed, so the caller gets whatever resultList holds
	    		// at that point, which is usually the empty list.
	    		return resultList;
	    		
	    	}
	    	@Override
			protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> leaveDetailList) {
				
	    		if(dialog.isShowing()){
      			  dialog.dismiss();
      		  }
	           
	    		 // On an empty result, the tabs are not rebuilt, and the pager keeps whatever
	    		 // adapter it had. After refreshListData, that is none.
	    		 if(leaveDetailList.size()>0){
	    			 
	    			 pager.setAdapter(null);
				  	  	filterList(leaveDetailList);
				  	  	settingTabsAndPager(result, "0");

	    		 }
	    		 
				super.onPostExecute(leaveDetailList);
				
			}
	    	
	    	/**
	    	 * All rows go to the All list. A row goes to Checked or Unchecked only when its
	    	 * submission count has at least three "/" parts and its second part is not zero.
	    	 */
	    	private void filterList(final ArrayList<TeacherHomeworkTableInfo> result) {
	    		getCheckedAssignments.clear();
	    		getUncheckedAssignments.clear();
	    		getDraftAssignments.clear();
	    		getAllAssignment.clear();
	    		if (result!=null&&result.size()>0) {

	    			getAllAssignment.addAll(result);
	    			
	    			for (int i = 0; i < result.size(); i++) {
	    				// For example, "30/25/25" gives received 25 and checked 25, so the row
	    				// goes to Checked. "30/25/10" goes to Unchecked. "30/0/0" and "30" stay
	    				// only in All.
	    				String[] count=result.get(i).getSubmissionCount().split("/");
	    				if (count.length>2) {
		    				int recived = Integer.parseInt(count[1]);
		    				int checked = Integer.parseInt(count[2]);
		    				
		    				if (recived!=0) {
								
								if (recived==checked) {
									getCheckedAssignments.add(result.get(i));
								}else {
									getUncheckedAssignments.add(result.get(i));
								}
								
							}
		    				
						}
	    				// Any row whose status is not "Yes" in any letter case is also added to
	    				// the drafts list, independent of the tab it lands in.
	    				if (!(result.get(i).getAssignment_Status().equalsIgnoreCase("Yes"))) {
	    					getDraftAssignments.add(result.get(i));
	    				}
					}
				}
			}
	    }
	@Override
	public void refreshListDataWithMultipleSubject(String classId,String sectionId, JSONArray subjectId,ArrayList<SearchItemMetaData> listofSubjects) {
		
	}

	 @Override
	    public void onDestroyView() {
	    	super.onDestroyView();
	    }
	    
}
