/*
 * Shows one group's chat: it loads the history from the server, lets the user post messages and
 * appends messages pushed in from the dashboard. Loading and sending both start the NetworkCheck
 * service with a ResultReceiver and a "from" of "get" or "send"; when a result arrives,
 * NetworkReceiver runs GetChatData or PostChatData off the main thread. metaList holds the
 * messages on screen and is shared by the send path, both tasks and the push refresh. A sent
 * message appears at once and is taken out again if the server's answer lacks a success status.
 */
package com.garronor.extramarks.ctp.group;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.cls.ctpapppextramarks.pushnotification.HttpCommunication;
import com.garronor.extramarks.ctp.adapters.GroupChatAdapter;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.GroupChatMetadata;
import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements RefreshList so the dashboard can hand incoming messages to refreshListData; the
 * buttons use their own anonymous listeners rather than onClick below.
 */
public class GroupChat extends Fragment implements View.OnClickListener,
		MainDashBord.RefreshList {
	ImageView buttonSend, buttonBack;
	TextView groupName;
	EditText chatText;
	RecyclerView chatList;
	GroupChatAdapter adapter;
	DBhelper helper;
	/**
	 * Messages in display order, oldest first. Once an adapter is attached, new entries are added
	 * here and also passed to adapter.addMessage.
	 */
	ArrayList<GroupChatMetadata> metaList;
	SharedPrefUtil prefUtils;
	/**
	 * groupId comes from the "group_id" argument. GetChatData skips its request when groupId is
	 * null or empty, and refreshListData compares it with the group id stored for the latest push.
	 */
	String groupId = "", userId = "";
	CreateHomework.HideShowToolBarView hideView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Keeps the soft keyboard shown while the chat window is open.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		view = inflater.inflate(R.layout.chat_window, container, false);
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		// The host activity must implement HideShowToolBarView, or this cast throws
		// ClassCastException.
		hideView = (CreateHomework.HideShowToolBarView) getActivity();
		hideView.hideFilterView();
		prefUtils = new SharedPrefUtil(getActivity());
		mHTTCommunication = new HttpCommunication();
		buttonSend = (ImageView) view.findViewById(R.id.buttonSend);
		chatText = (EditText) view.findViewById(R.id.chatText);
		chatList = (RecyclerView) view.findViewById(R.id.listView1);
		buttonBack = (ImageView) view.findViewById(R.id.button_back);
		groupName = (TextView) view.findViewById(R.id.group_name);
		LinearLayoutManager lManager = new LinearLayoutManager(MainDashBord.currentActivity);
		lManager.setOrientation(LinearLayoutManager.VERTICAL);
		chatList.setLayoutManager(lManager);
		// Stacking from the end fills the list from the bottom, so the newest messages sit just
		// above the input field.
		lManager.setStackFromEnd(true);
		helper = DBhelper.getInstance();
		metaList = new ArrayList<GroupChatMetadata>();
		// The adapter is only attached by the first added message, a failed send, or a non-empty
		// history in GetChatData.
		adapter = new GroupChatAdapter(MainDashBord.currentActivity,metaList);
		
		if (getArguments().containsKey("group_name")) {
			groupName.setText(getArguments().getString("group_name"));
		}
		userId = prefUtils.fetch_Single_Value_From_SPF(
				AppConstant.USER_DETAILS, AppConstant.USER_ID);

		buttonSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Whitespace-only input is rejected, for example "   " trims to length 0 and only
				// the toast is shown.
				if (chatText.getText().toString().trim().length() > 0)
					sendChatMessage();
				else
					Toast.makeText(getActivity(),
							"Please enter you message!", Toast.LENGTH_LONG)
							.show();
			}
		});

		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 ((ActionBarActivity) getActivity()).getSupportActionBar().show();
				 hideView.hideFilterView();
				// The action bar is shown again before this fragment removes itself from the
				// dashboard's fragment manager.
				MainDashBord.currentActivity.getSupportFragmentManager()
						.beginTransaction().remove(GroupChat.this).commit();
			}
		});
		// getArguments() must not be null here; the "group_name" check above already relies on
		// that.
		groupId = getArguments().getString("group_id");
		final NetworkReceiver myResultReceiver = new NetworkReceiver(null);

		// Ask the network check service to trigger loading of the chat history
		Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		msgIntent.putExtra("from", "get");
		// NetworkReceiver reads "from" from the result bundle to pick the task, and any value
		// other than "send" loads the history.
		getActivity().startService(msgIntent);
		
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	View view;
	private HttpCommunication mHTTCommunication;

	private boolean sendChatMessage() {
		// Only spaces are encoded before the text goes to the service and server, for example "see
		// you" becomes "see%20you". History and pushed messages turn %20 back into spaces.
		String text = chatText.getText().toString().replaceAll(" ", "%20");
		Log.e("text", "message is====" + text);

		// false puts the message on the user's own side, which PostChatData later matches with
		// !left; the time comes from the device clock and the sender name is empty.
		GroupChatMetadata metaDataInstance = new GroupChatMetadata(false,
				userId, chatText.getText().toString(), DeviceCurrentDate
						.deviceCurrentTime24HrsFormat(), "",
				AppConstant.USER_TYPE);

		// With an empty list, a new adapter is built and attached because none may be set yet;
		// otherwise the message is added to the existing adapter.
		if (metaList.size() == 0) {
			metaList.add(metaDataInstance);
			adapter = new GroupChatAdapter(MainDashBord.currentActivity,
					metaList);
			chatList.setAdapter(adapter);
		}

		else {
			metaList.add(metaDataInstance);
			adapter.addMessage(metaDataInstance);
			adapter.notifyDataSetChanged();
		}
		chatList.scrollToPosition(metaList.size() - 1);
		final NetworkReceiver myResultReceiver = new NetworkReceiver(null);

		Intent msgIntent = new Intent(getActivity(), NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		msgIntent.putExtra("from", "send");
		msgIntent.putExtra("msg", text);
		// Nothing is posted here: PostChatData starts only when the service's result comes back
		// with "from" set to "send", using the "msg" in that result.
		getActivity().startService(msgIntent);

		chatText.setText("");

		return true;
	}

	private boolean side = false;

	/**
	 * Posts one message. message holds the %20-encoded text, used both as the payload and to find
	 * the shown copy if the post fails.
	 */
	class PostChatData extends AsyncTask<String, Void, String> {
		List<NameValuePair> nameValuePairs;
		String message = "";

		public PostChatData(String text) {
			message = text;
		}

		@Override
		protected String doInBackground(String... params) {
			// The server's answer is returned; a failure (an exception or no answer) returns null,
			// and onPostExecute takes the message back off the list.
			try {

				// nameValuePairs is created in onPreExecute, which runs on the main thread before
				// doInBackground starts.
				nameValuePairs.clear();
				nameValuePairs.add(new BasicNameValuePair("data", createJson(
						message).toString()));
				nameValuePairs.add(new BasicNameValuePair("school_id",
						AppConstant.SCHOOL_IDD));
				// Sends two form fields, "data" (the JSON from createJson) and "school_id", with
				// the stored access token appended to the URL query.
				String response = mHTTCommunication
						.postData(
								(JsonConstants.SERVER_URL
										+ JsonConstants.APPLICATION_FOLDER_PATH
										+ JsonConstants.UTL_GROUP_POST_CHAT_MESSAGE
										+ "&access_token=" + prefUtils
											.fetch_Single_Value_From_SPF(
												"shared_pre_auth",
												"auth_access_token")),
								nameValuePairs);
				if (response != null) {
					Log.e("responce_for notes", response);
				}
				return response;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			nameValuePairs = new ArrayList<NameValuePair>();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Not delivered (no answer, or a status other than "1"): the own copy of the message,
			// whose spaces the service got as %20, leaves the list and the user is told.
			if (result == null || !result.replace(" ", "").contains("\"status\":\"1\"")) {
				// Searching from the end removes the latest matching own message, so if the same
				// text was sent twice, the later copy goes.
				for (int i = metaList.size() - 1; i >= 0; i--) {
					// Re-encoding the stored text makes it comparable with message: "see you" is
					// stored, and "see%20you" is what the task holds.
					if (!metaList.get(i).left && metaList.get(i).message.replaceAll(" ", "%20").equals(message)) {
						metaList.remove(i);
						break;
					}
				}
				// The entry was removed straight from metaList, so a new adapter is attached over
				// the changed list.
				adapter = new GroupChatAdapter(MainDashBord.currentActivity, metaList);
				chatList.setAdapter(adapter);
				Toast.makeText(MainDashBord.currentActivity, "Message not sent", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds the post body from the fragment arguments plus the sender's identity. If anything
	 * throws, the object is returned with only the keys put so far.
	 */
	JSONObject createJson(String messageText) {

		JSONObject groupObject = new JSONObject();

		try {

			groupObject.put("class_id",
					getArguments().getString("class_id"));
			groupObject.put("section_id",
					getArguments().getString("section_id"));
			groupObject.put("group_owner_id",
					getArguments().getString("group_owner_id"));
			groupObject.put("group_type",
					getArguments().getString("group_type"));
			groupObject.put("group_id", groupId);
			// members_id is a comma-separated list, for example "4, 17" gives [4,17]. A
			// non-numeric entry throws NumberFormatException, so members_id and every later key
			// stay out of the object.
			String memberIds[] = getArguments().getString(
					"members_id").split(",");

			JSONArray memberIDsArray = new JSONArray();
			if (memberIds.length > 0) {
				for (int i = 0; i < memberIds.length; i++) {
					memberIDsArray.put(Integer.parseInt(memberIds[i]
							.trim()));
				}
			}
			groupObject.put("members_id", memberIDsArray);

			// A teacher's id comes from the database helper; any other user type uses the student
			// id stored in preferences.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))

				groupObject.put("sender_member_id", helper.readTeacherId());
			else
				groupObject.put("sender_member_id", prefUtils
						.fetch_Single_Value_From_SPF("STUDENT_CLASS_INFO",
								"Student_id"));
			// The type is sent in upper case, for example "Teacher" becomes "TEACHER".
			groupObject.put("sender_member_type", AppConstant.USER_TYPE
					.toUpperCase());
			groupObject.put("message", messageText);
			Log.d("", "group object=======" + groupObject);

		} catch (Exception e) {

		}

		return groupObject;
	}

	/**
	 * Fetches the whole history of groupId and rebuilds metaList from it.
	 */
	class GetChatData extends AsyncTask<String, Void, String> {
		String result = "";
		String sender_id = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// metaList now points to a new empty list; the adapter on screen is replaced only in
			// onPostExecute, and only if history came back.
			metaList = new ArrayList<GroupChatMetadata>();
			// Resolves the current user's id the same way createJson does, so doInBackground can
			// tell own messages from others.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher"))
				sender_id = helper.readTeacherId();
			else
				sender_id = prefUtils.fetch_Single_Value_From_SPF(
						"STUDENT_CLASS_INFO",
						"Student_id");
		}

		@Override
		protected String doInBackground(String... params) {
			try {

				MakeHTTPConnection conn = new MakeHTTPConnection(getActivity());
				if (groupId != null && !groupId.equalsIgnoreCase("")) {
					String response1 = conn
							.makeHTTPGetRequest((JsonConstants.SERVER_URL
									+ JsonConstants.APPLICATION_FOLDER_PATH
									+ JsonConstants.URL_GROUP_CHAT_HISTORY_DETAIL
									+ "group_id=" + groupId + "&school_id="
									+ AppConstant.SCHOOL_IDD + "&access_token=" + prefUtils
										.fetch_Single_Value_From_SPF(
												"shared_pre_auth",
												"auth_access_token")));

					if (response1 != null) {
						Log.d("response", "===response" + response1.toString());
						JSONObject rootObject = new JSONObject(response1);
						// Only status "1" is read; any other status, an empty "contents" or an
						// exception leaves metaList empty.
						if (rootObject != null
								&& rootObject.optString("status")
										.equalsIgnoreCase("1")) {
							JSONArray contents = rootObject
									.optJSONArray("contents");
							if (contents.length() > 0) {
								metaList.clear();
								GroupChatMetadata metaDataInstance;
								for (int i = 0; i < contents.length(); i++) {
									JSONObject obj = contents
											.optJSONObject(i);
									// Messages sent by the current user are shown on the own side
									if (obj.optString("sender_id").equals(
											sender_id)
											&& AppConstant.USER_TYPE
													.equalsIgnoreCase(obj
															.optString("sender_member_type")))
										metaDataInstance = new GroupChatMetadata(
												false,
												obj.optString("sender_id"),
												obj.optString("message")
														.replaceAll("%20",
																" "),
												obj.optString("date_created"),
												obj.optString("sender_name"),
												obj.optString("sender_member_type"));
									else
										metaDataInstance = new GroupChatMetadata(
												true,
												obj.optString("sender_id"),
												obj.optString("message")
														.replaceAll("%20",
																" "),
												obj.optString("date_created"),
												obj.optString("sender_name"),
												obj.optString("sender_member_type"));
									metaList.add(metaDataInstance);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// result is always the empty string; the outcome travels through metaList instead.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty history keeps whatever adapter was attached before.
			if (metaList.size() > 0) {
				// The order of "contents" is reversed for display: [a,b,c] is shown as c,b,a from
				// the top, and the scroll lands on a.
				Collections.reverse(metaList);
				adapter = new GroupChatAdapter(MainDashBord.currentActivity,
						metaList);
				chatList.setAdapter(adapter);
				chatList.scrollToPosition(metaList.size() - 1);
			}
		}
	}

	/**
	 * Handles one pushed message. The group id and sender type are read from the "GROUP_DETAIL"
	 * preferences, not from the parameters, and only messages for this group are shown.
	 */
	@Override
	public void refreshListData(String senderId, String senderName,
			String dateTime, String message, String free) {
		String    sender_type = prefUtils
				.fetch_Single_Value_From_SPF("GROUP_DETAIL","group_chat_sender_type");
		if (groupId
				.equals(prefUtils.fetch_Single_Value_From_SPF("GROUP_DETAIL",
						"group_chat_id"))) {
			// A teacher sees only messages whose sender type is not teacher, so another teacher's
			// message is skipped too. A student sees messages from other student ids and any
			// teacher's message.
			if (AppConstant.USER_TYPE.equalsIgnoreCase("teacher")
					&& !AppConstant.USER_TYPE.equalsIgnoreCase(sender_type)) {
				GroupChatMetadata metaDataInstance = new GroupChatMetadata(true,
						senderId, message.replaceAll("%20", " "), dateTime,
						senderName, sender_type);

				if (metaList.size() == 0) {
					metaList.add(metaDataInstance);
					adapter = new GroupChatAdapter(
							MainDashBord.currentActivity, metaList);
					chatList.setAdapter(adapter);
				}

				else {
					metaList.add(metaDataInstance);
					adapter.addMessage(metaDataInstance);
					adapter.notifyDataSetChanged();
				}
				chatList.scrollToPosition(metaList.size() - 1);

			} else if (AppConstant.USER_TYPE.equalsIgnoreCase("student")
					&& (!senderId
							.equalsIgnoreCase(prefUtils
									.fetch_Single_Value_From_SPF(
											"STUDENT_CLASS_INFO", "Student_id")) || sender_type
							.equalsIgnoreCase("TEACHER"))) {
				GroupChatMetadata metaDataInstance = new GroupChatMetadata(true,
						senderId, message.replaceAll("%20", " "), dateTime,
						senderName, sender_type);

				if (metaList.size() == 0) {
					metaList.add(metaDataInstance);
					adapter = new GroupChatAdapter(
							MainDashBord.currentActivity, metaList);
					chatList.setAdapter(adapter);
				}

				else {
					metaList.add(metaDataInstance);
					adapter.addMessage(metaDataInstance);
					adapter.notifyDataSetChanged();
				}
				chatList.scrollToPosition(metaList.size() - 1);

			}
		}
		
	}

	/**
	 * Built with a null Handler, so onReceiveResult runs on whatever thread delivers the result;
	 * the tasks are therefore started through runOnUiThread.
	 */
	private class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, final Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Results that arrive after the fragment is detached are dropped.
			if (getActivity() == null) return;

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (resultData.getString("from").equalsIgnoreCase("send")) {

						try {

							PostChatData data = new PostChatData(resultData
									.getString("msg"));
							// From Honeycomb on, the thread pool lets a post and a history load
							// run side by side instead of queuing on the serial executor.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
								data.execute();
							else
								data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} catch (Exception e) {
							System.out.print("Exception....");
						}
					} else {
						try {

							GetChatData data = new GetChatData();
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
								data.execute();
							else
								data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} catch (Exception e) {
							System.out.print("Exception....");
						}

					}

				}
			});

		}
	}

	 /**
	  * Subject refreshes have no effect on the chat; the method only satisfies RefreshList.
	  */
	 @Override
     public void refreshListDataWithMultipleSubject(String classId, String sectionId, JSONArray subjectId, ArrayList<SearchItemMetaData> listofSubjects) {
     }

}
