/*
 * Shows one homework item fetched by id in two blocks: the assignment as the teacher sent it, and
 * a reply block with what the student submitted. newInstance stores the id in a static field, then
 * onCreateView inflates the layout and initializeViews binds the views and starts HomeworkViaId,
 * which reads that field. The task builds the request URL, fetches JSON in the background, then on
 * the UI thread fills a HomeworkData model from the "data" object and copies it into both blocks.
 * Arrow buttons collapse and expand the attachment lists, and onDestroy may add HomeActivity when
 * a static flag is set.
 */
package com.RenviVex.Fragments;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenviVex.Adapter.ProfileuserAdapter;
import com.RenviVex.Adapter.SaveSharedPreference;
import com.RenviVex.Model.HomeworkData;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.HomeActivity;
import com.RenviVex.extramarks.tle.HomeWorkActivitydetail;
import com.RenviVex.extramarks.tle.SubActivityAdapter1;
import com.RenviVex.service.MyFirebaseMessagingService;
import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotesDetailFragment extends Fragment {
	/**
	 * Log tag used only by onRequestPermissionsResult; it takes the simple name of
	 * HomeWorkActivitydetail, not of this fragment.
	 */
	private String TAG = HomeWorkActivitydetail.class.getSimpleName();
	public ArrayList<HashMap<String, String>> student_array = new ArrayList<HashMap<String, String>>();
	TextView Replybody;
	TextView txtSumnmar;
	View view;
	HomeworkData homeworkDatas;
	/**
	 * The old_* views form the first block, showing the assignment from the teacher: From is the
	 * teacher and To is the student.
	 */
	TextView old_txt_subject_name, old_txt_title, old_tvi_assignememt_date,
			old_tvi_submission_date, old_txt_From_name, old_txt_to_name;

	/**
	 * The *2 views form the reply block, where the roles swap: From is the student and To is the
	 * teacher.
	 */
	TextView old_txt_subject_name2, old_tvi_assignememt_date2,
			old_tvi_submission_date2, old_txt_From_name2, old_txt_to_name2;

	private RelativeLayout oldData;

	String Request = "";
	/**
	 * Static, so every instance shares it; HomeworkViaId reads it when initializeViews starts the
	 * fetch.
	 */
	static String idFromLastpage;
	ListView lv;
	Button btn_slider;
	LinearLayout linearLayout;
	FrameLayout fmt;
	private RelativeLayout new_data;
	String student_profile;
	ImageView profile_teacher, profile_teacher2, img_arrow_series,
			img_arrow_series_reply;
	private View id_view;
	TextView txtHomeworkTitle;

	/**
	 * Each list gets its own layout manager, because a LayoutManager can be attached to only one
	 * RecyclerView at a time.
	 */
	private RecyclerView.LayoutManager mReplyLayoutManager;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Adapters stay null until onPostExecute builds them from the attachment lists in the
	 * response.
	 */
	private SubActivityAdapter1 mAdapter;
	private SubActivityAdapter1 m_reply_Adapter;

	ArrayList<String> rowItems;
	ArrayList<Integer> rowImage;
	RecyclerView recyclerView, reply_recyclerview;
	JSONObject jobj;
	String dates, dates1, attchment_count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_notes_detail, container,
				false);
		initializeViews();
		return view;

	}

	/**
	 * The id goes into the static field, not into fragment arguments. A null or empty id leaves
	 * the earlier value in place, so the new fragment then loads the homework last opened.
	 */
	public static NotesDetailFragment newInstance(String id) {
		NotesDetailFragment fragment = new NotesDetailFragment();
		if (id != null && !id.equals("")) {
			idFromLastpage = id;
		}
		return fragment;
	}

	/**
	 * Must run after the inflate in onCreateView, because every findViewById here reads the view
	 * field. Any exception is printed and ends setup early, so the fetch at the end is then never
	 * started.
	 */
	private void initializeViews() {
		try {
			try {
				// setStatusBarColor exists only from API 21, so older devices keep their current
				// status bar colour.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = getActivity().getWindow();

					window.setStatusBarColor(this.getResources().getColor(
							R.color.dasdboard_primary));
				}
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			}
			try {
				// Hides the dashboard's notification bell and count while this screen is shown;
				// any exception from these static views is printed and setup goes on.
				DashBoardActivity.imgNotificationBell
						.setVisibility(View.GONE);
				DashBoardActivity.txtNotificationCount
						.setVisibility(View.GONE);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			old_txt_subject_name = (TextView) view
					.findViewById(R.id.old_txt_subject_name);
			old_txt_title = (TextView) view.findViewById(R.id.old_txt_title);
			old_tvi_assignememt_date = (TextView) view
					.findViewById(R.id.old_tvi_assignememt_date);
			old_tvi_submission_date = (TextView) view
					.findViewById(R.id.old_tvi_submission_date);
			old_txt_From_name = (TextView) view
					.findViewById(R.id.old_txt_From_name);
			old_txt_to_name = (TextView) view
					.findViewById(R.id.old_txt_to_name);
			profile_teacher = (ImageView) view
					.findViewById(R.id.profile_teacher);

			old_txt_subject_name2 = (TextView) view
					.findViewById(R.id.old_txt_subject_name2);
			old_tvi_assignememt_date2 = (TextView) view
					.findViewById(R.id.old_tvi_assignememt_date2);
			old_tvi_submission_date2 = (TextView) view
					.findViewById(R.id.old_tvi_submission_date2);
			old_txt_From_name2 = (TextView) view
					.findViewById(R.id.old_txt_From_name2);
			old_txt_to_name2 = (TextView) view
					.findViewById(R.id.old_txt_to_name2);
			profile_teacher2 = (ImageView) view
					.findViewById(R.id.profile_teacher2);

			img_arrow_series = (ImageView) view
					.findViewById(R.id.img_arrow_series);
			img_arrow_series_reply = (ImageView) view
					.findViewById(R.id.img_arrow_series_reply);
			id_view = view.findViewById(R.id.id_view);
			// Toggles the teacher's attachment list. Collapsing runs scale_down and hides the list
			// 1000 ms later, so the animation can play on a visible view; expanding shows it at
			// once with scale_up.
			img_arrow_series.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Animation animationdown = AnimationUtils.loadAnimation(
							DashBoardActivity._mContext, R.anim.scale_down);
					final Animation animationup = AnimationUtils.loadAnimation(
							DashBoardActivity._mContext, R.anim.scale_up);
					try {
						// The arrow icon is switched first, so it shows down while collapsed and
						// up while expanded.
						if (recyclerView.getVisibility() == View.VISIBLE) {
							img_arrow_series.setImageResource(R.drawable.homework_down_arrow);
							recyclerView.startAnimation(animationdown);

							// hide the list once the collapse animation has run
							Runnable r = new Runnable() {
								public void run() {
									recyclerView.setVisibility(View.GONE);
								}
							};
							new Handler().postDelayed(r, 1000);
						} else {
							img_arrow_series.setImageResource(R.drawable.homework_up_arrow);
							recyclerView.startAnimation(animationup);
							recyclerView.setVisibility(View.VISIBLE);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// Same toggle as above, for the list of files attached to the student's reply.
			img_arrow_series_reply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Animation animationdown = AnimationUtils.loadAnimation(
							DashBoardActivity._mContext, R.anim.scale_down);
					final Animation animationup = AnimationUtils.loadAnimation(
							DashBoardActivity._mContext, R.anim.scale_up);
					try {
						if (reply_recyclerview.getVisibility() == View.VISIBLE) {
							img_arrow_series_reply.setImageResource(R.drawable.homework_down_arrow);
							reply_recyclerview.startAnimation(animationdown);

							Runnable r = new Runnable() {
								public void run() {
									reply_recyclerview.setVisibility(View.GONE);
								}
							};
							new Handler().postDelayed(r, 1000);
						} else {
							img_arrow_series_reply.setImageResource(R.drawable.homework_up_arrow);
							reply_recyclerview.startAnimation(animationup);
							reply_recyclerview.setVisibility(View.VISIBLE);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// Both lists scroll horizontally.
			mLayoutManager = new LinearLayoutManager(
					DashBoardActivity._mContext,
					LinearLayoutManager.HORIZONTAL, false);
			mReplyLayoutManager = new LinearLayoutManager(
					DashBoardActivity._mContext,
					LinearLayoutManager.HORIZONTAL, false);

			recyclerView = (RecyclerView) view
					.findViewById(R.id.detail_homework_attachment_recycler);
			recyclerView.setHasFixedSize(true);
			// mAdapter is still null at this point; onPostExecute attaches the real adapter once
			// attachments arrive.
			recyclerView.setAdapter(mAdapter);
			recyclerView.setLayoutManager(mLayoutManager);

			reply_recyclerview = (RecyclerView) view
					.findViewById(R.id.detail_homework_attachment_recycler2);
			reply_recyclerview.setHasFixedSize(true);
			reply_recyclerview.setAdapter(m_reply_Adapter);
			reply_recyclerview.setLayoutManager(mReplyLayoutManager);
			txtSumnmar = (TextView) view.findViewById(R.id.txtsummary_body);
			new_data = (RelativeLayout) view.findViewById(R.id.new_data);

			Replybody = (TextView) view.findViewById(R.id.txtsummary_body2);

			oldData = (RelativeLayout) view.findViewById(R.id.oldData);
			txtHomeworkTitle = (TextView) view
					.findViewById(R.id.old_txt_title2);
			// Runs last, so every view field the task writes to is already bound.
			new HomeworkViaId(idFromLastpage).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The raw AsyncTask type carries no generics, so doInBackground takes and returns Object. The
	 * task shares state with the fragment only through the view fields and homeworkDatas.
	 */
	private class HomeworkViaId extends AsyncTask {
		String requestUrl = "";
		JSONObject jsonResponse;
		String notifyID = "";

		/**
		 * Holds the homework id that is placed in the request path.
		 */
		public HomeworkViaId(String notificationId) {
			notifyID = notificationId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// With a null or empty id, requestUrl stays empty.
				if (notifyID != null && !notifyID.equals("")) {
					// The student id comes from ProfileuserAdapter.StudentID when it is set and
					// non-empty, otherwise from the first stored user id in SaveSharedPreference.
					if (ProfileuserAdapter.StudentID != null
							&& !ProfileuserAdapter.StudentID.equals("")) {
						// The path is built as detail/id/<id>/student_id/<student>; with id 42 and
						// student 7 it ends in "id/42/student_id/7".
						requestUrl = "https://erp.portal.example/schoolerp/"
								+ "erpapi/homework/detail/" + "id/" + notifyID
								+ "/" + "student_id/"
								+ ProfileuserAdapter.StudentID;
						System.out.println("======" + requestUrl);
					} else {
						requestUrl = "https://erp.portal.example/schoolerp/"
								+ "erpapi/homework/detail/" + "id/" + notifyID
								+ "/" + "student_id/"
								+ SaveSharedPreference
										.getFirstUserId(DashBoardActivity._mContext);
						System.out.println("======" + requestUrl);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			try {
				UrlConstants urlConstant = new UrlConstants();
				jsonResponse = urlConstant.getJSONFromUrl(requestUrl);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is returned, but onPostExecute reads jsonResponse directly rather than the result
			// argument.
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			try {
				// If the fetch threw, jsonResponse is still null and this call throws. The outer catch
				// then ends the method before any view is filled.
				JSONObject jobjfat = jsonResponse.optJSONObject("data");
				String Host_Name = "";
				try {
					// The request and raw response are written to a file only when the stored log
					// preference equals "yes"; a failure while logging is printed and parsing goes
					// on.
					if (jsonResponse != null) {
						if (SaveSharedPreference
								.getLogWrite(DashBoardActivity._mContext).equals(
										"yes")) {
							String newLine = System
									.getProperty("line.separator");
							System.out.println("line 1" + newLine + "line2");
							LogWrite.generateNoteOnSD(DashBoardActivity._mContext,
									"HomeworkDetailViaId.txt",
									"HomeworkDetailViaId (get type api )"
											+ newLine
											+ ""
											+ newLine
											+ "  Request"
											+ newLine
											+ requestUrl
											+ newLine
											+ newLine
											+ "Response"
											+ newLine + jsonResponse.toString());
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// A response without a "data" object ends the method at the else branch below,
				// leaving every view as inflated.
				if (jobjfat != null) {
					try {

						if (jobjfat.optString("") != null) {
							// Host_Name is used below as the prefix of every attachment path, for
							// the teacher's files and for the reply's.
							Host_Name = jobjfat.optString("host_name");
						}

						// A fresh model on each run; any exception while filling it returns at
						// once, before any view is written.
						homeworkDatas = new HomeworkData();

						homeworkDatas.setHomeworkId(notifyID);
						homeworkDatas
								.setSubject_id(jobjfat.optString("subject_id"));
						homeworkDatas.setSubject_name(jobjfat
								.optString("subject_name"));

						// attachment paths are relative to the host
						JSONArray uploadfiles = jobjfat
								.optJSONArray("upload_file");
						// Each entry becomes host plus "/" plus the file; host "files" and entry
						// "a.pdf" give "files/a.pdf". The arrow is shown only when the array holds
						// at least one file.
						if (uploadfiles != null && uploadfiles.length() > 0) {
							ArrayList<String> list = new ArrayList<String>();
							for (int x = 0; x < uploadfiles.length(); x++) {
								list.add(Host_Name + "/"
										+ uploadfiles.optString(x));
							}
							homeworkDatas.setUpload_file(list);
							img_arrow_series.setVisibility(View.VISIBLE);
						}

						homeworkDatas.setAssignment_date(jobjfat
								.optString("assignment_datetime"));
						homeworkDatas.setTitle(jobjfat.optString("title"));
						homeworkDatas.setSummary(jobjfat
								.optString("summary_body"));
						homeworkDatas.setNum_of_attachment(jobjfat
								.optString("num_of_attachment"));
						homeworkDatas.setTeacher_name(jobjfat
								.optString("teacher_name"));
						homeworkDatas
								.setWork_submitted_date(jobjfat
										.optString("work_submitted_date"));
						// An empty submission_date skips the setter, so the model keeps its
						// default value and the submission block further down shows nothing new.
						if (jobjfat.optString("submission_date") != null
								&& !jobjfat.optString("submission_date").equals(
										""))
							homeworkDatas.setSubmission_date(jobjfat
									.optString("submission_date"));
						homeworkDatas.setTodate_date(jobjfat
								.optString("today_date"));
						homeworkDatas.setRemark(jobjfat.optString("remark"));
						homeworkDatas.setSubjectimage(jobjfat
								.optString("subjectimage"));
						homeworkDatas.setTeacherId(jobjfat
								.optString("teacher_user_id"));
						homeworkDatas.setTeacher_name(jobjfat
								.optString("teacher_name"));
						homeworkDatas.setTeacher_image(jobjfat
								.optString("teacher_image"));
					} catch (Exception ex) {
						ex.printStackTrace();
						return;
					}

					try {
						// Each view block below has its own try, so one failing field does not
						// stop the others from being filled.
						if (homeworkDatas.getAssignment_date() != null
								&& !homeworkDatas.getAssignment_date().equals(
										"")) {
							String assignment_date = homeworkDatas
									.getAssignment_date();
							if (assignment_date != null) {
								try {
									// Expects the server format "yyyy-MM-dd HH:mm:ss";
									// Date.toString() then prints the parsed instant in the
									// device's default time zone.
									SimpleDateFormat dateFormatter = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									Date date = dateFormatter
											.parse(assignment_date);
									SimpleDateFormat timeFormatter = new SimpleDateFormat(
											"h:mm a");
									// Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy", so the
									// year digits are its last two characters whatever the zone's
									// length. For example, "Tue Mar 05 14:30:00 GMT+05:30
									// 2019" becomes "Tue, Mar 05, 2019, 2:30 PM".
									String displayValue = timeFormatter
											.format(date);
									// day name, month and day, year and time taken from Date.toString()
									old_tvi_assignememt_date.setText(""
											+ date.toString().substring(0, 3)
											+ ","
											+ date.toString().substring(4, 10)
											+ ", 20"
											+ date.toString().substring(date.toString().length() - 2)
											+ ", " + displayValue);

								} catch (Exception ex0) {
									// This fallback covers a parse failure of the "yyyy-MM-dd
									// HH:mm:ss" pattern.
									old_tvi_assignememt_date.setText(""
											+ AppConstants
													.parseDateToddMMyyyy(assignment_date));
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						if (homeworkDatas.getSubmission_date() != null
								&& !homeworkDatas.getSubmission_date().equals(
										"")) {
							String submitted_date = homeworkDatas
									.getSubmission_date();
							if (submitted_date != null) {
								try {
									// Any exception from parseDateToddMMyyyy is swallowed, leaving
									// the submission view with its previous text.
									old_tvi_submission_date.setText("Submission: "
											+ AppConstants
													.parseDateToddMMyyyy(submitted_date));
								} catch (Exception ex1) {
								}
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						// The student's name fills To in the first block. It comes from
						// ProfileuserAdapter.StudentName when set and non-empty, otherwise from
						// the name stored in SaveSharedPreference.
						if (ProfileuserAdapter.StudentName != null
								&& !ProfileuserAdapter.StudentName.equals("")) {
							old_txt_to_name.setText("TO: "
									+ ProfileuserAdapter.StudentName);
						} else {
							old_txt_to_name.setText("TO: "
									+ SaveSharedPreference
											.getSTUDENTNAME(DashBoardActivity._mContext));
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						if (ProfileuserAdapter.StudentName != null
								&& !ProfileuserAdapter.StudentName.equals("")) {
							// The same student name, chosen the same way, fills From in the reply
							// block.
							old_txt_From_name2.setText("From: "
									+ ProfileuserAdapter.StudentName);
						} else {
							old_txt_From_name2.setText("From: "
									+ SaveSharedPreference
											.getSTUDENTNAME(DashBoardActivity._mContext));
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The summary is treated as HTML, so tags in it are rendered as styled text
					// rather than shown raw.
					if (homeworkDatas.getSummary() != null) {

						try {
							txtSumnmar.setVisibility(View.VISIBLE);
							txtSumnmar.setText(Html.fromHtml(""
									+ homeworkDatas.getSummary().toString()));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					try {
						old_txt_title.setText(Html.fromHtml(homeworkDatas
								.getTitle()));
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						if (homeworkDatas.getSubject_name() != null) {
							old_txt_subject_name.setText(homeworkDatas
									.getSubject_name() + " : ");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						// upload_file is set only when the response held at least one file, so
						// this adapter is built only in that case.
						if (homeworkDatas.getUpload_file() != null) {
							mAdapter = new SubActivityAdapter1(
									DashBoardActivity._mContext, homeworkDatas.getUpload_file());
							recyclerView.setAdapter(mAdapter);
							recyclerView.setVisibility(View.VISIBLE);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The status is stored from the "submited_status" key, spelled that way in the
					// response.
					homeworkDatas
							.setIsSubmit(jobjfat.optString("submited_status"));
					// The student's reply fills the second block, which the layout keeps hidden
					// until then; its files get their own adapter.
					JSONObject jReply = jobjfat.optJSONObject("submited_data");
					if (jReply != null) {
						try {
							homeworkDatas.setSubmitContent(jReply.optString("content"));
							new_data.setVisibility(View.VISIBLE);
							Replybody.setText(Html.fromHtml(homeworkDatas
									.getSubmitContent()));
							// Copies title, subject and assignment date from the first block's
							// views, so this must run after those views are filled above.
							txtHomeworkTitle.setText(old_txt_title.getText());
							old_txt_subject_name2.setText(old_txt_subject_name
									.getText());
							old_tvi_assignememt_date2
									.setText(old_tvi_assignememt_date.getText());
							// The reply's own "date" gives the Submitted line, formatted by the
							// same helper as the Submission line.
							old_tvi_submission_date2.setText("Submitted: "
									+ AppConstants.parseDateToddMMyyyy(jReply
											.optString("date")));
							// Reply files use the same host prefix as the teacher's files; with
							// none, the reply list and its arrow are left as the layout has them.
							JSONArray replyfiles = jReply.optJSONArray("upload_file");
							if (replyfiles != null && replyfiles.length() > 0) {
								ArrayList<String> list = new ArrayList<String>();
								for (int x = 0; x < replyfiles.length(); x++) {
									list.add(Host_Name + "/" + replyfiles.optString(x));
								}
								homeworkDatas.setReplyupload_file(list);
								m_reply_Adapter = new SubActivityAdapter1(
										DashBoardActivity._mContext, list);
								reply_recyclerview.setAdapter(m_reply_Adapter);
								reply_recyclerview.setVisibility(View.VISIBLE);
								img_arrow_series_reply.setVisibility(View.VISIBLE);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {
					return;
				}

				// The same teacher image URL goes to the avatars of both blocks; dummyuser shows
				// while it loads and if loading fails.
				if (!homeworkDatas.getTeacher_image().equals("")
						&& homeworkDatas.getTeacher_image() != null) {
					try {
						Picasso.with(DashBoardActivity._mContext)
								.load(""
										+ homeworkDatas.getTeacher_image())
								.placeholder(R.drawable.dummyuser)
								.error(R.drawable.dummyuser)
								.into(profile_teacher);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				if (!homeworkDatas.getTeacher_image().equals("")
						&& homeworkDatas.getTeacher_image() != null) {
					try {
						Picasso.with(DashBoardActivity._mContext)
								.load(""
										+ homeworkDatas.getTeacher_image())
								.placeholder(R.drawable.dummyuser)
								.error(R.drawable.dummyuser)
								.into(profile_teacher2);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// The teacher's name fills From in the first block and To in the reply block.
				if (!homeworkDatas.getTeacher_name().equals("")
						&& homeworkDatas.getTeacher_name() != null) {
					old_txt_From_name.setText("From: "
							+ homeworkDatas.getTeacher_name());
					old_txt_to_name2.setText("To: "
							+ homeworkDatas.getTeacher_name());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Logs only when the first result is granted; the request code is not checked.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Reads only index 0, so just the first permission in the request is reported.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.v(TAG, "Permission: " + permissions[0] + "was "
					+ grantResults[0]);
		}
	}

	/**
	 * super.onDestroy runs first. Any exception below is printed and not rethrown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// When the static flag is set, it is cleared first so the swap runs once. This
			// fragment is then removed and HomeActivity is added to R.id.main on the back stack.
			if (MyFirebaseMessagingService.IsDirectDetailShowingHomework) {
				try {
					MyFirebaseMessagingService.IsDirectDetailShowingHomework = false;
					getFragmentManager().beginTransaction().remove(this)
							.commit();
					// The replacement goes through the support fragment manager of the activity
					// behind DashBoardActivity._mContext, which is cast to FragmentActivity.
					HomeActivity LandingMenuFragment = new HomeActivity();
					((FragmentActivity) DashBoardActivity._mContext).getSupportFragmentManager().beginTransaction()
							.add(R.id.main, LandingMenuFragment)
							.addToBackStack(null).commit();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
