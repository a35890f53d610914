/*
 * Shows a terms-and-conditions screen. On start it asks a network-check service about connectivity
 * and, if online, fetches the terms page with a SOAP POST and renders its HTML into the text view.
 * FetchTandCAsyncProcess does the fetch: getTandCData builds the envelope, getTandCDetail posts
 * it, the first "return" element of the XML reply carries JSON, and sampleJsonParser reads that
 * JSON. Accepting needs the checkbox ticked and AppConstant.IS_ONLINE set.
 * SetTermNConditonStatusAsync then sends the acceptance, records it in shared preferences and
 * routes to MainDashBord or to the class-section dialog. The progress dialog shown in initView is
 * closed only by the fetch task or by the offline branch.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.Asynctask.CheckStudentAttendClassAsync;
import com.garronor.extramarks.ctp.dialogs.DialogClassSection;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.Alert;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TermCondition extends FragmentActivity implements FetchValue {

	Button button_continue, button_cancel;
	/**
	 * Static, so every instance of this activity shares one checkbox reference, and the last
	 * activity created overwrites it.
	 */
	public static CheckBox checkBox_term_condition;
	TextView textView_term_and_condition;
	SharedPrefUtil prefUtils;
	ProgressDialog dialog;
	/**
	 * Holds the page_content HTML from the last successful fetch. It is written on the background
	 * thread and read in the UI runnable posted right after.
	 */
	private String tems_Condition = null;
	Toolbar toolbar;
	/**
	 * Must be created in onCreate before the accept task runs, because setTermAndConditionData and
	 * the status task both call through it.
	 */
	private MakeHTTPConnection http_Conn;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeping screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.term_condition);
		// Tablets are locked to landscape and other devices to portrait.
		if (AppConstant.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// initView must run before initListner, because the listeners dereference the buttons and
		// checkbox that initView looks up.
		initView();
		initListner();

		Log.e("tag", "" + AppConstant.DEVICE_MAC_ID);

		// Initializing http connection
		http_Conn = new MakeHTTPConnection(AppController.mInstance);

		/*****
		 * Checking net connectivity and run the process
		 ****/
		// data to pass with intent
		NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
		Intent msgIntent = new Intent(TermCondition.this, NetworkCheck.class);
		msgIntent.putExtra("receiver", myResultReceiver);
		startService(msgIntent);
	}

	/**
	 * Method to init the view element
	 */
	void initView() {
		// The dialog appears as soon as the screen is built and stays up until the terms fetch
		// finishes or the receiver reports offline.
		dialog = new ProgressDialog(this);
		dialog.show();
		prefUtils = new SharedPrefUtil(this);

		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_continue = (Button) findViewById(R.id.button_continue);
		toolbar = (Toolbar) findViewById(R.id.toolbar_login);
		checkBox_term_condition = (CheckBox) findViewById(R.id.checkBox_term_condition);
		textView_term_and_condition = (TextView) findViewById(R.id.textView_term_and_condition);

		toolbar.setTitle("");
		toolbar.setLogo(R.drawable.extramarks_icon);
	}

	/**
	 * Method to init view's listners
	 */
	void initListner() {
		button_continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both conditions must hold before any request is sent. An unticked box shows an
				// alert, and being offline shows a toast.
				if (checkBox_term_condition.isChecked() == true) {
					if (AppConstant.IS_ONLINE) {

						// Disabling the button stops repeat taps from starting a second status
						// task. onPostExecute enables it again whatever the outcome.
						button_continue.setEnabled(false);
						new SetTermNConditonStatusAsync().execute();

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(TermCondition.this,
										TermCondition.this.getResources()
												.getString(R.string.offline_attampt_message), Toast.LENGTH_LONG)
										.show();
							}
						});
					}
				} else {
					Alert alert = new Alert(TermCondition.this, "Alert",
							"Please select the terms and conditions first.");
					alert.ShowAlert();
				}
			}
		});

		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// This is the Alert class from the Asynctask package, not the utils Alert used
					// elsewhere in this activity. It is tagged with "TERMANDCONDITIONS".
					com.garronor.extramarks.ctp.Asynctask.Alert alert = new com.garronor.extramarks.ctp.Asynctask.Alert(
							TermCondition.this, "Do you really want to exit?", "TERMANDCONDITIONS");
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/*******
	 * Method to get data for term and condition data
	 *********/
	public String getTandCData(String[] params) {
		// tempSoapPath is the part of the server base before "/ctp/public/api/". For example,
		// "base/ctp/public/api/" gives "base", and the namespace becomes "base/public/soap". If
		// the base lacks "/ctp/public", the path stays empty and the namespace is just
		// "/public/soap".
		String tempSoapPath = "";
		if ((JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH).contains("/ctp/public")) {
			tempSoapPath = (JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH).replace("/ctp/public/api/", "");
		}
		// Forming SOAP envelope for xml POST request
		StringBuffer login_Str = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:soap=\""
						+ tempSoapPath + "/public/soap\">");

		login_Str.append("<soapenv:Header/>");
		login_Str.append("<soapenv:Body>");
		login_Str.append("<soap:getCmsPage soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">");
		login_Str.append("<arrInput xsi:type=\"xsd:anyType\">");
		// The JSON payload is built by concatenation, with params in the order product id, page
		// id, api key. Each value is placed between quotes as-is.
		login_Str.append("{");
		login_Str.append("\"product_id\"");
		login_Str.append(":");
		login_Str.append("\"" + params[0] + "\"");
		login_Str.append(",");
		login_Str.append("\"page_id\"");
		login_Str.append(":");
		login_Str.append("\"" + params[1] + "\"");
		login_Str.append(",");
		login_Str.append("\"api_key\"");
		login_Str.append(":");
		login_Str.append("\"" + params[2] + "\"");
		login_Str.append("}");
		login_Str.append("</arrInput>");
		login_Str.append("</soap:getCmsPage >");
		login_Str.append("</soapenv:Body>");
		login_Str.append("</soapenv:Envelope>");
		return getTandCDetail(login_Str);

	}

	/**************
	 * Calling webservice api and returning the raw xml response
	 *************/
	public String getTandCDetail(StringBuffer sb) {
		// Stays null on any failure, because every exception is caught below. The fetch task then
		// shows an error alert.
		String xml = null;
		try {
			// This is a side effect: the ERP login URL from the "school_details" preferences is
			// copied into AppConstant. The same URL is the POST target.
			AppConstant.URL_ERP_LOGIN = prefUtils.fetch_Single_Value_From_SPF("school_details", "erp_login_url");
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(prefUtils.fetch_Single_Value_From_SPF("school_details", "erp_login_url"));

			try {
				StringEntity se = new StringEntity(sb.toString());
				httpPost.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				HttpResponse response = httpClient.execute(httpPost);
				xml = EntityUtils.toString(response.getEntity());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;

	}

	@SuppressLint("NewApi")
	public String sampleJsonParser(String jsonString) {
		// Returns "Success" when status is "true". Otherwise it returns the server's message, or a
		// generic error when the JSON can't be read. FetchTandCAsyncProcess shows any
		// non-"Success" text as an error alert.
		String message_To_Return = "";
		try {

			System.out.println("Response is::::" + jsonString);
			// An empty input, as happens when no "return" element was found, throws JSONException
			// here and yields the generic error. getString on a missing "status" key throws the
			// same way.
			JSONObject jObject = new JSONObject(jsonString);
			if (jObject != null) {
				if (jObject.getString("status") != null && jObject.getString("status").equalsIgnoreCase("true")) {
					tems_Condition = jObject.getString("page_content");
					System.out.println("Content is:::" + tems_Condition);
					message_To_Return = "Success";
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (tems_Condition != null && tems_Condition.trim().length() > 0) {
									// The double decode handles content whose markup arrives
									// entity-escaped. For example, "&lt;b&gt;Hi&lt;/b&gt;" first
									// decodes to the text "<b>Hi</b>", and the second fromHtml
									// renders that as bold "Hi".
									textView_term_and_condition.setText(
											Html.fromHtml(Html.fromHtml(tems_Condition).toString()));
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					message_To_Return = jObject.getString("message");
				}
			} else {
				message_To_Return = "Error while fetching T&C. Please try again later";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			message_To_Return = "Error while fetching T&C. Please try again later";
		}
		return message_To_Return;
	}

	private void openClassDialog() {
		DialogClassSection dClass = new DialogClassSection();
		dClass.show(getSupportFragmentManager(), "class");
	}

	// ============================================================
	/*********** METHODS FOR SET TERM & CONDITION DATA @#$%%%^^%^&%$% *************/
	// ============================================================

	/**
	 * Method to send the accepted term and condition status
	 *********/
	public String setTermAndConditionData() {

		// Fields come from AppConstant, the user-details preferences and the "school_details"
		// preferences. The result is JSON text wrapped by createSoapEnvelop as the
		// "setTermsAndCondStatus" call.
		StringBuffer termNconditionString = new StringBuffer();
		termNconditionString.append("{");
		termNconditionString.append("\"product_id\"");
		termNconditionString.append(":");
		termNconditionString.append("\"" + AppConstant.PRODUCT_IDD + "\"");
		termNconditionString.append(",");
		termNconditionString.append("\"mac_id\"");
		termNconditionString.append(":");
		termNconditionString.append("\"" + AppConstant.DEVICE_MAC_ID + "\"");
		termNconditionString.append(",");
		termNconditionString.append("\"user_id\"");
		termNconditionString.append(":");
		termNconditionString.append("\"" + getuserIdfromSp(AppConstant.USER_ID, AppConstant.USER_DETAILS) + "\"");
		termNconditionString.append(",");
		termNconditionString.append("\"api_key\"");
		termNconditionString.append(":");
		termNconditionString.append("\"" + AppConstant.API_KEYY + "\"");
		termNconditionString.append(",");
		termNconditionString.append("\"school_id\"");
		termNconditionString.append(":");
		termNconditionString.append("\"" + prefUtils.fetch_Single_Value_From_SPF("school_details","school_id") + "\"");

		termNconditionString.append("}");

		// Forming SOAP envelope for xml POST request
		StringBuffer final_Query = http_Conn.createSoapEnvelop("setTermsAndCondStatus",
				termNconditionString.toString());

		// This returns the raw reply, or null, which SetTermNConditonStatusAsync treats as an
		// error.
		return http_Conn.getLoginDetail(final_Query, "terms");

	}

	/**
	 * Writes to the TABLET_REGISTRATION preference file. commit() writes synchronously, which is
	 * acceptable here because the caller runs on a background thread.
	 */
	public void storeTabletTermAndCondition(boolean t_N_c) {
		SharedPreferences prefrence = AppController.mInstance
				.getSharedPreferences(AppConstant.TABLET_REGISTRATION, AppController.mInstance.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefrence.edit();
		editor.putBoolean(AppConstant.TERM_AND_CONDITION_CHECKED, t_N_c);
		editor.commit();
	}

	private String getuserIdfromSp(String key, String prefName) {
		String userId = null;
		try {

			SharedPreferences pref = AppController.mInstance.getSharedPreferences(prefName, AppController.mInstance.MODE_PRIVATE);
			// If the key is absent, the preference file name itself is returned in place of a user
			// id.
			userId = pref.getString(key, prefName);
		} catch (Exception e) {
		}
		return userId;
	}

	// ============================================================
	/*********** INNER CLASSES @#$%%%^^%^&%$% *************/
	// ============================================================

	class NetworkCheckReceiver extends ResultReceiver {

		public NetworkCheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// The receiver ignores resultCode and resultData and decides only from the global
			// AppConstant.IS_ONLINE flag.
			if (AppConstant.IS_ONLINE) {

				// --- Fetching the term and condition page content -----
				String[] params = { AppConstant.PRODUCT_IDD, "1", AppConstant.API_KEYY };
				FetchTandCAsyncProcess async_Process = new FetchTandCAsyncProcess();
				async_Process.execute(params);

			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(TermCondition.this,
								TermCondition.this.getResources().getString(R.string.offline_attampt_message),
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	/**** Async class used for fetching term and condition content ********/
	class FetchTandCAsyncProcess extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doInBackground(String... params) {
			String s = getTandCData(params);
			String jasonResponse = "";
			// A null body means the POST failed. Parsing is then skipped and the generic error is
			// returned straight away.
			if (s != null) {
				try {
					DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder dBuilder = null;

					dBuilder = dFactory.newDocumentBuilder();
					// Ignoring external entities in the server response
					dBuilder.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(String publicId, String systemId) {
							return new InputSource(new StringReader(""));
						}
					});

					Document document = dBuilder
							.parse(new InputSource(new ByteArrayInputStream(s.getBytes("utf-8"))));
					document.getDocumentElement().normalize();

					// Only the first "return" element is used, and its text content is the JSON.
					// If no such element exists, or parsing throws, jasonResponse stays "" and
					// sampleJsonParser reports the generic error.
					Node node = document.getElementsByTagName("return").item(0);
					if (node != null) {
						Element elementMain = (Element) node;
						jasonResponse = elementMain.getTextContent().toString();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return sampleJsonParser(jasonResponse);
			} else
				return "Error while fetching T&C. Please try again later";
		}

		protected void onPostExecute(String result) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// "Success" and empty results are silent. Any other text is shown as an error
				// alert after the progress dialog closes.
				if (result != null && result.trim().length() > 0 && !result.equalsIgnoreCase("Success")) {
					Alert alert = new Alert(TermCondition.this, "Error", result);
					alert.ShowAlert();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void returnValue(String val) {

	}

	class SetTermNConditonStatusAsync extends AsyncTask<String, Void, String> {
		/**
		 * This is its own dialog and shadows the activity's dialog field, so dismissing it leaves
		 * the fetch dialog untouched.
		 */
		ProgressDialog dialog;
		private boolean isClassStarted = false;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(TermCondition.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// This runs in the background, so the network call and the preference writes stay off
			// the UI thread.
			String tNCResponse = setTermAndConditionData();
			// "true" is only a starting value. Every path either returns a route name or replaces
			// it with an error message, so "true" itself never reaches onPostExecute.
			String status = "true";
			try {
				if (tNCResponse != null) {
					String tNcJasonResponse = http_Conn.soap_Response(tNCResponse);
					Log.e("T & C", tNcJasonResponse);
					// optString returns "" for a missing status, which falls into the error
					// branch.
					status = new JSONObject(tNcJasonResponse).optString("status");
					if (status != null && status.equalsIgnoreCase("true")) {
						// Only a confirmed "true" is stored, and storing it happens before the
						// class check. A failure in the class check still leaves acceptance
						// recorded but returns an error.
						storeTabletTermAndCondition(Boolean.parseBoolean(status));
						// Lauch class is no, then go to home frag
						boolean bool = new CheckStudentAttendClassAsync(AppController.mInstance, "")
								.checkStudntAttenclass();
						if (bool) {
							return "LaunchClass";
						} else {
							return "DashBoard";
						}

					} else {
						status = "Error. Please try again.";
					}
				} else
					status = "Error. Please try again.";

			} catch (Exception e) {
				e.printStackTrace();
				status = "Error. Please try again.";
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// The loaded fragment is reset to "home" on every result, including errors.
			prefUtils.insert_Single_Value_In_SPF("load_frag", "loaded_fragment_name", "home");
			button_continue.setEnabled(true);
			if (result != null && result.trim().length() > 0) {
				// The result is one of the route names "LaunchClass" or "DashBoard", or else an
				// error message shown in an alert.
				if (result.equalsIgnoreCase("LaunchClass")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent(TermCondition.this, MainDashBord.class);
							intent.putExtra("comming_from", "join_class");
							startActivity(intent);

						}
					});
				} else if (result.equalsIgnoreCase("DashBoard")) {
					// Here open class section dialog, but for user type Student or Admin, simply go to dashboard
					if (AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER")) {
						// The class dialog opens only when both the saved class id and the section
						// id are empty. If either is set, the teacher goes straight to the
						// dashboard. The fetched values are compared without a null check.
						if (prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS,
								AppConstant.SELECTED_CLASS_ID).equalsIgnoreCase("") && prefUtils.fetch_Single_Value_From_SPF(
								AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID)
								.equalsIgnoreCase("")) {
							// The dialog reports back through returnValueFromDialog, which then
							// opens the dashboard.
							openClassDialog();
						} else {
							Intent intent = new Intent(TermCondition.this, MainDashBord.class);
							intent.putExtra("comming_from", "normal_start");
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(TermCondition.this, MainDashBord.class);
						intent.putExtra("comming_from", "normal_start");
						startActivity(intent);
					}
				} else {
					Alert alert = new Alert(TermCondition.this, "Error", result);
					alert.ShowAlert();
				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void returnValueFromDialog(String value, String from) {
		// Only the "class_section_name" callback is handled. It sets the loaded fragment to "home"
		// and opens MainDashBord without a "comming_from" extra.
		if (from.equalsIgnoreCase("class_section_name")) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					prefUtils.insert_Single_Value_In_SPF("load_frag", "loaded_fragment_name", "home");
					Intent intent = new Intent(TermCondition.this, MainDashBord.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void changeValOfPos(String val, int pos) {

	}
}
