/*
 * Decides the first screen at launch and prepares shared static settings on the way. If a
 * non-empty LoginUserType preference is stored, it waits 1900 ms and opens MainDashBord or
 * DashBoardActivity. Otherwise it fills storage, database, MAC and Wi-Fi fields in AppConstant,
 * DatabaseContent and DBhelper, plays the splash animations and starts the NetworkCheck service
 * with NetworkReceiver, which may fetch school details on a background thread. After
 * SPLASH_TIME_OUT it resolves the server URL, saves it, and either checks the network again
 * through NetworkCheckReceiver (leading to LoginScreen or configuration loading) or opens
 * IPAddress when no URL is known.
 */
package com.garronor.extramarks.etl.schoolapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.CommonUtils;
import com.RenviVex.utils.UrlConstants;
import com.garronor.extramarks.ctp.Asynctask.Alert;
import com.garronor.extramarks.ctp.Asynctask.GetConfigurationData;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.db.DatabaseContent;
import com.garronor.extramarks.ctp.network.HttpConnector;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.GetExternalStoragePath;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.extramarks.solitaire.R;

import java.io.File;

import org.json.JSONObject;

public class SplashScreen extends Activity {

	public static final String TAG = SplashScreen.class.getSimpleName();
	public static boolean DEBUG = true;
	// Splash screen timer
	private static int SPLASH_TIME_OUT = 1500;
	public static boolean DoAnimation = false;
	public Context context;
	SharedPrefUtil prefUtils;

	/**
	 * Static, so a later launch can dismiss an alert still showing from an earlier instance before
	 * replacing it.
	 */
	public static Alert lowMemoryAlert;
	private RelativeLayout progress, splashLayout;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Both permissions are requested together, although verifyStoragePermissions only checks the
	 * write permission before asking.
	 */
	private static String[] PERMISSIONS_STORAGE = { "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE" };

	ImageView imgSpash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.splash_screen);
		// Must be set here because the delayed runnable and both receivers write through prefUtils
		// after onCreate has returned.
		prefUtils = new SharedPrefUtil(context);
		DoAnimation = true;
		imgSpash = (ImageView) findViewById(R.id.imgSpash);

		// Uses AppConstant.isTablet, not the isTablet method of this class.
		if (AppConstant.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The permission request is asynchronous, so the rest of onCreate runs before the user
		// answers.
		verifyStoragePermissions(this);

		// A null or empty LoginUserType means no stored login, which selects the full setup path
		// below; any other value skips setup and only schedules navigation.
		if (CommonUtils.getPreferences(context, "LoginUserType") != null
				&& !CommonUtils.getPreferences(context, "LoginUserType").equals("")) {
			try {
				Runnable r = new Runnable() {
					@Override
					public void run() {
						// The match is exact and case-sensitive. "Teacher" and "Student" set USER_TYPE
						// and open MainDashBord; any other non-empty value opens DashBoardActivity.
						if (CommonUtils.getPreferences(context, "LoginUserType").equals("Teacher")
								|| CommonUtils.getPreferences(context, "LoginUserType").equals("Student")) {
							AppConstant.USER_TYPE = CommonUtils.getPreferences(context, "LoginUserType");
							Intent myIntent = new Intent(context, MainDashBord.class);
							startActivity(myIntent);
							finish();

						} else {
							Intent myIntent = new Intent(context, DashBoardActivity.class);

							startActivity(myIntent);
							finish();
						}

					}
				};
				// The Handler is bound to the main thread, so the runnable runs there after 1900
				// ms; the database, storage and network steps in the else branch are never run on
				// this path.
				new Handler().postDelayed(r, 1900);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
			try {
				boolean avail = FileUtil.ifMinimumStorageSpaceAvailable();
				if (!avail) {
					// The low-space alert appears only when space is short and
					// MainDashBord.currentActivity is also non-null; otherwise a low-space result
					// is ignored.
					if (MainDashBord.currentActivity != null) {

						if (lowMemoryAlert != null && lowMemoryAlert.isShowing()) {
							lowMemoryAlert.dismiss();
						}
						lowMemoryAlert = new Alert(SplashScreen.this, getResources().getString(
								R.string.minimum_space_not_available, AppConstant.MIN_FREE_SPACE_ON_STORAGE),
								1);
						lowMemoryAlert.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The trailing slash lets the file name be appended directly, e.g. "<external
			// files>/database/" + "CTPEXTRAMARK.db"; DATABASE_NAME is derived from this value, so
			// this assignment must come first.
			DatabaseContent.APP_PRIVATE_DIRECTORY = getApplicationContext().getExternalFilesDir("database")
					.getAbsolutePath() + "/";
			DBhelper.DATABASE_NAME = DatabaseContent.APP_PRIVATE_DIRECTORY + "CTPEXTRAMARK.db";

			LogFileWriter logWriter = LogFileWriter.getInstance();
			try {

				// gettting sdcard path
				new GetExternalStoragePath(SplashScreen.this);
				// The constructor runs on this activity first, and its instance is discarded
				// before the static getStorageDirectories call reads the storage path.
				AppConstant.SdCardPath = GetExternalStoragePath.getStorageDirectories();
				if (AppConstant.IS_WRITE_LOG) {
					logWriter.writeFile("getting build path ====", AppConstant.SdCardPath, "SETTINGS.txt");
				}

				// getting device mac_id
				String mac_address = AppConstant.getMacAddr();
				// A candidate is accepted only if it has more than two characters and does not
				// contain "00:00:00:00"; otherwise DEVICE_MAC_ID keeps its previous value, and
				// onResume may retry when that value is empty.
				if (mac_address != null && mac_address.length() > 2 && !mac_address.contains("00:00:00:00")) {
					AppConstant.DEVICE_MAC_ID = mac_address;
				}

				Log.e("class name==" + getClass().getName(), AppConstant.DEVICE_MAC_ID);

				WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE);
				if (wm.isWifiEnabled()) {
					AppConstant.WFFI_ENABLE = true;
				} else {
					AppConstant.WFFI_ENABLE = false;
				}

			} catch (Exception e1) {
				if (AppConstant.IS_WRITE_LOG) {
					logWriter.writeExceptionFile("IOException while getting build path ====", e1,
							"SETTINGS.txt");
				}
				System.out.println(e1);
			}

			// Token login path, currently disabled
			if ("0".equals("1")) {

				Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
				splashLayout.setAnimation(zoomin);
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_jump);
				imgSpash.startAnimation(hyperspaceJumpAnimation);

				try {
					Runnable r = new Runnable() {
						@Override
						public void run() {
							new getPostToken().execute();
						}
					};
					new Handler().postDelayed(r, 2050);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {

					// zoom_in is attached to the layout and starts when it is next drawn, while
					// hyperspace_jump starts on the image immediately.
					Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
					splashLayout.setAnimation(zoomin);
					Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
							R.anim.hyperspace_jump);
					imgSpash.startAnimation(hyperspaceJumpAnimation);

				} catch (Resources.NotFoundException e1) {
					e1.printStackTrace();
				}

				// With a null Handler the result is delivered on the sending thread, which is why
				// NetworkReceiver hops to the UI thread itself.
				NetworkReceiver myResultReceiver = new NetworkReceiver(null);
				Intent msgIntent = new Intent(SplashScreen.this, NetworkCheck.class);
				msgIntent.putExtra("receiver", myResultReceiver);
				startService(msgIntent);
				// Runs 1500 ms after onCreate, after NetworkCheck has already been started once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							SharedPrefUtil prefUtil = new SharedPrefUtil(AppController.mInstance);
							String ipAddress = prefUtil.fetch_Single_Value_From_SPF(
									AppConstant.LAUNCHER_IP_CHECK, AppConstant.NEW_IP);

							// On tablets only a stored launcher IP can supply the URL, so a tablet
							// without one always reaches the IPAddress screen.
							if (AppConstant.isTablet(context)) {
								JsonConstants.SERVER_URL = "";
							}

							// Proceeds when either a stored IP or a configured SERVER_URL is
							// non-blank; whitespace-only values count as missing.
							if ((ipAddress != null && ipAddress.trim().length() > 0)
									|| JsonConstants.SERVER_URL.trim().length() > 0) {

								// a stored launcher IP overrides the configured server URL
								if (ipAddress != null && ipAddress.trim().length() > 0) {
									JsonConstants.SERVER_URL = ipAddress;
								}

								if (JsonConstants.SERVER_URL
										.contains(JsonConstants.APPLICATION_FOLDER_PATH)) {
									JsonConstants.APPLICATION_FOLDER_PATH = "";
									prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
											AppConstant.SERVER_URL, JsonConstants.SERVER_URL);
									prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
											AppConstant.FOLDER_PATH, "");
								} else {

									prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
											AppConstant.SERVER_URL, JsonConstants.SERVER_URL
											+ JsonConstants.APPLICATION_FOLDER_PATH);
									prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
											AppConstant.FOLDER_PATH,
											JsonConstants.APPLICATION_FOLDER_PATH);
								}

								// A second NetworkCheck run, whose result decides between
								// LoginScreen and loading configuration.
								NetworkCheckReceiver myResultReceiver = new NetworkCheckReceiver(null);
								Intent msgIntent = new Intent(context, NetworkCheck.class);
								msgIntent.putExtra("receiver", myResultReceiver);
								startService(msgIntent);
							} else {
								// With no URL at all, the folder path is saved and the user is
								// sent to enter an address; finishing removes the splash from the
								// back stack.
								prefUtils.insert_Single_Value_In_SPF(AppConstant.USER_DETAILS,
										AppConstant.FOLDER_PATH, JsonConstants.APPLICATION_FOLDER_PATH);
								Intent intent = new Intent(context, IPAddress.class);
								startActivity(intent);
								((Activity) context).finish();
							}

						} catch (Exception e) {
							// An exception here is only printed, so no navigation happens from
							// this runnable.
							System.out.println("" + e);
						}

					}
				}, SPLASH_TIME_OUT);

				// Runs immediately, before the delayed runnable, because only the runnable is
				// postponed.
				CreateFolder();
			}

		}
	}

	/**
	 * Checks if the app has permission to write to device storage
	 *
	 * If the app does not has permission then the user will be prompted to grant permissions
	 *
	 * @param activity
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Only the write permission is checked; if it is granted, nothing is requested.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}

	public static boolean isTablet(Context mActivity) {
		// Masks the size bits of screenLayout; LARGE (3) and XLARGE (4) count as tablets, NORMAL
		// (2) and SMALL (1) do not.
		return (mActivity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	protected void onResume() {
		// Both flags are set on every resume, not only the first.
		AppConstant.IS_NETWORK_CHANGE = true;

		Log.d("resume", "onResumedCalled");
		AppConstant.FIRST_LOGIN = true;
		// Retries the MAC lookup only when checkTime is 2, the app is online and no MAC has been
		// stored yet.
		if (AppConstant.checkTime == 2 && AppConstant.IS_ONLINE && AppConstant.DEVICE_MAC_ID.equals("")) {

			AppConstant.DEVICE_MAC_ID = AppConstant.getMacAddr();
		}

		try {
			// The storage path is recomputed only when still empty, but SdCardID is refreshed on
			// every resume; any exception is swallowed so super.onResume still runs.
			if (AppConstant.SdCardPath.equals("")) {
				new GetExternalStoragePath(SplashScreen.this);
				AppConstant.SdCardPath = GetExternalStoragePath.getStorageDirectories();
			}
			GetExternalStoragePath getPath = new GetExternalStoragePath(SplashScreen.this);
			AppConstant.SdCardID = getPath.getSdCardId();

		} catch (Exception e) {
		}

		super.onResume();
	}

	private void showProgress(final boolean show) {
		if (progress == null) {
			return;
		}

		progress.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Creates the homework, notes and daily diary directories. Existing directories are skipped,
	 * and mkdir creates only the last path element, so each parent must already exist.
	 */
	void CreateFolder() {
		try {
			File fileHomeworkDir = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY);
			if (!fileHomeworkDir.isDirectory()) {
				fileHomeworkDir.mkdir();

			}
			File fileNotesDir = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES);
			if (!fileNotesDir.isDirectory()) {
				fileNotesDir.mkdir();

			}
			File fileDailyDairyDir = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY);
			if (!fileDailyDairyDir.isDirectory()) {
				fileDailyDairyDir.mkdir();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class getPostToken extends AsyncTask {
		JSONObject jobj;
		String Request = "";
		String[] data = {};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				Request = "https://portal.example:3000/api/oauthclients/login";

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				data = new String[] { "app.user@mail.example", "PASSWORD_PLACEHOLDER" };
				UrlConstants urlConstant = new UrlConstants();
				jobj = urlConstant.postGetToken(Request, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jobj;
		}

		@Override
		protected void onPostExecute(Object data) {
			super.onPostExecute(data);
			if (jobj != null) {
				String access_token = jobj.optJSONObject("response").optString("token");
				prefUtils.insert_Single_Value_In_SPF("shared_pre_auth", "auth_access_token", access_token);

				System.out.println("response with access token received");

				if (!access_token.equals("")) {
					Intent intent = new Intent(context, LoginScreen.class);
					context.startActivity(intent);
					((Activity) context).finish();

				}
			}

		}
	}

	/**
	 * *************************************************Calling IP address Api for Configuration Data
	 * Starts*********************************************************
	 **/

	class NetworkCheckReceiver extends ResultReceiver {
		public NetworkCheckReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			System.out.println("Hello:::::::::::::::::::::::::" + resultCode + "resultData----" + resultData.toString());

			try {
				// A "reponse" of "0" or a missing value leads to LoginScreen; any other value
				// loads configuration tagged "splash" instead of navigating here.
				if (resultData.getString("reponse") != null) {

					if (resultData.getString("reponse").equals("0")) {
						Intent intent = new Intent(context, LoginScreen.class);
						context.startActivity(intent);
						((Activity) context).finish();

					} else {
						GetConfigurationData configurationFile = new GetConfigurationData(context, "splash");
						configurationFile.initiliazeConfigData();
					}

				} else {
					Intent intent = new Intent(context, LoginScreen.class);
					context.startActivity(intent);
					((Activity) context).finish();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class GetSchoolData extends AsyncTask<String, Void, String> {

		String school_name = "";
		String school_image = "";

		@Override
		protected String doInBackground(String... params) {

			try {

				JSONObject object = new JSONObject();

				object.put("token",
						prefUtils.fetch_Single_Value_From_SPF("shared_pre_auth", "auth_access_token"));

				String url = JsonConstants.SERVER_URL + JsonConstants.APPLICATION_FOLDER_PATH
						+ JsonConstants.SchoolDetails;

				HttpConnector httpConnector = new HttpConnector(url, AppController.mInstance);

				String jsonData = httpConnector.postData(object, url);

				System.out.println("===SchoolDetails response===" + jsonData);

				if (jsonData != null) {

					JSONObject response_object = new JSONObject(jsonData);
					if (JsonConstants.getResponseCode(response_object.optJSONObject("response_status"))
							.equals("200")) {
						JSONObject inner_object = response_object.optJSONObject("response").optJSONObject(
								"school_detail");

						school_image = inner_object.optString("school_logo");
						school_name = inner_object.optString("school_name");

						prefUtils.insert_Single_Value_In_SPF("shared_pre_schooldetails", "school_name",
								school_name);
						prefUtils.insert_Single_Value_In_SPF("shared_pre_schooldetails", "school_logo",
								"http://portal.example/" + school_image);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	class NetworkReceiver extends ResultReceiver {
		public NetworkReceiver(Handler handler) {
			super(handler);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// The NetworkReceiver result is handled on the UI thread, since it arrives on the
			// sender's thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {

						// A value of "0", in any case, is skipped; anything else must parse as
						// JSON, or the exception is printed and nothing further happens.
						if (resultData.getString("reponse") != null
								&& !resultData.getString("reponse").equalsIgnoreCase("0")) {
							JSONObject jObj = new JSONObject(resultData.getString("reponse"));

							// School details are fetched only when response.live is exactly "1".
							if (jObj.optJSONObject("response").optString("live").equals("1")) {

								// The HTTP call runs on a separate thread because Android forbids
								// network access on the main thread.
								Thread t = new Thread(new Runnable() {

									@Override
									public void run() {

										try {

											JSONObject object = new JSONObject();

											// The request always sends this fixed school_id
											// together with the stored auth token.
											object.put("school_id", "37425");
											object.put("token", prefUtils.fetch_Single_Value_From_SPF(
													"shared_pre_auth", "auth_access_token"));

											// Same composition as the saved URL: SERVER_URL
											// followed by APPLICATION_FOLDER_PATH, which may have
											// been cleared above, then the SchoolDetails path.
											String url = JsonConstants.SERVER_URL
													+ JsonConstants.APPLICATION_FOLDER_PATH
													+ JsonConstants.SchoolDetails;

											HttpConnector httpConnector = new HttpConnector(url,
													AppController.mInstance);

											String jsonData = httpConnector.postData(object, url);
											System.out.println("===SchoolDetails response===" + jsonData);

											if (jsonData != null) {
												JSONObject response_object = new JSONObject(jsonData);
												// Name and logo are saved only when the
												// response_status code is "200"; other codes leave
												// the stored values unchanged.
												if (JsonConstants.getResponseCode(
														response_object.optJSONObject("response_status")).equals(
														"200")) {
													JSONObject inner_object = response_object
															.optJSONObject("response").optJSONObject(
																	"school_detail");
													String school_image = inner_object
															.optString("school_logo");
													String school_name = inner_object.optString("school_name");

													prefUtils.insert_Single_Value_In_SPF(
															"shared_pre_schooldetails", "school_name",
															school_name);
													// The logo is saved as a full address made from the
													// portal base followed by the returned school_logo
													// path.
													prefUtils.insert_Single_Value_In_SPF(
															"shared_pre_schooldetails",
															"school_logo",
															"http://portal.example/"
																	.replaceAll("schoolerp/", "") + school_image);

												}
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
								t.start();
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
