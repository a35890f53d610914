/*
 * Shows notices and circulars in one of two modes, chosen by the "from" argument. With "slider",
 * it asks the NetworkCheck service for connectivity through NetworkReceiver. When the reply
 * reports live, it runs GetNoticesTask, which posts to the communication list endpoint, parses the
 * "notice" and "circular" arrays into the shared metaDataList, saves them through DBhelper and
 * binds a newest-first copy to a NoticesListAdapter; pull-to-refresh reruns the same task. With
 * any other value it parses notice and circular JSON passed as arguments, saves it and inflates
 * one card per item into a plain LinearLayout. Tapping a card opens NoticesDetails on top of this
 * fragment, and tapping the header opens a new instance in "slider" mode.
 */
package com.garronor.extramarks.ctp.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.NoticesListAdapter;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionButton;
import com.garronor.extramarks.ctp.cutomviews.FloatingActionsMenu;
import com.garronor.extramarks.ctp.cutomviews.MyTagHandler;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.NoticesMetaData;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.notices_circullar.NoticesDetails;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.AppController;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;

public class TeacherNoticesDashboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	View view;
	LayoutInflater inflater;
	RecyclerView noticeListView;
	RelativeLayout headerLayout;
	TextView heading;
	TextView no_data;
	FloatingActionsMenu menuMultipleActions;
	FloatingActionButton composeMail, inbox, sent, draft;
	ImageView logo_image;
	Context _mContext;
	RelativeLayout innerLayout;
	LinearLayout main_layout;
	TextView title;
	TextView description;
	TextView event_date;
	TextView created_date;
	SharedPrefUtil prefUtils;
	String server_data = "";
	View side_view;
	DBhelper helper;
	/**
	 * Shared scratch list that parseJsonData appends to; GetNoticesTask clears and fills it only
	 * while holding its lock, then hands out a copy.
	 */
	ArrayList<NoticesMetaData> metaDataList = new ArrayList<NoticesMetaData>();
	/**
	 * Entries parsed from the "notices_data" and "circullar_data" arguments in the non-slider
	 * mode; notices come first, then circulars.
	 */
	ArrayList<NoticesMetaData> modelList;
	ArrayList<NoticesMetaData> noticesList;
	NoticesListAdapter adapter;
	LinearLayout linearLayoutList;
	SwipeRefreshLayout refreshableView;
	Toolbar toolbar;
	ImageView markImp;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.homewrk_leftview, container, false);
		noticeListView = (RecyclerView) view.findViewById(R.id.diary_list_one);
		// The context is the activity's static currentActivity. It is later cast to
		// FragmentActivity for transactions and to MainDashBord for closeDrawer, so it must be
		// that activity.
		_mContext = MainDashBord.currentActivity;
		no_data = (TextView) view.findViewById(R.id.no_data);
		heading = (TextView) view.findViewById(R.id.textView1);
		helper = DBhelper.getInstance();
		// Card rows in setDataList are inflated with this inflater, not with the one passed to
		// onCreateView.
		this.inflater = LayoutInflater.from(_mContext);
		heading.setTextColor(MainDashBord.currentActivity.getResources()
				.getColor(R.color.notices_header_color));
		heading.setText("Notices & Circulars >");
		MainDashBord.filterButton.setVisibility(View.GONE);

		logo_image = (ImageView) view.findViewById(R.id.imageView1);
		logo_image
				.setBackgroundResource(R.drawable.ic_circular_notification_mob);
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				MainDashBord.currentActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		prefUtils = new SharedPrefUtil(getActivity());
		noticeListView.setLayoutManager(layoutManager);

		menuMultipleActions = (FloatingActionsMenu) view
				.findViewById(R.id.multiple_actions);

		linearLayoutList = (LinearLayout) view
				.findViewById(R.id.linear_layout_list);

		refreshableView = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshable_view);
		refreshableView.setColorSchemeResources(R.color.diary_header_color);

		refreshableView.setOnRefreshListener(this);

		// On non-tablets the floating action menu is hidden; both argument branches below hide it
		// again anyway.
		if (!AppConstant.isTablet(getActivity())) {
			menuMultipleActions.setVisibility(View.GONE);
			composeMail = (FloatingActionButton) view
					.findViewById(R.id.action_d);
			inbox = (FloatingActionButton) view.findViewById(R.id.action_a);
			sent = (FloatingActionButton) view.findViewById(R.id.action_b);
			draft = (FloatingActionButton) view.findViewById(R.id.action_c);

		}

		try {
			modelList = new ArrayList<NoticesMetaData>();
			// With no "from" key neither mode runs: nothing is fetched or inflated, and only the
			// header and scroll listener below are set up.
			if (getArguments().containsKey("from")) {
				if (getArguments().getString("from")
						.equalsIgnoreCase("slider")) {
					heading.setVisibility(View.GONE);
					logo_image.setVisibility(View.GONE);
					// Slider mode uses the RecyclerView inside the SwipeRefreshLayout and hides
					// the card container used by the other mode.
					refreshableView.setEnabled(true);
					refreshableView.setVisibility(View.VISIBLE);
					linearLayoutList.setVisibility(View.GONE);
					menuMultipleActions.setVisibility(View.GONE);
					// With a null Handler the receiver's callback runs on whatever thread delivers
					// the result, which is why onReceiveResult posts its work to the UI thread.
					NetworkReceiver myResultReceiver = new NetworkReceiver(null);
					Intent msgIntent = new Intent(MainDashBord.currentActivity,
							NetworkCheck.class);
					msgIntent.putExtra("receiver", myResultReceiver);
					// No fetch starts here; the service's reply, delivered to the receiver put
					// under the "receiver" extra, decides whether GetNoticesTask runs.
					getActivity().startService(msgIntent);

				} else {
					menuMultipleActions.setVisibility(View.GONE);
					logo_image.setVisibility(View.VISIBLE);
					heading.setVisibility(View.VISIBLE);
					// Pull-to-refresh is switched off in this mode because the data comes only
					// from the arguments.
					refreshableView.setEnabled(false);
					if (getArguments().containsKey("notices_data")) {
						server_data = getArguments().getString("notices_data");
						if (server_data != null
								&& server_data.trim().length() > 0)
							modelList.addAll(parsedata(server_data, "Notice"));
					}
					if (getArguments().containsKey("circullar_data")) {
						server_data = getArguments().getString(
								"circullar_data");
						if (server_data != null
								&& server_data.trim().length() > 0)
							modelList.addAll(parsedata(server_data, "circular"));
					}
					// Non-empty data is stored through DBhelper before it is shown; an empty
					// result clears the RecyclerView and shows the no-data text instead.
					if (modelList != null && modelList.size() > 0) {
						if (modelList.size() > 0) {
							helper.insertIntoNoticesTable(modelList);
						}
						setDataList(modelList);
					} else {
						noticeListView.setAdapter(null);
						noticeListView.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
				}
			}
			headerLayout = (RelativeLayout) view
					.findViewById(R.id.relative_layout_cerculer_header);
			headerLayout.setVisibility(View.VISIBLE);

			// A header tap always opens a fresh instance in "slider" mode, replacing this one, and
			// closes the drawer through changeFragment.
			headerLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle b = new Bundle();
					Fragment lp = null;
					if (AppConstant.USER_TYPE
							.equalsIgnoreCase("Student")) {
						lp = new TeacherNoticesDashboard();
					} else {
						lp = new TeacherNoticesDashboard();
					}
					b.putString("from", "slider");
					lp.setArguments(b);
					changeFragment(lp, 5);
				}
			});

			// Pull-to-refresh is only enabled while the list is at its top.
			noticeListView
					.setOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(
								RecyclerView recyclerView, int newState) {
							super.onScrollStateChanged(recyclerView, newState);

							try {
								RecyclerView.LayoutManager layoutManager = recyclerView
										.getLayoutManager();
								// findFirstCompletelyVisibleItemPosition returns
								// RecyclerView.NO_POSITION (-1) when no row is fully visible, for
								// example when the list is empty, so that case also enables
								// refresh.
								int firstPos = ((LinearLayoutManager) layoutManager)
										.findFirstCompletelyVisibleItemPosition();
								if (firstPos > 0) {
									refreshableView.setEnabled(false);
								} else {
									refreshableView.setEnabled(true);
									// While a refresh is running, a
									// drag at the top is stopped so the list does not move under
									// the spinner.
									if (noticeListView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING)
										if (refreshableView.isRefreshing())
											noticeListView.stopScroll();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * Builds the non-slider view by inflating one card per entry and appending it to
	 * linearLayoutList, so calling it twice would add the cards twice. The row fields such as
	 * title and event_date are reassigned on each pass and end up pointing at the last card.
	 */
	private void setDataList(final ArrayList<NoticesMetaData> resultList) {
		try {
			if (resultList.size() > 0) {

				for (int position = 0; position < resultList.size(); position++) {
					View itemView = inflater.inflate(
							R.layout.inflate_notices_circullar, null);
					title = (TextView) itemView.findViewById(R.id.title);
					description = (TextView) itemView
							.findViewById(R.id.topic_title);
					event_date = (TextView) itemView
							.findViewById(R.id.event_date);
					created_date = (TextView) itemView
							.findViewById(R.id.sub_date);
					side_view = itemView.findViewById(R.id.side_view);
					markImp = (ImageView) itemView.findViewById(R.id.mark_imp);
					innerLayout = (RelativeLayout) itemView
							.findViewById(R.id.inner_layout);
					main_layout = (LinearLayout) itemView
							.findViewById(R.id.main_layout);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The margins are in pixels, because LayoutParams.setMargins takes raw pixel
					// values.
					params.setMargins(5, 5, 5, 5);

					CardView card_view = (CardView) itemView
							.findViewById(R.id.card_layout);
					card_view.setLayoutParams(params);

					// Each card keeps its list index in its tags, so the click listener finds the
					// entry through v.getTag() rather than through the reassigned fields.
					main_layout.setTag(position);
					innerLayout.setTag(position);
					created_date.setTag(position);
					event_date.setTag(position);
					title.setTag(position);
					description.setTag(position);
					main_layout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// For the third card the tag is 2, so resultList.get(2) supplies the
							// id and type passed to NoticesDetails.
							int index = Integer.parseInt(v.getTag().toString());

							Bundle b = new Bundle();

							b.putString("id", resultList.get(index).getId());
							b.putString("announcement_type", resultList.get(
									index).getType());

							NoticesDetails frag = new NoticesDetails();
							// This fragment is registered as the target with request code 3 so
							// that NoticesDetails can reach back to it.
							frag.setTargetFragment(TeacherNoticesDashboard.this,
									3);
							frag.setArguments(b);

							// The detail fragment is added over the container rather than
							// replacing it, so this list stays underneath and is shown again on
							// back.
							FragmentTransaction transaction = ((FragmentActivity) _mContext)
									.getSupportFragmentManager()
									.beginTransaction()
									.addToBackStack(null)
									.add(R.id.container,
											frag);
							transaction.commit();

						}
					});

					try {

						// Any type other than "Notice" (case-insensitive) gets circular styling,
						// and a read_status of exactly "1" selects the unread drawable for either
						// type.
						if (resultList.get(position).getType()
								.equalsIgnoreCase("Notice")) {

							if (resultList.get(position).getRead_status()
									.equalsIgnoreCase("1")) {
								title.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.ic_notice_unread, 0, 0, 0);
							} else {
								title.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.ic_notice_read, 0, 0, 0);
							}
							side_view.setBackgroundColor(MainDashBord.currentActivity
									.getResources().getColor(
											R.color.notices_header_color));
						} else {
							if (resultList.get(position).getRead_status()
									.equalsIgnoreCase("1")) {
								title.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.ic_circular_unread, 0, 0, 0);
							} else {
								title.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.ic_circular_notification_blue_mob,
										0, 0, 0);
							}
							side_view.setBackgroundColor(MainDashBord.currentActivity
									.getResources().getColor(
											R.color.ciculars_bar_color));
						}

						if (resultList.get(position).getIs_important()
								.equalsIgnoreCase("1")) {
							markImp.setImageResource(R.drawable.ic_imp_marked);
							main_layout
									.setBackgroundColor(MainDashBord.currentActivity
											.getResources().getColor(
													R.color.background_important));
						} else {
							markImp.setImageResource(R.drawable.ic_imp_unmarked);
							main_layout
									.setBackgroundColor(MainDashBord.currentActivity
											.getResources().getColor(
													R.color.background_color));
						}

						// A non-numeric attachment_count throws NumberFormatException. The inner
						// catch then skips the rest of this card's text setup, but the card is
						// still added below.
						if (Integer.parseInt(resultList.get(position)
								.getAttachment_count().trim()) > 0)
							created_date
									.setCompoundDrawablesWithIntrinsicBounds(
											R.drawable.attach, 0, 0, 0);
						else
							created_date
									.setCompoundDrawablesWithIntrinsicBounds(0,
											0, 0, 0);
						Log.e("date is---",
								"position=="
										+ position
										+ "===="
										+ resultList.get(position)
												.getCreate_date().split(" ")[0]);
						// split(" ")[0] keeps the date part of a "date time" string; a value
						// without a space is used whole.
						if (resultList.get(position).getCreate_date()
								.split(" ")[0] != null) {
							created_date.setText(DeviceCurrentDate
									.getDateMonthYear(resultList.get(position)
											.getCreate_date().split(" ")[0]));
						}
						title.setText(resultList.get(position).getTitle());
						if (resultList.get(position).getDescription().trim()
								.length() > 0)
							description
									.setText(Html.fromHtml(
											resultList.get(position)
													.getDescription(), null,
											new MyTagHandler()));
						// When the start and end date parts match, one date is shown; otherwise a
						// "start - end" range is shown.
						if (resultList
								.get(position)
								.getStart_date()
								.split(" ")[0]
								.equalsIgnoreCase(
										resultList.get(position).getEnd_date()
												.split(" ")[0]))
							event_date
									.setText("Event Date: "
											+ DeviceCurrentDate
													.getDateMonthYear(resultList
															.get(position)
															.getStart_date()
															.split(" ")[0]));
						else
							event_date
									.setText("Event Date: "
											+ DeviceCurrentDate
													.getDateMonthYear(resultList
															.get(position)
															.getStart_date()
															.split(" ")[0])
											+ " - "
											+ DeviceCurrentDate
													.getDateMonthYear(resultList
															.get(position)
															.getEnd_date()
															.split(" ")[0]));

					} catch (Exception e) {
						e.printStackTrace();
					}
					// The card is appended even if filling it failed, so one bad entry never drops
					// later ones.
					linearLayoutList.addView(itemView);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the container's fragment with a back-stack entry, so back returns here, then asks
	 * MainDashBord to close its drawer with the given id and the current user type.
	 */
	private void changeFragment(Fragment frag, int id) {
		FragmentTransaction ft = ((FragmentActivity) _mContext)
				.getSupportFragmentManager().beginTransaction()
				.addToBackStack(null)
				.replace(R.id.container, frag);
		ft.commit();
		((MainDashBord) _mContext).closeDrawer(id, AppConstant.USER_TYPE);
	}

	/**
	 * Appends one entry per array element to metaDataList, tagged with the given type. The server
	 * list carries its read flag under "announcement_isread", its important flag under
	 * "important_status" (the list's rows show it).
	 */
	private void parseJsonData(org.json.JSONArray array, String type) {

		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {

				// optJSONObject returns null for a non-object element, and the next optString call
				// then throws; inside GetNoticesTask that exception is caught in doInBackground
				// and the result stays empty.
				JSONObject inner_object = array.optJSONObject(i);
				NoticesMetaData meta_data = new NoticesMetaData();
				meta_data.setDescription(inner_object.optString("description"));
				meta_data.setId(inner_object.optString("announcement_id"));
				meta_data.setRead_status(inner_object
						.optString("announcement_isread"));

				meta_data.setCreate_date(inner_object.optString("created_date"));
				meta_data.setStart_date(inner_object.optString("start_date"));
				meta_data.setEnd_date(inner_object.optString("end_date"));
				meta_data.setRead_status(inner_object
						.optString("announcement_isread"));

				meta_data.setAttachment_count(inner_object
						.optString("attachment_count"));

				// The type is passed in by the caller rather than read from JSON; setDataList and
				// the detail screen rely on "Notice" to tell notices from circulars.
				meta_data.setType(type);
				meta_data.setTitle(inner_object.optString("title"));
				meta_data.setIs_important(inner_object.optString("important_status"));
				metaDataList.add(meta_data);
			}
		}
	}

	/**
	 * Downloads the list on a background thread; onPreExecute and onPostExecute run on the UI
	 * thread. Several instances can run at once on the thread pool, since both onRefresh and
	 * NetworkReceiver start one.
	 */
	public class GetNoticesTask extends
			AsyncTask<String, String, ArrayList<NoticesMetaData>> {
		String url = "";
		String userID = "";
		ArrayList<String> list_attachment;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			list_attachment = new ArrayList<String>();
			noticesList = new ArrayList<NoticesMetaData>();
			userID = prefUtils.fetch_Single_Value_From_SPF(AppConstant.USER_DETAILS, AppConstant.USER_ID);
			// Clearing under the lock keeps this from interleaving with another task that is
			// parsing into or copying from the same list.
			synchronized (metaDataList) {
				metaDataList.clear();
			}

		}

		@Override
		protected ArrayList<NoticesMetaData> doInBackground(String... arg0) {
			ArrayList<NoticesMetaData> result = new ArrayList<NoticesMetaData>();
			try {

				url = JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.URL_COMMUNICATION_LIST;
				JSONObject object_ = new JSONObject();
				object_.put("user_id", prefUtils.fetch_Single_Value_From_SPF(
						AppConstant.USER_DETAILS, AppConstant.USER_ID));
				// The request body holds the stored user id, the static user type and the auth
				// token read from the "shared_pre_auth" preferences.
				object_.put("user_type", AppConstant.USER_TYPE);
				object_.put("token", prefUtils.fetch_Single_Value_From_SPF(
						"shared_pre_auth",
						"auth_access_token"));

				HttpConnector httpConnector = new HttpConnector(url,
						AppController.mInstance);
				String response = httpConnector.postData(object_, url);
				Log.e("", "diary responce=======" + response);
				// A null response leaves result empty, so onPostExecute shows the no-data text.
				if (response != null) {
					JSONObject jObject = new JSONObject(response);
					if (jObject != null) {
						String responseCode = JsonConstants
								.getResponseCode(jObject
										.optJSONObject("response_status"));

						// Only a "200" code is parsed; any other code returns an empty list.
						if (responseCode.equalsIgnoreCase("200")) {

							JSONObject response_object = jObject
									.optJSONObject("response");
							// The lock spans the clear, both parses and the copy, so entries from
							// two concurrent fetches never mix in one result.
							synchronized (metaDataList) {
								metaDataList.clear();
								org.json.JSONArray array = response_object
										.optJSONArray("notice");
								parseJsonData(array, "Notice");
								org.json.JSONArray array1 = response_object
										.optJSONArray("circular");
								parseJsonData(array1, "circular");
								result.addAll(metaDataList);
							}

						}

						// The database write happens on the background thread, and only when
						// something was parsed; if it throws, the catch still lets the parsed
						// result be returned.
						if (result.size() > 0)
							helper.insertIntoNoticesTable(result);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns a copy of the parsed entries taken under the metaDataList lock, so the
			// adapter's list is never changed by a later fetch; sortDiaryList reorders that copy.
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<NoticesMetaData> result) {
			super.onPostExecute(result);
			// The spinner is stopped on every completion, including failures, because
			// doInBackground always returns a list.
			refreshableView.setRefreshing(false);
			if (result != null && result.size() > 0) {
				ArrayList<NoticesMetaData> sorted_list = sortDiaryList(result);
				no_data.setVisibility(View.GONE);
				noticeListView.setVisibility(View.VISIBLE);
				// A new adapter is built for each fetch, bound to the sorted copy rather than to
				// metaDataList.
				adapter = new NoticesListAdapter(MainDashBord._mContext,
						sorted_list,TeacherNoticesDashboard.this);
				noticeListView.setAdapter(adapter);
			} else {
				noticeListView.setAdapter(null);
				no_data.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Parses argument JSON into a fresh list. The keys differ from parseJsonData: "read_status"
	 * and "important_status". Any exception is logged and the elements parsed so far are
	 * returned, so malformed JSON yields an empty or partial list, never an error.
	 */
	ArrayList<NoticesMetaData> parsedata(String result, String type) {
		// This local list shadows the field of the same name; onCreateView adds the returned
		// entries to the field itself.
		ArrayList<NoticesMetaData> modelList = new ArrayList<NoticesMetaData>();
		try {
			// new JSONArray throws for text that is not a JSON array, which is caught below and
			// gives an empty list.
			org.json.JSONArray array = new org.json.JSONArray(result);
			if (array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {

					JSONObject inner_object = array.optJSONObject(i);
					NoticesMetaData meta_data = new NoticesMetaData();
					meta_data.setDescription(inner_object
							.optString("description"));
					meta_data.setStart_date(inner_object
							.optString("start_date"));

					meta_data.setFile(inner_object.optString("attachment_count"));
					Log.d("date is==", "=="
							+ inner_object.optString("created_date"));
					meta_data.setCreate_date(inner_object
							.optString("created_date"));
					meta_data.setStatus(inner_object.optString("status"));
					meta_data.setIs_important(inner_object
							.optString("important_status"));
					meta_data.setId(inner_object.optString("announcement_id"));
					// Missing keys become empty strings through optString, so setDataList's
					// equalsIgnoreCase checks never see null here.
					meta_data.setRead_status(inner_object.optString("read_status"));
					meta_data.setEnd_date(inner_object.optString("end_date"));
					meta_data.setFname(inner_object.optString("fname"));
					meta_data.setLname(inner_object.optString("lname"));

					meta_data.setAttachment_count(inner_object
							.optString("attachment_count"));

					meta_data.setType(type);
					meta_data.setTitle(inner_object.optString("title"));
					modelList.add(meta_data);
				}
			}
		} catch (Exception e) {
			Log.e("TeacherNoticesDashboard", "Failed to parse " + type + " data", e);
		}
		return modelList;
	}

	@Override
	public void onRefresh() {
		// Only stops the spinner when AppConstant.IS_ONLINE is false.
		if (!AppConstant.IS_ONLINE) {
			refreshableView.setRefreshing(false);
		}
		if (AppConstant.IS_ONLINE) {
			try {
				GetNoticesTask downloadTask = new GetNoticesTask();
				// On Honeycomb and later, plain execute() runs tasks one at a time on a serial
				// executor; the thread pool lets this fetch start without waiting behind other
				// AsyncTasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					downloadTask.execute();
			} catch (Exception e) {
				System.out.print("Exception....");

			}
		}
	}

	/**
	 * Sorts the given list in place, newest created_date first, and returns that same list; lists
	 * with fewer than two entries come back unchanged.
	 */
	ArrayList<NoticesMetaData> sortDiaryList(ArrayList<NoticesMetaData> tempData) {
		try {
			if (tempData != null && tempData.size() > 1) {
				Collections.sort(tempData, new Comparator<NoticesMetaData>() {

					@Override
					public int compare(NoticesMetaData r1, NoticesMetaData r2) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss", Locale.US);
						int compareTo = 0;
						try {
							// Comparing r2 to r1 reverses the order: if r2 was created one hour
							// after r1, the result is positive and r2 is placed first.
							compareTo = sdf.parse(r2.getCreate_date())
									.compareTo(sdf.parse(r1.getCreate_date()));
						} catch (ParseException e) {
							e.printStackTrace();
						}

						return compareTo;

					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempData;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Receives the NetworkCheck service's reply and starts a fetch only when the server reports
	 * itself live.
	 */
	private class NetworkReceiver extends ResultReceiver {

		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode,
				final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// An AsyncTask must be created and executed on the UI thread, and this callback may
			// run elsewhere, so the work is posted with runOnUiThread.
			MainDashBord.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// The service sends its reply under the key "reponse"; a missing value or
						// the string "0" skips the fetch.
						if (resultData.getString("reponse") != null
								&& !resultData.getString("reponse")
										.equalsIgnoreCase("0")) {
							JSONObject object = new JSONObject(
									resultData.getString("reponse"));
							// A reply without a "response" object makes optJSONObject return null;
							// the resulting exception is caught below and no fetch starts.
							if (object.optJSONObject("response")
									.optString("live").equals("1")) {
								try {
									GetNoticesTask downloadTask = new GetNoticesTask();
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
										downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									else
										downloadTask.execute();
								} catch (Exception e) {
									System.out.print("Exception....");

								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

}
