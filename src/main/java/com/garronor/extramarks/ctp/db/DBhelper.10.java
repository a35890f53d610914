package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.GroupHistoryMetaData;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.DeviceCurrentDate;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local database helper. Reads rows from the local database into metadata
 * objects, and runs insert and query helpers for group history, polls and
 * notes links.
 */
public class DBhelper extends SQLiteOpenHelper {
	// Variable to hold the database instance
	private static SQLiteDatabase db = null;

	/**
	 * Runs the given query against Daily_Diary rows and maps each row to a DailyDiaryMetaData. It
	 * also stores a tablet_diary_id on any row that lacks one. The query must select every column
	 * read below, because getColumnIndex returns -1 for a missing column and reading index -1
	 * fails. The database is closed afterwards.
	 */
	public ArrayList<DailyDiaryMetaData> readDailyDiaryData(String sql) {

		int cursorsize = 0;
		ArrayList<DailyDiaryMetaData> arraylistDailyDiaryData = new ArrayList<DailyDiaryMetaData>();
		try {

			// The connection may have been closed by another reader, so it is reopened here.
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			Cursor cursor = db.rawQuery(sql, null);
			cursorsize = cursor.getCount();
			Log.e("tag cursor size", cursorsize + "");
			if (cursor != null && cursorsize > 0) {
				while (cursor.moveToNext()) {
					DailyDiaryMetaData getDailyDiaryMetadata = new DailyDiaryMetaData();
					getDailyDiaryMetadata.setAutoId(cursor.getString(cursor.getColumnIndex("_id")));

					if ((cursor.getString(cursor.getColumnIndex("tablet_diary_id")) != null)
							&& (cursor.getString(cursor.getColumnIndex("tablet_diary_id")).length() > 0)) {

						getDailyDiaryMetadata.setTablet_diary_id(cursor.getString(cursor
								.getColumnIndex("tablet_diary_id")));
					} else {
						// No tablet id yet: build one from the device MAC, the row id and a timestamp
						getDailyDiaryMetadata.setTablet_diary_id(AppConstant.DEVICE_MAC_ID
								.replaceAll(":", "-")
								+ "-"
								+ cursor.getString(cursor.getColumnIndex("_id"))
								+ "-"
								+ DeviceCurrentDate.getTimeStamp());

					}
					// The id is written back to the row so the next read returns the same value. A
					// generated id has a fresh timestamp each time, so without this write each
					// read would produce a different id. For example, MAC "00:1A:2B:3C:4D:5E" with
					// _id "12" gives "00-1A-2B-3C-4D-5E-12-" followed by the timestamp.
					final ContentValues updateValues = new ContentValues();
					updateValues.put("tablet_diary_id", getDailyDiaryMetadata.getTablet_diary_id());
					db.update("Daily_Diary", updateValues, "_id" + "=?",
							new String[] { getDailyDiaryMetadata.getAutoId() });
					getDailyDiaryMetadata.setDailyDiaryId(cursor.getString(cursor
							.getColumnIndex("daily_diary_id")));
					getDailyDiaryMetadata.setDailyDiaryTitle(cursor.getString(cursor
							.getColumnIndex("daily_diary_titile")));
					getDailyDiaryMetadata.setDailyDiarySectionId(cursor.getString(cursor
							.getColumnIndex("section_id")));
					getDailyDiaryMetadata.setDailyDiarySectionName(cursor.getString(cursor
							.getColumnIndex("section_name")));
					getDailyDiaryMetadata.setDailyDiarySubjectId(cursor.getString(cursor
							.getColumnIndex("subject_id")));
					getDailyDiaryMetadata.setDailyDiarySubjectName(cursor.getString(cursor
							.getColumnIndex("subject_name")));
					getDailyDiaryMetadata.setDailyDiaryClassId(cursor.getString(cursor
							.getColumnIndex("class_id")));
					getDailyDiaryMetadata.setDailyDiaryClassName(cursor.getString(cursor
							.getColumnIndex("class_name")));

					getDailyDiaryMetadata.setDailyDiaryType(cursor.getString(cursor
							.getColumnIndex("type")));
					getDailyDiaryMetadata.setDailyDiaryPostedBy(cursor.getString(cursor
							.getColumnIndex("posted_by")));
					getDailyDiaryMetadata.setSender_id(cursor.getString(cursor
							.getColumnIndex("posted_by_id")));
					getDailyDiaryMetadata.setDailyDiaryPostedTo(cursor.getString(cursor
							.getColumnIndex("posted_to")));
					getDailyDiaryMetadata.setDailyDiarySendTo(cursor.getString(cursor
							.getColumnIndex("send_to")));
					getDailyDiaryMetadata.setDailyDiaryDate(cursor.getString(cursor
							.getColumnIndex("date")));
					getDailyDiaryMetadata.setDailyDiarySyncServer(cursor.getString(cursor
							.getColumnIndex("sync_server")));
					getDailyDiaryMetadata.setStatus(cursor.getString(cursor
							.getColumnIndex("status")));
					getDailyDiaryMetadata.setDiary_shared_status(cursor.getString(cursor
							.getColumnIndex("diary_shared_status")));
					getDailyDiaryMetadata.setDailyDiaryText(cursor.getString(cursor
							.getColumnIndex("text")));

					getDailyDiaryMetadata.setDailyDiaryUserId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					getDailyDiaryMetadata.setDailyDiaryUserType(cursor.getString(cursor
							.getColumnIndex("user_type")));
					getDailyDiaryMetadata.setDailyDiaryTime(cursor.getString(cursor
							.getColumnIndex("time")));

					getDailyDiaryMetadata.setActivity_date(cursor.getString(cursor
							.getColumnIndex("activity_date")));
					getDailyDiaryMetadata.setActivity_duration(cursor.getString(cursor
							.getColumnIndex("duration")));

					ArrayList<String> sharedGroupIdList = new ArrayList<String>();
					String strGroupId = cursor.getString(cursor
							.getColumnIndex("group_id"));
					// The column holds a comma-separated list, so "3,7" gives ["3","7"]. Java's
					// split drops trailing empty pieces, so "3,7," also gives ["3","7"]. An empty
					// column gives a one-element list holding "". A null column throws, which ends
					// the whole read through the outer catch.
					String[] groupId = strGroupId.split(",");
					for (int i = 0; i < groupId.length; i++) {
						sharedGroupIdList.add(groupId[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryGroupIdList(sharedGroupIdList);

					ArrayList<String> sharedStudentList = new ArrayList<String>();
					String strSharedStudentId = cursor.getString(cursor
							.getColumnIndex("shared_students_ids"));
					String[] strStudentId = strSharedStudentId.split(",");
					for (int i = 0; i < strStudentId.length; i++) {
						sharedStudentList.add(strStudentId[i]);
					}
					getDailyDiaryMetadata.setDailyDiarySharedStudentIdsList(sharedStudentList);
					ArrayList<String> sharedTeacherIdList = new ArrayList<String>();
					String strSharedTeacherId = cursor.getString(cursor
							.getColumnIndex("shared_teacher_ids"));
					System.out .println("classSectionClassIdList dailydiary from DB::::"
									+ strSharedTeacherId);
					// Only the teacher id list is checked for an empty string, so an empty column
					// gives an empty list here rather than [""].
					if (strSharedTeacherId.length() > 0) {
						String[] strTeacherId = strSharedTeacherId.split(",");
						for (int i = 0; i < strTeacherId.length; i++) {
							sharedTeacherIdList.add(strTeacherId[i]);
						}
					}
					getDailyDiaryMetadata.setDailyDiarySharedTeacherIdsList(sharedTeacherIdList);
					ArrayList<String> classSectionClassIdList = new ArrayList<String>();
					String strClassSectionClass = cursor.getString(cursor
							.getColumnIndex("class_section_class_id"));
					String[] strclassId = strClassSectionClass.split(",");
					for (int i = 0; i < strclassId.length; i++) {
						classSectionClassIdList.add(strclassId[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryClassSectionClassIdList(classSectionClassIdList);
					ArrayList<String> classSectionSectionList = new ArrayList<String>();
					String strClassSectionSection = cursor.getString(cursor
							.getColumnIndex("class_section_section_id"));
					String[] strSection = strClassSectionSection.split(",");
					for (int i = 0; i < strSection.length; i++) {
						classSectionSectionList.add(strSection[i]);
					}
					getDailyDiaryMetadata.setDailyDiaryClassSectionSectionIdList(classSectionSectionList);
					getDailyDiaryMetadata.setDailyDiarySharedWith(cursor.getString(cursor
							.getColumnIndex("shared_with")));
					getDailyDiaryMetadata.setDailyDiaryInfoType(cursor.getString(cursor
							.getColumnIndex("info_type")));

					new ArrayList<String>();
					// This try is separate so a null attachments column only leaves attachments
					// unset, and the row is still added.
					try {
						String file_List = cursor.getString(cursor
								.getColumnIndex("attachments"));
						getDailyDiaryMetadata.setAttachmentsList(file_List.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					arraylistDailyDiaryData.add(getDailyDiaryMetadata);

				}
			}
			// The cursor is closed before closeDatabase so it is not left pointing at a closed
			// connection.
			cursor.close();
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("arraylistDailyDiaryData", arraylistDailyDiaryData.size() + "");
		return arraylistDailyDiaryData;

	}
/**
 * Runs the given query on poll rows and maps each row to a CreatePollMetaData. It gives any row
 * without a tablet_poll_id a generated one and saves it. The query must return all the poll
 * columns read below. The database is closed afterwards.
 */
public  ArrayList<CreatePollMetaData> readPollData(String sql) {
		
		int cursorsize = 0;
		ArrayList<CreatePollMetaData	> arraylistDailyDiaryData = new ArrayList<CreatePollMetaData	>();
		
		DBhelper dbHelper = DBhelper.getInstance();
		
		try {
			
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			final Cursor cursor = db.rawQuery(sql, null);
			cursorsize = cursor.getCount();
			Log.e("tag cursor size", cursorsize + "");
			if (cursor != null && cursorsize > 0) {
				while (cursor.moveToNext()) {
					CreatePollMetaData getPollData = new CreatePollMetaData();
					
					getPollData.setPoll_run_status(cursor.getString
							(cursor.getColumnIndex("poll_run_status")));
					getPollData.setAuto_id(cursor.getString(cursor.getColumnIndex("auto_id")));
					getPollData.setClass_id(cursor.getString(cursor.getColumnIndex("class_id")));
					getPollData.setSection_id(cursor.getString(
							cursor.getColumnIndex("section_id")));
					getPollData.setPoll_answer_1(cursor.getString(
							cursor.getColumnIndex("poll_answer_1")));
					getPollData.setPoll_answer_2(cursor.getString(
							cursor.getColumnIndex("poll_answer_2")));
					getPollData.setPoll_answer_3(cursor.getString(
							cursor.getColumnIndex("poll_answer_3")));
					getPollData.setPoll_answer_4(cursor.getString(
							cursor.getColumnIndex("poll_answer_4")));
					getPollData.setPoll_duration(cursor.getString(
							cursor.getColumnIndex("poll_duration")));
					getPollData.setPoll_question(cursor.getString(
							cursor.getColumnIndex("poll_question")));
					getPollData.setServer_sync(cursor.getString(
							cursor.getColumnIndex("server_sync")));
					getPollData.setPoll_shared(cursor.getString(
							cursor.getColumnIndex("poll_shared")));
					getPollData.setShared_date(cursor.getString(
							cursor.getColumnIndex("shared_date")));
					getPollData.setPoll_status(cursor.getString(
							cursor.getColumnIndex("poll_status")));
					getPollData.setStudent_id(cursor.getString(
							cursor.getColumnIndex("student_id")));
					getPollData.setSubject_id(cursor.getString(
							cursor.getColumnIndex("subject_id")));
					getPollData.setTeacher_id(cursor.getString(
							cursor.getColumnIndex("teacher_id")));
					getPollData.setPoll_title(cursor.getString(
							cursor.getColumnIndex("poll_title")));
					getPollData.setPoll_type(cursor.getString(cursor.getColumnIndex("poll_type")));
					getPollData.setCorrect_answer(cursor.getString(
							cursor.getColumnIndex("correct_answer")));
					getPollData.setClass_name(cursor.getString(
							cursor.getColumnIndex("poll_class_name")));
					getPollData.setSection_name(cursor.getString(
							cursor.getColumnIndex("poll_section_name")));
					getPollData.setSubject_name(cursor.getString(
							cursor.getColumnIndex("poll_subject_name")));
					getPollData.setPoll_answer_1_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_1_count")));
					getPollData.setPoll_answer_2_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_2_count")));
					getPollData.setPoll_answer_3_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_3_count")));
					getPollData.setPoll_answer_4_count(cursor.getString(
							cursor.getColumnIndex("poll_answer_4_count")));
					getPollData.setPoll_id(cursor.getString(
							cursor.getColumnIndex("poll_id")));
					getPollData.setShared_by(cursor.getString(
							cursor.getColumnIndex("poll_shared_by")));
					getPollData.setPoll_shared_status(cursor.getString(
							cursor.getColumnIndex("poll_shared_status")));
					getPollData.setShared_with(cursor.getString(
							cursor.getColumnIndex("poll_shared_with")));
					getPollData.setPosted_to(cursor.getString(
							cursor.getColumnIndex("poll_posted_to")));
					getPollData.setDate_created(cursor.getString(
							cursor.getColumnIndex("date_created")));
					getPollData.setNum_answers(cursor.getString(
							cursor.getColumnIndex("num_answers")));
					getPollData.setShared_type(cursor.getString(
							cursor.getColumnIndex("shared_type")));
					
					getPollData.setPosted_to_ids(cursor.getString(
							cursor.getColumnIndex("posted_to_ids")));
					
					getPollData.setTotal_absent(cursor.getString(
							cursor.getColumnIndex("posted_total_absent")));
					getPollData.setTotal_participants(cursor.getString(
							cursor.getColumnIndex("posted_total_participants")));
					getPollData.setTotal_present(cursor.getString(
							cursor.getColumnIndex("posted_total_present")));
					
					if((cursor.getString(cursor.getColumnIndex("tablet_poll_id")) != null)
							&& (cursor.getString(cursor.getColumnIndex("tablet_poll_id")).length() > 0) )
					{
						
						getPollData.setTablet_poll_id(cursor.getString(cursor.getColumnIndex("tablet_poll_id")));
					}
					else
					{
						// No tablet id yet: build one from the device MAC, the row id and a timestamp
						getPollData.setTablet_poll_id(
								AppConstant.DEVICE_MAC_ID.replaceAll(":", "-")
								+ "-"+ cursor.getString(cursor.getColumnIndex("auto_id"))
								+ "-"+ DeviceCurrentDate.getTimeStamp());
					}
					
					// The tablet_poll_id is written back, keyed by auto_id, so later reads reuse
					// it instead of building a new one with a newer timestamp.
					final ContentValues updateValues = new ContentValues();
					updateValues.put("tablet_poll_id", getPollData.getTablet_poll_id());
					db.update("table_teacher_poll_data", updateValues, "auto_id" + "=?",
							new String[] { getPollData.getAuto_id() });
					
					getPollData.setNum_answers(
							cursor.getString(cursor.getColumnIndex
									("num_answers")));
					
					arraylistDailyDiaryData.add(getPollData);

				}// end while
			}
			// The cursor is closed before the shared connection is closed.
			cursor.close();
			closeDatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return arraylistDailyDiaryData;

  }
    /**
     * Builds a keyword-to-url map from the rows whose notes_refrence_key equals notesID. When two
     * rows share a keyword, the later row wins. Unlike most readers here, this one leaves the
     * database open.
     */
    public HashMap<String, String > readAddLinkTable (String notesID ,String tableName)
    {
    	HashMap<String, String> resultMap = new HashMap<String, String>();
    	if (db == null || !db.isOpen()) {
      	    db = openOrCreateDatabase();
      	}
    	
    	// Quotes in the id are doubled so the value stays inside the SQL literal
    	String safeNotesID = notesID == null ? null : notesID.replace("'", "''");
    	// The table name is put into the SQL as given, so it must be a known table name.
    	String sql = "Select * FROM "+ tableName + " WHERE "+ "notes_refrence_key" + "='"+safeNotesID+"'" ;
    	Log.d("ADD LINK: Query", sql);
    	
    	final Cursor cur = fetchData(sql);

    	Log.d("ADD LINK: Cursor count", cur.getCount()+ "");

    	if (cur != null & cur.getCount() > 0 ) {

    		while (cur.moveToNext()) {
    			String keyWord = cur.getString(cur.getColumnIndex("keyword"));
    			String url = cur.getString(cur.getColumnIndex("url"));
    			
    			if(!url.startsWith("http://"))
    			{
    				url = "http://"+url;
    			}
    			resultMap.put(keyWord, url);
    		}
    	}

    	cur.close();

    return resultMap;
    	
    }

    /**
     * Returns the non-blank values of columnName from rows whose serverSync column is '1'. The
     * poll table also gets a poll_status condition. The database is closed afterwards, and a query
     * failure returns whatever was collected, possibly an empty list.
     */
    public   ArrayList <String> readAlreadyInsertedIds (String tableName,String columnName,String serverSync) {
    	ArrayList<String> resultList = new ArrayList<String>();
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			
			String sql= "";
			if(tableName.equalsIgnoreCase("table_teacher_poll_data")) {
				sql="Select "+columnName+" from "+tableName+" Where "+serverSync+"='1' AND poll_status='Inactive' OR poll_status='Finished' OR poll_status='Finished_Force' ";
				
			} else { 
				sql="Select "+columnName+" from "+tableName+" Where "+serverSync+"='1'";
			}
			Log.d("sql===", "sql==="+sql);
			final Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				Log.d("sql===","sql==="+ cursor.getCount());
				try {
					while (cursor.moveToNext()) {
						final String tempVarID = cursor.getString(0);
						// Null and whitespace-only values are left out, so the list never holds a
						// blank id.
						if (tempVarID != null && tempVarID.trim().length() > 0) {
							resultList.add(tempVarID);
						}
					}
				} catch (Exception e) {
					cursor.close();
					e.printStackTrace();
				}
			}
			cursor.close();
			
			closeDatabase();
		} catch (final Exception e1) {
			e1.printStackTrace();
		}
		Log.d("sql===", "sql==="+resultList.size());
		return resultList;

	}
    
    /**
     * Creates a group history table under the given name. IF NOT EXISTS makes repeated calls
     * harmless, but an existing table keeps its old columns. Column names must match the keys used
     * by insertIntoStudentGroupDetailHistoryTable and readStudentGroupHistoryDetail.
     */
    public void createStudentGroupDetailHistory(String tablename)
    {
    	final String sql = "CREATE TABLE IF NOT EXISTS "+ tablename
    						 + "("
							 + "group_auto_id"
							 + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
							 "group_id"
							 + " VARCHAR,"+
							 "group_member_ids"
							 + " VARCHAR,"+
							 "group_name"
							 + " VARCHAR,"+
							 "date_joined"
							 + " VARCHAR,"+
							 "teacher_name"
							 + " VARCHAR,"+
							 "group_member"
							 + " VARCHAR," +
							 "chat_status"
							 + " VARCHAR," +
							 "group_owner_id"
							 + " VARCHAR," +
							 "group_status"
							 + " VARCHAR," +
							 "subject"
							 + " VARCHAR)";

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		db.execSQL(sql);          
    }
    
    /**
	 * Inserts the group history records into the given table.
	 *
	 * @param grouphistoryArrayList : the group history records to insert
	 * @param tableStudentGroupSearchDetail : pass the table name
	 * @return : the row id of the last inserted record, -1 if that insert failed,
	 *           0 if nothing was inserted
	 */
	public long insertIntoStudentGroupDetailHistoryTable(
			final ArrayList<GroupHistoryMetaData> grouphistoryArrayList,
			String tableStudentGroupSearchDetail) {
		long _id = 0;
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			// A null or empty list inserts nothing and returns 0.
			if (grouphistoryArrayList != null) {
				if (grouphistoryArrayList.size() > 0) {

					GroupHistoryMetaData groupHistoryMetaData;
					for (int i = 0; i < grouphistoryArrayList.size(); i++) {
						groupHistoryMetaData = new GroupHistoryMetaData();
						groupHistoryMetaData = grouphistoryArrayList.get(i);

						final ContentValues value = new ContentValues();

						value.put("group_id",
								groupHistoryMetaData.getGroupId());
						value.put(
								"group_name",
								groupHistoryMetaData.getGroupName());

						value.put(
								"date_joined",
								groupHistoryMetaData.getGroupJoinedDate());
						value.put(
								"group_member",
								groupHistoryMetaData.getGroupMembers());
						value.put(
								"group_member_ids",
								groupHistoryMetaData.getGroupMembersIds());
						value.put(
								"teacher_name",
								groupHistoryMetaData.getGroupTeacherName());
						value.put(
								"subject",
								groupHistoryMetaData.getGroupSubjectName());
						
						value.put(
								"chat_status",
								groupHistoryMetaData.getChatStatus());
						
						value.put(
								"group_owner_id",
								groupHistoryMetaData.getGroupownerId());
						value.put(
								"group_status",
								groupHistoryMetaData.getGroupStatus());

						// Each insert overwrites _id, so only the result of the last row survives.
						// SQLiteDatabase.insert returns -1 on a failed row rather than throwing,
						// so the loop goes on past failures.
						_id = db.insert(tableStudentGroupSearchDetail, null, value);
						
					}

				}

			}

		} catch (SQLException e) {
			closeDatabase();

			e.printStackTrace();
		}
		
		closeDatabase();
		return _id;
	}
	
	/**
	 * reads the group history records.
	 * 
	 * @param sql
	 *            : pass the query string
	 * @return : returns an arraylist of MetaData of Group history
	 */
	public ArrayList<GroupHistoryMetaData> readStudentGroupHistoryDetail(
			final String sql) {

		// This reader has no try/catch, so a bad query or a missing column throws to the caller.
		// group_auto_id is not read back.
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		final Cursor cursor = db.rawQuery(sql, null);
		final int cursorsize = cursor.getCount();

		final ArrayList<GroupHistoryMetaData> arraylistMetaData = new ArrayList<GroupHistoryMetaData>();

		// moveToNext is evaluated first, so an empty cursor ends the loop at once.
		while (cursor.moveToNext() && cursorsize > 0)

		{
			final GroupHistoryMetaData getGroupHistoryMetadata = new GroupHistoryMetaData();
			getGroupHistoryMetadata.setGroupId(cursor.getString(cursor
					.getColumnIndex("group_id")));
			getGroupHistoryMetadata
					.setGroupJoinedDate(cursor
							.getString(
									cursor.getColumnIndex("date_joined")));
			getGroupHistoryMetadata.setGroupMembers(cursor
					.getString(cursor
							.getColumnIndex("group_member")));
			getGroupHistoryMetadata.setGroupName(cursor
					.getString(cursor
							.getColumnIndex("group_name")));
			getGroupHistoryMetadata.setGroupSubjectName(cursor
					.getString(cursor
							.getColumnIndex("subject")));
			getGroupHistoryMetadata.setGroupownerId(cursor
					.getString(cursor
							.getColumnIndex("group_owner_id")));
			getGroupHistoryMetadata.setGroupStatus(cursor
					.getString(cursor
							.getColumnIndex("group_status")));

			getGroupHistoryMetadata
					.setGroupTeacherName(cursor
							.getString(cursor
									.getColumnIndex("teacher_name")));
			getGroupHistoryMetadata
					.setGroupMembersIds(cursor
							.getString(
									cursor.getColumnIndex("group_member_ids")));
			
			getGroupHistoryMetadata
			.setChatActive(cursor
					.getString(
							cursor.getColumnIndex("chat_status")));

			arraylistMetaData.add(getGroupHistoryMetadata);
		}
		cursor.close();
		closeDatabase();
		return arraylistMetaData;
	}
	/**
	 * Creates the Offline_Nongroup_Member table if it does not exist. Calling it again leaves
	 * existing rows and columns untouched.
	 */
	private void createNonGroupOfflineStudentDetail() {

		final String sql = "CREATE TABLE IF NOT EXISTS "
				+ "Offline_Nongroup_Member" + "("
				+ "group_auto_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," +
				"student_id" + " VARCHAR," +
				"roll_no" + " VARCHAR,"
				+
				"is_member" + " VARCHAR,"
				+
				"student_fname"
				+ " VARCHAR," +
				"student_lname"
				+ " VARCHAR,"
				+
				"class_id" + " VARCHAR," +
				"section_id" + " VARCHAR," +
				"subject_id" + " VARCHAR,"
				+
				"user_id" + " VARCHAR,"+
				"group_type" + " VARCHAR,"+
				"is_grouped" + " VARCHAR)";

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		db.execSQL(sql);
	}

}
