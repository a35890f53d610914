/*
 * Shows one notice in a fragment. On creation it reads the notice id and type from the arguments,
 * builds the views, and starts a network-check service. The service replies to a ResultReceiver,
 * and only a reply whose "response.live" is "1" starts GetNoticesTask. That task posts the request
 * off the UI thread, turns the "announcement" object into one NoticesMetaData, queues its
 * attachment for download, and fills the views on the UI thread. The important icon flips a shared
 * flag, sends it to the server, and on success writes it to the local notices row.
 * fetchAllDetailsFromDB fills the same views from that row, so initViews must run before either
 * fill path.
 */
package com.garronor.extramarks.ctp.notices_circullar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.SubActivityAdapter1;
import com.garronor.extramarks.ctp.adapters.HorizontalImageViewAdapter;
import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.services.AutoDownloadNotificationAction;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticesDetails extends Fragment {

	private SubActivityAdapter1 mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	RecyclerView horizontalList;
	/**
	 * Maps an attachment file name to a local path. It is static, so every instance shares it.
	 * initViews and settingAttechmentList replace it, and fetchAllDetailsFromDB clears and refills
	 * it.
	 */
	public static Map<String, String> filetoupload;
	/**
	 * Static lists shared by all instances. attachmentNameList and attachmentFullPathList serve
	 * the database path, while full_Path_List and titleArrayList are rebuilt by
	 * settingAttechmentList.
	 */
	public static ArrayList<String> attachmentNameList, attachmentFullPathList,
			full_Path_List, titleArrayList;
	ImageView attachmentButton;
	ScrollView scrollView;
	DBhelper helper;
	RelativeLayout attachmentLay;
	TextView attachmentTitle, date, timeCreated, monthName;
	ImageView img_arrow_series;
	TextView title, discriptionText;
	ImageView markImportant;
	/**
	 * "1" means marked as important; any other value means unmarked. The server result, the local
	 * row or a tap can change it, and the toggle thread reads it when it builds its request.
	 */
	String setImportant = "0";

	SharedPrefUtil prefUtils;
	View view;
	/**
	 * announcement_id and announcement_type come from the "id" and "announcement_type" arguments.
	 * Both are sent in the details request, and the id is also the key for local updates.
	 */
	String user_id = "", announcement_id = "", announcement_type = "";
	Toolbar toolbar;
	/**
	 * Attachment URLs for auto-download. onPreExecute creates a new list for each task run, and
	 * parsedata fills it.
	 */
	ArrayList<String> list_attachment;

	MainDashBord.RefreshList rl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.notices_details, container, false);
		((ActionBarActivity) getActivity()).getSupportActionBar().show();
		// The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
		// ClassCastException.
		CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.hideFilterView();

		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

		prefUtils = new SharedPrefUtil(MainDashBord.currentActivity);
		user_id = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.USER_DETAILS, AppConstant.USER_ID);
		// getArguments() must be non-null here. If announcement_type is missing, toLowerCase in
		// doInBackground throws inside its try, the task returns an empty list, and no details are
		// shown.
		announcement_id = getArguments().getString("id");
		announcement_type = getArguments().getString("announcement_type");

		// Views are bound before the service starts, so they exist by the time the receiver's
		// reply arrives.
		initViews();
		// A null Handler means onReceiveResult runs on the thread that sends the result. That is
		// why the body below switches to the UI thread before it starts the AsyncTask.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
		Intent msgIntent = new Intent(MainDashBord.currentActivity,
				NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		getActivity().startService(msgIntent);

		return view;
	}

	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					try
					{
						// The key is read as "reponse", spelled as the sender must put it. A reply
						// of "0" is skipped. If the JSON has no "response" object, the call below
						// throws a NullPointerException, which the catch swallows, so the task
						// never starts.
						if(resultData.getString("reponse")!=null ){
							if(!resultData.getString("reponse").equalsIgnoreCase("0") ){
								// load the notice details only when the server reports it is live
								if(new JSONObject(resultData.getString("reponse")).optJSONObject("response").optString("live").equals("1")){

									new GetNoticesTask().execute();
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
	 * Binds every view and resets the static attachment collections for a fresh screen. It must
	 * run before GetNoticesTask or fetchAllDetailsFromDB touch these fields.
	 */
	private void initViews() {
		helper = DBhelper.getInstance();
		attachmentNameList = new ArrayList<String>();
		attachmentFullPathList = new ArrayList<String>();
		filetoupload = new HashMap<String, String>();

		markImportant = (ImageView) view.findViewById(R.id.mark_imp);
		attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar_filter);
		// The filter toolbar inside this layout stays hidden on the details screen.
		toolbar.setVisibility(View.GONE);
		date = (TextView) view.findViewById(R.id.date);
		timeCreated = (TextView) view.findViewById(R.id.date_time_created);
		monthName = (TextView) view.findViewById(R.id.month_name);
		attachmentLay = (RelativeLayout) view.findViewById(R.id.attachment_lay);
		discriptionText = (TextView) view.findViewById(R.id.discription_text);
		attachmentButton = (ImageView) view.findViewById(R.id.attachment_button);

		title = (TextView) view.findViewById(R.id.title);

		attachmentLay.setVisibility(View.GONE);

		mLayoutManager = new LinearLayoutManager(MainDashBord._mContext,
				LinearLayoutManager.HORIZONTAL, false);
		horizontalList = (RecyclerView) view.findViewById(R.id.horizontalList);
		horizontalList.setHasFixedSize(true);
		horizontalList.setAdapter(mAdapter);
		horizontalList.setLayoutManager(mLayoutManager);
		img_arrow_series = (ImageView) view
				.findViewById(R.id.img_arrow_series);
		// Collapses or expands the attachment strip with a scale animation and swaps the arrow
		// icon to match.
		img_arrow_series.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Animation animationdown = AnimationUtils.loadAnimation(
						MainDashBord._mContext, R.anim.scale_down);
				Animation animationup = AnimationUtils.loadAnimation(
						MainDashBord._mContext, R.anim.scale_up);
				try {
					if (horizontalList.getVisibility() == View.VISIBLE) {
						img_arrow_series.setImageResource(R.drawable.doen_arrow);
						horizontalList.startAnimation(animationdown);
						Runnable r = new Runnable() {
							@Override
							public void run() {
								horizontalList.setVisibility(View.GONE);

							}
						};
						// Hiding waits 500 ms so the scale-down animation can play before the
						// strip becomes GONE. Showing is instant, because the view must be visible
						// for the scale-up to be seen.
						new Handler().postDelayed(r, 500);

					} else {
						img_arrow_series.setImageResource(R.drawable.up_arrow);
						horizontalList.startAnimation(animationup);
						horizontalList.setVisibility(View.VISIBLE);
					}

				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		// A tap on the attachment title toggles the strip with no animation and leaves the arrow
		// icon as it is.
		attachmentTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (horizontalList.getVisibility() == View.VISIBLE) {
					horizontalList.setVisibility(View.GONE);
				} else {
					horizontalList.setVisibility(View.VISIBLE);
				}

			}
		});

		markImportant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline taps change nothing and only show a toast. Online taps flip the flag
				// first and then send it.
				if (AppConstant.IS_ONLINE) {
					// The flag and icon flip on the UI thread, ahead of the server
					// call (this click runs on the UI thread, so the flip is done before the
					// thread starts). A failed call does not change them back.
					MainDashBord.currentActivity
							.runOnUiThread(new Runnable() {
								public void run() {

									if (setImportant
											.equalsIgnoreCase("1")) {
										setImportant = "0";
										markImportant
												.setImageResource(R.drawable.ic_mark_imp);
									} else {
										setImportant = "1";
										markImportant
												.setImageResource(R.drawable.ic_imp_marked);
									}
								}
							});

					// The GET request runs on a plain worker thread because Android forbids
					// network calls on the main thread.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							try {

								// The id is sent wrapped in brackets. For example, with
								// setImportant "1" and id "42", the query becomes
								// imp_status=1&announcement_id=[42]&access_token=<stored token>.
								String url = JsonConstants.SERVER_URL
										+ JsonConstants.APPLICATION_FOLDER_PATH
										+ "notice/setImportant/?imp_status="
										+ setImportant
										+ "&announcement_id="
										+ ("["
												+ announcement_id
												+ "]"
												+ "&access_token="
												+ prefUtils
														.fetch_Single_Value_From_SPF(
																"shared_pre_auth",
																"auth_access_token"));

								MakeHTTPConnection httpConn = new MakeHTTPConnection(
										MainDashBord.currentActivity);
								String response = httpConn
										.makeHTTPGetRequest(url);
								Log.e("", "notices responce=======" + response);

								if (response != null) {
									JSONObject object = new JSONObject(
											response);

									// Only status "1" counts as success. Any other status, a null
									// response or an exception leaves the local row unchanged, and
									// the catch below swallows errors without a trace.
									if (object.getString("status")
											.equalsIgnoreCase("1")) {
										// escape quotes so the id cannot break out of the SQL literal
										String safeId = announcement_id == null ? null
												: announcement_id.replace("'", "''");
										String query = "UPDATE table_notices SET is_important='"
												+ setImportant
												+ "' where id='"
												+ safeId + "'";
										helper.executeSQLQuery(query);
										// Runs on this worker thread, not on the UI thread, once
										// the local row holds the new flag.
										rl.refreshListData("", "", "", "", "");
									}
								}

							} catch (Exception e) {

							}
						}
					});
					thread.start();
				} else {
					AppConstant
							.showtoast(getString(R.string.take_attendence_offline_selection));
				}
			}
		});
	}

	// **display attached file list
	private void settingAttechmentList(String attached_Files) {
		titleArrayList = new ArrayList<String>();
		full_Path_List = new ArrayList<String>();
		filetoupload = new HashMap<String, String>();
		try {
			String attach_Files_str = attached_Files;
			String directory = "";
			// A null argument throws here, and the catch below swallows it.
			if (attach_Files_str.contains("["))
				attach_Files_str = attach_Files_str.replace("[", "").replace("]", "");
			if (attach_Files_str.contains("\""))
				attach_Files_str = attach_Files_str.replace("\"", "");

			// If nothing is left after stripping, no adapter is set and the strip keeps whatever
			// visibility it had.
			if (attach_Files_str != null && attach_Files_str.trim().length() > 0) {
				// Splits on the comma alone, so any space after a comma stays in the next entry.
				String[] attach_Files = attach_Files_str.split(",");
				for (int i = 0; i < attach_Files.length; i++) {
					if (attach_Files[i].contains("/")) {
						int j = attach_Files[i].lastIndexOf('/');
						if (j >= 0) {
							String fileName = attach_Files[i].substring(j + 1);
							titleArrayList.add(fileName);
							full_Path_List.add(attach_Files[i]);
							directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
							filetoupload.put(fileName, JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + fileName);
						}
					} else {
						titleArrayList.add(attach_Files[i]);
						full_Path_List.add(attach_Files[i]);
						directory = JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY;
						filetoupload.put(attach_Files[i], JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY + attach_Files[i]);

					}
				}
				Log.e("list", filetoupload.toString());
				// directory holds the same constant for every entry, so the value from the last
				// loop pass stands for them all.
				HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(
						MainDashBord.currentActivity,
						NoticesDetails.this, full_Path_List, "View", filetoupload, directory, titleArrayList);
				horizontalList.setVisibility(View.VISIBLE);
				horizontalList.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads one notice from the server and fills the detail views. It must be executed on the UI
	 * thread, which the receiver above ensures.
	 */
	public class GetNoticesTask extends
			AsyncTask<String, String, ArrayList<NoticesMetaData>> {
		ArrayList<NoticesMetaData> metaDataList;
		String url = "";
		String userID = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list_attachment = new ArrayList<String>();
			userID = prefUtils.fetch_Single_Value_From_SPF(
					AppConstant.USER_DETAILS, AppConstant.USER_ID);
			metaDataList = new ArrayList<NoticesMetaData>();
		}

		@Override
		protected ArrayList<NoticesMetaData> doInBackground(String... params) {

			try {

				url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.URL_NOTICES_DETAILS;

				// The POST body carries the user id, user type, auth token, notice id and the
				// lower-cased notice type.
				JSONObject object_ = new JSONObject();
				object_.put("user_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.USER_DETAILS, AppConstant.USER_ID));
				object_.put("user_type", AppConstant.USER_TYPE);
				object_.put("token", prefUtils.fetch_Single_Value_From_SPF(
						"shared_pre_auth",
						"auth_access_token"));
				object_.put("announcement_id", announcement_id);
				object_.put("type", announcement_type.toLowerCase());

				HttpConnector httpConnector = new HttpConnector(url,
						AppController.mInstance);
				String response = httpConnector.postData(object_, url);
				Log.e("", "diary responce=======" + response);

				if (response != null) {
					JSONObject jObject = new JSONObject(response);
					// The call goes on only when the code read from "response_status" is "200". A
					// missing "response" or "announcement" object ends in the catch and returns an
					// empty list.
					if (jObject != null
							&& JsonConstants
									.getResponseCode(jObject
											.optJSONObject("response_status"))
									.equalsIgnoreCase("200")) {

						JSONObject object5 = jObject.optJSONObject(
								"response").optJSONObject(
								"announcement");

						// parsedata adds at most one entry, so the result holds zero or one
						// notice.
						metaDataList.addAll(parsedata(object5));

						// list_attachment is non-empty only when parsedata found an "attachments"
						// value. The download into the notices directory is started from this
						// background thread.
						if (list_attachment.size() > 0) {
							AutoDownloadNotificationAction downloadFiles = new AutoDownloadNotificationAction(
									MainDashBord.currentActivity,
									NoticesDetails.this.getActivity()
											.getSupportFragmentManager());

							downloadFiles
									.downloadFile(
											list_attachment,
											JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTICES);
						}

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the list even after a failure. When it is empty, onPostExecute only reveals
			// the scroll view.
			return metaDataList;
		}

		@Override
		protected void onPostExecute(ArrayList<NoticesMetaData> result) {
			super.onPostExecute(result);
			try {
				scrollView.setVisibility(View.VISIBLE);
				if (result.size() > 0) {
					NoticesMetaData metadata = result.get(0);
					title.setText(metadata.getTitle());
					// This comes from "important_status". optString gives "" when the key is
					// missing, so the icon then shows as unmarked.
					setImportant = metadata.getIs_important();
					markImportant.setImageResource(setImportant.equalsIgnoreCase("1")
							? R.drawable.ic_imp_marked : R.drawable.ic_mark_imp);
					// The description is rendered as HTML with MyTagHandler. An empty description
					// leaves the text view as it was.
					if (metadata.getDescription().length() > 0)
						discriptionText
								.setText(Html
										.fromHtml(
												metadata.getDescription(),
												null,
												new MyTagHandler()));
					// A date parse failure stays inside this inner try, so the attachment section
					// below still runs.
					try {

						timeCreated.setText("Sent On "
								+ DeviceCurrentDate.getDateMonthYear(metadata
										.getCreate_date()));
						String[] dateMonth = DeviceCurrentDate.getDateMonthYear(
								metadata.getStart_date()).split("-");
						String[] dateMonth1 = DeviceCurrentDate
								.getDateMonthYear(metadata.getEnd_date())
								.split("-");

					} catch (Exception e) {
						e.printStackTrace();
					}
					// getFile holds the raw "attachments" string. optString returns "" rather than
					// null when the key is absent, which leads to the else branch.
					if (metadata.getFile().trim().length() > 0) {
						attachmentLay.setVisibility(View.VISIBLE);
						horizontalList.setVisibility(View.VISIBLE);
						// The count shown is the server's "attachment_count" value, while the
						// strip below always holds a single URL.
						attachmentTitle.setText(metadata.getAttachment_count()
								+ " Attachment");
						if (metadata.getFile() != null) {
							ArrayList<String> arrayList = new ArrayList<String>();
							// Builds one full URL by putting the fixed file host in front of the
							// trimmed attachment path.
							arrayList.add("http://files.example/"+metadata.getFile().trim());
							SubActivityAdapter1 adapter = new SubActivityAdapter1(
									MainDashBord._mContext, arrayList);
							horizontalList.setAdapter(adapter);
							horizontalList.setVisibility(View.VISIBLE);
							img_arrow_series.setVisibility(View.VISIBLE);
						}
					} else {
						attachmentLay.setVisibility(View.GONE);
						horizontalList.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a single NoticesMetaData from the "announcement" object. Missing keys become ""
	 * through optString. A null object throws inside the try, and the method then returns an empty
	 * list.
	 */
	ArrayList<NoticesMetaData> parsedata(JSONObject inner_object) {
		ArrayList<NoticesMetaData> modelList = new ArrayList<NoticesMetaData>();
		try {
			NoticesMetaData meta_data = new NoticesMetaData();

			meta_data.setDescription(inner_object.optString("description"));
			meta_data.setStart_date(inner_object.optString("start_date"));
			meta_data.setFile(inner_object.optString("attachments"));
			if (inner_object.optString("attachments").trim().length() > 0) {
				// Clearing first keeps at most one URL in the download queue.
				list_attachment.clear();
				list_attachment.add("http://files.example/"
						+ inner_object.optString("attachments"));
			}

			Log.d("date is==", "=="+inner_object.optString("created_date"));

			meta_data.setCreate_date(inner_object.optString("created_date"));
			meta_data.setStatus(inner_object.optString("status"));
			meta_data.setIs_important(inner_object
					.optString("important_status"));

			// The id and type are taken from the fragment's arguments, not from the JSON.
			meta_data.setId(announcement_id);

			meta_data.setRead_status(inner_object.optString("read_status"));
			meta_data.setEnd_date(inner_object.optString("end_date"));
			meta_data.setFname(inner_object.optString("fname"));
			meta_data.setLname(inner_object.optString("lname"));

			meta_data.setAttachment_count(inner_object
					.optString("attachment_count"));
			meta_data.setType(announcement_type);
			meta_data.setTitle(inner_object.optString("title"));

			modelList.add(meta_data);

		} catch (Exception e) {

		}
		return modelList;
	}


	/*
	 * FETCH ALL ANNOUNCEMENT DETAILS FROM LOCAL DATABASE
	 */
	@SuppressLint("LongLogTag")
	public void fetchAllDetailsFromDB(String announcement_id) {
		try {
			attachmentNameList.clear();
			attachmentFullPathList.clear();
			filetoupload.clear();
			String directory = "";

			// escape quotes so the id cannot break out of the SQL literal
			String safeId = announcement_id == null ? null
					: announcement_id.replace("'", "''");
			String query = "Select * From table_notices where id='"
					+ safeId + "'";
			Cursor cursor = helper.fetchData(query);

			Log.d("NOtES SCREEN: fetchAllDetailsFromDB cursor count",
					cursor.getCount() + "");
			if (cursor != null && cursor.getCount() > 0) {
				// If several rows share the id, each row overwrites the text views while the
				// attachment lists keep growing.
				while (cursor.moveToNext()) {

					setImportant = cursor.getString(cursor
							.getColumnIndex("is_important"));
					if (cursor
							.getString(
									cursor.getColumnIndex("is_important"))
							.equalsIgnoreCase("1")) {
						markImportant.setImageResource(R.drawable.ic_imp_marked);
					} else {
						markImportant.setImageResource(R.drawable.ic_mark_imp);
					}

					title.setText(cursor.getString(cursor
							.getColumnIndex("title")));
					if (cursor
							.getString(
									cursor.getColumnIndex("description"))
							.length() > 0)
						discriptionText
								.setText(Html
										.fromHtml(
												cursor.getString(cursor
														.getColumnIndex("description")),
												null,
												new MyTagHandler()));

					timeCreated
							.setText(DeviceCurrentDate
									.getDatewithMonth(cursor
											.getString(cursor
													.getColumnIndex("created_date"))));

					// The formatted dates are split on spaces. Token 0 goes into the date view,
					// and token 1 is used as the month text. For example, if start and end split
					// into "05","Mar" and "09","Mar", date shows 05 and monthName shows " Mar - 09
					// Mar".
					String[] dateMonth = DeviceCurrentDate.getDatewithMonth(
							cursor.getString(cursor
									.getColumnIndex("start_date")))
							.split(" ");
					String[] dateMonth1 = DeviceCurrentDate.getDatewithMonth(
							cursor.getString(cursor
									.getColumnIndex("end_date")))
							.split(" ");
					date.setText(dateMonth[0]);
					System.out.print("dateMonth[0]===" + dateMonth[0]
							+ "===dateMonth1[]===" + dateMonth1[0]);
					// Only the first tokens are compared. When they match, only the start's second
					// token is shown.
					if(!dateMonth[0].equalsIgnoreCase(dateMonth1[0])) {
						monthName.setText(" " + dateMonth[1] + " - " + dateMonth1[0]+" "+dateMonth1[1]);
					}
					else
					{
						monthName.setText(" "+ dateMonth[1]);
					}

					// A blank file_path hides the whole attachment area. Otherwise the row's file
					// name and path are added to the shared lists.
					if (cursor.getString(cursor.getColumnIndex("file_path"))
							.trim().length() > 0) {

						attachmentNameList
								.add(cursor.getString(cursor
										.getColumnIndex("file_name")));
						attachmentFullPathList
								.add(cursor.getString(cursor
										.getColumnIndex("file_path")));
						filetoupload
								.put(cursor.getString(cursor
										.getColumnIndex("file_name")),
										cursor.getString(cursor
												.getColumnIndex("file_path")));
						// In this path the strip is shown while attachmentLay stays GONE. The
						// title counts the entries gathered so far.
						if (attachmentNameList.size() > 0) {
							attachmentLay.setVisibility(View.GONE);
							horizontalList.setVisibility(View.VISIBLE);
							attachmentTitle.setText(attachmentNameList.size()
									+ " Attachment");

							// Unlike settingAttechmentList, this path passes an empty directory,
							// so the paths in filetoupload come straight from the row.
							HorizontalImageViewAdapter adapter = new HorizontalImageViewAdapter(
									MainDashBord.currentActivity,
									this,
									attachmentFullPathList, "View",
									filetoupload, directory, attachmentNameList);
							horizontalList.setVisibility(View.VISIBLE);
							horizontalList.setAdapter(adapter);
						}
					} else {
						attachmentLay.setVisibility(View.GONE);
						horizontalList.setVisibility(View.GONE);
					}

				}
				// The cursor is closed only when it is non-null and returned rows, after the loop
				// ends.
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
