/*
 * Builds the dashboard fragment shown after login: it inflates the layout, fills the student
 * header from the student list cached in shared preferences, wires card and button clicks that
 * open other fragments or apps, and starts a HomeData task that fetches the dashboard JSON.
 * Control runs from onCreateView to initializeViews, which starts HomeData when online;
 * HomeData.onPreExecute builds the request URL into the Request field, doInBackground stores the
 * parsed response in jobj, and onPostExecute fills the homework, message and count views from it
 * on the UI thread. Much of the shared state lives in static fields of DashBoardActivity,
 * ProfileuserAdapter and SplashScreen. Pull-to-refresh starts a new HomeData. The call button uses
 * checkCallPermission and onRequestPermissionsResult, which share request code 2.
 */
package com.RenviVex.extramarks.tle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Fragments.NotesFragment;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is Dashboard Fragment Class This fragment contains All data on dashboard
 * like Message,Home work etc...
 * 
 */
public class HomeActivity extends Fragment {

	/**
	 * Dashboard URL written by HomeData.onPreExecute on the UI thread and read by doInBackground
	 * on a worker thread; the field is how the two steps hand it over.
	 */
	String Request = "";
	/**
	 * Notes URL, handed from NotesData.onPreExecute to its doInBackground the same way Request is.
	 */
	String RequestNotes = "";
	/**
	 * jobj holds the last dashboard response, or null when the fetch threw, and onPostExecute
	 * treats null as a failed load; jobjfat holds the homework item being rendered; jobjNotes and
	 * jsonObjectNotes play the same roles for notes.
	 */
	JSONObject jobj, jobjfat, jobjNotes, jsonObjectNotes;
	/**
	 * Message object currently being copied into the first or second message row.
	 */
	JSONObject jarrmesasge;
	/**
	 * Review icons are shown when the matching homework item has a remark that is neither empty
	 * nor the literal text "null".
	 */
	ImageView reviewicon, reviewicon1;
	/**
	 * Text views for the two preview rows of each card; names ending in 1 or 2 belong to the
	 * second row.
	 */
	TextView teacher_name, message_subject, ClassTeacherName, assignment_date,
			titlehomework, subjectname, teacher_name1, assignment_date1,
			message_subject1, titlehomework1, subjectname1, phoneNumber,
			NotesCount, notesdate2, titlenotes, subjectname_notes, titlenotes2,
			subjectname1_notes, assignment_date_notes;
	/**
	 * Attachment icons are visible only when the item's file array exists and is non-empty.
	 */
	ImageView imgarrow, child_image, attachmenticon, attachmenticon1,
			attachmenticon1_notes, attachmenticon_notes;
	/**
	 * Refresh spinner; both data tasks stop it in onPostExecute whether or not the fetch
	 * succeeded.
	 */
	private SwipeRefreshLayout swipeContainer;
	View view;
	Button btn_slider;
	Button buttonStudy;
	/**
	 * Scratch fields for date parsing, overwritten on every item parsed, so they only hold the
	 * most recently parsed date.
	 */
	String date, year, month, dates;
	View action_homework_view, action_message_view;
	CardView cardview_homework_dash, cardview_notes_dash;
	TextView child_name, duedate, txtNoHomework, txtNoMessage;
	String student_profile;
	LinearLayout MessageLayout, linear_second, cardview_message, cardview_notes;
	LinearLayout layout_first, cardview_homework;
	TextView homeworkCount;
	/**
	 * Raw message count string from the response; a one-character value is shown with a leading
	 * zero.
	 */
	String jarrdashboardMessageCount;
	/**
	 * Static so the last fetched notification count stays readable from other classes; it is
	 * overwritten on each successful dashboard load.
	 */
	public static String strrdashboardNotificationCount = "";
	private TextView txtMessageCount;
	/**
	 * Set while rendering the second homework row, from whatever jobjfat held at that moment.
	 */
	String HomeworkId;
	TextView txtNoNotes;
	LinearLayout linearLayout;
	TextView txtComposeMsg, txtPayFee, txtEditprofile;
	View content_dahsboard;
	Dialog dialog;
	FrameLayout fmt;
	ListView lv;
	ArrayList<Integer> rowImage;
	ArrayList<String> rowItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.activity_home, container, false);

		// Must run after view is assigned, since every lookup in initializeViews goes through
		// view.findViewById.
		initializeViews();

		// Resets the activity's shared tap counter to 0 each time this view is built.
		DashBoardActivity.tap = 0;
		return view;
	}

	// Initialize all views
	void initializeViews() {
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getActivity().getWindow().setStatusBarColor(
					getResources().getColor(R.color.dasdboard_primary));
		}

		// Non-student logins get the profile switcher and its arrow shown; for students this
		// method leaves their visibility untouched.
		if (!SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)
				.equals("Student")) {
			DashBoardActivity.profiledialog.setVisibility(View.VISIBLE);
			DashBoardActivity.imgarrow.setVisibility(View.VISIBLE);
		}

		final InternetStatus obj = new InternetStatus(
				DashBoardActivity._mContext);

		// Each login type branch puts the stored school name in the toolbar title.
		if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)
				.equals("Student")) {
			DashBoardActivity.menuvalue.setText(SaveSharedPreference
					.getSchoolName(DashBoardActivity._mContext));
		} else if (SaveSharedPreference.getLoginUserType(

				DashBoardActivity._mContext).equals("Parent")) {

			DashBoardActivity.menuvalue.setText(SaveSharedPreference
					.getSchoolName(DashBoardActivity._mContext));
		} else {
			DashBoardActivity.menuvalue.setText(SaveSharedPreference
					.getSchoolName(DashBoardActivity._mContext));
		}

		// Dash board message
		assignment_date = (TextView) view.findViewById(R.id.assignment_date);
		assignment_date1 = (TextView) view.findViewById(R.id.assignment_date1);
		teacher_name = (TextView) view.findViewById(R.id.teacher_name);
		teacher_name1 = (TextView) view.findViewById(R.id.teacher_name1);
		message_subject = (TextView) view.findViewById(R.id.message_subject);
		message_subject1 = (TextView) view.findViewById(R.id.message_subject1);
		// The swipe container wraps the dashboard content and drives the refresh listener set
		// further down.
		swipeContainer = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeContainer);
		child_image = (ImageView) view.findViewById(R.id.child_image1);
		child_name = (TextView) view.findViewById(R.id.child_name);
		duedate = (TextView) view.findViewById(R.id.duedate);
		txtNoHomework = (TextView) view.findViewById(R.id.txtNoHomework);
		txtNoMessage = (TextView) view.findViewById(R.id.txtNoMessage);
		MessageLayout = (LinearLayout) view.findViewById(R.id.MessageLayout);

		imgarrow = (ImageView) view.findViewById(R.id.imgarrow);
		ClassTeacherName = (TextView) view.findViewById(R.id.ClassTeacherName);
		buttonStudy = (Button) view.findViewById(R.id.buttonStudy);

		reviewicon = (ImageView) view.findViewById(R.id.reviewicon);
		reviewicon1 = (ImageView) view.findViewById(R.id.reviewicon1);

		attachmenticon = (ImageView) view.findViewById(R.id.attachmenticon);
		attachmenticon1 = (ImageView) view.findViewById(R.id.attachmenticon1);

		linear_second = (LinearLayout) view.findViewById(R.id.linear_second);
		cardview_message = (LinearLayout) view
				.findViewById(R.id.cardview_message);

		cardview_homework = (LinearLayout) view
				.findViewById(R.id.cardview_homework);
		cardview_homework = (LinearLayout) view
				.findViewById(R.id.cardview_homework);
		homeworkCount = (TextView) view.findViewById(R.id.homeworkCount);

		subjectname = (TextView) view.findViewById(R.id.subjectname);
		titlehomework = (TextView) view.findViewById(R.id.titlehomework);
		subjectname1 = (TextView) view.findViewById(R.id.subjectname1);
		titlehomework1 = (TextView) view.findViewById(R.id.titlehomework1);

		content_dahsboard = view.findViewById(R.id.content_dahsboard);
		layout_first = (LinearLayout) view.findViewById(R.id.layout_first);

		txtMessageCount = (TextView) view.findViewById(R.id.txtMessageCount);

		// The homework card is looked up inside the included action_homework view, scoping the
		// search to that subtree.
		action_homework_view = content_dahsboard
				.findViewById(R.id.action_homework);
		cardview_homework_dash = (CardView) action_homework_view
				.findViewById(R.id.cardview_homework_dash);

		cardview_notes_dash = (CardView) view
				.findViewById(R.id.cardview_notes_dash);

		action_message_view = view.findViewById(R.id.action_message);

		txtComposeMsg = (TextView) view.findViewById(R.id.txtComposeMsg);
		txtPayFee = (TextView) view.findViewById(R.id.txtPayFee);
		txtEditprofile = (TextView) view.findViewById(R.id.txtEditprofile);
		phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);

		NotesCount = (TextView) view.findViewById(R.id.NotesCount);
		txtNoNotes = (TextView) view.findViewById(R.id.txtNoNotes);
		titlenotes2 = (TextView) view.findViewById(R.id.titlenotes2);
		subjectname1_notes = (TextView) view
				.findViewById(R.id.subjectname1_notes);

		titlenotes = (TextView) view.findViewById(R.id.titlenotes);

		assignment_date_notes = (TextView) view
				.findViewById(R.id.assignment_date_notes);
		subjectname_notes = (TextView) view.findViewById(R.id.subjectname_notes);

		attachmenticon_notes = (ImageView) view
				.findViewById(R.id.attachmenticon_notes);
		attachmenticon1_notes = (ImageView) view
				.findViewById(R.id.attachmenticon1_notes);
		notesdate2 = (TextView) view.findViewById(R.id.notesdate2);

		cardview_notes = (LinearLayout) view.findViewById(R.id.cardview_notes);
		// The notes card starts hidden when the view is built.
		cardview_notes.setVisibility(View.GONE);

		// The zoom-out animation runs only on the first dashboard build after the splash screen,
		// because the flag is cleared right after; a missing animation resource is only logged.
		if (SplashScreen.DoAnimation) {
			try {
				Animation zoom = AnimationUtils.loadAnimation(
						DashBoardActivity._mContext, R.anim.zoom_out);
				cardview_message.setAnimation(zoom);

				Animation zoom1 = AnimationUtils.loadAnimation(
						DashBoardActivity._mContext, R.anim.zoom_out);
				cardview_homework.setAnimation(zoom1);

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			SplashScreen.DoAnimation = false;
		}

		// Tapping the school phone number dials it; on API 23 and up this goes through the runtime
		// permission check, while older versions hold CALL_PHONE from install time and call
		// directly.
		phoneNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						checkCallPermission();
					} else {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						// The URI is "tel:+" followed by the trimmed text, so text "NNN" becomes
						// "tel:+NNN"; the view is expected to hold the number without its own
						// leading plus.
						callIntent.setData(Uri.parse("tel:"
								+ "+"
								+ phoneNumber.getText().toString().trim()));
						startActivity(callIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// if login user is student the show button text study
		// otherwise login user is parent the show button text
		// study converage

		if (SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext)
				.equals("Student")) {
			buttonStudy.setText("Study");
		} else if (SaveSharedPreference.getLoginUserType(

				DashBoardActivity._mContext).equals("Parent")) {
			buttonStudy.setText("Study Coverage");
		}
		try {
			// The Study button becomes visible only when the stored DoSSA flag equals "1"; the
			// null check comes first so equals is not called on null.
			if (SaveSharedPreference.getDoSSA(DashBoardActivity._mContext) != null
					&& SaveSharedPreference.getDoSSA(
							DashBoardActivity._mContext).equals("1")) {
				buttonStudy.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Information of student (Image,Name,class,classTeacher etc..)
		try {
			// Parses the cached student JSON array into student_array, one map per entry in array
			// order, so later lookups can use the position as the student index; optString gives
			// an empty string for missing keys.
			if (SaveSharedPreference.getStudentArray(
					DashBoardActivity._mContext) != null
					&& !SaveSharedPreference.getStudentArray(
							DashBoardActivity._mContext).equals("")) {
				JSONArray jarrstudent = new JSONArray(
						SaveSharedPreference
								.getStudentArray(DashBoardActivity._mContext));
				for (int i = 0; i < jarrstudent.length(); i++) {

					JSONObject jobjstu = jarrstudent.optJSONObject(i);

					HashMap<String, String> student_value = new HashMap<String, String>();
					// The photo path is appended to the server base before passing through
					// UrlConstants.serverUrl.
					student_value.put("studentImage",
							UrlConstants.serverUrl("http://erp.school.example/"
									+ jobjstu.optString("student_photo")));
					student_value.put("studentName",
							jobjstu.optString("student_name"));
					student_value.put("adm_no",
							jobjstu.optString("admission_no"));
					student_value.put("classTeacher",
							jobjstu.optString("classTeacher"));
					// Both studentClass and studentSection are read from section_name.
					student_value.put("studentClass",
							jobjstu.optString("section_name"));
					student_value.put("studentSection",
							jobjstu.optString("section_name"));
					student_value.put("userID", jobjstu.optString("student_id"));

					// Appended to the field list, so the selected index below refers to the
					// position of the entry in the order it was added.
					student_array.add(student_value);

				}

				// An empty StudentSelected means no profile was picked, so entry 0 fills the
				// header; otherwise it holds an index as a string, for example "2" picks the third
				// entry.
				if (ProfileuserAdapter.StudentSelected.equals("")) {
					student_profile = student_array.get(0).get("studentImage");
					if (student_profile != null && !student_profile.equals("")) {
						if (!student_profile.contains("http")) {
							student_profile = "http://" + student_profile;
						}

						// Picasso shows dummyuser while the image loads and keeps it if loading
						// fails.
						Picasso.with(DashBoardActivity._mContext)
								.load(student_profile)
								.placeholder(R.drawable.dummyuser)
								.error(R.drawable.dummyuser).into(child_image);
					}
					child_name.setText(student_array.get(0).get("studentName")
							+ " ("
							+ student_array.get(0).get("studentClass") + ")");
					ClassTeacherName.setText((student_array.get(0).get(

					"classTeacher")));
				} else if (ProfileuserAdapter.StudentSelected.length() > 0) {
					// A non-numeric StudentSelected or an index beyond the list throws here and is
					// caught below, leaving the header partly filled.
					try {
						student_profile = student_array.get(
								Integer.parseInt(ProfileuserAdapter.StudentSelected))
								.get("studentImage");
						if (student_profile != null
								&& !student_profile.equalsIgnoreCase("")) {
							if (!student_profile.contains("http")) {
								student_profile = "http://" + student_profile;
							}
							try {
								Picasso.with(DashBoardActivity._mContext)
										.load(student_profile)
										.placeholder(R.drawable.dummyuser)
										.error(R.drawable.dummyuser)
										.into(child_image);
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// The selected student's photo is also loaded into the activity's
								// toolbar icon so both places match.
								Picasso.with(DashBoardActivity._mContext)
										.load(student_profile)
										.placeholder(R.drawable.dummyuser)
										.error(R.drawable.dummyuser)
										.into(DashBoardActivity.studentIcon1);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// Header text takes the form "Name (class-section)" using the selected
						// entry.
						child_name.setText(student_array.get(
								Integer.parseInt(ProfileuserAdapter.StudentSelected))
								.get("studentName")
								+ " ("
								+ student_array
										.get(Integer
												.parseInt(ProfileuserAdapter.StudentSelected))
										.get("studentClass")
								+ "-"
								+ student_array
										.get(Integer
												.parseInt(ProfileuserAdapter.StudentSelected))
										.get("studentSection") + ")");
						ClassTeacherName.setText((student_array.get(

						Integer.parseInt(ProfileuserAdapter.StudentSelected))
								.get("classTeacher")));
					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// The child photo opens ProfileParents with add, so the dashboard stays below it and the
		// back stack entry lets Back remove it.
		child_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Fragment fragment = new ProfileParents();

				if (fragment != null) {
					FragmentTransaction ft = getActivity()
							.getSupportFragmentManager().beginTransaction();
					ft.add(R.id.main, fragment);
					ft.addToBackStack(null);
					ft.commit();
				}

			}
		});

		// The message card replaces the dashboard with Communication and, at the same time, tells
		// the server to mark the Communication notifications as read.
		cardview_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Fragment fragment = new Communication();
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.main, fragment);
				ft.addToBackStack(null);
				ft.commit();

				MarkAsReadAllNotitfication markAsReadAllNotitfication = new MarkAsReadAllNotitfication(
						"Communication");
				// On API 11 and up the task goes to the thread pool so it does not queue behind
				// other tasks on the default serial executor; older versions use execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					markAsReadAllNotitfication
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					markAsReadAllNotitfication.execute();
				}

			}
		});

		// The homework card adds HomeworkBaseFrag over the dashboard and marks Homework
		// notifications as read the same way.
		cardview_homework.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Fragment fragment = new HomeworkBaseFrag();
				FragmentTransaction ft = getActivity()
						.getSupportFragmentManager().beginTransaction();
				ft.add(R.id.main, fragment);
				ft.addToBackStack(null);
				ft.commit();

				MarkAsReadAllNotitfication markAsReadAllNotitfication = new MarkAsReadAllNotitfication(
						"Homework");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					markAsReadAllNotitfication
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					markAsReadAllNotitfication.execute();
				}

			}
		});

		try {
			// Opens NotesFragment over the dashboard with a back stack entry.
			cardview_notes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Fragment fragment = new NotesFragment();
					FragmentTransaction ft = getActivity()
							.getSupportFragmentManager().beginTransaction();
					ft.add(R.id.main, fragment);

					ft.addToBackStack(null);
					ft.commit();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Parents open Progress_Pager; other users launch the external study app by package name,
		// with an extra telling it the launch came from the dashboard.
		buttonStudy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					if (SaveSharedPreference
							.getLoginUserType(DashBoardActivity._mContext)
							.equals("Parent")) {
						Intent intent = new Intent(DashBoardActivity._mContext,
								Progress_Pager.class);
						startActivity(intent);
					} else {
						Intent appStartIntent = getActivity()
								.getPackageManager()
								.getLaunchIntentForPackage(
										"com.Extramarks.Smartstudy");
						appStartIntent.putExtra("KEY_DATA_EXTRA_FROM_ERP",
								"yes_dashboard");

						if (appStartIntent != null) {

							startActivity(appStartIntent);
						}
					}
				} catch (Exception e) {

					// Any exception thrown while launching lands here and opens that package's
					// store listing instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ "com.Extramarks.Smartstudy")));

				}

			}
		});

		// The first load starts only when online, using execute; offline users get a toast and the
		// cards keep their layout defaults.
		try {
			if (obj.isConnectingToInternet()) {

				HomeData homeData = new HomeData();

				homeData.execute();

			} else {
				Toast.makeText(
						DashBoardActivity._mContext,
						getString(R.string.seems_like_you_are_not_connected),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each pull starts a fresh HomeData because an AsyncTask instance can run only once; its
		// onPostExecute clears the spinner.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				try {
					HomeData homeData = new HomeData();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

						homeData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						homeData.execute();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(Throwable e) {
				Log.d("DEBUG", "Fetch timeline error: " + e.toString());
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		try {
			// The calendar bell is hidden on the dashboard; the catch covers the activity field
			// not being set.
			DashBoardActivity.imgCalendarBell.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Short month name for a month number ("01" or "1" -> "Jan")
	public String findMonthName(String month) {
		// The result is stored in the CurrentMonthName field and returned; months 1 to 7 accept
		// one or two digits, 8 to 12 only the two-digit form, and input matching no branch returns
		// the value left by the previous call.
		if (month.equals("01") || month.equals("1")) {
			CurrentMonthName = "Jan";
		} else if (month.equals("02") || month.equals("2")) {
			CurrentMonthName = "Feb  ";
		} else if (month.equals("03") || month.equals("3")) {
			CurrentMonthName = "Mar";
		} else if (month.equals("04") || month.equals("4")) {
			CurrentMonthName = "Apr";
		} else if (month.equals("05") || month.equals("5")) {
			CurrentMonthName = "May";
		} else if (month.equals("06") || month.equals("6")) {
			CurrentMonthName = "Jun";
		} else if (month.equals("07") || month.equals("7")) {
			CurrentMonthName = "Jul";
		} else if (month.equals("08")) {
			CurrentMonthName = "Aug";
		} else if (month.equals("09")) {
			CurrentMonthName = "Sep";
		} else if (month.equals("10")) {
			CurrentMonthName = "Oct";
		} else if (month.equals("11")) {
			CurrentMonthName = "Nov";
		} else if (month.equals("12")) {
			CurrentMonthName = "Dec";
		}

		return CurrentMonthName;
	}

	// Dash board message
	private class HomeData extends AsyncTask<String, Void, String> {
		/**
		 * Loading dialog shown from onPreExecute until onPostExecute dismisses it.
		 */
		SpotsDialog pDialog;

		/**
		 * Copy of the URL kept for the optional log file written in onPostExecute.
		 */
		String mRequest = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading dialog and swaps the toolbar icons to the notification bell before
			// the URL is built.
			try {
				pDialog = new SpotsDialog(DashBoardActivity._mContext,
						R.style.LodingData);
				pDialog.show();

				try {
					DashBoardActivity.imgSearch.setVisibility(View.GONE);
					DashBoardActivity.imgNotificationBell
							.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The URL is chosen by login type and by whether a student profile is selected;
				// each branch sends student, parent, user, type and school ids.
				if (SaveSharedPreference
						.getLoginUserType(DashBoardActivity._mContext)
						.equals("Parent")) {
					// A parent with no selected profile sends the first stored student id and the
					// stored user id.
					if (ProfileuserAdapter.StudentSelected.equals("")
							|| ProfileuserAdapter.StudentSelected == null) {
						Request = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?"
								+ "action=getDashboardData&student_id="
								+ SaveSharedPreference
										.getFirstUserId(DashBoardActivity._mContext)
								+ "&parent_id="
								+ SaveSharedPreference
										.getFATHERID(DashBoardActivity._mContext)
								+ "&user_id="
								+ SaveSharedPreference
										.getUserID(DashBoardActivity._mContext)
								+ "&user_type="
								+ SaveSharedPreference
										.getLoginUserType(DashBoardActivity._mContext)
								+ "&school_id="
								+ SaveSharedPreference
										.getSCHOOLID(DashBoardActivity._mContext);

						System.out.println("+++++++" + Request);
					} else {
						// A parent with a selected profile sends ProfileuserAdapter's StudentID
						// and Student_user_Id instead.
						Request = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?"
								+ "action=getDashboardData&student_id="
								+ ProfileuserAdapter.StudentID
								+ "&parent_id="
								+ SaveSharedPreference
										.getFATHERID(DashBoardActivity._mContext)
								+ "&user_id="
								+ ProfileuserAdapter.Student_user_Id
								+ "&user_type="
								+ SaveSharedPreference
										.getLoginUserType(DashBoardActivity._mContext)
								+ "&school_id="
								+ SaveSharedPreference
										.getSCHOOLID(DashBoardActivity._mContext);

						System.out.println("+++++++" + Request);
					}
				} else {
					// Non-parent logins without a selection use the same stored ids as the first
					// parent case.
					if (ProfileuserAdapter.StudentSelected.equals("")
							|| ProfileuserAdapter.StudentSelected == null) {
						Request = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?"
								+ "action=getDashboardData"
								+ "&student_id="
								+ SaveSharedPreference
										.getFirstUserId(DashBoardActivity._mContext)
								+ "&parent_id="
								+ SaveSharedPreference
										.getFATHERID(DashBoardActivity._mContext)
								+ "&user_id="
								+ SaveSharedPreference
										.getUserID(DashBoardActivity._mContext)
								+ "&user_type="
								+ SaveSharedPreference
										.getLoginUserType(DashBoardActivity._mContext)
								+ "&school_id="
								+ SaveSharedPreference
										.getSCHOOLID(DashBoardActivity._mContext);

						System.out.println("+++++++" + Request);
					} else {
						// Non-parent logins with a selection send the adapter's StudentID but the
						// stored user id.
						Request = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?"
								+ "action=getDashboardData&student_id="
								+ ProfileuserAdapter.StudentID
								+ "&parent_id="
								+ SaveSharedPreference
										.getFATHERID(DashBoardActivity._mContext)
								+ "&user_id="
								+ SaveSharedPreference
										.getUserID(DashBoardActivity._mContext)
								+ "&user_type="
								+ SaveSharedPreference
										.getLoginUserType(DashBoardActivity._mContext)
								+ "&school_id="
								+ SaveSharedPreference
										.getSCHOOLID(DashBoardActivity._mContext);

						System.out.println("+++++++" + Request);
					}
				}
				// Copied so the log in onPostExecute shows the URL this task used even if Request
				// is later overwritten.
				mRequest = Request;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			// Runs on a worker thread; any exception leaves jobj null, and the return value is
			// unused because results travel through jobj.
			try {
				UrlConstants urlConstant = new UrlConstants();
				jobj = urlConstant.getJSONFromUrl(Request);
			} catch (Exception e) {
				jobj = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground, so the views can be updated here.
			super.onPostExecute(result);
			try {
				// The dialog and the refresh spinner are cleared before the result is checked, so
				// both end on failure too.
				if (pDialog != null) {
					pDialog.dismiss();
				}

				if (swipeContainer != null) {
					swipeContainer.setRefreshing(false);
				}
				if (jobj == null) {

					Toast.makeText(DashBoardActivity._mContext,
							"Please try again some....", Toast.LENGTH_SHORT)
							.show();
				} else {
					try {
						// When the stored log flag is "yes", the URL and full response are written
						// to a text file.
						if (SaveSharedPreference.getLogWrite(
								DashBoardActivity._mContext).equals("yes")) {
							String newLine = System
									.getProperty("line.separator");
							System.out.println("line 1" + newLine + "line2");

							LogWrite.generateNoteOnSD(
									DashBoardActivity._mContext,
									"Dasboard.txt", "DashboardAPI" + newLine
											+ "  " + mRequest + newLine
											+ newLine + "Response" + newLine
											+ jobj.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// These activity toolbar icons belong to other screens and are hidden while
					// the dashboard shows.
					try {
						DashBoardActivity.imgAttachFile.setVisibility(View.GONE);
						DashBoardActivity.imgSendMail.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A student name chosen in the profile adapter overrides the header name set
					// from the cached array.
					if (!ProfileuserAdapter.StudentName.equalsIgnoreCase("")) {
						child_name.setText(ProfileuserAdapter.StudentName);
					}

					HashMap<String, String> my_value = new HashMap<String, String>();

					try {
						// optJSONArray returns null when the key is missing or not an array, which
						// the checks below rely on.
						JSONArray jarrdashboardhomework = jobj
								.optJSONArray("dashboardHomework");
						String strrdashboardHomeworkCount = jobj
								.optString("dashboardHomeworkCount");
						strrdashboardNotificationCount = jobj
								.optString("dashboardNotificationCount");

						String strrdashboardclass_teacher = jobj
								.optString("class_teacher");
						String phoneNumbe = jobj.optString("school_phone");
						// optString turns a JSON null into the text "null", hence the comparison
						// with that literal.
						if (phoneNumbe != null && !phoneNumbe.equals("null")) {
							phoneNumber.setText(phoneNumbe);
						}
						if (strrdashboardclass_teacher != null
								&& !strrdashboardclass_teacher.equals("null")) {
							DashBoardActivity.classTeacher = strrdashboardclass_teacher;
						}

						try {
							// Counts are padded to two digits: "7" shows as "07", "12" as "12";
							// "0" leaves the badge in its current state.
							if (!strrdashboardHomeworkCount.equals("0")) {
								if (strrdashboardHomeworkCount.length() == 1) {
									homeworkCount.setText("0"
											+ strrdashboardHomeworkCount);
									homeworkCount.setVisibility(View.VISIBLE);
								} else {
									homeworkCount
											.setText(strrdashboardHomeworkCount);
									homeworkCount.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							// The notification badge uses the same padding, and a count of "0"
							// hides it.
							if (strrdashboardNotificationCount != null
									&& !strrdashboardNotificationCount
											.toString().equals("")) {

								if (!strrdashboardNotificationCount.equals("0")) {
									if (strrdashboardNotificationCount.length() > 1) {
										DashBoardActivity.txtNotificationCount
												.setText(strrdashboardNotificationCount);
									} else {
										DashBoardActivity.txtNotificationCount
												.setText("0"
														+ strrdashboardNotificationCount);
									}
									DashBoardActivity.txtNotificationCount
											.setVisibility(View.VISIBLE);
									DashBoardActivity.imgNotificationBell
											.setVisibility(View.VISIBLE);
								} else if (strrdashboardNotificationCount
										.equals("0")) {
									DashBoardActivity.txtNotificationCount
											.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Only the first two homework items are rendered into the two preview
						// rows; homeWorksListAll is rebuilt on each load and gets one entry per
						// rendered row.
						if (jarrdashboardhomework != null
								&& jarrdashboardhomework.length() > 0) {
							homeWorksListAll = new ArrayList<>();

							action_homework_view.setVisibility(View.VISIBLE);
							cardview_homework.setVisibility(View.VISIBLE);
							for (int i = 0; i < jarrdashboardhomework.length(); i++) {
								if (i == 0) {

									cardview_homework.setVisibility(View.VISIBLE);
									jobjfat = jarrdashboardhomework
											.optJSONObject(i);
									subjectname.setText(jobjfat
											.optString("subject"));
									titlehomework.setText(jobjfat
											.optString("title"));

									// The part before the first space is read as "YYYY-MM-DD":
									// characters 0 to 4 give the year, 5 to 7 the month, 8 to 10
									// the day, shown as "DD-Mon-YYYY"; a shorter string throws and
									// the outer catch skips the rest of the homework card.
									dates = jobjfat.optString("assignment_date");
									String[] parts = dates.split(" ");
									year = parts[0];
									year = year.substring(0, 4);

									month = parts[0];
									month = month.substring(5, 7);
									String mon = findMonthName(month);

									date = parts[0];
									date = date.substring(8, 10);
									assignment_date.setText(date + "-" + mon
											+ "-" + year);

									JSONArray arrayUploadFile = jobjfat
											.optJSONArray("upload_file");
									String remark = jobjfat.optString("remark");
									if ((!remark.equals("") && !remark
											.equals("null"))) {
										reviewicon.setVisibility(View.VISIBLE);
									} else {
										reviewicon.setVisibility(View.GONE);
									}

									// The attachment icon follows whether the upload_file array
									// exists and has entries.
									if (arrayUploadFile != null
											&& (arrayUploadFile != null && arrayUploadFile
													.length() != 0)) {
										attachmenticon
												.setVisibility(View.VISIBLE);
									} else {
										attachmenticon.setVisibility(View.GONE);
									}
									// Builds the model kept in homeWorksListAll; today_date comes
									// from the top level of the response, not from the item.
									HomeworkData homeWork = new HomeworkData();
									homeWork.setSubject_id(jobjfat
											.optString("subject_id"));
									homeWork.setSubject_name(jobjfat
											.optString("subject_name"));

									JSONArray uploadfiles = jobjfat
											.optJSONArray("upload_file");
									if (uploadfiles != null
											&& uploadfiles.length() > 0) {
										ArrayList<String> list = new ArrayList<>();
										for (int x = 0; x < uploadfiles
												.length(); x++) {
											list.add(uploadfiles.optString(x));
										}
										homeWork.setUpload_file(list);
									}
									homeWork.setAssignment_date(jobjfat
											.optString("assignment_date"));
									homeWork.setTitle(jobjfat
											.optString("title"));
									homeWork.setSummary(jobjfat
											.optString("summary"));
									homeWork.setNum_of_attachment(jobjfat
											.optString("num_of_attachment"));
									homeWork.setTeacher_name(jobjfat
											.optString("teacher_name"));
									homeWork.setWork_submitted_date(jobjfat
											.optString("work_submitted_date"));
									homeWork.setSubmission_date(jobjfat
											.optString("submission_date"));
									homeWork.setRemark(jobjfat
											.optString("remark"));
									homeWork.setTodate_date(jobj
											.optString("today_date"));
									homeWorksListAll.add(homeWork);

								}
								if (i == 1) {

									linear_second.setVisibility(View.VISIBLE);
									// Read before jobjfat is moved to the second item, so
									// HomeworkId holds the first item's homework_id.
									HomeworkId = jobjfat
											.optString("homework_id");

									jobjfat = jarrdashboardhomework
											.optJSONObject(i);
									subjectname1.setText(jobjfat
											.optString("subject"));
									titlehomework1.setText(jobjfat
											.optString("title"));
									dates = jobjfat.optString("assignment_date");
									String[] parts = dates.split(" ");
									year = parts[0];
									year = year.substring(0, 4);

									month = parts[0];
									month = month.substring(5, 7);
									String mon = findMonthName(month);

									date = parts[0];
									date = date.substring(8, 10);

									assignment_date1.setText(date + "-"
											+ mon + "-" + year);

									JSONArray arrayUploadFile = jobjfat
											.optJSONArray("upload_file");
									String remark = jobjfat.optString("remark");
									if ((!remark.equals("") && !remark
											.equals("null"))) {
										reviewicon1.setVisibility(View.VISIBLE);
									} else {
										reviewicon1.setVisibility(View.GONE);
									}

									if (arrayUploadFile == null
											|| arrayUploadFile.length() == 0) {
										attachmenticon1
												.setVisibility(View.GONE);
									} else {
										attachmenticon1
												.setVisibility(View.VISIBLE);
									}

									if (jarrdashboardhomework.length() == 1) {
										linear_second.setVisibility(View.GONE);
									}

									HomeworkData homeWork = new HomeworkData();
									homeWork.setSubject_id(jobjfat
											.optString("subject_id"));
									homeWork.setSubject_name(jobjfat
											.optString("subject_name"));

									JSONArray uploadfiles = jobjfat
											.optJSONArray("upload_file");
									if (uploadfiles != null
											&& uploadfiles.length() > 0) {
										ArrayList<String> list = new ArrayList<>();
										for (int x = 0; x < uploadfiles
												.length(); x++) {
											list.add(uploadfiles.optString(x));
										}
										homeWork.setUpload_file(list);
									}
									homeWork.setAssignment_date(jobjfat
											.optString("assignment_date"));
									homeWork.setTitle(jobjfat
											.optString("title"));
									homeWork.setSummary(jobjfat
											.optString("summary"));
									homeWork.setNum_of_attachment(jobjfat
											.optString("num_of_attachment"));
									homeWork.setTeacher_name(jobjfat
											.optString("teacher_name"));
									homeWork.setWork_submitted_date(jobjfat
											.optString("work_submitted_date"));
									homeWork.setSubmission_date(jobjfat
											.optString("submission_date"));
									homeWork.setRemark(jobjfat
											.optString("remark"));
									homeWork.setTodate_date(jobj
											.optString("today_date"));
									homeWorksListAll.add(homeWork);
									layout_first.setVisibility(View.VISIBLE);

								}
							}
							// The "no homework" placeholder is hidden once at least one item
							// arrived.
							if (jarrdashboardhomework.length() > 0) {
								txtNoHomework.setVisibility(View.GONE);

							}

						}

					} catch (Exception ee) {
						ee.printStackTrace();
					}

					try {
						// Messages fill at most two rows, in the order the server sent them.
						JSONArray jarrdashboardmessage = jobj
								.optJSONArray("dashboardMessage");

						if (jarrdashboardmessage != null) {

							if (jarrdashboardmessage.length() > 0) {
								action_message_view.setVisibility(View.VISIBLE);
								for (int i = 0; i < jarrdashboardmessage
										.length(); i++) {
									if (i == 0) {
										jarrmesasge = jarrdashboardmessage
												.optJSONObject(i);
										// Literal "%20" sequences are replaced by spaces, so
										// "Class%20Teacher" shows as "Class Teacher"; the pattern
										// has no regex metacharacters.
										if (jarrmesasge.optString(
												"teacher_name").contains("%20")) {
											String teacher = jarrmesasge
													.optString("teacher_name")
													.replaceAll("%20", " ");
											teacher_name.setText(teacher);
										} else {
											teacher_name
													.setText(jarrmesasge
															.optString("teacher_name"));
										}

										if (jarrmesasge.optString(
												"message_subject").contains(
												"%20")) {
											String messageSub = jarrmesasge
													.optString("message_subject")
													.replaceAll("%20", " ");
											message_subject.setText(messageSub);
										} else {
											message_subject
													.setText(jarrmesasge
															.optString("message_subject"));
										}

									} else if (i == 1) {

										jarrmesasge = jarrdashboardmessage
												.optJSONObject(i);

										if (jarrmesasge.optString(
												"teacher_name").contains("%20")) {
											String teacher = jarrmesasge
													.optString("teacher_name")
													.replaceAll("%20", " ");
											teacher_name1.setText(teacher);
										} else {
											teacher_name1
													.setText(jarrmesasge
															.optString("teacher_name"));
										}

										if (jarrmesasge.optString(
												"message_subject").contains(
												"%20")) {
											String messageSub = jarrmesasge
													.optString("message_subject")
													.replaceAll("%20", " ");
											message_subject1.setText(messageSub);
										} else {
											message_subject1
													.setText(jarrmesasge
															.optString("message_subject"));
										}
									}
								}

							}
							// The empty placeholder gives way to the message list when any message
							// arrived.
							if (jarrdashboardmessage.length() > 0) {

								txtNoMessage.setVisibility(View.GONE);
								MessageLayout.setVisibility(View.VISIBLE);

							}
						} else {
							// A missing message array hides the message section, while an empty
							// array leaves it as it was.
							action_message_view.setVisibility(View.GONE);
						}

					} catch (Exception ee) {
						ee.printStackTrace();
					}

					// Read outside the inner try blocks, so a failure here falls to the outer
					// catch of onPostExecute.
					jarrdashboardMessageCount = jobj
							.optString("dashboardMessageCount");
					if (jarrdashboardMessageCount != null
							&& !jarrdashboardMessageCount.equals("0")) {
						txtMessageCount.setVisibility(View.VISIBLE);

						// Padded like the other counts: "3" shows as "03".
						if (jarrdashboardMessageCount.length() == 1) {
							txtMessageCount.setText("0"
									+ jarrdashboardMessageCount.toString());
						} else {
							txtMessageCount.setText(""
									+ jarrdashboardMessageCount.toString());
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Inside HomeData this copy takes precedence over the fragment's method, but it writes the
		 * same CurrentMonthName field, so both share the fallback of returning the previous
		 * result.
		 */
		public String findMonthName(String month) {
			if (month.equals("01") || month.equals("1")) {
				CurrentMonthName = "Jan";
			} else if (month.equals("02") || month.equals("2")) {
				CurrentMonthName = "Feb";
			} else if (month.equals("03") || month.equals("3")) {
				CurrentMonthName = "Mar";
			} else if (month.equals("04") || month.equals("4")) {
				CurrentMonthName = "Apr";
			} else if (month.equals("05") || month.equals("5")) {
				CurrentMonthName = "May";
			} else if (month.equals("06") || month.equals("6")) {
				CurrentMonthName = "Jun";
			} else if (month.equals("07") || month.equals("7")) {
				CurrentMonthName = "Jul";
			} else if (month.equals("08")) {
				CurrentMonthName = "Aug";
			} else if (month.equals("09")) {
				CurrentMonthName = "Sep";
			} else if (month.equals("10")) {
				CurrentMonthName = "Oct";
			} else if (month.equals("11")) {
				CurrentMonthName = "Nov";
			} else if (month.equals("12")) {
				CurrentMonthName = "Dec";
			}

			return CurrentMonthName;
		}
	}

	/**
	 * Shared by both findMonthName methods as their result holder.
	 */
	String CurrentMonthName = "";
	/**
	 * Models for the homework rows last rendered, replaced with a new list on each load that has
	 * homework.
	 */
	ArrayList<HomeworkData> homeWorksListAll = new ArrayList<HomeworkData>();
	/**
	 * One map per cached student, in array order; the selected profile index points into this
	 * list.
	 */
	public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();

	// Check Permission Phone Call for Phone Call
	private void checkCallPermission() {
		// With CALL_PHONE granted the number is dialled at once; otherwise the user sees an
		// explanation dialog first when the system says one is due, or the request is made
		// directly, both with code 2.
		if (ContextCompat
				.checkSelfPermission(DashBoardActivity._mContext,
						android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat
					.shouldShowRequestPermissionRationale(
							DashBoardActivity.activity,
							android.Manifest.permission.CALL_PHONE)) {

				// Explain why the permission is needed before asking again
				new AlertDialog.Builder(DashBoardActivity._mContext)
						.setTitle("Permission Required")
						.setMessage(
								"This permission was denied earlier by you. This permission is required to call from app .So, in order to use this feature please allow this permission by clicking ok.")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									// OK closes the dialog and asks the system for CALL_PHONE with
									// request code 2.
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.dismiss();

										ActivityCompat
												.requestPermissions(
														DashBoardActivity.activity,
														new String[] { android.Manifest.permission.CALL_PHONE },
														2);
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setIcon(android.R.drawable.ic_dialog_alert).show();

			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(DashBoardActivity.activity,
						new String[] { android.Manifest.permission.CALL_PHONE },
						2);
			}

		} else {

			// Same "tel:+" plus trimmed number as the pre-API 23 path in the click listener.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + "+"
					+ phoneNumber.getText().toString().trim()));
			startActivity(callIntent);
		}
	}

	/**
	 * Handles permission results by request code; code 2 matches the requests made in
	 * checkCallPermission.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// Code 1 shows a toast when its permission was granted.
		case 1: {

			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(DashBoardActivity._mContext,
						"COARSE Permission granted", Toast.LENGTH_LONG).show();

			} else {
				String permission = permissions[0];

				ActivityCompat.shouldShowRequestPermissionRationale(
						DashBoardActivity.activity, permission);

			}
			break;
		}
		case 2:
			// When CALL_PHONE is granted the number currently shown is dialled right away; an
			// empty grant array means the request was cancelled.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + "+"
						+ phoneNumber.getText().toString().trim()));
				startActivity(callIntent);
			} else if (permissions.length > 0) {
				String permission = permissions[0];

				// After a denial, a true rationale answer means the user can still be asked again,
				// while false is treated as denied with "never ask again", and the toast says
				// which.
				boolean showRationale = ActivityCompat
						.shouldShowRequestPermissionRationale(
								DashBoardActivity.activity, permission);
				if (showRationale) {
					// pemission denied only
					Toast.makeText(DashBoardActivity._mContext,
							"Call Permission Denied", Toast.LENGTH_LONG).show();
				} else {
					// pemission denied and select never show check box

					Toast.makeText(DashBoardActivity._mContext,
							"Call Permission Denied with never show options",
							Toast.LENGTH_LONG).show();
				}

			}

			break;
		default:
			break;

		}

	}

	// this class use for marks notitfication as a read
	private class MarkAsReadAllNotitfication extends
			AsyncTask<Object, Object, Object> {
		/**
		 * Notification type sent to the server, such as "Communication" or "Homework".
		 */
		String type = "";
		String mRequest = "";

		MarkAsReadAllNotitfication(String Type) {
			type = Type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				// The read URL carries the stored user id and the type passed to the constructor.
				mRequest = "https://erp.school.example/schoolerp/soap/ctp/public/api/erpnotification/read?"
						+ "user_id="
						+ SaveSharedPreference
								.getUserID(DashBoardActivity._mContext)
						+ "&type=" + type;
				System.out.println("======" + mRequest);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Object doInBackground(Object... params) {
			// The server's JSON answer is returned, and onPostExecute does nothing with it beyond
			// the superclass call.
			JSONObject readResult = null;
			try {
				UrlConstants urlConstant = new UrlConstants();
				readResult = urlConstant.getJSONFromUrl(mRequest);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return readResult;
			
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the notes list for the stored school, first student, class and section, with
	 * subject_id 0 and empty dates, then fills the two note preview rows and notesListAll.
	 */
	private class NotesData extends AsyncTask<String, Void, String> {
		SpotsDialog pDialog;

		/**
		 * Copy of the notes URL kept for the optional log file.
		 */
		String mRequestNotes = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pDialog = new SpotsDialog(DashBoardActivity._mContext,
						R.style.LodingData);
				pDialog.show();

				RequestNotes = "http://erp.school.example/schoolerp/soap/ctp/public/api/notes/index/?"
						+ "school_id="
						+ SaveSharedPreference
								.getSCHOOLID(DashBoardActivity._mContext)
						+ "&student_id="
						+ SaveSharedPreference
								.getFirstUserId(DashBoardActivity._mContext)
						+ "&subject_id=0&class_id="
						+ SaveSharedPreference
								.getClassID(DashBoardActivity._mContext)
						+ "&section_id="
						+ SaveSharedPreference
								.getSecId(DashBoardActivity._mContext)
						+ "&from_date=&to_date=";
				mRequestNotes = RequestNotes;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				UrlConstants urlConstant = new UrlConstants();
				// Reads the shared RequestNotes field; a failure leaves jobjNotes null, which
				// onPostExecute reports with a toast.
				jobjNotes = urlConstant.getJSONFromUrl(RequestNotes);
			} catch (Exception e) {
				jobjNotes = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (pDialog != null) {
					pDialog.dismiss();
				}

				// Cleared before the result is checked, as in HomeData.
				if (swipeContainer != null) {
					swipeContainer.setRefreshing(false);
				}
				if (jobjNotes == null) {
					Toast.makeText(DashBoardActivity._mContext,
							"Please try again some....", Toast.LENGTH_SHORT)
							.show();
				} else {

					try {
						if (SaveSharedPreference.getLogWrite(
								DashBoardActivity._mContext).equals("yes")) {
							String newLine = System
									.getProperty("line.separator");
							System.out.println("line 1" + newLine + "line2");

							LogWrite.generateNoteOnSD(
									DashBoardActivity._mContext,
									"NotesDashboard.txt", "NotesDashboardAPI"
											+ newLine + "  " + mRequestNotes
											+ newLine + newLine + "Response"
											+ newLine + jobjNotes.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// The notes list comes from the "contents" key; a missing array skips
						// rendering.
						JSONArray jarrdashboardnotes = jobjNotes
								.optJSONArray("contents");

						if (jarrdashboardnotes != null
								&& jarrdashboardnotes.length() > 0) {
							notesListAll = new ArrayList<>();
							for (int i = 0; i < jarrdashboardnotes.length(); i++) {
								if (i == 0) {
									jsonObjectNotes = jarrdashboardnotes
											.optJSONObject(i);
									subjectname_notes
											.setText(jsonObjectNotes
													.optString("subject_name"));
									titlenotes.setText(jsonObjectNotes
											.optString("notes_title"));

									// Same "YYYY-MM-DD" slicing as the homework rows, applied to
									// date_created.
									dates = jsonObjectNotes
											.optString("date_created");
									String[] parts = dates.split(" ");
									year = parts[0];
									year = year.substring(0, 4);

									month = parts[0];
									month = month.substring(5, 7);
									String mon = findMonthName(month);

									date = parts[0];
									date = date.substring(8, 10);
									assignment_date_notes.setText(date + "-"
											+ mon + "-" + year);

									JSONArray arrayUploadFile = jsonObjectNotes
											.optJSONArray("attachments");

									if (arrayUploadFile != null
											&& (arrayUploadFile != null && arrayUploadFile
													.length() != 0)) {
										attachmenticon_notes
												.setVisibility(View.VISIBLE);
									} else {
										attachmenticon_notes
												.setVisibility(View.GONE);
									}
									// Notes reuse the HomeworkData model: shared_by goes into
									// teacher name and shared_date into submission date.
									HomeworkData homeWork = new HomeworkData();

									homeWork.setAssignment_date(jsonObjectNotes
											.optString("date_created"));
									homeWork.setTitle(jsonObjectNotes
											.optString("notes_title"));
									homeWork.setSummary(jsonObjectNotes
											.optString("notes_text"));
									homeWork.setTeacher_name(jsonObjectNotes
											.optString("shared_by"));
									homeWork.setWork_submitted_date(jsonObjectNotes
											.optString("work_submitted_date"));
									homeWork.setSubmission_date(jsonObjectNotes
											.optString("shared_date"));
									notesListAll.add(homeWork);

								}
								if (i == 1) {

									jsonObjectNotes = jarrdashboardnotes
											.optJSONObject(i);
									subjectname1_notes
											.setText(jsonObjectNotes
													.optString("subject_name"));
									titlenotes2.setText(jsonObjectNotes
											.optString("notes_title"));

									dates = jsonObjectNotes
											.optString("date_created");
									String[] parts = dates.split(" ");
									year = parts[0];
									year = year.substring(0, 4);

									month = parts[0];
									month = month.substring(5, 7);
									String mon = findMonthName(month);

									date = parts[0];
									date = date.substring(8, 10);

									notesdate2.setText(date + "-" + mon + "-"
											+ year);

									JSONArray arrayUploadFile = jsonObjectNotes
											.optJSONArray("attachments");

									if (arrayUploadFile != null
											&& (arrayUploadFile != null && arrayUploadFile
													.length() != 0)) {
										attachmenticon1_notes
												.setVisibility(View.VISIBLE);
									} else {
										attachmenticon1_notes
												.setVisibility(View.GONE);
									}

									// The second note model also records subject id and name,
									// which the first one does not set.
									HomeworkData homeWork = new HomeworkData();
									homeWork.setSubject_id(jsonObjectNotes
											.optString("subject_id"));
									homeWork.setSubject_name(jsonObjectNotes
											.optString("subject_name"));

									homeWork.setAssignment_date(jsonObjectNotes
											.optString("date_created"));
									homeWork.setTitle(jsonObjectNotes
											.optString("notes_title"));
									homeWork.setSummary(jsonObjectNotes
											.optString("notes_text"));
									homeWork.setTeacher_name(jsonObjectNotes
											.optString("shared_by"));
									homeWork.setWork_submitted_date(jsonObjectNotes
											.optString("work_submitted_date"));
									homeWork.setSubmission_date(jsonObjectNotes
											.optString("shared_date"));
									notesListAll.add(homeWork);
								}
							}

							// The "no notes" placeholder is hidden once any note arrived.
							if (jarrdashboardnotes.length() > 0) {
								txtNoNotes.setVisibility(View.GONE);
							}

						}

					} catch (Exception ee) {
						ee.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Models for the rendered note rows, rebuilt each time notes arrive.
	 */
	ArrayList<HomeworkData> notesListAll = new ArrayList<>();
	@Override
	public void onDetach() {
		super.onDetach();
		// Uses reflection to set the base Fragment's private mChildFragmentManager field to null
		// after detaching; if the support library lacks that field or blocks access, detaching
		// throws a RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
