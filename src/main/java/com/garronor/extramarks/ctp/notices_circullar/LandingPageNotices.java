/*
 * Shows a two-column list of announcements split into four groups (notices, circulars, upcoming
 * and important), with a tappable count tile for each group. On view creation the NetworkCheck
 * service is started with a NetworkReceiver. The service's reply decides the data source:
 * GetNoticesTask fetches from the server and stores the rows through DBhelper, or loadOffline
 * reads stored rows filtered by dateType, from_date and to_date. Every load path fills a flat
 * NoticesMetaData list, passes it to setList to rebuild the four group lists and counts, then
 * shows the notices group. Tile clicks only swap which group list the recycler shows, while the
 * dashboard's refreshListData re-reads the database with its date filter.
 */
package com.garronor.extramarks.ctp.notices_circullar;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.NoticesListAdapter;
import com.garronor.extramarks.ctp.cutomviews.RippleView;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the swipe-refresh callback and the dashboard's RefreshList hook, so both a swipe
 * gesture and a dashboard filter change can reload the list.
 */
public class LandingPageNotices extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainDashBord.RefreshList {
	/**
	 * Group lists rebuilt by setList from a flat list. A notice or circular goes either to its own
	 * type list or to upcomingList, and importantList can also hold an item that sits in another
	 * group.
	 */
	ArrayList<NoticesMetaData> noticesList, circullarsList,importantList,upcomingList;
	 RecyclerView _mNoticesRecycler;
	/**
	 * A new adapter instance is created for every change of the shown group instead of updating
	 * the existing one.
	 */
	NoticesListAdapter adapter;
	Context _mContext;
	RippleView noticesView,circullarView,upcomingView,importantView;
	View view;
	SharedPrefUtil prefUtils;
	SpotsDialog progressBar;
	TextView noticesCount, circullarCount,importantCount,upcomingCount, no_data,noticesHeading,circullarHeading,totalHeading,
	importantHeading,upcomingHeading;
	SwipeRefreshLayout refreshableView;
	RelativeLayout date_filter_lay;
	ImageView cancleDate;
	TextView selectedDatetext;
	DBhelper dbHelper;
	String fetchDataFor = "";
	/**
	 * Date filter passed to DBhelper.readNoticesData. refreshListData sets dateType to "created"
	 * or "end_date", and both dates start as the same stored selected date.
	 */
	String from_date ="", to_date ="", dateType ="created";
	/**
	 * Flat list of all announcements from the latest server fetch or offline read. setList splits
	 * this list, and the clear-date click re-shows it.
	 */
	ArrayList<NoticesMetaData> metaDataList;
	
	/**
	 * Creates the flat list up front, because loadOffline and the background task clear and fill
	 * it without a null check.
	 */
	public LandingPageNotices() {
		metaDataList = new ArrayList<NoticesMetaData>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.landing_notices_circulars, container,
				false);
		// initializeViews replaces this with getActivity(), so the activity returned there is the
		// context actually used.
		_mContext=MainDashBord.currentActivity;
		initializeViews();

        // With a null handler the reply may arrive off the main thread, which is why
        // onReceiveResult posts its work to the UI thread.
        NetworkReceiver  myResultReceiver = new NetworkReceiver(null);
        Intent msgIntent = new Intent(MainDashBord.currentActivity, NetworkCheck.class);
        msgIntent.putExtra("receiver", myResultReceiver);
        // The service's reply, not this method, triggers the first data load, so the list stays
        // empty until the reply arrives.
        getActivity().startService(msgIntent);


		return view;
	}
	/**
	 * Shows stored rows when the network check reports no live connection. It re-reads the
	 * database with the current date filter into metaDataList, splits it and shows the notices
	 * group. It falls back to the empty-state text when the read returns nothing or the notices
	 * group is empty.
	 */
	private void loadOffline() {
    	// Clears any refresh spinner first, because no background task runs on this path to clear
    	// it later.
    	refreshableView.setRefreshing(false);
		metaDataList.clear();
		metaDataList.addAll(dbHelper.readNoticesData(dateType,from_date,to_date));
		if (metaDataList.size() > 0) {
			setList(metaDataList);
			if (noticesList.size() > 0) {
				adapter = new NoticesListAdapter(_mContext, noticesList, LandingPageNotices.this);
				_mNoticesRecycler.setAdapter(adapter);
				no_data.setVisibility(View.GONE);
			} else {
				_mNoticesRecycler.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		} else {
			_mNoticesRecycler.setAdapter(null);
			no_data.setVisibility(View.VISIBLE);
		}
    }

	/**
	 * Binds views and listeners and prepares the database helper. It must run after the layout is
	 * inflated, since every lookup goes through the view field.
	 */
	private void initializeViews() {
		fetchDataFor = "notices";
		_mContext=getActivity();
		prefUtils = new SharedPrefUtil(_mContext);
		dbHelper = DBhelper.getInstance();
		// Runs once per view creation, ahead of every readNoticesData and insertIntoNoticesTable
		// call made through dbHelper.
		dbHelper.createnoticesAndcircularTable();


		_mNoticesRecycler = (RecyclerView) view.findViewById(R.id.notices_list);
		// Two columns. GridLayoutManager extends LinearLayoutManager, which lets the scroll
		// listener below cast it.
		GridLayoutManager  lManager = new GridLayoutManager(getActivity(),2);
		_mNoticesRecycler.setLayoutManager(lManager);
		
		noticesList = new ArrayList<NoticesMetaData>();
		circullarsList = new ArrayList<NoticesMetaData>();
		upcomingList = new ArrayList<NoticesMetaData>();
		importantList = new ArrayList<NoticesMetaData>();
		noticesCount=(TextView) view.findViewById(R.id.notices_count);
		circullarCount=(TextView) view.findViewById(R.id.circulars_count);
		upcomingCount=(TextView) view.findViewById(R.id.upcoming_count);
		importantCount=(TextView) view.findViewById(R.id.important_count);

		totalHeading = (TextView) view.findViewById(R.id.title_notices_type);
		// Stays hidden until setList first fills the groups and makes it visible.
		totalHeading.setVisibility(View.GONE);
		noticesView=(RippleView) view.findViewById(R.id.notices_lay);
		circullarView=(RippleView) view.findViewById(R.id.circulars_all);
		upcomingView=(RippleView) view.findViewById(R.id.Upcoming_lay);
		importantView=(RippleView) view.findViewById(R.id.important_lay);
		noticesHeading=(TextView) view.findViewById(R.id.notices_heading);
		circullarHeading=(TextView) view.findViewById(R.id.circulars_heading);
		upcomingHeading=(TextView) view.findViewById(R.id.upcoming_heading);
		importantHeading=(TextView) view.findViewById(R.id.important_heading);
		date_filter_lay = (RelativeLayout) view.findViewById(R.id.date_filter_lay);
		selectedDatetext  = (TextView) view.findViewById(R.id.selected_date_text);
		cancleDate  = (ImageView) view.findViewById(R.id.cancle_date_filter);
		cancleDate.setOnClickListener(onClick);
		
		// Both ends of the range come from the same stored selected date, so the first offline
		// read covers a single date value.
		from_date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_DATE);
		to_date = prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,AppConstant.SELECTED_DATE);
		
		no_data=(TextView) view.findViewById(R.id.no_data);
		// The empty-state text starts hidden and is shown by each display path when its group has
		// no items.
		no_data.setVisibility(View.GONE);

		refreshableView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(this);


		refreshableView.setColorSchemeResources(R.color.notices_header_color);
		
		selectedDatetext  = (TextView) view.findViewById(R.id.selected_date_text);
		cancleDate  = (ImageView) view.findViewById(R.id.cancle_date_filter);
		cancleDate.setOnClickListener(onClick);
		
		// All four tiles share one listener, which dispatches on the clicked view's id.
		noticesView.setOnClickListener(onClick);
		circullarView.setOnClickListener(onClick);
		upcomingView.setOnClickListener(onClick);
		importantView.setOnClickListener(onClick);

		// Pull-to-refresh is only enabled while the list is scrolled to the top
		_mNoticesRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				try {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					// A position of 0 (first item fully shown) or -1 (no item fully shown) keeps
					// refresh enabled. Any higher position disables it, so a downward drag scrolls
					// the list instead of refreshing.
					int firstPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

					if (firstPos > 0) {
						refreshableView.setEnabled(false);
					} else {
						refreshableView.setEnabled(true);
						// If a refresh is already running when the user drags at the top, the list
						// scroll is stopped.
						if (_mNoticesRecycler.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
							if (refreshableView.isRefreshing())
								_mNoticesRecycler.stopScroll();
						}
					}
				} catch (Exception e) {
				}
			}
		});

	}
	/**
	 * Handles the four group tiles and the clear-date icon. Each tile case highlights its own
	 * heading and count, turns the other six texts black, titles the list with the group size and
	 * shows that group or the empty-state text.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle_date_filter:
				// Acts only while the filter bar is shown. It resets the shared selection flag and
				// the dashboard date text, then re-shows the loaded metaDataList without
				// re-reading the database. from_date and to_date keep their old values.
				if(date_filter_lay.getVisibility()==View.VISIBLE){
					Singleton.getInstance().isNoticeDateSelection  = false;
					date_filter_lay.setVisibility(View.GONE);
					fetchDataFor = "notices";
					selectedDatetext.setText("");
					MainDashBord.date.setText(DeviceCurrentDate.deviceCurrentDate());
					// When nothing is loaded, the list on screen is left as it is.
					if (metaDataList.size() > 0) {
						setList(metaDataList);
						if (noticesList.size() > 0) {
							adapter = new NoticesListAdapter(
									_mContext, noticesList, LandingPageNotices.this);
							_mNoticesRecycler.setAdapter(adapter);
							no_data.setVisibility(View.GONE);
						} else {
							_mNoticesRecycler.setAdapter(null);
							no_data.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
				case R.id.notices_lay:
				
						noticesHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
						noticesCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
					
						ChangeSelectedUnselectdeColor(circullarCount, circullarHeading, upcomingCount,
								upcomingHeading, importantCount, importantHeading);
						// For example, with 3 items in noticesList the title reads NOTICES (3).
						totalHeading.setText("NOTICES ("+noticesList.size()+")");
					if (noticesList.size() > 0) {
						no_data.setVisibility(View.GONE);
						adapter = new NoticesListAdapter(
								_mContext, noticesList, LandingPageNotices.this);
						_mNoticesRecycler.setAdapter(adapter);
						
						
					} else {
						_mNoticesRecycler.setAdapter(null);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
					
				case R.id.circulars_all:	
				
						circullarCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
						circullarHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
						ChangeSelectedUnselectdeColor(noticesCount, noticesHeading, upcomingCount,
								upcomingHeading, importantCount, importantHeading);
						totalHeading.setText("CIRCULARS ("+circullarsList.size()+")");
					if (circullarsList.size() > 0) {
						no_data.setVisibility(View.GONE);
						adapter = new NoticesListAdapter(
								_mContext, circullarsList, LandingPageNotices.this);
						_mNoticesRecycler.setAdapter(adapter);
						
					} else {
						_mNoticesRecycler.setAdapter(null);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
					
				case R.id.Upcoming_lay:
					
					upcomingCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
					upcomingHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
						ChangeSelectedUnselectdeColor(circullarCount, circullarHeading, noticesCount,
								noticesHeading, importantCount, importantHeading);
						totalHeading.setText("UPCOMING ("+upcomingList.size()+")");
					
					if (upcomingList.size() > 0) {
						no_data.setVisibility(View.GONE);
						adapter = new NoticesListAdapter(
								_mContext, upcomingList, LandingPageNotices.this);
						_mNoticesRecycler.setAdapter(adapter);
						
					} else {
						_mNoticesRecycler.setAdapter(null);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
					
				case R.id.important_lay:
					
				
					importantCount.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
					importantHeading.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.notices_header_color));
					// The argument order differs from the other cases, which has no effect because
					// ChangeSelectedUnselectdeColor paints all six views the same.
					ChangeSelectedUnselectdeColor(circullarCount, circullarHeading, upcomingCount,
							upcomingHeading, noticesHeading, noticesCount);
					totalHeading.setText("IMPORTANT ("+importantList.size()+")");
					if(importantList.size() > 0){
					no_data.setVisibility(View.GONE);
					adapter = new NoticesListAdapter(_mContext, importantList, LandingPageNotices.this);
					_mNoticesRecycler.setAdapter(adapter);				
					}
					else{
						_mNoticesRecycler.setAdapter(null);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
				
					default:
					break;
					
			}
		}
	};

	/**
	 * Splits result into the four groups and updates the tile counts. The groups are cleared
	 * first, so each call replaces their contents rather than adding to them.
	 */
	private void setList(ArrayList<NoticesMetaData> result) {
		
		noticesList.clear();
		circullarsList.clear();
		importantList.clear();
		upcomingList.clear();
		for(int i=0; i<result.size(); i++){
			
			// The type match ignores case, so the "circular" tag set by parseJsonData still
			// matches "Circular" below. Items of any other type join no date-based group.
			if(result.get(i).getType().equalsIgnoreCase("Notice")) {
				// When today's value compares below the start date converted with the yyyy-MM-dd
				// pattern, the item counts as upcoming instead of joining its type list. An equal
				// comparison keeps it in its type list.
				if(DeviceCurrentDate.deviceCurrentDateInNumbers().compareTo(DeviceCurrentDate.dbFilterDate(result.get(i).getStart_date(),"yyyy-MM-dd")) < 0 ){
					upcomingList.add(result.get(i));
				}
				else {
					noticesList.add(result.get(i));
				}
			}
			else if(result.get(i).getType().equalsIgnoreCase("Circular")) {
				if(DeviceCurrentDate.deviceCurrentDateInNumbers().compareTo(DeviceCurrentDate.dbFilterDate(result.get(i).getStart_date(),"yyyy-MM-dd")) < 0 ){
					upcomingList.add(result.get(i));
				}
				else {
					circullarsList.add(result.get(i));
				}
			}

			// Checked for every item regardless of type, so an important notice is counted both in
			// its own group and in importantList.
			if(result.get(i).getIs_important().equalsIgnoreCase("1")){
				importantList.add(result.get(i));
			}
		}
		// The title always resets to the notices group, which matches callers that show
		// noticesList right after this call.
		totalHeading.setVisibility(View.VISIBLE);
		totalHeading.setText("NOTICES ("+noticesList.size()+")");
		noticesCount.setText(noticesList.size() + "");
		circullarCount.setText(circullarsList.size() + "");
		importantCount.setText(importantList.size()+"");
		upcomingCount.setText(upcomingList.size()+"");
		
	}
	
	/**
	 * Turns each JSON object of array into a NoticesMetaData tagged with type and appends it to
	 * metaDataList. The list is never cleared here, so callers clear it first when replacing data.
	 * Missing keys become empty strings through optString.
	 */
	private void parseJsonData(JSONArray array, String type) {
		if (array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {

				JSONObject inner_object = array.optJSONObject(i);
				NoticesMetaData meta_data = new NoticesMetaData();

				meta_data.setDescription(inner_object
						.optString("description"));
				meta_data.setId(inner_object.optString("announcement_id"));
				meta_data.setRead_status(inner_object
						.optString("announcement_isread"));
				meta_data.setCreate_date(inner_object
						.optString("created_date"));
				meta_data.setStart_date(inner_object.optString("start_date"));
				meta_data.setEnd_date(inner_object.optString("end_date"));
				meta_data.setRead_status(inner_object
						.optString("announcement_isread"));
				meta_data.setAttachment_count(inner_object
						.optString("attachment_count"));
				meta_data.setType(type);
				meta_data.setTitle(inner_object.optString("title"));
				meta_data.setIs_important(inner_object.optString("important_status"));
				metaDataList.add(meta_data);
			}
		}
	}

	/**
	 * Paints all six given texts black. Callers pass the heading and count pairs of the three
	 * unselected tiles, in any order.
	 */
	private void ChangeSelectedUnselectdeColor(TextView arrayText2,
			TextView countText2, TextView arrayText1, TextView countText1, TextView todoCountText2,
			TextView toDoHeading2){
		arrayText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
		arrayText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
		countText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
		countText1.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
		todoCountText2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
		toDoHeading2.setTextColor(MainDashBord.currentActivity.getResources().getColor(R.color.black));
	}
	
	/**
	 * Swipe handler that fetches from the server only when AppConstant.IS_ONLINE is set. Otherwise
	 * it just stops the spinner so it does not keep spinning.
	 */
	@Override
	public void onRefresh() {
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(AppConstant.IS_ONLINE){
					new GetNoticesTask().execute();
				}
				else {
					refreshableView.setRefreshing(false);
				}
			}
		});
		
		
		
	}
	
	
	/**
	 * Posts the user's id, type and auth token to the communication-list endpoint. On a 200 status
	 * it replaces metaDataList with the parsed notice and circular arrays and saves them, then
	 * shows the notices group on the UI thread.
	 */
	public class GetNoticesTask extends
			AsyncTask<String, String, ArrayList<NoticesMetaData>> {

		String url = "", userID = "";
		ArrayList<String> list_attachment;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is created for each run and dismissed in onPostExecute.
			progressBar=new SpotsDialog(_mContext, "Please wait...");
			progressBar.show();
			list_attachment = new ArrayList<String>();
			// Only the notices and circulars lists are replaced here, and setList clears all four
			// again before use.
			noticesList = new ArrayList<NoticesMetaData>();
			circullarsList = new ArrayList<NoticesMetaData>();
			userID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
		}

		@Override
		protected ArrayList<NoticesMetaData> doInBackground(String... params) {
			
			try {

				url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.URL_COMMUNICATION_LIST;

				JSONObject object_ = new JSONObject();

				object_.put("user_id", prefUtils
						.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS,
								AppConstant.USER_ID));
				object_.put("user_type", AppConstant.USER_TYPE);
				object_.put("token", prefUtils.fetch_Single_Value_From_SPF(
						"shared_pre_auth",
						"auth_access_token"));

				HttpConnector httpConnector = new HttpConnector(url,
						AppController.mInstance);
				String response = httpConnector.postData(object_, url);

				Log.e("", "diary responce=======" + response);

				if (response != null) {
					JSONObject jObject = new JSONObject(response);

					// Only a response_status code of "200" replaces the list. Any other code
					// leaves metaDataList as it was, and that earlier content is still returned
					// and shown.
					if (jObject != null
							&& JsonConstants.getResponseCode(jObject
									.optJSONObject("response_status"))
									.equalsIgnoreCase("200")) {
						
						JSONObject response_object = jObject
								.optJSONObject("response");
						
						// Replace previously loaded entries with the fresh server data
						metaDataList.clear();
						JSONArray array = response_object.optJSONArray("notice");
						parseJsonData(array, "Notice");
						
						JSONArray cirularArray = response_object.optJSONArray("circular");
						parseJsonData(cirularArray, "circular");
					}
					
					// Rows are stored only when something was parsed, so an empty list never
					// reaches the insert.
					if(metaDataList.size() > 0 ){
						dbHelper.insertIntoNoticesTable(metaDataList);
					}
					
					
					
				}

			} catch (Exception e) {
				// Any failure in building, sending or parsing is logged, and the current
				// metaDataList is still returned, whatever it holds.
				e.printStackTrace();
			}
			return metaDataList;
		}

		@Override
		protected void onPostExecute(ArrayList<NoticesMetaData> result) {
			super.onPostExecute(result);
			progressBar.dismiss();
			refreshableView.setRefreshing(false);
			// An empty result shows the empty-state text but leaves the current adapter attached.
			if(result.size()>0){				
					setList(result);
					if  (noticesList.size() > 0){
						adapter = new NoticesListAdapter(
								_mContext, noticesList, LandingPageNotices.this);
						_mNoticesRecycler.setAdapter(adapter);
						no_data.setVisibility(View.GONE);
					}
					else {
						_mNoticesRecycler.setAdapter(null);
						no_data.setVisibility(View.VISIBLE);
					}
				
			}
			else {
				no_data.setVisibility(View.VISIBLE);
			}
			}
		}
	 
	/**
	 * Called by the dashboard when its filter changes. It applies the date selection held in
	 * Singleton, re-reads the database and shows the notices group. Work is posted to the UI
	 * thread because it changes views.
	 */
	@Override
	public void refreshListData(String classId, String sectionId,
			
			String subjectId, String fromDate, String toDate) {
		
		MainDashBord.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				

				if (Singleton.getInstance().isNoticeDateSelection) {
				
					date_filter_lay.setVisibility(View.VISIBLE);
					selectedDatetext.setText(DeviceCurrentDate.getPrintableDate(Singleton.getInstance().fromDate,"dd-MM-yyyy")
							+ " to "
							+ DeviceCurrentDate.getPrintableDate(	Singleton.getInstance().toDate,"dd-MM-yyyy"));
							
					// Dates are converted for the database query, while the label above uses the
					// dd-MM-yyyy printable form.
					from_date = DeviceCurrentDate.changeDateFromat(Singleton
							.getInstance().fromDate);
					to_date = DeviceCurrentDate.changeDateFromat(Singleton
							.getInstance().toDate);

				
					// "Start" filters on the created value and "End" on end_date. Any other type
					// string keeps the previous dateType.
					if(Singleton.getInstance().noticeDateType.equalsIgnoreCase("Start")){
						dateType = "created";
						
					}else if(Singleton.getInstance().noticeDateType.equalsIgnoreCase("End")){
						dateType = "end_date";
						
					}

				} else {
					
					// Without a date selection only dateType resets. from_date and to_date keep
					// their last values and still go into the read below.
					date_filter_lay.setVisibility(View.GONE);
					dateType = "created";
				}
				
				// This local list shadows the field, so the clear-date click later re-shows the
				// field's contents rather than the result of this read.
				ArrayList<NoticesMetaData> metaDataList = new ArrayList<NoticesMetaData>();
				metaDataList.addAll(dbHelper.readNoticesData(dateType,from_date,to_date));
				
				setList(metaDataList);
				if (noticesList.size() > 0) {
					adapter = new NoticesListAdapter(
							_mContext, noticesList, LandingPageNotices.this);
					_mNoticesRecycler.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					no_data.setVisibility(View.GONE);
				} else {
					_mNoticesRecycler.setAdapter(null);
					no_data.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	/**
	 * Part of RefreshList, and the multi-subject variant does nothing on this screen.
	 */
	@Override
	public void refreshListDataWithMultipleSubject(String classId,
			String sectionId, JSONArray subjectId,
			ArrayList<SearchItemMetaData> listofSubjects) {
	
	}

    /**
     * Receives the NetworkCheck service's reply and picks the data source for the first load.
     */
    private class NetworkReceiver extends ResultReceiver {
        public NetworkReceiver(Handler handler) {
            super(handler);
        }

        // Defines a custom onReceiveResult method
        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            MainDashBord.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
						// The reply is read under the key "reponse", and a missing value or "0"
						// leads to the offline load.
						if (resultData.getString("reponse") != null && !resultData.getString("reponse").equalsIgnoreCase("0")) {
							JSONObject responseObj =  new JSONObject(resultData.getString("reponse"));
							// Only a live value of "1" inside the response object starts a server
							// fetch, and any other value loads from the database. A reply that
							// fails to parse throws into the catch below and loads nothing.
							if (responseObj.optJSONObject("response").optString("live").equals("1")) {
								new GetNoticesTask().execute();
							} else {
								loadOffline();
							}
						}else{
							loadOffline();
						}
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }
    }
	
}
