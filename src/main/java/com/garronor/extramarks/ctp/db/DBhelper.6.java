package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.HomewrokreplyMetadata;
import com.garronor.extramarks.ctp.metadata.StudentHomeworkMetadata;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.garronor.extramarks.ctp.utils.LogFileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class DBhelper extends SQLiteOpenHelper {

	/**
	 * One connection is shared by every instance. Each method reopens it when it is null or
	 * closed, because many methods close it after use.
	 */
	private static SQLiteDatabase db;

	public Cursor fetchDataUsingSimpleQuery(
			String table,
			String selection,
			String[] selectionArg)

	{

		if (db == null || db.isOpen() == false) {
			db = openOrCreateDatabase();
		}

		Cursor cursor = null;
		try {
			cursor = db.query(table, null, null, null, null, null, null);

		} catch (Exception e) {
			// On failure the shared connection is closed and null is returned.
			closeDatabase();
			e.printStackTrace();
		}
		return cursor;
	}

	public void executeSQLQuery(String sqlquery) {

		try {

			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}

			db.execSQL(sqlquery);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<String[]> fetch_Parameters_From(
			String[] column_Name,
			String table_Name,
			String condition,
			boolean once) {

		ArrayList<String[]> final_Array_List = new ArrayList<String[]>();
		try {
			// The names are joined with commas. For {"a","b"}, table t and condition x=1, the
			// query is "Select a,b FROM t WHERE x=1". The condition is inserted as given.
			String query = "Select ";
			String result_Array[] = new String[column_Name.length];
			for (int i = 0; i < column_Name.length; i++) {
				if (i < column_Name.length - 1)
					query = query + column_Name[i] + ",";
				else
					query = query + column_Name[i];
			}

			query = query + " FROM " + table_Name;
			if (condition != null && condition.trim().length() > 0) {
				query = query + " WHERE " + condition;
			}

			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(query, null);
			// When once is true, only the first row is added.
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					result_Array = new String[column_Name.length];
					for (int i = 0; i < column_Name.length; i++) {
						// Each name is used both in the SELECT list and to find the result column,
						// so it must come back from SQLite under the same name.
						result_Array[i] = cur.getString(cur.getColumnIndex(column_Name[i]));
						Log.d("Value is", cur.getString(cur.getColumnIndex(column_Name[i])));
					}
					final_Array_List.add(result_Array);

					// only the first row is wanted
					if (once)
						break;
				}

			}
			cur.close();

		} catch (Exception e) {
		}

		// If an exception occurs, the rows read so far are returned. The list may be empty but is
		// never null.
		return final_Array_List;
	}

	public void createFTP_Table_Homework() {
		// Because the attachment column is UNIQUE, inserting the same file name again fails
		// instead of adding a duplicate.
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_HOMEWORK(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,homewrok_attachment VARCHAR UNIQUE)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Table_Daily() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_DAILY_DIARY(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,daily_diary_attachment VARCHAR UNIQUE)";
		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Broken_Downloads() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_BROKEN_DOWNLOADS(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,ftp_file_source_location VARCHAR UNIQUE,createdAt INTEGER,ftp_file_download_location VARCHAR)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}
		db.execSQL(query);
	}

	public void createFTP_Table_Notes() {
		String query = "CREATE TABLE IF NOT EXISTS FTP_FILE_DETAIL_NOTES(ftp_id INTEGER PRIMARY KEY AUTOINCREMENT,createdAt INTEGER,notes_attachment VARCHAR UNIQUE)";

		if (db == null) {
			db = openOrCreateDatabase();
		} else if (db.isOpen() == false) {
			db = openOrCreateDatabase();
		}

		db.execSQL(query);
	}

	public ArrayList<HomewrokreplyMetadata> fetchDataFromDb(String assignment_id) {
		ArrayList<HomewrokreplyMetadata> tempList = new ArrayList<HomewrokreplyMetadata>();
		tempList.clear();
		String fetchquery =
				" select * from teacher_homework_remark_details" + " where master_ID ="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(assignment_id));
		Cursor cursor = fetchData(fetchquery);
		tempList = fetchReplyremarkData(cursor);
		cursor.close();
		return tempList;
	}

	public long[] insert_Into_FTP_Table(
			ArrayList<String> file_Name,
			String column_Name,
			String table_Name) {

		// There is one result per file. SQLiteDatabase.insert gives -1 on failure, such as a
		// repeated UNIQUE name. Slots not reached before an exception stay 0.
		long[] to_Return = new long[file_Name.size()];
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			// One ContentValues is reused for every file and cleared after each insert.
			ContentValues v = new ContentValues();
			for (int filecount = 0; filecount < file_Name.size(); filecount++) {
				String fileName = file_Name.get(filecount);
				// Only the part after the last "/" is stored, so "dir/a.pdf" becomes "a.pdf". A
				// name whose only "/" is at index 0, such as "/a.pdf", is stored unchanged.
				int startIndex = fileName.lastIndexOf("/");

				if (startIndex > 0) {
					fileName = fileName.substring(startIndex + 1);
				}
				v.put(column_Name, fileName);
				v.put("createdAt", System.currentTimeMillis());
				to_Return[filecount] = db.insert(table_Name, null, v);
				v.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public long insert_Into_FTP_Table(
			String file_Name,
			String column_Name,
			String table_Name) {

		// This stays 0 if an exception occurs before the insert. The insert itself returns -1 on
		// failure.
		long to_Return = 0;
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			ContentValues v = new ContentValues();
			int startIndex = file_Name.lastIndexOf("/");
			v.put(column_Name, startIndex > 0 ? file_Name.substring(startIndex + 1) : file_Name);
			v.put("createdAt", System.currentTimeMillis());
			to_Return = db.insert(table_Name, null, v);

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public long insert_Into_FTP_FILE_Broken_Download_Table(
			String file_source_Location,
			String file_Download_Location) {

		long to_Return = 0;
		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}
			ContentValues v = new ContentValues();
			v.put("ftp_file_source_location", file_source_Location);
			v.put("ftp_file_download_location", file_Download_Location);
			v.put("createdAt", System.currentTimeMillis());
			to_Return = db.insert("FTP_FILE_BROKEN_DOWNLOADS", null, v);

		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}

		return to_Return;

	}

	public ArrayList<String> read_FTP_File(String table_Name, String column_Name) {

		ArrayList<String> arraylistfileMetadatas = new ArrayList<String>();
		try {
			String sqlquery = "select * from " + table_Name;
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);

			while (cur.moveToNext()) {

				// Every row is read the same way. The column count only guards against a result
				// with no columns.
				if (cur.getColumnCount() > 0) {
					arraylistfileMetadatas.add(cur.getString(cur.getColumnIndex(column_Name)));
				}
			}
			cur.close();

			// The shared connection is closed after reading, and the next call reopens it.
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arraylistfileMetadatas;
	}

	private ArrayList<String> read_FTP_File(
			String table_Name,
			String column_Name,
			boolean excludeExpiredFile) {

		ArrayList<String> arraylistfileMetadatas = new ArrayList<String>();
		try {

			// The homework delay applies to every table other than notes and daily diary.
			String expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_HOMEWORK;
			if (table_Name.equals("FTP_FILE_DETAIL_NOTES")) {
				expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_NOTES;
			} else if (table_Name.equals("FTP_FILE_DETAIL_DAILY_DIARY")) {
				expiredFileDeleteDelay = AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY;
			}
			// An empty or unparseable delay leaves the factor at 0, and a factor of 0 keeps every
			// row.
			int X_Factor = 0;
			if (expiredFileDeleteDelay != null && !expiredFileDeleteDelay.trim().equals("")) {
				try {
					X_Factor = Integer.parseInt(expiredFileDeleteDelay);
				} catch (NumberFormatException e) {
					X_Factor = 0;
				}
			}

			String sqlquery = "select * from " + table_Name;
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			long currentTime = System.currentTimeMillis();

			while (cur.moveToNext()) {

				if (cur.getColumnCount() > 0) {
					long time = cur.getLong(cur.getColumnIndex("createdAt"));
					// a factor of 0 keeps every file, otherwise only files younger than X_Factor days
					if (X_Factor == 0)
						arraylistfileMetadatas.add(cur.getString(cur.getColumnIndex(column_Name)));
					else {
						// 86400000L is the number of milliseconds in a day, and the L keeps the
						// product in long. With X_Factor 3 the limit is 259,200,000 ms, so a row
						// created 2 days ago is kept and one created 4 days ago is dropped.
						if ((currentTime - time) < (86400000L * X_Factor))
							arraylistfileMetadatas.add(cur
									.getString(cur.getColumnIndex(column_Name)));
					}
				}
			}
			cur.close();

			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return arraylistfileMetadatas;
	}

	public Map<String, String> read_FTP_File_Broken_Downloads() {

		Map<String, String> ftpBrokenFiles = new HashMap<String, String>();
		int X_Factor_Homework = 0;
		int X_Factor_Notes = 0;
		int X_Factor_SchoolDiary = 0;
		try {

			// All three factors are parsed in one try block. A NumberFormatException on one of
			// them stops the parsing, so every factor after it stays 0.
			try {
				if (AppConstant.X_FACTOR_TIME_FOR_HOMEWORK != null
						&& !AppConstant.X_FACTOR_TIME_FOR_HOMEWORK.trim().equals("")) {

					X_Factor_Homework = Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_HOMEWORK);
				}
				if (AppConstant.X_FACTOR_TIME_FOR_NOTES != null
						&& !AppConstant.X_FACTOR_TIME_FOR_NOTES.trim().equals("")) {

					X_Factor_Notes = Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_NOTES);
				}
				if (AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY != null
						&& !AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY.trim().equals("")) {

					X_Factor_SchoolDiary =
							Integer.parseInt(AppConstant.X_FACTOR_TIME_FOR_DAILYDIARY);
				}
			} catch (NumberFormatException e) {
			}

			String sqlquery = "select * from FTP_FILE_BROKEN_DOWNLOADS";
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			long currentTime = System.currentTimeMillis();

			while (cur.moveToNext()) {

				if (cur.getColumnCount() > 0) {
					String Download_Location =
							cur.getString(cur.getColumnIndex("ftp_file_download_location"));
					long time = cur.getLong(cur.getColumnIndex("createdAt"));
					boolean ifInsert = true;
					// The directories are checked in this order, and the first one the download
					// path contains decides which factor is used.
					if (Download_Location.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY)) {
						if (X_Factor_Homework != 0) {
							if ((currentTime - time) < (86400000L * X_Factor_Homework))
								ifInsert = true;
						}
					} else if (Download_Location
							.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES)) {
						if (X_Factor_Notes != 0) {
							if ((currentTime - time) < (86400000L * X_Factor_Notes))
								ifInsert = true;
						}
					} else if (Download_Location
							.contains(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY)) {
						if ((currentTime - time) < (86400000L * X_Factor_SchoolDiary))
							ifInsert = true;
					}
					// Rows are keyed by source location. That column is UNIQUE, so no key is
					// overwritten.
					if (ifInsert)
						ftpBrokenFiles
								.put(cur.getString(cur.getColumnIndex("ftp_file_source_location")),
										Download_Location);
				}
			}
			cur.close();

			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ftpBrokenFiles;
	}

	public synchronized boolean is_FTP_File_Download_Broken(String FTPFilePath) {
		// The result starts at true and becomes false only when a row with exactly this source
		// path exists. An exception leaves it true.
		boolean file_To_Return = true;

		try {
			String sqlquery =
					"select * from FTP_FILE_BROKEN_DOWNLOADS where ftp_file_source_location=?";
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			// The path is bound as an argument, so quotes in it need no escaping.
			Cursor cur = db.rawQuery(sqlquery, new String[] {FTPFilePath});
			if (cur != null) {

				if (cur.moveToFirst()) {
					file_To_Return = false;
				}
				closeDatabase();
			}
			cur.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

		return file_To_Return;
	}

	public void delete_File(String table_Name, String colomn_Name, String file_Name) {

		try {
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			String udpate_str =
					"delete from " + table_Name + " where " + colomn_Name + "=?";
			System.out.println("Service::File delete query" + udpate_str);
			// The table and column names are concatenated into the SQL, and only the file name is
			// bound.
			db.execSQL(udpate_str, new Object[] {file_Name});
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public long updateIntoStudentHomework_Table(StudentHomeworkMetadata obj_Student) {

		try {
			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			String assignment_status = "";
			// "Yes" in any letter case means Draft, and any other value means Submitted.
			// draft_status stores the raw value.
			if (obj_Student.getIs_draft_or_share().equalsIgnoreCase("Yes")) {

				assignment_status = "Draft";
			} else {
				assignment_status = "Submitted";
			}
			String udpate_str =
					"update Student_Homework set sync=?,status=?,draft_status=?"
							+ " WHERE assignment_master_id=?";

			db.execSQL(udpate_str, new Object[] {
					String.valueOf(obj_Student.getServersync()),
					assignment_status,
					String.valueOf(obj_Student.getIs_draft_or_share()),
					String.valueOf(obj_Student.getAssignment_master_id())});
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}

		// The result is always 0, whether or not the update ran.
		return 0;
	}

	public void updateSyncStatusOfClassAttendance() {
		try {

			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			// Every row is marked as synced, because the update has no WHERE clause.
			String udpate_str = "update table_mark_class_attendance set sync_status='1'";

			db.execSQL(udpate_str);
			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void updateIntoTeacherHomeworkTable(JSONObject myObject, String object_Id) {

		try {
			if (db == null) {
				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {
				db = openOrCreateDatabase();
			}

			// This deletes the row whose _id matches object_Id.
			String udpate_str = "DELETE from Teacher_Home_Work" + " WHERE _id=?";
			System.out.println("Service::data update query " + udpate_str);
			db.execSQL(udpate_str, new Object[] {object_Id});
			closeDatabase();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<StudentHomeworkMetadata> readStudentHomework(String sqlquery) {

		LogFileWriter f = LogFileWriter.getInstance();
		ArrayList<StudentHomeworkMetadata> arralistStudentHomeworkMetadatas =
				new ArrayList<StudentHomeworkMetadata>();

		try {

			if (db == null) {

				db = openOrCreateDatabase();
			} else if (db.isOpen() == false) {

				db = openOrCreateDatabase();
			}

			Cursor cur = db.rawQuery(sqlquery, null);
			System.out.println("Cur count is::::;" + cur.getCount());
			if (AppConstant.IS_WRITE_LOG) {
				f.writeFile("homework fetch from db-----" + cur.getCount() + "===",
						new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
			}

			// moveToFirst is false on an empty result, so the loop is skipped and an empty list is
			// returned.
			boolean next = cur.moveToFirst();
			while (next && !cur.isAfterLast()) {
				// A failure in one row is logged and that row is skipped, and the remaining rows
				// are still read. This log is written whether or not IS_WRITE_LOG is set.
				try {
					StudentHomeworkMetadata studentHomeworkMetadata = new StudentHomeworkMetadata();
					studentHomeworkMetadata.setAuto_Id(cur.getString(cur.getColumnIndex("_id")));
					// The master id is read as an int, while the other fields are read as strings.
					studentHomeworkMetadata.setAssignment_master_id(cur.getInt(cur
							.getColumnIndex("assignment_master_id")));

					studentHomeworkMetadata.setAssignment_title(cur.getString(cur
							.getColumnIndex("assignment_title")));
					studentHomeworkMetadata.setClass_id(cur.getString(cur
							.getColumnIndex("class_id")));
					studentHomeworkMetadata.setSection_id(cur.getString(cur
							.getColumnIndex("section_id")));
					studentHomeworkMetadata
							.setContent(cur.getString(cur.getColumnIndex("content")));
					studentHomeworkMetadata.setTeacherContent(cur.getString(cur
							.getColumnIndex("content_teacher")));
					studentHomeworkMetadata.setSubject_id(cur.getString(cur
							.getColumnIndex("subject_id")));
					studentHomeworkMetadata.setSubject_name(cur.getString(cur
							.getColumnIndex("subject_name")));
					studentHomeworkMetadata.setSubmit(cur.getString(cur.getColumnIndex("submitted")));
					studentHomeworkMetadata
							.setAssignedBy(cur.getString(cur.getColumnIndex("assigned_by")));

					studentHomeworkMetadata.setStatus(cur.getString(cur.getColumnIndex("status")));
					studentHomeworkMetadata.setGroup_name(cur.getString(cur
							.getColumnIndex("group_name")));

					studentHomeworkMetadata.setTotal_marks(cur.getString(cur
							.getColumnIndex("total_marks")));
					studentHomeworkMetadata.setDate_time(cur.getString(cur
							.getColumnIndex("date_time")));

					studentHomeworkMetadata.setReply_submission_date(cur.getString(cur
							.getColumnIndex("submitted_date")));
					studentHomeworkMetadata.setIs_draft_or_share(cur.getString(cur
							.getColumnIndex("draft_status")));
					ArrayList<Integer> attachment_List_id = new ArrayList<Integer>();
					String strattachment = cur.getString(cur.getColumnIndex("attachments"));

					System.out.println("Attachment at fetching time is:::::" + strattachment);
					studentHomeworkMetadata.setTeacher_attachment_string(strattachment);
					studentHomeworkMetadata.setAttechments_string(cur.getString(cur
							.getColumnIndex("reply_attachment")));
					studentHomeworkMetadata
							.setAdded_date(cur.getString(cur.getColumnIndex("added_date")));
					studentHomeworkMetadata.setTargetDate(cur.getString(cur
							.getColumnIndex("target_date")));
					studentHomeworkMetadata
							.setRecieved(cur.getString(cur.getColumnIndex("recieved")));
					studentHomeworkMetadata.setRemark(cur.getString(cur.getColumnIndex("remark")));
					studentHomeworkMetadata
							.setServersync(cur.getString(cur.getColumnIndex("sync")));
					studentHomeworkMetadata.setMarks(cur.getString(cur.getColumnIndex("marks")));
					arralistStudentHomeworkMetadatas.add(studentHomeworkMetadata);
				} catch (Exception e) {
					e.printStackTrace();
					f.writeFile("error while fetching homewrok from db==" + e.toString() + "==="
							+ e.getMessage() + "==", new Date().toString(),
							AppConstant.HOMEWORK_LOG_FILE);
				}

				next = cur.moveToNext();
			}

			cur.close();

			closeDatabase();

		} catch (Exception e) {

			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter f1 = LogFileWriter.getInstance();
				f1.writeFile("error while fetching homewrok from db==" + e.toString() + "===" + e.getMessage() + "==", new Date().toString(), AppConstant.HOMEWORK_LOG_FILE);
			}
		}
		if (AppConstant.IS_WRITE_LOG) {
			f.writeFile(
					this.getClass().getName() + "==list size from database"
							+ arralistStudentHomeworkMetadatas.size(), new Date().toString(),
					AppConstant.HOMEWORK_LOG_FILE);
		}
		return arralistStudentHomeworkMetadatas;
	}

}
