/*
 * A fragment form for creating or editing a poll: title, question, a True/False or multiple-choice
 * type with 2 to 4 answers, a correct answer and a duration. newInstance stores the record to edit
 * and the landing-page fragment in static fields, so it must run before onCreateView.
 * initializeView then either fills the form from that record or, in create mode, reads the class,
 * section and subject from preferences; a shared preference flag set to "edit" decides which. One
 * shared TextWatcher updates the save and send icons on every edit, and onClick handles dialogs,
 * the duration picker, correct-answer radios, saving to DBhelper and handing off to SharePoll.
 * Choices made in AssignGroupDialog come back through returnValueFromDialog, which matches the
 * same "from" tags that onClick passes to the dialog.
 */
package com.garronor.extramarks.ctp.polls;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.dialogs.AssignGroupDialog;
import com.garronor.extramarks.ctp.dialogs.DiscardDialog;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import com.garronor.extramarks.ctp.utils.FileUtil;
import com.garronor.extramarks.ctp.utils.SharedPrefUtil;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.garronor.extramarks.homework.CreateHomework;
import com.garronor.extramarks.homework.FetchValue;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CreatePoll extends Fragment implements View.OnClickListener, FetchValue {
	View view;
	TextView questionType,numOfAns,durationText,headingSec,headingAns,heading;
	TextView answerTrue,answerFalse;
	ImageView selectTrue,selectFalse,buttonSave,buttonSend;
	RelativeLayout ansLayFive,ansLayFour,ansLayThree,ansLayTwo,ansLayOne,headinhgLay,laySelect,numberOfQLay;
	EditText pollName,question,answerFive,answerFour,answerThree,answertwo,answerOne;
	ImageView selectAnsOne,selectAnsTwo,selectAnsThree,selectAnsFour;
	ScrollView scroll_view;
	LinearLayout truefalseLay,multipleLay;
	SharedPrefUtil prefUtils;
	Context _mContext;
	CreateHomework.HideShowToolBarView hide;
	DBhelper helper;
	/**
	 * Static, so it is shared by every instance: newInstance writes it and initializeView reads it
	 * in edit mode, and a later newInstance call replaces it.
	 */
	static CreatePollMetaData metaData;
	/**
	 * Set by newInstance and used as SharePoll's target fragment in edit mode, in place of
	 * getTargetFragment.
	 */
	static Fragment parentFragmentLandingPage;
	Fragment targetFragment;
	/**
	 * correctAnswer holds the key of the chosen answer slot ("poll_answer_1" to "poll_answer_4")
	 * or "" when none is chosen. For True/False, True is slot 1 and False is slot 2.
	 */
	String classId="",sectionId="",subjectId="",className="",subjectName="",sectionName="",date ="",correctAnswer="";
	/**
	 * selectedDuration is the stored HH:MM:00 form, for example "01:05:00", while durationText
	 * shows a readable form. tabletPollId is filled only from metaData in edit mode and stays ""
	 * in create mode.
	 */
	String selectedDuration="",tabletPollId="";
	/**
	 * Public and static, so the map is shared by all instances; on save it is passed to FileUtil
	 * for upload.
	 */
	public static HashMap<String, String> filetoupload;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((ActionBarActivity) getActivity()).getSupportActionBar().hide();
		view = inflater.inflate(R.layout.new_poll, container, false);
		initializeView();
		// Captured once here; createRequestToSavePoll uses it to refresh the list after a save.
		targetFragment=getTargetFragment();
		// The host activity must implement CreateHomework.HideShowToolBarView, or this cast throws
		// ClassCastException.
		hide=(CreateHomework.HideShowToolBarView)getActivity();
		hide.hideFilterView();
		return view;
	}

	/**
	 * The arguments go into static fields rather than an arguments bundle, so this call must come
	 * before the new fragment's view is created.
	 */
	public static CreatePoll newInstance(CreatePollMetaData meta_data,Fragment fragment) { 
		metaData = meta_data;
		parentFragmentLandingPage = fragment;
		return new CreatePoll();
	}
	private void initializeView() {
		_mContext=getActivity();
		prefUtils=new SharedPrefUtil(_mContext);
		helper=DBhelper.getInstance();
		// A fresh empty map is built each time the view is created, which drops any earlier
		// entries.
		filetoupload = new HashMap<String, String>();
		selectTrue=(ImageView)view.findViewById(R.id.select_true);
		selectFalse=(ImageView)view.findViewById(R.id.select_false);
		pollName=(EditText)view.findViewById(R.id.group_name);
		laySelect=(RelativeLayout)view.findViewById(R.id.lay_select);
		questionType=(TextView)view.findViewById(R.id.groupof_text);
		numberOfQLay=(RelativeLayout)view.findViewById(R.id.class_lay);
		buttonSave=(ImageView)view.findViewById(R.id.save_button);
		buttonSend=(ImageView)view.findViewById(R.id.send_button);
		heading=(TextView)view.findViewById(R.id.heading);
		
		
		
		buttonSend.setOnClickListener(this);
		buttonSave.setOnClickListener(this);
		// The answer-count row stays hidden until a multiple-choice type is picked.
		numberOfQLay.setVisibility(View.GONE);
		laySelect.setOnClickListener(this);
		numberOfQLay.setOnClickListener(this);

		answerTrue=(TextView)view.findViewById(R.id.ture);
		answerFalse=(TextView)view.findViewById(R.id.false_);

		ansLayFive=(RelativeLayout)view.findViewById(R.id.answer_five_layout);
		ansLayFour=(RelativeLayout)view.findViewById(R.id.answer_four_layout);
		ansLayThree=(RelativeLayout)view.findViewById(R.id.answer_three_layout);
		ansLayTwo=(RelativeLayout)view.findViewById(R.id.answer_two_layout);
		ansLayOne=(RelativeLayout)view.findViewById(R.id.answer_one_layout);

		answerFive=(EditText)view.findViewById(R.id.ans_five);
		answerFour=(EditText)view.findViewById(R.id.ans_four);
		answerThree=(EditText)view.findViewById(R.id.ans_three);
		answertwo=(EditText)view.findViewById(R.id.ans_two);
		answerOne=(EditText)view.findViewById(R.id.ans_one);

		selectAnsFour=(ImageView)view.findViewById(R.id.select_four);
		selectAnsOne=(ImageView)view.findViewById(R.id.select_one);
		selectAnsTwo=(ImageView)view.findViewById(R.id.select_two);
		selectAnsThree=(ImageView)view.findViewById(R.id.select_three);

		scroll_view=(ScrollView)view.findViewById(R.id.scroll_view);
		headinhgLay=(RelativeLayout)view.findViewById(R.id.heading_layout);
		headingAns=(TextView)view.findViewById(R.id.add_delete);
		durationText=(TextView)view.findViewById(R.id.date_text);
		headingSec=(TextView)view.findViewById(R.id.student_name);
		numOfAns=(TextView)view.findViewById(R.id.ans_count);
		truefalseLay=(LinearLayout)view.findViewById(R.id.true_false);
		multipleLay=(LinearLayout)view.findViewById(R.id.info_list);
		question=(EditText)view.findViewById(R.id.question);

		// The answer area and its heading stay hidden until a question type is chosen.
		scroll_view.setVisibility(View.GONE);
		headinhgLay.setVisibility(View.GONE);


		durationText.setOnClickListener(this);
		((ImageView)view.findViewById(R.id.close_button)).setOnClickListener(this);

		selectTrue.setOnClickListener(this);
		selectFalse.setOnClickListener(this);
		selectAnsOne.setOnClickListener(this);
		selectAnsTwo.setOnClickListener(this);
		selectAnsFour.setOnClickListener(this);
		selectAnsThree.setOnClickListener(this);
		((TextView)view.findViewById(R.id.date_title)).setOnClickListener(this);

		// Only the value "edit" selects edit mode; any other value means create mode. The same
		// flag is checked again on send and on save.
		if(prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")){
			heading.setText("Edit Poll");
			if(metaData!=null){
				pollName.setText(metaData.getPoll_title());
				question.setText(metaData.getPoll_question());
				questionType.setText(metaData.getPoll_type());
				// True/False shows the fixed True and False rows and blanks the multiple-choice
				// inputs.
				if(metaData.getPoll_type().equalsIgnoreCase("True/False")){
					headingAns.setText("Correct Answer");
					headingSec.setVisibility(View.GONE);
					numberOfQLay.setVisibility(View.GONE);
					scroll_view.setVisibility(View.VISIBLE);
					headinhgLay.setVisibility(View.VISIBLE);
					truefalseLay.setVisibility(View.VISIBLE);
					multipleLay.setVisibility(View.GONE);
					answerOne.setText("");
					answertwo.setText("");
					answerThree.setText("");
					answerFour.setText("");
				}
				else{
					// Only the counts "2", "3" and "4" set which answer rows show; any other
					// stored count leaves rows three to five as the layout defines them.
					numOfAns.setText(metaData.getNum_answers());
					truefalseLay.setVisibility(View.GONE);
					scroll_view.setVisibility(View.VISIBLE);
					headinhgLay.setVisibility(View.VISIBLE);
					headingSec.setVisibility(View.VISIBLE);
					ansLayOne.setVisibility(View.VISIBLE);
					ansLayTwo.setVisibility(View.VISIBLE);
					numberOfQLay.setVisibility(View.VISIBLE);
					truefalseLay.setVisibility(View.GONE);
					multipleLay.setVisibility(View.VISIBLE);
					if(metaData.getNum_answers().equalsIgnoreCase("2")){
						answerOne.setText(metaData.getPoll_answer_1());
						answertwo.setText(metaData.getPoll_answer_2());
						ansLayThree.setVisibility(View.GONE);
						ansLayFour.setVisibility(View.GONE);
						ansLayFive.setVisibility(View.GONE);
					}
					else if(metaData.getNum_answers().equalsIgnoreCase("3")){
						answerOne.setText(metaData.getPoll_answer_1());
						answertwo.setText(metaData.getPoll_answer_2());
						answerThree.setText(metaData.getPoll_answer_3());
						ansLayThree.setVisibility(View.VISIBLE);
						ansLayFour.setVisibility(View.GONE);
						ansLayFive.setVisibility(View.GONE);
					}
					else if(metaData.getNum_answers().equalsIgnoreCase("4")){
						answerOne.setText(metaData.getPoll_answer_1());
						answertwo.setText(metaData.getPoll_answer_2());
						answerThree.setText(metaData.getPoll_answer_3());
						answerFour.setText(metaData.getPoll_answer_4());
						ansLayThree.setVisibility(View.VISIBLE);
						ansLayFour.setVisibility(View.VISIBLE);
						ansLayFive.setVisibility(View.GONE);
					}
				}
				
				correctAnswer=metaData.getCorrect_answer();
				durationText.setText(metaData.getPoll_duration());
				selectedDuration=metaData.getPoll_duration();
				classId=metaData.getClass_id();
				sectionId=metaData.getSection_id();
				subjectId=metaData.getSubject_id();
				className=metaData.getClass_name();
				sectionName=metaData.getSection_name();
				subjectName=metaData.getSubject_name();
				tabletPollId=metaData.getTablet_poll_id();
				// Turns on the radio that matches the stored key. Keys 1 and 2 point to True and
				// False for True/False polls and to the first two options otherwise.
				if(correctAnswer.equals("poll_answer_1")){
					if(metaData.getPoll_type().equalsIgnoreCase("True/False")){
						selectTrue.setImageResource(R.drawable.radio_button_on);
					}else{
						selectAnsOne.setImageResource(R.drawable.radio_button_on);
					}
				}else if(correctAnswer.equals("poll_answer_2")){
					if(metaData.getPoll_type().equalsIgnoreCase("True/False")){
						selectFalse.setImageResource(R.drawable.radio_button_on);
					}else{
						selectAnsTwo.setImageResource(R.drawable.radio_button_on);
					}
				}else if(correctAnswer.equals("poll_answer_3")){
					selectAnsThree.setImageResource(R.drawable.radio_button_on);
				}else if(correctAnswer.equals("poll_answer_4")){
					selectAnsFour.setImageResource(R.drawable.radio_button_on);
				}
			}
			// The text listeners are attached only after these fields are filled, so the setText
			// calls above do not reach tw; this block sets the first icon state using the same
			// rule.
			if(pollName.getText().toString().trim().length()>0 && (question.getText().toString().trim().length()>0) &&
					(durationText.getText().toString().trim().length()>0)){
				buttonSave.setImageResource(R.drawable.ic_save_poll);
				if(checkButtonValidation()){
					buttonSend.setImageResource(R.drawable.ic_share_active_polls);
				}
			}else{
				buttonSave.setImageResource(R.drawable.ic_save_inactive);
				buttonSend.setImageResource(R.drawable.ic_share_inactive);
			}
		}else{
			heading.setText("New Poll");
			// In create mode the class, section and subject come from the saved class selection in
			// preferences.
			getPrefrence();
		}
		// Every change in these fields runs tw again, so the icons follow the form's current
		// contents.
		pollName.addTextChangedListener(tw);
		question.addTextChangedListener(tw);
		questionType.addTextChangedListener(tw);
		durationText.addTextChangedListener(tw);
		answerOne.addTextChangedListener(tw);
		answertwo.addTextChangedListener(tw);
		answerThree.addTextChangedListener(tw);
		answerFour.addTextChangedListener(tw);
		answerFive.addTextChangedListener(tw);
	}

	/**
	 * Returns true for any True/False poll. For multiple choice it needs numOfAns to be "2", "3"
	 * or "4" and that many non-blank answers; for example, count "3" with answers "a", "b" and "
	 * " fails because the third trims to empty. An empty or other count returns false. Title,
	 * question and duration are not checked here; callers check them.
	 */
	private boolean checkButtonValidation() {
		boolean isValid=false;
		if(questionType.getText().toString().length()>0){
			if(questionType.getText().toString().trim().equalsIgnoreCase("True/False")){
				isValid=true;
			}else if(numOfAns.getText().toString().trim().equalsIgnoreCase("2")){
				if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0){
					isValid=true;
				}
			}else if(numOfAns.getText().toString().trim().equalsIgnoreCase("3")){
				if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0
						&& answerThree.getText().toString().trim().length()>0){
					isValid=true;
				}
			}else if(numOfAns.getText().toString().trim().equalsIgnoreCase("4")){
				if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0
						&& answerThree.getText().toString().trim().length()>0 && answerFour.getText().toString().trim().length()>0){
					isValid=true;
				}
			}
		}
		return isValid;
	}
	/**
	 * The save icon is active when title, question and duration are all non-blank; the send icon
	 * also needs checkButtonValidation. Only the icons change; clicks are still checked by
	 * checkValidation.
	 */
	TextWatcher tw=new TextWatcher() {

		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		public void afterTextChanged(Editable arg0) {
			if(pollName.getText().toString().trim().length()>0 && (question.getText().toString().trim().length()>0) &&
					(durationText.getText().toString().trim().length()>0)){
				buttonSave.setImageResource(R.drawable.ic_save_poll);
				if(checkButtonValidation()){
					buttonSend.setImageResource(R.drawable.ic_share_active_polls);
				}else{
					buttonSend.setImageResource(R.drawable.ic_share_inactive);
				}
			}else{
				buttonSave.setImageResource(R.drawable.ic_save_inactive);
				buttonSend.setImageResource(R.drawable.ic_share_inactive);
			}
		}
	};
	/**
	 * Reads each value from the CLASS_SECTION_SELECTION_DETAILS preference file into the matching
	 * field.
	 */
	private void getPrefrence() {
		classId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_ID);
		sectionId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_ID);
		subjectId=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_ID);
		className=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_CLASS_NAME);
		sectionName=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SECTION_NAME);
		subjectName=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_SUBJECT_NAME);
		date=prefUtils.fetch_Single_Value_From_SPF(AppConstant.CLASS_SECTION_SELECTION_DETAILS, AppConstant.SELECTED_DATE);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.close_button:
			// Asks for confirmation before discarding, with tag "poll_create" and request code 2
			// for the reply.
			DiscardDialog dialogDiscard=new DiscardDialog();
			Bundle b=new Bundle();
			b.putString("for", "poll_create");
			b.putString("title", AppConstant.POLL_DESCARD_MESSAGE);
			dialogDiscard.setArguments(b);
			dialogDiscard.setTargetFragment(this, 2);
			dialogDiscard.show(getActivity().getSupportFragmentManager(), "discrad");
			break;
		case R.id.send_button:
			// Hides the soft keyboard before validating and leaving the form.
			closeKeyboard();
			if(checkValidation("send")){
				Bundle b1 = new Bundle();
				// The bundle keys use the same names as the CreatePollMetaData fields that a save
				// would write.
				b1.putString("poll_title", pollName.getText().toString().trim());
				b1.putString("correct_answer", correctAnswer);
				b1.putString("poll_duration", selectedDuration);
				if(questionType.getText().toString().trim().equalsIgnoreCase("True/False")){
					// A True/False poll always sends two answers, taken from the fixed True and
					// False labels, with slots 3 and 4 empty.
					b1.putString("num_answers", "2");
					b1.putString("poll_question", question.getText().toString().trim());
					b1.putString("poll_answer_1", answerTrue.getText().toString().trim());
					b1.putString("poll_answer_2", answerFalse.getText().toString().trim());
					b1.putString("poll_answer_3", "");
					b1.putString("poll_answer_4", "");
				}else{
					b1.putString("num_answers", numOfAns.getText().toString().trim());
					b1.putString("poll_question", question.getText().toString().trim());
					b1.putString("poll_answer_1", answerOne.getText().toString().trim());
					b1.putString("poll_answer_2", answertwo.getText().toString().trim());
					b1.putString("poll_answer_3", answerThree.getText().toString().trim());
					b1.putString("poll_answer_4", answerFour.getText().toString().trim());
				}
				
				b1.putString("poll_type", questionType.getText().toString().trim());
				b1.putString("class_id", classId);
				b1.putString("section_id", sectionId);
				b1.putString("subject_id", subjectId);
				b1.putString("poll_subject_name", subjectName);
				b1.putString("tablet_poll_id", tabletPollId);
				Log.d("bundle", "bundle values====="+b1.toString());
				// SharePoll gets this fragment and the original target. Its result target is the
				// landing page in edit mode and the original target otherwise, with request code
				// 1.
				SharePoll fr = SharePoll.newInstance(this,getTargetFragment());
				fr.setArguments(b1);
				if(prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")){
					fr.setTargetFragment(parentFragmentLandingPage, 1);
				}else{
					fr.setTargetFragment(getTargetFragment(), 1);
				}
				// Adds SharePoll over the form rather than replacing it, and puts it on the back
				// stack so Back returns to this form.
				FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.container, fr);
				t.commit();
			}
			break;
		case R.id.lay_select:
			// Opens the type picker; the choice comes back as "pollQuestionType".
			Bundle b1 = new Bundle();
			AssignGroupDialog dialog1=new AssignGroupDialog();
			b1.putString("from", "pollQuestionType");
			dialog1.setArguments(b1);
			dialog1.setTargetFragment(this, 0);
			dialog1.show(getFragmentManager(), "assign");
			break;
		case R.id.class_lay:
			Bundle b2 = new Bundle();
			// Opens the answer-count picker; the choice comes back as "numberQuestion".
			AssignGroupDialog dialog2=new AssignGroupDialog();
			b2.putString("from", "numberQuestion");
			dialog2.setArguments(b2);
			dialog2.setTargetFragment(this, 0);
			dialog2.show(getFragmentManager(), "assign");
			break;
		case R.id.save_button:
			closeKeyboard();
			// Saving needs only one non-blank field among title, question and duration, so a
			// partly filled draft can be stored.
			if(checkValidation("Save")){
				createRequestToSavePoll("Save");
			}
			break;
		case R.id.date_text:
			openTimePicker();
			break;
		case R.id.date_title:
			openTimePicker();
			break;
		// Each radio sets correctAnswer to its slot key and turns off the other radios in its
		// group.
		case R.id.select_true:
			correctAnswer="poll_answer_1";
			selectTrue.setImageResource(R.drawable.radio_button_on);
			selectFalse.setImageResource(R.drawable.radio_button_off);
			break;
		case R.id.select_false:
			correctAnswer="poll_answer_2";
			selectTrue.setImageResource(R.drawable.radio_button_off);
			selectFalse.setImageResource(R.drawable.radio_button_on);
			break;
		case R.id.select_one:
			correctAnswer="poll_answer_1";
			selectAnsOne.setImageResource(R.drawable.radio_button_on);
			selectAnsTwo.setImageResource(R.drawable.radio_button_off);
			selectAnsThree.setImageResource(R.drawable.radio_button_off);
			selectAnsFour.setImageResource(R.drawable.radio_button_off);
			break;
		case R.id.select_two:
			correctAnswer="poll_answer_2";
			selectAnsOne.setImageResource(R.drawable.radio_button_off);
			selectAnsTwo.setImageResource(R.drawable.radio_button_on);
			selectAnsThree.setImageResource(R.drawable.radio_button_off);
			selectAnsFour.setImageResource(R.drawable.radio_button_off);
			break;
		case R.id.select_three:
			correctAnswer="poll_answer_3";
			selectAnsOne.setImageResource(R.drawable.radio_button_off);
			selectAnsTwo.setImageResource(R.drawable.radio_button_off);
			selectAnsThree.setImageResource(R.drawable.radio_button_on);
			selectAnsFour.setImageResource(R.drawable.radio_button_off);
			break;
		case R.id.select_four:
			correctAnswer="poll_answer_4";
			selectAnsOne.setImageResource(R.drawable.radio_button_off);
			selectAnsTwo.setImageResource(R.drawable.radio_button_off);
			selectAnsThree.setImageResource(R.drawable.radio_button_off);
			selectAnsFour.setImageResource(R.drawable.radio_button_on);
			break;
		default:
			break;
		}
	}

	/**
	 * With "Save" (case ignored), one non-blank field among title, question and duration is
	 * enough; a title of "Quiz" alone passes. Any other argument, such as "send", needs title,
	 * type, question and duration all non-blank, plus the same answer rule as
	 * checkButtonValidation. A chosen correct answer is not required in either case.
	 */
	private boolean checkValidation(String string) {
		boolean isValid=false;
		if(string.equalsIgnoreCase("Save")){
			if((pollName.getText().toString().trim().length()>0) || (question.getText().toString().trim().length()>0) ||
					(durationText.getText().toString().trim().length()>0)){
				isValid=true;
			}
		}else{
			if((pollName.getText().toString().trim().length()>0) && (questionType.getText().toString().trim().length()>0) &&
					(question.getText().toString().trim().length()>0) &&
					(durationText.getText().toString().trim().length()>0)){
				if(questionType.getText().toString().trim().equalsIgnoreCase("True/False")){
						isValid=true;
				}else if(numOfAns.getText().toString().trim().length()>0){
					if(numOfAns.getText().toString().trim().equalsIgnoreCase("2")){
						if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0){
							isValid=true;
						}
					}else if(numOfAns.getText().toString().trim().equalsIgnoreCase("3")){
						if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0
								&& answerThree.getText().toString().trim().length()>0){
							isValid=true;
						}
					}else if(numOfAns.getText().toString().trim().equalsIgnoreCase("4")){
						if(answerOne.getText().toString().trim().length()>0 && answertwo.getText().toString().trim().length()>0
								&& answerThree.getText().toString().trim().length()>0 && answerFour.getText().toString().trim().length()>0){
							isValid=true;
						}
					}
				}
			}
		}
		return isValid;
	}
	/**
	 * Builds one CreatePollMetaData from the form, marked inactive, unshared, "created" and
	 * unsynced ("0"). It writes the record through DBhelper as an update in edit mode or an insert
	 * otherwise, then closes the form.
	 */
	private void createRequestToSavePoll(final String saveAndShare) {
		try{
			ArrayList<CreatePollMetaData> dataList=new ArrayList<CreatePollMetaData>();
			CreatePollMetaData metadataList=new CreatePollMetaData();
			metadataList.setClass_id(classId);
			metadataList.setCorrect_answer(correctAnswer);
			metadataList.setPoll_type(questionType.getText().toString().trim());
			if(questionType.getText().toString().trim().equalsIgnoreCase("True/False")){
				metadataList.setNum_answers("2");
				metadataList.setPoll_answer_1(answerTrue.getText().toString().trim());
				metadataList.setPoll_answer_2(answerFalse.getText().toString().trim());
				metadataList.setPoll_answer_3("");
				metadataList.setPoll_answer_4("");
			}else{
				metadataList.setNum_answers(numOfAns.getText().toString().trim());
				metadataList.setPoll_answer_1(answerOne.getText().toString().trim());
				metadataList.setPoll_answer_2(answertwo.getText().toString().trim());
				metadataList.setPoll_answer_3(answerThree.getText().toString().trim());
				metadataList.setPoll_answer_4(answerFour.getText().toString().trim());
			}
			metadataList.setPoll_duration(selectedDuration);
			metadataList.setPoll_question(question.getText().toString().trim());

			metadataList.setPoll_shared("0");
			metadataList.setPoll_status("Inactive");
			metadataList.setPoll_shared_status("created");

			metadataList.setPoll_title(pollName.getText().toString().trim());
			metadataList.setPoll_id("");

			metadataList.setSection_id(sectionId);
			// date_created takes the text before the first space of the device time string, and
			// shared_date keeps the whole string.
			String dateTime=DeviceCurrentDate.deviceCurrentTime24HrsFormat();
			metadataList.setDate_created(dateTime.split(" ")[0]);
			metadataList.setShared_date(dateTime);
			metadataList.setStudent_id("");
			metadataList.setSubject_id(subjectId);
			metadataList.setTablet_poll_id("");
			metadataList.setTeacher_id(helper.readTeacherId());
			metadataList.setServer_sync("0");
			metadataList.setClass_name(className);
			metadataList.setSection_name(sectionName);
			metadataList.setSubject_name(subjectName);
			// This later setter decides the stored id: "" in create mode, or the edited record's
			// tablet poll id in edit mode.
			metadataList.setTablet_poll_id(tabletPollId);

			dataList.add(metadataList);

			if(prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")){
				helper.insertIntoPollTable(dataList, "update");
			}else{
				helper.insertIntoPollTable(dataList, "insert");
			}

			// The upload runs only when AppConstant.IS_ONLINE is set; dataList always holds one
			// record at this point.
			if(dataList.size()>0 && AppConstant.IS_ONLINE){
				// A separate thread keeps the preference write and the upload off the UI thread.
				Thread thread=new Thread(new Runnable() {
					@Override
					public void run() {
						boolean IsDraft=false;
						// The file type is stored in preferences before the upload call, on the
						// same background thread. The poll goes to the server once its files are
						// up (at once without files).
						prefUtils.insert_Single_Value_In_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME, "POLL");
						FileUtil.moveFileToTempAndUplaodToFTPServer(true,
								_mContext,
								filetoupload, 
								AppConstant.FILE_TYPE.POLL, 
								JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY, IsDraft);

					}
				});
				thread.start();
			}
			// The target must implement MainDashBord.RefreshList; otherwise the cast throws, and
			// the catch below stops the rest of this method.
			if(targetFragment!=null){
				MainDashBord.RefreshList refreshList=(MainDashBord.RefreshList)targetFragment;
				refreshList.refreshListData("created", tabletPollId, "", "", "0");
			}
			// Removes this fragment through the dashboard activity's fragment manager.
			MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().remove(this).commit();
			// In edit mode the filter view stays hidden; in create mode it is shown again.
			if(prefUtils.fetch_Single_Value_From_SPF("shared_pref_poll", AppConstant.POLL_CREATE_OR_EDIT).equalsIgnoreCase("edit")){
				hide.hideFilterView();
			}else{
				hide.showfilterView();
			}
			((ActionBarActivity) getActivity()).getSupportActionBar().show();
		}catch(Exception e){
			// Exceptions are only printed. If one is thrown before the removal above, the form
			// stays open even though the record may already be written.
			e.printStackTrace();
		}
	}
	/**
	 * Uses a 24-hour TimePickerDialog to pick a duration in hours and minutes, not a time of day.
	 */
	private void openTimePicker(){
		try{
			Calendar mcurrentTime = Calendar.getInstance();
			// The picker starts at 00:00 since it selects a duration, not a time of day
			int hour=0;
			int minute=0;
			mcurrentTime.get(Calendar.MINUTE);
			Log.e("time set----", hour+"----min"+minute);
			// The dialog is built with MainDashBord.currentActivity as its context.
			TimePickerDialog mTimePicker = new TimePickerDialog(MainDashBord.currentActivity,AlertDialog.THEME_HOLO_LIGHT , new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timePicker, int selectedHour,int selectedMinute) {
					// Uses the singular label when the value is 1.
					String min=" Mins";
					String hrs=" Hours ";
					if(selectedHour==1){
						hrs=" Hour ";
					}
					if(selectedMinute==1){
						min=" Min";
					}
					String hh,mm;
					// Pads to two digits, so 5 becomes "05".
					if(selectedHour<10){
						hh="0"+selectedHour;
					}else{
						hh=selectedHour+"";
					}
					if(selectedMinute<10){
						mm="0"+selectedMinute;
					}else{
						mm=selectedMinute+"";
					}
					// For example, 1h 5m gives "01:05:00" shown as "1 Hour :5 Mins"; 2h 0m gives
					// "02:00:00" shown as "2 Hours "; 0h 30m gives "00:30:00" shown as "30 Mins".
					// 0h 0m matches no branch, so the earlier duration and text stay as they were.
					if(selectedHour>0 && selectedMinute>0){
						selectedDuration=hh+":"+mm+":00";
						durationText.setText(selectedHour+hrs+":"+selectedMinute+min);
					}else if(selectedHour>0 && selectedMinute==0){
						selectedDuration=hh+":00:00";
						durationText.setText(selectedHour+hrs);
					}else if(selectedHour==0 && selectedMinute>0){
						selectedDuration="00:"+mm+":00";
						durationText.setText(selectedMinute+min);
					}
				}
			},hour,minute, true);
			mTimePicker.setTitle("Select Duration");
			mTimePicker.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void returnValue(String val) {
		
	}

	/**
	 * "pollQuestionType" clears the correct answer and switches the layout for the new type.
	 * "numberQuestion" shows the answer rows for the chosen count.
	 */
	@Override
	public void returnValueFromDialog(String value,String from) {
		if(from.equalsIgnoreCase("pollQuestionType")){
			clearCorrectAnswer();
			questionType.setText(value);
			// Switching to True/False shows the fixed pair and blanks the typed options.
			if(value.equalsIgnoreCase("True/False")){
				headingAns.setText("Correct Answer");
				headingSec.setVisibility(View.GONE);
				numberOfQLay.setVisibility(View.GONE);
				scroll_view.setVisibility(View.VISIBLE);
				headinhgLay.setVisibility(View.VISIBLE);
				truefalseLay.setVisibility(View.VISIBLE);
				multipleLay.setVisibility(View.GONE);
				answerOne.setText("");
				answertwo.setText("");
				answerThree.setText("");
				answerFour.setText("");
			}
			else{
				// For multiple choice the count is reset and the answer area hidden until a new
				// count is picked through numberQuestion.
				numOfAns.setText("");
				scroll_view.setVisibility(View.GONE);
				headinhgLay.setVisibility(View.GONE);
				numberOfQLay.setVisibility(View.VISIBLE);
				truefalseLay.setVisibility(View.GONE);
				multipleLay.setVisibility(View.VISIBLE);
				
				
			}
		}else if(from.equalsIgnoreCase("numberQuestion")){
			scroll_view.setVisibility(View.VISIBLE);
			headinhgLay.setVisibility(View.VISIBLE);
			headingSec.setVisibility(View.VISIBLE);
			numOfAns.setText(value);
			if(value.equalsIgnoreCase("2")){
				// The correct answer is cleared only if it points past the new count; for example,
				// "poll_answer_4" with count "3" is cleared, while "poll_answer_2" is kept.
				if("poll_answer_3".equals(correctAnswer) || "poll_answer_4".equals(correctAnswer)){
					clearCorrectAnswer();
				}
				ansLayThree.setVisibility(View.GONE);
				ansLayFour.setVisibility(View.GONE);
				ansLayFive.setVisibility(View.GONE);
			}
			else if(value.equalsIgnoreCase("3")){
				if("poll_answer_4".equals(correctAnswer)){
					clearCorrectAnswer();
				}
				ansLayThree.setVisibility(View.VISIBLE);
				ansLayFour.setVisibility(View.GONE);
				ansLayFive.setVisibility(View.GONE);
			}
			else if(value.equalsIgnoreCase("4")){
				ansLayThree.setVisibility(View.VISIBLE);
				ansLayFour.setVisibility(View.VISIBLE);
				ansLayFive.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Resets the answer key and turns off all six radios, True/False and multiple choice alike.
	 */
	private void clearCorrectAnswer() {
		correctAnswer="";
		selectTrue.setImageResource(R.drawable.radio_button_off);
		selectFalse.setImageResource(R.drawable.radio_button_off);
		selectAnsOne.setImageResource(R.drawable.radio_button_off);
		selectAnsTwo.setImageResource(R.drawable.radio_button_off);
		selectAnsThree.setImageResource(R.drawable.radio_button_off);
		selectAnsFour.setImageResource(R.drawable.radio_button_off);
	}
	@Override
	public void changeValOfPos(String val, int pos) {
		
	}
	private void closeKeyboard() {
		InputMethodManager input = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so the keyboard is left as it is.
		View focused = getActivity().getCurrentFocus();
		if(focused!=null){
			input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
}
