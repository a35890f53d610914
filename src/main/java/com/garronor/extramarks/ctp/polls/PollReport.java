/*
 * Shows the report of one poll: title, date, duration, class and section, attendance, and each
 * answer with its count and percentage, with the correct answer in green and the others in red.
 * The poll id comes from the fragment arguments. When the view is created, a NetworkReceiver is
 * built, and its constructor either runs GetPollReports to fetch the report from the server or
 * reads finished polls from the local database. Both paths put the first record into pollMetaData
 * and pass it to setDataIntoViews, or show the no-data view when there is none. For teachers,
 * tapping a non-zero answer count while online opens PollSingleAnswerReport on top, with the
 * poll's ids and that answer's key.
 */
package com.garronor.extramarks.ctp.polls;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.extramarks.ctp.cutomviews.ProgressBarCircularIndeterminate;
import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.network.MakeHTTPConnection;
import com.garronor.extramarks.ctp.network.NetworkCheck;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PollReport extends Fragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout; initViews finds every widget in it, so it must be set before
	 * initViews runs.
	 */
	View view;
	/**
	 * The loaded poll, written by both load paths and read by setDataIntoViews and onClick; the
	 * server path writes it on the AsyncTask's background thread. It stays null until a load
	 * succeeds, and onClick then sends no ids.
	 */
	CreatePollMetaData pollMetaData;
	DBhelper dbHelper;
	SharedPrefUtil prefUtils;
	TextView title, dateTime, duration, classSection, participants, totalStudent,
			absentStudent, classTitle, ansPercOne, ansPercTwo, ansPercThree,
			ansPercFour, buttonFlatOne, buttonFlatTwo, buttonFlatThree,
			buttonFlatFour, answerOne, answerTwo, answerThree, answerFour,
			textColourOne, textColourTwo, textColourThree, textColourFour, noData,
			question_name, answerABullet, answerBBullet, answerCBullet, answerDBullet;

	RelativeLayout chartLayout, progressLayout, layColourOne, layColourTwo,
			layColourThree, layColourFour;
	LinearLayout ansOneLayout, ansTwoLayout, ansThreeLayout, ansFourLayout;
	/**
	 * The poll this report loads, read from the fragment arguments that newInstance sets.
	 */
	String pollId = "";

	ProgressBarCircularIndeterminate progressBar;
	ScrollView scrollView;

	Map<String, ApplyAxisPerChartStyle> m_mapApplyAxisPerChartStyle = new HashMap<String, ApplyAxisPerChartStyle>();

	/**
	 * Keeps the poll id in the fragment arguments, so each report loads its own poll, also after
	 * the fragment is restored.
	 */
	public static PollReport newInstance(String poll_id ) {
		PollReport frag = new PollReport();
		Bundle b = new Bundle();
		b.putString("poll_id", poll_id);
		frag.setArguments(b);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The hosting activity must implement CreateHomework.HideShowToolBarView, or this cast
		// throws ClassCastException.
		CreateHomework.HideShowToolBarView hide = (CreateHomework.HideShowToolBarView) getActivity();
		hide.hideFilterView();
		view = inflater.inflate(R.layout.poll_report, container, false);
		// Needs the fragment to be created through newInstance; otherwise getArguments returns
		// null and this line throws.
		pollId = getArguments().getString("poll_id");
		initViews();
		
		// The receiver's constructor starts the load itself, so the widgets must already be bound
		// by initViews. The same receiver is then handed to the NetworkCheck service under the
		// "receiver" extra.
		NetworkReceiver myResultReceiver = new NetworkReceiver(null);
	    Intent msgIntent = new Intent(getActivity(),
	    		NetworkCheck.class);
	    msgIntent.putExtra("receiver", myResultReceiver);
	    getActivity().startService(msgIntent);
		
		return view;
	}

	private void initViews() {

		dbHelper = DBhelper.getInstance();
		prefUtils = new SharedPrefUtil(getActivity());

		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

		noData = (TextView) view.findViewById(R.id.no_data);

		progressLayout = (RelativeLayout) view.findViewById(R.id.progress_bar_layout);

		buttonFlatFour = (TextView) view.findViewById(R.id.buttonflat_four);
		buttonFlatOne = (TextView) view.findViewById(R.id.buttonflat_one);
		buttonFlatThree = (TextView) view.findViewById(R.id.buttonflat_three);
		buttonFlatTwo = (TextView) view.findViewById(R.id.buttonflat_two);

		classSection = (TextView) view.findViewById(R.id.class_section);
		participants = (TextView) view.findViewById(R.id.participants);
		totalStudent = (TextView) view.findViewById(R.id.total_student);
		absentStudent = (TextView) view.findViewById(R.id.absent_strudent);
		classTitle = (TextView) view.findViewById(R.id.group_name_title);

		duration = (TextView) view.findViewById(R.id.duration);
		dateTime = (TextView) view.findViewById(R.id.date_time);
		// This id comes from a library's R class, not the app's, so poll_report must declare its
		// title view with that id.
		title = (TextView) view.findViewById(com.loopeer.shadow.R.id.title);
		question_name = (TextView) view.findViewById(R.id.question_name);

		// The label prefix comes from AppConstant.IS_CLASS_OR_GRADE, so the same screen reads as
		// class or grade.
		classTitle.setText(AppConstant.IS_CLASS_OR_GRADE+" - Section:");

		chartLayout = (RelativeLayout) view.findViewById(R.id.chart_layout);
		answerOne = (TextView) view.findViewById(R.id.answer_one);
		answerTwo = (TextView) view.findViewById(R.id.answer_two);
		answerThree = (TextView) view.findViewById(R.id.answer_three);
		answerFour = (TextView) view.findViewById(R.id.answer_four);
		ansPercOne = (TextView) view.findViewById(R.id.perc_one);
		ansPercTwo = (TextView) view.findViewById(R.id.perc_two);
		ansPercThree = (TextView) view.findViewById(R.id.perc_three);
		ansPercFour = (TextView) view.findViewById(R.id.perc_four);
		ansOneLayout = (LinearLayout) view.findViewById(R.id.answer_one_layout);
		ansTwoLayout = (LinearLayout) view.findViewById(R.id.answer_two_layout);
		ansThreeLayout = (LinearLayout) view.findViewById(R.id.answer_three_layout);
		ansFourLayout = (LinearLayout) view.findViewById(R.id.answer_four_layout);
		answerABullet=(TextView) view.findViewById(R.id.answer_a);
		answerBBullet=(TextView) view.findViewById(R.id.answer_b);
		answerCBullet=(TextView) view.findViewById(R.id.answer_c);
		answerDBullet=(TextView) view.findViewById(R.id.answer_d);
		
		layColourOne = (RelativeLayout) view.findViewById(R.id.layout_color_one);
		layColourTwo = (RelativeLayout) view.findViewById(R.id.layout_color_two);
		layColourThree = (RelativeLayout) view.findViewById(R.id.layout_color_three);
		layColourFour = (RelativeLayout) view.findViewById(R.id.layout_color_four);
		
		textColourOne = (TextView) view.findViewById(R.id.text_one);
		textColourTwo = (TextView) view.findViewById(R.id.text_two);
		textColourThree = (TextView) view.findViewById(R.id.text_three);
		textColourFour = (TextView) view.findViewById(R.id.text_four);

		// Only teachers can open the per-answer reports
		if(AppConstant.USER_TYPE.equalsIgnoreCase("TEACHER") ){
			buttonFlatFour.setOnClickListener(this);
			buttonFlatOne.setOnClickListener(this);
			buttonFlatTwo.setOnClickListener(this);
			buttonFlatThree.setOnClickListener(this);
		}
	}

	private void generateData(CreatePollMetaData result) {

	}

	@Override
	public void onClick(View v) {
		// Ids are added only when a poll has loaded; before that the single-answer report gets a
		// bundle without them.
		Bundle b = new Bundle();
		if (pollMetaData!= null) {
			b.putString("class_id", pollMetaData.getClass_id());
			b.putString("section_id", pollMetaData.getSection_id());
			b.putString("poll_id", pollMetaData.getPoll_id());
			b.putString("tablet_poll_id", pollMetaData.getTablet_poll_id());
			b.putString("teacher_id", pollMetaData.getTeacher_id());
		}
		// A new fragment on each tap, so each opened report gets its own arguments.
		Fragment frag = new PollSingleAnswerReport();

		switch (v.getId()) {
		case R.id.buttonflat_one:
			// A count of "0" means nobody chose this answer, so the tap does nothing and shows no
			// message.
			if (!buttonFlatOne.getText().toString().trim()
					.equalsIgnoreCase("0")) {
				if (AppConstant.IS_ONLINE) {
					// The key has the same "poll_answer_N" form as getCorrect_answer, so the next
					// screen can tell which answer was picked.
					b.putString("answer", "poll_answer_1");
					getSingleAnsReport(frag, b);
				} else {
					Toast.makeText(
							getActivity(),
							"This feature is available in online mode, Please check your network connection first.",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.buttonflat_two:
			if (!buttonFlatTwo.getText().toString().trim()
					.equalsIgnoreCase("0")) {
				if (AppConstant.IS_ONLINE) {
					b.putString("answer", "poll_answer_2");
					getSingleAnsReport(frag, b);
				} else {
					Toast.makeText(
							getActivity(),
							"This feature is available in online mode, Please check your network connection first.",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.buttonflat_three:
			if (!buttonFlatThree.getText().toString().trim()
					.equalsIgnoreCase("0")) {
				if (AppConstant.IS_ONLINE) {
					b.putString("answer", "poll_answer_3");
					getSingleAnsReport(frag, b);
				} else {
					Toast.makeText(
							getActivity(),
							"This feature is available in online mode, Please check your network connection first.",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.buttonflat_four:
			if (!buttonFlatFour.getText().toString().trim()
					.equalsIgnoreCase("0")) {
				if (AppConstant.IS_ONLINE) {
					b.putString("answer", "poll_answer_4");
					getSingleAnsReport(frag, b);
				} else {
					Toast.makeText(
							getActivity(),
							"This feature is available in online mode, Please check your network connection first.",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		}

	}

	void getSingleAnsReport(Fragment frag, Bundle b) {
		if (b != null)
			frag.setArguments(b);
		// add rather than replace keeps this report under the new one, and the back stack entry
		// lets Back remove the new one and show this report again.
		getActivity().getSupportFragmentManager().beginTransaction()
				.addToBackStack(null).add(R.id.container, frag).commit();
	}

	public class GetPollReports extends
			AsyncTask<String, String, CreatePollMetaData> {

		/**
		 * Whichever id the branch below reads is kept here and put into the query string.
		 */
		String teacher_id = "", studentID = "";

		@Override
		protected CreatePollMetaData doInBackground(String... params) {

			try {
				String url = "";
				// Teachers query by their id from the local database; everyone else queries by the
				// student id saved in SharedPreferences. Both send the same empty class, section,
				// subject and date filters, the poll id and the stored access token.
				if (AppConstant.USER_TYPE.equalsIgnoreCase("Teacher")) {
					teacher_id = dbHelper.readTeacherId();
					url = "?teacher_id=" + teacher_id + "&school_id="
							+ AppConstant.SCHOOL_IDD
							+ "&class_id=&section_id=&subject_id=&from_date=&to_date=&poll_id="
							+ pollId
							+ "&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF(
									"shared_pre_auth",
									"auth_access_token");
				} else {
					studentID = prefUtils.fetch_Single_Value_From_SPF(
							"STUDENT_CLASS_INFO",
							"Student_id");
					url = "?student_id=" + studentID + "&school_id="
							+ AppConstant.SCHOOL_IDD
							+ "&class_id=&section_id=&subject_id=&from_date=&to_date=&poll_id="
							+ pollId
							+ "&access_token="
							+ prefUtils.fetch_Single_Value_From_SPF(
									"shared_pre_auth",
									"auth_access_token");
				}

				// The context is the static MainDashBord.currentActivity, not this fragment's
				// activity.
				MakeHTTPConnection httpConn = new MakeHTTPConnection(
						MainDashBord.currentActivity);

				String pollJSON = httpConn.makeHTTPGetRequest(JsonConstants.SERVER_URL
						+ JsonConstants.APPLICATION_FOLDER_PATH
						+ "polls/reports/" + url);
				Log.e("print value", "" + pollJSON);
				System.out.println("-----response is---" + pollJSON);
				// A null or blank response leaves pollMetaData as it was, null on a first load,
				// which leads to the no-data view.
				if (pollJSON != null && pollJSON.trim().length() > 0) {
					ArrayList<CreatePollMetaData> pollList = JsonParsing
							.fetchPollData(pollJSON);
					// Only the first parsed record is used; an empty list makes get(0) throw
					// IndexOutOfBoundsException, which the catch below swallows.
					pollMetaData = pollList.get(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the field, not a local, so a failed request returns whatever the field held
			// before.
			return pollMetaData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(CreatePollMetaData result) {
			super.onPostExecute(result);
			// The user may have left the report while the request ran; its views are gone then.
			if (!isAdded()) return;
			if (result != null) {
				setDataIntoViews(result);
			} else {
				// The failure case looks the same as the empty database case: the content is
				// hidden and the progress layout shows the no-data text.
				scrollView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				noData.setVisibility(View.VISIBLE);
			}
		}
	}

	private void fetchDataFromDB(String id) {
		try {
			// Single quotes are doubled so the SQL literal stays closed; for example a'b becomes
			// a''b. A null id becomes the text "null".
			String safeId = String.valueOf(id).replace("'", "''");
			// Offline, only polls with status Finished or Finished_Force can be reported; any
			// other status gives the no-data view.
			String query = "SELECT * FROM table_teacher_poll_data where poll_id='" + safeId
					+ "' AND (poll_status='Finished' OR poll_status='Finished_Force')";
			Log.e("query", "=="+query);
			
			ArrayList<CreatePollMetaData> result = dbHelper.readPollData(query);
			if (result.size() > 0) {
				ArrayList<CreatePollMetaData> pollList = dbHelper.readPollData(query);
				pollMetaData = pollList.get(0);
				setDataIntoViews(pollMetaData);
				
			} else {
				scrollView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				noData.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints the three answers that are not correct, and their bullets, red. Callers pass them in
	 * any order; for example, when answer 3 is correct they pass answerTwo, answerOne, answerFour.
	 */
	private void changeTextColours(TextView tvOne,TextView tvThree,TextView tvFour, TextView aBullet,TextView bBullet,TextView cBullet){
		tvOne.setTextColor(getResources().getColor(R.color.Red));
		tvThree.setTextColor(getResources().getColor(R.color.Red));
		tvFour.setTextColor(getResources().getColor(R.color.Red));
		aBullet.setTextColor(getResources().getColor(R.color.Red));
		bBullet.setTextColor(getResources().getColor(R.color.Red));
		cBullet.setTextColor(getResources().getColor(R.color.Red));
	}

	/**
	 * Must run on the UI thread; onPostExecute and the runOnUiThread call in NetworkReceiver both
	 * call it there.
	 */
	public void setDataIntoViews(CreatePollMetaData result) {

		scrollView.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);

		duration.setText(result.getPoll_duration());
		dateTime.setText(DeviceCurrentDate.getDateWithTime(result.getShared_date()));
		classSection.setText(result.getClass_name() + " - "
				+ result.getSection_name());
		participants.setText(result.getTotal_participants() + "");
		absentStudent.setText(result.getTotal_absent() + "");

		// Total is present plus absent, not the participant count; for example, 18 present and 2
		// absent gives 20. When either is not a whole number, for example empty, the total is
		// left blank and the rest of the report is still shown.
		try {
			int total = Integer
					.parseInt(result.getTotal_present()) + 
					Integer.parseInt(result.getTotal_absent());
			
			totalStudent.setText(String.valueOf(total));
		} catch (NumberFormatException e) {
			totalStudent.setText("");
		}
		title.setText(result.getPoll_title());

		// The question is read from the pollMetaData field, not from result; both callers set that
		// field to result first.
		question_name.setText(pollMetaData.getPoll_question());
		answerOne.setText(result.getPoll_answer_1());
		answerTwo.setText(result.getPoll_answer_2());
		textColourOne.setText(result.getPoll_answer_1());
		textColourTwo.setText(result.getPoll_answer_2());		
		buttonFlatOne.setText(result.getPoll_answer_1_count() + "");
		buttonFlatTwo.setText(result.getPoll_answer_2_count() + "");

		// With zero participants a float division would give Infinity or NaN, so the percentage
		// texts are left as they were.
		if (!result.getTotal_participants().equalsIgnoreCase("0")) {
			if (!result.getTotal_participants().trim().equalsIgnoreCase("")
					&& !result.getPoll_answer_1_count().trim()
							.equalsIgnoreCase("")) {
				// The percentage is count divided by participants, times 100, shown with Float's
				// text form; for example 3 of 12 gives 25.0 %, and 1 of 3 gives 33.333336 %.
				float perc = (Float.parseFloat(result
						.getPoll_answer_1_count()) / Float
						.parseFloat(result.getTotal_participants())) * 100;
				ansPercOne.setText(perc + " %");
			}
			if (!result.getTotal_participants().trim().equalsIgnoreCase("")
					&& !result.getPoll_answer_2_count().trim()
							.equalsIgnoreCase("")) {
				float perc2 = (Float.parseFloat(result
						.getPoll_answer_2_count()) / Float
						.parseFloat(result.getTotal_participants())) * 100;
				ansPercTwo.setText(perc2 + " %");
			}
		}

		// Answers 1 and 2 are always filled above. Only the values "3" and "4" fill and show the
		// third and fourth rows; any other value leaves both rows as the layout declares them.
		if (result.getNum_answers().equalsIgnoreCase("2")) {

			ansThreeLayout.setVisibility(View.GONE);
			ansFourLayout.setVisibility(View.GONE);

		} else {

			// Three answers: answer 3 is filled and given its own percentage, and the fourth row
			// is hidden.
			if (result.getNum_answers().equalsIgnoreCase("3")) {

				answerThree.setText(result.getPoll_answer_3());
				textColourThree.setText(result.getPoll_answer_3());
				buttonFlatThree.setText(result.getPoll_answer_3_count() + "");

				if (!result.getTotal_participants().trim()
						.equalsIgnoreCase("")
						&& !result.getPoll_answer_3_count().trim()
								.equalsIgnoreCase("")
						&& !result.getTotal_participants().equalsIgnoreCase(
								"0")) {

					float perc3 = (Float.parseFloat(result
							.getPoll_answer_3_count()) / Float
							.parseFloat(result.getTotal_participants())) * 100;

					ansPercThree.setText(perc3 + " %");

				}

				ansThreeLayout.setVisibility(View.VISIBLE);
				ansFourLayout.setVisibility(View.GONE);

			}

			else if (result.getNum_answers().equalsIgnoreCase("4")) {

				answerThree.setText(result.getPoll_answer_3());
				answerFour.setText(result.getPoll_answer_4());
				
				textColourThree.setText(result.getPoll_answer_3());
				textColourFour.setText(result.getPoll_answer_4());
				
				buttonFlatThree.setText(result.getPoll_answer_3_count() + "");
				buttonFlatFour.setText(result.getPoll_answer_4_count() + "");
				
				if (!result.getTotal_participants().trim()
						.equalsIgnoreCase("")
						&& !result.getPoll_answer_4_count().trim()
								.equalsIgnoreCase("")
						&& !result.getTotal_participants().equalsIgnoreCase(
								"0")) {

					float perc4 = (Float.parseFloat(result
							.getPoll_answer_4_count()) / Float
							.parseFloat(result.getTotal_participants())) * 100;

					ansPercFour.setText(perc4 + " %");

				}

				// Answer 3's percentage is also needed in the four-answer case, using the same
				// formula and checks as answer 4.
				if (!result.getTotal_participants().trim()
						.equalsIgnoreCase("")
						&& !result.getPoll_answer_3_count().trim()
								.equalsIgnoreCase("")
						&& !result.getTotal_participants().equalsIgnoreCase(
								"0")) {

					float perc3 = (Float.parseFloat(result
							.getPoll_answer_3_count()) / Float
							.parseFloat(result.getTotal_participants())) * 100;

					ansPercThree.setText(perc3 + " %");

				}

				ansThreeLayout.setVisibility(View.VISIBLE);
				ansFourLayout.setVisibility(View.VISIBLE);

			}

		}

		String myAns = result.getCorrect_answer();
		// Compared case-sensitively with the "poll_answer_N" keys; if none matches, every answer
		// keeps its current colour.
		if (myAns.equals("poll_answer_1")) {
			// The correct answer and its bullet are green, and changeTextColours makes the other
			// three red.
			answerOne
					.setTextColor(getResources().getColor(R.color.Green));
			answerABullet.setTextColor(getResources().getColor(R.color.Green));
			changeTextColours(answerTwo, answerThree, answerFour, answerBBullet, answerCBullet, answerDBullet);
		} else if (myAns.equals("poll_answer_2")) {
			answerTwo
					.setTextColor(getResources().getColor(R.color.Green));
			answerBBullet.setTextColor(getResources().getColor(R.color.Green));
			changeTextColours(answerOne, answerThree, answerFour, answerABullet, answerCBullet, answerDBullet);
		} else if (myAns.equals("poll_answer_3")) {
			answerThree.setTextColor(getResources()
					.getColor(R.color.Green));
			answerCBullet.setTextColor(getResources().getColor(R.color.Green));
			changeTextColours(answerTwo, answerOne, answerFour, answerABullet, answerBBullet, answerDBullet);
		} else if (myAns.equals("poll_answer_4")) {
			answerFour
					.setTextColor(getResources().getColor(R.color.Green));
			answerDBullet.setTextColor(getResources().getColor(R.color.Green));
			changeTextColours(answerTwo, answerThree, answerOne, answerABullet, answerBBullet, answerCBullet);
		}

		// Show the chart only when at least one answer has a non-zero count
		if ((!result.getPoll_answer_1_count().equalsIgnoreCase("0") && !result
				.getPoll_answer_1_count().equalsIgnoreCase(""))
				|| (!result.getPoll_answer_2_count().equalsIgnoreCase("0") && !result
						.getPoll_answer_2_count().equalsIgnoreCase(""))
				|| (!result.getPoll_answer_3_count().equalsIgnoreCase("0") && !result
						.getPoll_answer_3_count().equalsIgnoreCase(""))
				|| (!result.getPoll_answer_4_count().equalsIgnoreCase("0") && !result
						.getPoll_answer_4_count().equalsIgnoreCase(""))) {

			chartLayout.setVisibility(View.VISIBLE);
			generateData(result);

		} else {

			// INVISIBLE rather than GONE keeps the chart's space in the layout, so the rest of the
			// report does not shift.
			chartLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Holds four axis flags, set once by the constructor. As a non-static inner class it can only
	 * be created through a PollReport instance.
	 */
	public class ApplyAxisPerChartStyle {
		public boolean X;
		public boolean Y;
		public boolean Y2;
		public boolean Z;

		public ApplyAxisPerChartStyle(boolean X, boolean Y, boolean Y2,
				boolean Z) {
			this.X = X;
			this.Y = Y;
			this.Y2 = Y2;
			this.Z = Z;
		}
	}

	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = false;
	private boolean hasCenterText1 = false;
	private boolean hasCenterText2 = false;
	private boolean isExploded = false;
	private boolean hasLabelForSelected = false;
	
	// Loads the report from the server when online, otherwise from the local database
	private class NetworkReceiver extends ResultReceiver
	{
		public NetworkReceiver(Handler handler)
		{
			super(handler);
			// The choice uses AppConstant.IS_ONLINE as it is when the receiver is built in
			// onCreateView, before the NetworkCheck service started there has run. Online, the
			// AsyncTask loads and fills the views later in onPostExecute.
			if (AppConstant.IS_ONLINE) 
	    	{
				new GetPollReports().execute();	
	    	}
			else 
			{
				// The constructor already runs on the UI thread, and runOnUiThread then runs the
				// task at once, so the database read and view filling finish inside onCreateView.
				MainDashBord.currentActivity.runOnUiThread (new Runnable()
				{
		 	    	public void run() 
		 	    	{
		 	    		fetchDataFromDB(pollId);
		 	    	}
		 	    });
			}
		}
	}
}
