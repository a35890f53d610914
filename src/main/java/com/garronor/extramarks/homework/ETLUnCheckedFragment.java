/*
 * Shows a homework list in a RecyclerView with a swipe-to-refresh gesture. The first rows come
 * from the fragment's "list" argument. A refresh posts the homework-list request again and keeps
 * only rows whose received count is non-zero and differs from the checked count. A scroll listener
 * allows the pull gesture only while the top item is fully visible.
 */
package com.garronor.extramarks.homework;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.HomeworkListAdapter;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ETLUnCheckedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

	View view;
	 RecyclerView rView;
	Context _mContext;
	SharedPrefUtil prefUtils;
	SwipeRefreshLayout refreshableView;
	TextView noData;
	ArrayList<TeacherHomeworkTableInfo> getUncheckedAssignments;
	ArrayList<TeacherHomeworkTableInfo> resultList;
	/**
	 * These filters start empty and go into each refresh request unchanged.
	 */
	String classId="",sectionId="",subjectId="",dateFrom="",dateTo="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.groups, container, false);

		rView = (RecyclerView) view.findViewById(R.id.hgroups_list);
		noData=(TextView)view.findViewById(R.id.no_data);
		refreshableView=(SwipeRefreshLayout)view.findViewById(R.id.refresh_view);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setColorSchemeResources(R.color.login_header);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		rView.setLayoutManager(layoutManager);
		prefUtils=new SharedPrefUtil(getActivity());
		_mContext=getActivity();
		getUncheckedAssignments=new ArrayList<TeacherHomeworkTableInfo>();
		resultList=new ArrayList<TeacherHomeworkTableInfo>();
		// The fragment must be given an ArrayList under "list", or this line throws. Its rows are
		// copied into a new list, so later changes to resultList don't touch the argument's list.
		resultList.addAll((ArrayList<TeacherHomeworkTableInfo>)getArguments().getSerializable("list"));
		setAdapter(resultList);
	    
	      rView.setOnScrollListener(new RecyclerView.OnScrollListener() {
	    	  
	    	    @Override
	    	    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	    	    	
	    	    	try {
	    	    		
	    	    		 RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
	    	    		 LinearLayoutManager linearLayout =(LinearLayoutManager)layoutManager;
	    	    		 int firstPos=linearLayout. findFirstCompletelyVisibleItemPosition();
	    	    		 
	    	    		 // A first fully visible position of 0, or -1 when no item is fully
	    	    		 // visible, re-enables the pull. Any lower row in view disables it, so
	    	    		 // swiping down scrolls the list instead.
	    	    		 if (firstPos>0) {
							
	    	    			 refreshableView.setEnabled(false);

						}else {

	    	    			 refreshableView.setEnabled(true);
	    	    			 // A drag is stopped while a refresh is running
	    	    			 // so the list does not move under it.
	    	    			 if(rView.getScrollState()==RecyclerView.SCROLL_STATE_DRAGGING  && refreshableView.isRefreshing())
	    	                     rView.stopScroll();
						}
	    	    		
					} catch (Exception e) {
						e.printStackTrace();
					}
	    	        
	    	    }
	    	    
	      });
	return view;
}
	/**
	 * With an empty list, the adapter is removed and the noData text is shown. Otherwise a new
	 * HomeworkListAdapter replaces the old one, with this fragment passed in.
	 */
	private void setAdapter(ArrayList<TeacherHomeworkTableInfo> result) {
		
		if(result.size()>0){
		
			noData.setVisibility(View.GONE);
			
			HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity(),"homework",result,this,"homework");
			
			rView.setAdapter(adapter);
			
		}else{
			noData.setVisibility(View.VISIBLE);
			rView.setAdapter(null);
		}
        
	}
	
	@Override
	public void onRefresh() {
		
		// When offline, no task runs, so the spinner is stopped here or it would keep spinning.
		if (AppConstant.IS_ONLINE) {
			
			try {
				GetHomeworkList getNewPostlist=new GetHomeworkList();
				if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.HONEYCOMB){
					getNewPostlist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					getNewPostlist.execute();
				}
			} catch (Exception e) {
				System.out.print("Exception....");
			}

		}else{
			refreshableView.setRefreshing(false);
		}
		
	}
	
	/**
	 * Fetches the homework list without the progress dialog or local database write used by the
	 * parent. It reports a failure as a null result.
	 */
	public class GetHomeworkList extends AsyncTask<String, Void, ArrayList<TeacherHomeworkTableInfo>>{
    	String Url = "";
    	String response="";
    	
    	protected void onPreExecute() {
    		
    		// null is returned if the request or parse fails, so onPostExecute leaves the rows
    		// shown.
    		resultList=null;
    		super.onPreExecute();
    	}
    	@Override
		protected ArrayList<TeacherHomeworkTableInfo> doInBackground(String... params) {
    		try{
    			Url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH + JsonConstants.GET_HOMEWORK_LIST;
				
				// Prepare the json object to send to the server
				JSONObject object = new JSONObject();
				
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

						if (status != null && status.equalsIgnoreCase("200")) {

							JSONObject inner_object = response_object
									.optJSONObject("response");

							// resultList stays null unless the status is "200" and parsing
							// succeeds.
							resultList = new JsonParsing(_mContext)
									.parseTeacherHomeWorkLisitingData(inner_object.optJSONArray("homework"),"MainThread");
							
						}
						
					}
	    	         Log.e("res","======details student lis" + response);
				
    		}catch(Exception e){
    			
    		}
    		return resultList;
    		
    	}
    	@Override
		protected void onPostExecute(ArrayList<TeacherHomeworkTableInfo> leaveDetailList) {
			
    		// The spinner is stopped whether or not the fetch worked.
    		refreshableView.setRefreshing(false);
    		if(leaveDetailList!=null){
        		getUncheckedAssignments.clear();
        		for (int i = 0; i < leaveDetailList.size(); i++) {
        			String[] count=leaveDetailList.get(i).getSubmissionCount().split("/");
        			
        			// For example, "30/25/10" is kept, while "30/25/25", "30/0/0" and "30" are
        			// dropped.
        			if (count.length>2) {
        				int recived = Integer.parseInt(count[1]);
        				int checked = Integer.parseInt(count[2]);
        				
        				if (recived!=0) {
        					
        					if (recived!=checked) {
        						getUncheckedAssignments.add(leaveDetailList.get(i));
        					}
        					
        				}
						
					}
				}
        		
        		// When nothing passes the filter, or the list is empty, the noData text is shown.
        		setAdapter(getUncheckedAssignments);
    		}
           
			super.onPostExecute(leaveDetailList);
			
		}
    	
    }
	
}
