package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.GetNotesMetadata;
import com.garronor.extramarks.ctp.metadata.GroupMetaData;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.LogEventDeatilMetaData;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkDetailTableInfo;
import com.garronor.extramarks.ctp.metadata.TeacherHomeworkTableInfo;
import com.garronor.extramarks.ctp.metadata.UploadfileMataData;
import java.util.ArrayList;

public class DBhelper extends SQLiteOpenHelper {

	/**
	 * One handle is shared by every instance. Each method reopens it when it is null or closed, so
	 * no method relies on it staying open between calls.
	 */
	private static SQLiteDatabase db;

	// Inserts a group row, or updates the row with the same tablet group id
	public long insertIntoGroupDetail_Table(GroupMetaData data,
			String insertOrUpdate) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		long result = 0;
		try {
			if (data != null) {
				ContentValues values = new ContentValues();

				values.put("class_id", data.getGroupClassId());
				values.put("class_name", data.getGroupClassName());
				values.put("group_id", data.getGroupId());
				values.put("group_name", data.getGroupuName());
				values.put("section_id", data.getGroupSectionId());
				values.put("section_name",
						data.getGroupSectionName());
				values.put("status", data.getGroupStatus());
				values.put("group_owner_type", data.getOwnerType());
				values.put("group_owner_id", data.getOwnerId());
				values.put("group_owner_name", data.getOwner_name());
				values.put("student_count",
						data.getGroupStudentCount());
				values.put("subject_id", data.getGroupSubjectId());
				values.put("subject_name",
						data.getGroupSubjectName());
				values.put("last_updated",
						data.getGroupUpdatedDate());
				values.put("server_sync", data.getGroupServerSync());
				values.put("member_ids", data.getGroupMemberIds());
				values.put("removed_member_ids",
						data.getGroupRemovedMemberIds());
				values.put("member_names", data.getMember_names());
				values.put("member_roll_numbers",
						data.getGroupMemberRollNumbers());
				values.put("group_tablet_id",
						data.getTablet_group_id());
				values.put("group_type",
						data.getGroupType());

				values.put("chat_status",
						data.getChat_status());

				// Only "insert" or "update", case ignored, writes anything; any other value leaves
				// result at 0, and a null value throws.
				if (insertOrUpdate
						.equalsIgnoreCase("insert")) {
					// insert returns the new row id, or -1 when the row could not be written.
					result = db.insert("Table_Group_Detail", null,
							values);
				} else if (insertOrUpdate
						.equalsIgnoreCase("update")) {
					// This returns the number of rows changed, so result means a row count here
					// but a row id on insert. When no row has this group_tablet_id, nothing is
					// written and 0 is returned.
					result = db
							.update("Table_Group_Detail",
									values,
									"group_tablet_id=?",
									new String[] { String.valueOf(data.getTablet_group_id()) });
				}

				System.out.println("group:: effected row::" + result);

			}
		} catch (SQLException e) {
			closeDatabase();
			e.printStackTrace();
		}

		closeDatabase();
		return result;
	}

	// Deletes all rows of the student notes table
	public void deletStudentNotes_Table(int id) {
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			// A null where clause removes every row.
			db.delete("Student_Notes", null, null);
			closeDatabase();
		} catch (Exception ex) {

		}
	}

	// Inserts the given student notes; returns the row id of the last insert
	public long updaterowStudentNotes_Table(
			ArrayList<GetNotesMetadata> notes_datail_info) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		// The result stays 0 for a null or empty list. Otherwise it is the id of the last insert
		// only, -1 if that one failed; earlier failures are not reported.
		long rowNumber = 0;
		try {
			if (notes_datail_info != null) {
				if (notes_datail_info.size() > 0) {

					ContentValues values = null;

					// Each note gets fresh ContentValues, so no column carries over from the
					// previous note.
					for (int i = 0; i < notes_datail_info.size(); i++) {

						values = new ContentValues();
						values.put("notes_id",
								notes_datail_info.get(i).getNotes_id());
						values.put("class_id",
								notes_datail_info.get(i).getClass_id());
						values.put("section_id",
								notes_datail_info.get(i).getSection_id());
						values.put("subject_id",
								notes_datail_info.get(i).getSubject_id());
						values.put("subject_name",
								notes_datail_info.get(i).getSubject_name());
						values.put("class_name",
								notes_datail_info.get(i).getClass_name());
						values.put("section_name",
								notes_datail_info.get(i).getSection_name());
						values.put("student_id",
								notes_datail_info.get(i).getStudent_id());
						values.put("notes_title",
								notes_datail_info.get(i).getNotes_title());
						values.put("notes_text",
								notes_datail_info.get(i).getNotes_text());
						values.put("notes_freehand",
								notes_datail_info.get(i).getNotes_freehand());
						values.put("notes_author",
								notes_datail_info.get(i).getNotes_author());
						values.put("notes_date_created",
								notes_datail_info.get(i)
										.getNotes_date_created());
						values.put("status",
								notes_datail_info.get(i).getStatus());
						values.put("attachments",
								notes_datail_info.get(i).getAttachments());
						// insert reports a failed row by returning -1 rather than throwing, so the
						// loop goes on to the next note.
						rowNumber = db.insert("Student_Notes",
								null, values);

					}
				}
			}
		} catch (SQLException e) {
			closeDatabase();
			e.printStackTrace();
		}

		closeDatabase();
		return rowNumber;
	}

	// Runs the given query and maps every row to a notes object
	public ArrayList<GetNotesMetadata> readStudentNotesdata(String querry) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		// The caller supplies the whole SQL. Each column read below must be in the result, or
		// getColumnIndex gives -1 and the read throws; a select of every column of Student_Notes
		// meets this.
		Cursor allrows = db.rawQuery(querry, null);

		ArrayList<GetNotesMetadata> arraylistNotesMetadta = new ArrayList<GetNotesMetadata>();
		// The cursor starts before the first row, so the first moveToNext lands on row 0 and an
		// empty result ends the loop at once.
		while (allrows.moveToNext() && allrows.getCount() > 0) {
			GetNotesMetadata GetNotesMetadata = new GetNotesMetadata();

			GetNotesMetadata
					.setAuto_Increment_Id((allrows.getString(allrows
							.getColumnIndex("id"))));
			GetNotesMetadata
					.setNotes_id((allrows.getString(allrows
							.getColumnIndex("notes_id"))));
			GetNotesMetadata.setClass_id((allrows.getString(allrows
					.getColumnIndex("class_id"))));
			GetNotesMetadata.setSection_id((allrows.getString(allrows
					.getColumnIndex("section_id"))));
			GetNotesMetadata.setSubject_id((allrows.getString(allrows
					.getColumnIndex("subject_id"))));
			GetNotesMetadata.setStudent_id((allrows.getString(allrows
					.getColumnIndex("student_id"))));
			GetNotesMetadata
					.setSubject_name((allrows.getString(allrows
							.getColumnIndex("subject_name"))));
			GetNotesMetadata.setClass_name((allrows.getString(allrows
					.getColumnIndex("class_name"))));
			GetNotesMetadata.setSection_name((allrows.getString(allrows
					.getColumnIndex("section_name"))));
			GetNotesMetadata
					.setNotes_title((allrows.getString(allrows
							.getColumnIndex("notes_title"))));
			GetNotesMetadata.setNotes_text((allrows.getString(allrows
					.getColumnIndex("notes_text"))));
			GetNotesMetadata
					.setNotes_freehand((allrows.getString(allrows
							.getColumnIndex("notes_freehand"))));
			GetNotesMetadata
					.setNotes_author((allrows.getString(allrows
							.getColumnIndex("notes_author"))));
			GetNotesMetadata
					.setNotes_date_created((allrows.getString(allrows
							.getColumnIndex("notes_date_created"))));
			GetNotesMetadata.setStatus((allrows.getString(allrows
					.getColumnIndex("status"))));
			GetNotesMetadata
					.setAttachments((allrows.getString(allrows
							.getColumnIndex("attachments"))));
			arraylistNotesMetadta.add(GetNotesMetadata);
		}
		// The cursor is closed before the shared handle it reads from.
		allrows.close();
		closeDatabase();

		return arraylistNotesMetadta;

	}

	/**
	 * Reads all rows of the event log table.
	 *
	 * @return ArrayList<LogEventDeatilMetaData>
	 */
	public ArrayList<LogEventDeatilMetaData> readUnSyncLogDetail() {
		ArrayList<LogEventDeatilMetaData> list = new ArrayList<LogEventDeatilMetaData>();
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			String query = "select * from event_log";
			Cursor cursor = db.rawQuery(query, null);
			// The do-while runs only when count is above 0, so an empty table gives an empty list
			// instead of reading an invalid row.
			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count > 0) {
				do {
					LogEventDeatilMetaData metaData = new LogEventDeatilMetaData();
					// _id is read as an int; deleteFromLogEventTable matches this value in OFFLINE
					// mode.
					metaData.setAutoId(cursor.getInt(cursor
							.getColumnIndex("_id")));
					metaData.setEventId(cursor.getString(cursor
							.getColumnIndex("event_id")));
					metaData.setEventName(cursor.getString(cursor
							.getColumnIndex("event_name")));
					metaData.setUserId(cursor.getString(cursor
							.getColumnIndex("user_id")));
					metaData.setMode(cursor.getString(cursor
							.getColumnIndex("mode")));
					metaData.setStartTime(cursor.getString(cursor
							.getColumnIndex("start_time")));
					metaData.setEndTime(cursor.getString(cursor
							.getColumnIndex("end_time")));
					metaData.setSchoolId(cursor.getString(cursor
							.getColumnIndex("school_id")));

					list.add(metaData);
				} while (cursor.moveToNext());
			}
			cursor.close();
			closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/***
	 * @param class_id
	 * @param section_id
	 * @param subject_id
	 * @return listOfGroupName
	 */
	public ArrayList<String> getAllGroupNames(String class_id,
			String section_id, String subject_id) {
		ArrayList<String> listOfGroupName = new ArrayList<String>();

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {

			// The placeholders run section, class, subject, so the bind array below must keep that
			// order even though the parameters come class, section, subject.
			String where = "Select group_name from Table_Group_Detail where "
					+ "section_id=? AND class_id=? AND subject_id=?";

			// String.valueOf on a null String gives the text "null", so a null argument matches
			// only rows that store that text.
			Cursor cursor = db.rawQuery(where, new String[] {
					String.valueOf(section_id), String.valueOf(class_id),
					String.valueOf(subject_id) });

			cursor.moveToFirst();
			int count = cursor.getCount();
			if (count > 0) {
				do {
					listOfGroupName.add(cursor.getString(cursor
							.getColumnIndex("group_name")));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return listOfGroupName;

	}

	// Fills in the event id (background upload) or the end time of open event log rows
	public void updateIntoTABLE_EVENT_LOG(String endTime, String check, String keyDate) {
		try {
			if (db == null || !db.isOpen()) {
				db = openOrCreateDatabase();
			}
			String where = null;
			Object[] bindArgs = null;
			// Open rows are those whose end_time holds the four-letter text 'null', not SQL NULL,
			// so events must be inserted with that text as end_time to be found here. In this
			// branch the endTime argument is written into event_id, not end_time.
			if (check.equalsIgnoreCase("BACKGROUNDSERVERUPLOADSERVICE")) {
				where = "update event_log set event_id=? where end_time='null'";
				bindArgs = new Object[] { String.valueOf(endTime) };

			} else {
				where = "update event_log set end_time=? where end_time='null' and event_name=?";
				// keyDate is matched against event_name; only rows of that name that are still
				// open get the end time.
				bindArgs = new Object[] { String.valueOf(endTime),
						String.valueOf(keyDate) };

			}

			// The bind arguments fill the ? marks in order: the value to set first, then
			// event_name when present.
			db.execSQL(where, bindArgs);
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Deletes an event log row by event id (ONLINE) or by auto id (OFFLINE)
	public void deleteFromLogEventTable(int evethid_or_autoIncrementeId,
			String check) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		String update = null;
		// "ONLINE" deletes by event_id and "OFFLINE" by the _id auto id. Both compare the int as a
		// quoted literal.
		if (check.equalsIgnoreCase("ONLINE")) {
			update = "delete from event_log where event_id='"
					+ evethid_or_autoIncrementeId + "'";

		} else if (check.equalsIgnoreCase("OFFLINE")) {
			update = "delete from event_log where _id='"
					+ evethid_or_autoIncrementeId + "'";
		}

		db.execSQL(update);
		closeDatabase();
	}

	/**
	 * Always returns 0, whatever insert gives. schoolName is stored in school_id. An open event
	 * should be given the text "null" as endTime so updateIntoTABLE_EVENT_LOG can close it later.
	 */
	public long insertIntoLogEventTable(String event_id, String evenmtName,
			String schoolName, String starttime, String endTime,
			String mode, String userId) {

		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			ContentValues values = new ContentValues();
			values.put("event_id", event_id);
			values.put("event_name", evenmtName);
			values.put("school_id", schoolName);
			values.put("start_time", starttime);
			values.put("end_time", endTime);
			values.put("mode", mode);
			values.put("user_id", userId);
			db.insert("event_log", null, values);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		closeDatabase();
		return 0L;

	}

	/**
	 * client_id goes into the server_sync column and termAndCondition into content. The result is
	 * always 0.
	 */
	public long insertIntoTermAndConditionStatus(String status,
			String client_id, String termAndCondition) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {
			ContentValues values = new ContentValues();
			values.put("content", termAndCondition);
			values.put("server_sync", client_id);
			values.put("status", status);
			db.insert("Term_And_Condition_Status", null,
					values);
			System.out.println("values======" + values.size());

		} catch (SQLException e) {
			e.printStackTrace();
		}
		closeDatabase();
		return 0L;
	}

	// Inserts subject id and icon path pairs
	public long insertIntoSubjectIconsList(
			ArrayList<UploadfileMataData> teacher_info) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {

			if (teacher_info != null) {
				if (teacher_info.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < teacher_info.size(); i++) {
						values = new ContentValues();
						values.put("subject_id",
								teacher_info.get(i).getName());
						values.put("subject_icon_path",
								teacher_info.get(i).getPath());
						db.insert(
								"Table_subject_icon_List", null, values);
						System.out.println("values======" + values.size());
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;
	}

	/*
	 * Inserts teacher homework rows into the given table, or updates the rows
	 * with the same tablet homework id
	 */
	public long insertIntoTeacherHomeWork_Table(
			ArrayList<TeacherHomeworkTableInfo> teacher_info, String table_name,
			String insertOrUpdate) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		long rowNumber = 0;
		try {
			if (teacher_info != null) {
				if (teacher_info.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < teacher_info.size(); i++) {
						values = new ContentValues();
						values.put("tablet_homework_id",
								teacher_info.get(i).getTablet_homework_id());
						values.put(
								"master_ID",
								teacher_info.get(i).getAssignment_master_id());
						values.put("added_date",
								teacher_info.get(i).getDate());
						values.put(
								"total_marks",
								teacher_info.get(i).getTotalmarks());

						values.put(
								"added_date_time",
								teacher_info.get(i).getDateTime());

						values.put("title",
								teacher_info.get(i).getTitle());

						values.put(
								"class_id",
								teacher_info.get(i).getClass_st());
						values.put(
								"group_id",
								teacher_info.get(i).getGroupID());
						values.put(
								"section_id",
								teacher_info.get(i).getSection());
						values.put(
								"Subject_id",
								teacher_info.get(i).getSubjectId());
						values.put(
								"Class_name",
								teacher_info.get(i).getClass_Name());
						values.put(
								"Section_name",
								teacher_info.get(i).getSection_Name());
						values.put(
								"Subject_name",
								teacher_info.get(i).getSubject_Name());

						values.put(
								"group_name",
								teacher_info.get(i).getGroupName());

						values.put(
								"content",
								teacher_info.get(i).getContent());

						values.put(
								"status",
								teacher_info.get(i).getAssignment_Status());
						values.put("submission_count",
								teacher_info.get(i).getSubmissionCount());
						values.put(
								"target_date",
								teacher_info.get(i).getTarget_Date());
						values.put(
								"attachment",
								teacher_info.get(i).getAttachment());

						values.put(
								"server_sync",
								teacher_info.get(i).getServerSync());
						values.put("student_ids",
								teacher_info.get(i).getStudentIds());
						values.put(
								"latest_submission_date",
								teacher_info.get(i)
										.getLatest_submission_date());
						// fall back to the current time when there is no master id
						String uniqueHashId = teacher_info.get(i)
								.getAssignment_master_id();
						// The fallback is the current time in milliseconds as a digit string, so
						// rows built within the same millisecond share one hash.
						if (uniqueHashId == null
								|| uniqueHashId.trim().length() == 0)
							uniqueHashId = System.currentTimeMillis() + "";
						values.put("id_unique_hash", uniqueHashId);

						Log.d("Offline Insertion value",
								values.toString() + "=====tableName===" + table_name);
						if (insertOrUpdate
								.equalsIgnoreCase("insert")) {
							Log.d("insert", "insert");
							rowNumber = db.insert(table_name, null, values);
						} else {
							Log.d("insertOrUpadte", "update");
							// The update matches on tablet_homework_id and rewrites every column
							// above, id_unique_hash included; a row with no master id gets a new
							// clock-based hash on each update.
							rowNumber = db.update(
									table_name,
									values,
									"tablet_homework_id=?",
									new String[] { String.valueOf(teacher_info.get(i).getTablet_homework_id()) });

						}

						Log.d("oucome===", "response:---" + rowNumber);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

	/*
	 * Inserts teacher review rows into the given table, or updates the draft
	 * row with the same master id
	 */
	public long insertIntoTeacherReviewList(
			ArrayList<HomewrokreplyMetadata> teacher_info, String table_name,
			String updateOrInsert) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}

		try {
			if (teacher_info != null) {
				for (int i = 0; i < teacher_info.size(); i++) {
					HomewrokreplyMetadata data = teacher_info.get(i);
					Log.d("teacher_info.getAssignment_id()",
							"" + data.getAssignment_id());
					ContentValues values = new ContentValues();
					values.put("master_ID",
							data.getAssignment_id());

					values.put("submitted_date",
							data.getReply_submitted_date());
					values.put("added_date",
							data.getCreated_date());

					values.put("total_marks",
							data.getTotal_marks());

					values.put("teacher_content",
							data.getTeacher_content());
					values.put("TECAHER_REVIEW_TO", data.getTo());
					values.put("TECAHER_REVIEW_FROM",
							data.getFrom());
					values.put("attachment",
							data.getTeacherAttechment());
					values.put("reply_attachment", data.getAttechment());
					values.put("remark_attachment", data.getRemarkAttachments());
					values.put("Feedback_status",
							data.getStatus());
					values.put("feedback_marks",
							data.getMarks());

					values.put("feedback_date",
							data.getRemark_date());
					values.put("feed_back",
							data.getRemark());
					values.put("draft_status",
							data.getIsDraftOrNot());

					values.put("Student_ID",
							data.getStudent_id());

					Log.e("student id in db", "in db student id is==="
							+ data.getStudent_id());

					values.put("title",
							data.getTitle());
					values.put("Subject_id",
							data.getSubject_id());
					values.put("Class_name",
							data.getClass_name());
					System.out.println("Class and section name:::"
							+ data.getClass_name() + "::::"
							+ data.getSection_name());
					values.put("Section_name",
							data.getSection_name());
					values.put("Subject_name",
							data.getSubject_name());

					values.put("group_name",
							data.getGroupName());

					values.put("content",
							data.getContent());

					values.put("status",
							data.getRecievedStatus());
					values.put("target_date",
							data.getTarget_date());
					// Every write sets server_sync to "0" and teacher_view to "1", so updating a
					// draft marks it unsynced again.
					values.put("server_sync",
							"0");
					values.put("teacher_view", "1");

					// fall back to the current time when there is no assignment id
					String uniqueHashId = data.getAssignment_id();

					if (uniqueHashId == null
							|| uniqueHashId.trim().length() == 0)
						uniqueHashId = System.currentTimeMillis() + "";

					// The same fallback as the homework table: without an assignment id, rows
					// written in the same millisecond share one hash.
					values.put("id_unique_hash", uniqueHashId);

					Log.d("Offline Insertion value", values.toString());
					if (updateOrInsert
							.equalsIgnoreCase("update")) {
						db.update(
								table_name,
								values,
								"draft_status='Yes' AND master_ID=?",
								new String[] { String.valueOf(data.getAssignment_id()) });
					} else {
						db.insert(table_name, null, values);
					}

				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

	// Inserts teacher homework detail rows

	public long insertIntoTeacherHomeworkDetail_Table(
			ArrayList<TeacherHomeworkDetailTableInfo> teacher_datail_info) {
		if (db == null || !db.isOpen()) {
			db = openOrCreateDatabase();
		}
		try {
			if (teacher_datail_info != null) {
				if (teacher_datail_info.size() > 0) {
					ContentValues values = null;
					for (int i = 0; i < teacher_datail_info.size(); i++) {
						values = new ContentValues();
						values.put(
								"subject_name",
								teacher_datail_info.get(i).getSubject_name());
						values.put(
								"Assignment_id",
								teacher_datail_info.get(i).getAssignment_ID());
						values.put(
								"student_class_section",
								teacher_datail_info.get(i)
										.getClassSectionName());
						values.put(
								"Submitted_Date",
								teacher_datail_info.get(i).getSubmittedDate());
						values.put(
								"Roll_No",
								teacher_datail_info.get(i).getRoll_no());
						values.put(
								"UserName",
								teacher_datail_info.get(i).getUserName());

						values.put(
								"student_status",
								teacher_datail_info.get(i).getStatus());
						// This is the same value as Assignment_id above, so both columns always
						// match for rows written here.
						values.put(
								"assign_master_id",
								teacher_datail_info.get(i).getAssignment_ID());

						values.put(
								"Feedback",
								teacher_datail_info.get(i).getFeedback());
						values.put("mark",
								teacher_datail_info.get(i).getMarks());
						values.put(
								"total_marks",
								teacher_datail_info.get(i).getTotal_marks());

						values.put(
								"Content_Detail",
								teacher_datail_info.get(i).getContent_detail());
						values.put(
								"teacher_content",
								teacher_datail_info.get(i).getTeacherContent());

						values.put(
								"Student_ID",
								teacher_datail_info.get(i).getStudent_ID());
						values.put(
								"group_name",
								teacher_datail_info.get(i).getGroupName());
						values.put(
								"student_group_name",
								teacher_datail_info.get(i)
										.getStudentGroupName());
						values.put(
								"Subject_ID",
								teacher_datail_info.get(i).getSubject_ID());
						values.put(
								"Attachment_Detail",
								teacher_datail_info.get(i)
										.getAttachment_detail());
						values.put(
								"teacher_attachment",
								teacher_datail_info.get(i)
										.getTeacher_attachment());

						values.put(
								"remark_attachment",
								teacher_datail_info.get(i)
										.getRemark_attachments());
						values.put(
								"target_date",
								teacher_datail_info.get(i).getTarget_date());
						values.put(
								"remark_date",
								teacher_datail_info.get(i).getRemark_date());
						values.put(
								"added_date",
								teacher_datail_info.get(i).getCreate_date());

						values.put(
								"Sync",
								teacher_datail_info.get(i).getSynced());

						values.put(
								"remark_status",
								teacher_datail_info.get(i).getRemark_status());

						db.insert(
								"Teacher_Homework_Detail", null,
								values);

					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		closeDatabase();
		return 0L;

	}

}
