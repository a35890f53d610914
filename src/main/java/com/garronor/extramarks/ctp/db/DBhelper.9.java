package com.garronor.extramarks.ctp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.garronor.extramarks.ctp.metadata.ClassSectionGroupMetadat;
import com.garronor.extramarks.ctp.metadata.DailyDiaryMetaData;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBhelper extends SQLiteOpenHelper
{

	/**
	 * One connection is shared by every instance. Each method reopens it when it is null or
	 * closed.
	 */
	private static SQLiteDatabase db;


	/**
	 * This method reads group section info from group section info table
	 * @param query
	 * @return
	 */
	public ArrayList<ClassSectionGroupMetadat> readGroupSectionInfo(String query){
		ArrayList<ClassSectionGroupMetadat> list = new ArrayList<ClassSectionGroupMetadat>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			cor = fetchData(query);
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						ClassSectionGroupMetadat meta = new ClassSectionGroupMetadat();
						// Columns are read by position from 1 and index 0 is never read, so the
						// query must return them in this order.
						meta.setClass_id(cor.getString(1));
						meta.setClass_name(cor.getString(2));
						meta.setSection_id(cor.getString(3));
						meta.setSection_name(cor.getString(4));
						meta.setGroup_id(cor.getString(5));
						meta.setSubject_id(cor.getString(6));
						meta.setSubject_name(cor.getString(7));
						meta.setGroup_type(cor.getString(8));
						meta.setStatus(cor.getString(9));
						meta.setGroup_name(cor.getString(10));
						list.add(meta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// When fetchData returns null this throws, and the outer catch returns the empty list.
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @param query
	 * @return
	 * This Method read class section info table, skipping repeated class and section names
	 */
	public ArrayList<ClassSectionGroupMetadat> readClassSectionInfo(String query){
		ArrayList<ClassSectionGroupMetadat> list = new ArrayList<ClassSectionGroupMetadat>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();

			cor = fetchData(query);
			boolean isInList = false;
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						// Keeps the first row for each class name and section name pair, compared
						// ignoring case. For example, rows ("V","A") then ("v","a") give one
						// entry.
						if(list.size()>0){
							for(int i=0;i<list.size();i++){
								// A null stored class or section name throws here, and the inner
								// catch drops that row.
								if(list.get(i).getClass_name().equalsIgnoreCase(cor.getString(2))
										&&
										list.get(i).getSection_name().equalsIgnoreCase(cor.getString(4))){
									isInList =true;
									break;
								}
								// Reset before comparing with the next entry. break leaves
								// isInList true only on a match.
								isInList= false;
							}
						}
						if(!isInList){
							ClassSectionGroupMetadat meta = new ClassSectionGroupMetadat();
							meta.setClass_id(cor.getString(1));
							meta.setClass_name(cor.getString(2));
							meta.setSection_id(cor.getString(3));
							meta.setSection_name(cor.getString(4));
							meta.setGroup_id(cor.getString(5));
							meta.setSubject_id(cor.getString(6));
							meta.setSubject_name(cor.getString(7));
							list.add(meta);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @param tableName
	 * @param value
	 * @param list
	 * @param isClassSection
	 * This method replaces the rows of the table with the given teachers; if isClassSection is true
	 * it also stores class and section ids, otherwise the user type
	 */
	public void insertSchoolAllTeacherInfo(String tableName,String value,ArrayList<FetchAllTeacherOfSchoolMetaData> list,boolean isClassSection){
		SQLiteStatement insertStmt = null;
		try{
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			// The delete and all inserts share one transaction. If any row throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back the delete too, so
			// the old rows stay.
			db.beginTransaction();
			String q = "Delete From "+tableName;

			db.execSQL(q);

			// value must hold the column list and placeholders: five placeholders when
			// isClassSection is true, four otherwise, matching the bind indices below.
			String sql = "insert into "+tableName+value;
			insertStmt = db.compileStatement(sql);
			for (int i = 0; i < list.size(); i++) {
				// bindString rejects null, so one null id or name fails the whole batch.
				insertStmt.bindString(1, list.get(i).getTeacherID());
				insertStmt.bindString(2, list.get(i).getTeacherName());
				insertStmt.bindString(3, list.get(i).getTeacherUserID());
				if(isClassSection){
					insertStmt.bindString(4, list.get(i).getClassID());
					insertStmt.bindString(5, list.get(i).getSectionID());
				}else{
					insertStmt.bindString(4, list.get(i).getUserType());
				}
				insertStmt.execute();
			}
			db.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(insertStmt!=null)
				insertStmt.close();
			db.endTransaction();
		}
	}
	/**
	 * @param tableName
	 * @param jobect
	 * @param refKey
	 * @param fromupdate
	 * @param serversync
	 * This Method inserts the notes links of jobect into the add link table,
	 * first deleting the rows of refKey if fromupdate is true
	 */
	public void insertAddLinNotesData(String tableName,JSONObject jobect,String refKey,boolean fromupdate,String serversync){
		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();
		// The delete and the inserts share one transaction. A failed delete is only logged and the
		// inserts still run.
		db.beginTransaction();

		if(fromupdate){
			try {
				String query ="Delete from "+tableName+" Where notes_refrence_key=?";
				Log.d("ADD LINK: Insert delete Query", query);
				db.execSQL(query, new Object[]{String.valueOf(refKey)});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Log.d("ADD LINK: Insert notesRefID", refKey);
		SQLiteStatement insertStmt = null;
		String columns[] = {"notes_refrence_key","keyword","url","server_sync"};

		try {
			// Bind indices 1 to 4 follow the order of columns.
			String sql = "insert into "+tableName+new DBHelperUtils().generateValuesForQuery(columns);
			insertStmt = db.compileStatement(sql);
			JSONArray jsonArry = new JSONArray();
			// When notes_link is absent, jsonArry is null and the next line throws. The
			// transaction then rolls back, including the delete.
			jsonArry = jobect.optJSONArray("notes_link");
			Log.d("ADD LINK: Insert JSON ARRAY", jsonArry.toString()+"===="+"length"+jsonArry.length());
			for(int i=0;i<jsonArry.length();i++){
				JSONObject jsonInside = jsonArry.getJSONObject(i);
				insertStmt.bindString(1, refKey);
				insertStmt.bindString(2, jsonInside.getString("word"));
				insertStmt.bindString(3, jsonInside.getString("link"));
				insertStmt.bindString(4, serversync);
				Log.d("ADD LINK: Insert value", insertStmt.toString());
				insertStmt.execute();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(insertStmt!=null)
				insertStmt.close();
			db.endTransaction();
		}
	}

	/**
	 * @param query
	 * @return
	 * This method read all teachers info from teacher table
	 */
	public ArrayList<FetchAllTeacherOfSchoolMetaData> fetchSchoolAllTeacherInfo(String query){
		ArrayList<FetchAllTeacherOfSchoolMetaData> list = new ArrayList<FetchAllTeacherOfSchoolMetaData>();
		Cursor cor = null;
		try {
			if(db==null || !db.isOpen())
				db=openOrCreateDatabase();
			cor = fetchData(query);
			if(cor!=null && cor.getCount()>0){
				while (cor.moveToNext()) {
					try {
						FetchAllTeacherOfSchoolMetaData meta = new FetchAllTeacherOfSchoolMetaData();
						// Only positions 1 and 2 are read; the other teacher fields stay unset.
						meta.setTeacherID(cor.getString(1));
						meta.setTeacherName(cor.getString(2));
						list.add(meta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			cor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * @param tableName
	 * This method creates daily diary table
	 */
	public void createTableDailyDiary(String tableName){
		// IF NOT EXISTS leaves an existing table as it is, so columns added here never reach a
		// table created earlier.
		String TABLE_DAILY_DIARY = "CREATE TABLE IF NOT EXISTS "+tableName+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"daily_diary_id VARCHAR," +
				"daily_diary_titile VARCHAR," +
				"section_id VARCHAR," +
				"section_name VARCHAR," +
				"subject_id VARCHAR," +
				"subject_name VARCHAR," +
				"class_id VARCHAR," +
				"class_name VARCHAR," +
				"type VARCHAR," +
				"posted_by VARCHAR," +
				"posted_by_id VARCHAR," +
				"posted_to VARCHAR," +
				"send_to VARCHAR," +
				"date VARCHAR," +
				"time VARCHAR," +
				"sync_server VARCHAR," +
				"status VARCHAR," +
				"content VARCHAR," +
				"attachments VARCHAR," +
				"duration VARCHAR," +
				"activity_date VARCHAR," +
				"id_unique_hash VARCHAR," +
				"text VARCHAR," +
				"user_id VARCHAR," +
				"user_type VARCHAR," +
				"group_id VARCHAR," +
				"shared_students_ids VARCHAR," +
				"shared_teacher_ids VARCHAR," +
				"class_section_class_id VARCHAR," +
				"group_name VARCHAR," +
				"shared_students_name VARCHAR," +
				"shared_teacher_name VARCHAR," +
				"class_section_class_name VARCHAR," +
				"class_section_section_id VARCHAR," +
				"class_section_section_names VARCHAR," +
				"class_section VARCHAR," +
				"shared_with VARCHAR," +
				"diary_shared_status VARCHAR,"+
				"tablet_diary_id VARCHAR,"+
				"info_type VARCHAR)";

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();
		db.execSQL(TABLE_DAILY_DIARY);
	}

	/**
	 * @param diary_list
	 * @param table_name
	 * @return
	 * This method insert diary info into daily diary table
	 */
	public long insertIntoDailyDiaryTable(ArrayList<DailyDiaryMetaData> diary_list, String table_name) {

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();

		// Always clears Daily_Diary, whatever table_name is. The delete and the inserts run
		// without a transaction.
		String delete_Query = "Delete from Daily_Diary";
		Log.e("delete_Query", delete_Query);
		db.execSQL(delete_Query);

		long id = 0;
		ContentValues value;
		if (diary_list != null && diary_list.size() > 0) {
			for (int i = 0; i < diary_list.size(); i++) {
				@SuppressWarnings("unused")
				DailyDiaryMetaData dailydiarymetadata = new DailyDiaryMetaData();
				dailydiarymetadata = diary_list.get(i);
				value = generatediaryContent(dailydiarymetadata);
				// id keeps only the last insert's row id. It is -1 if that insert failed, and 0
				// when the list is null or empty.
				id = db.insert(table_name, null, value);
			}
		}
		// Later calls reopen db if it is no longer open.
		closeDatabase();
		return id;
	}

	/**
	 * @param diary_list
	 * @return
	 * This method update diary info into daily diary table
	 */
	public long updateIntoDailyDiaryTable(ArrayList<DailyDiaryMetaData> diary_list) {

		if(db==null || !db.isOpen())
			db=openOrCreateDatabase();

		ContentValues value;
		long id = 0;
		if (diary_list != null && diary_list.size() > 0) {
			for (int i = 0; i < diary_list.size(); i++) {
				@SuppressWarnings("unused")
				DailyDiaryMetaData dailydiarymetadata = new DailyDiaryMetaData();
				dailydiarymetadata = diary_list.get(i);
				value = generatediaryContent(dailydiarymetadata);
				// id holds the row count of the last update only. It is 0 when the list is null or
				// empty.
				id = db.update("Daily_Diary", value,"daily_diary_id=?",new String[]{String.valueOf(diary_list.get(i).getDailyDiaryId())});
			}

		}
		closeDatabase();
		return id;
	}

	/**
	 * Builds one row from a diary. Each list field is stored as a comma-joined string, and an
	 * empty or null list gives "". content, info_type, class_section and group_name are not set,
	 * so they stay NULL on insert and unchanged on update.
	 */
	private ContentValues generatediaryContent(DailyDiaryMetaData dailydiarymetadata){
		ContentValues value = new ContentValues();
		value.put("daily_diary_id", dailydiarymetadata.getDailyDiaryId());
		value.put("section_id", dailydiarymetadata.getDailyDiarySectionId());
		value.put("section_name", dailydiarymetadata.getDailyDiarySectionName());
		value.put("subject_id", dailydiarymetadata.getDailyDiarySubjectId());
		value.put("subject_name", dailydiarymetadata.getDailyDiarySubjectName());
		value.put("class_id", dailydiarymetadata.getDailyDiaryClassId());
		value.put("class_name", dailydiarymetadata.getDailyDiaryClassName());
		value.put("type", dailydiarymetadata.getDailyDiaryType());
		value.put("posted_by", dailydiarymetadata.getDailyDiaryPostedBy());
		value.put("posted_by_id", dailydiarymetadata.getSender_id());
		value.put("posted_to", dailydiarymetadata.getDailyDiaryPostedTo());
		value.put("send_to", dailydiarymetadata.getDailyDiarySendTo());
		value.put("date", dailydiarymetadata.getDailyDiaryDate());
		value.put("sync_server", dailydiarymetadata.getDailyDiarySyncServer());
		value.put("time", dailydiarymetadata.getDailyDiaryTime());
		value.put("status", dailydiarymetadata.getStatus());
		value.put("text", dailydiarymetadata.getDailyDiaryText());
		value.put("user_id", dailydiarymetadata.getDailyDiaryUserId());
		value.put("user_type", dailydiarymetadata.getDailyDiaryUserType());
		value.put("shared_with", dailydiarymetadata.getDailyDiarySharedWith());
		value.put("diary_shared_status", dailydiarymetadata.getDiary_shared_status());
		value.put("daily_diary_titile", dailydiarymetadata.getDailyDiaryTitle());
		value.put("duration", dailydiarymetadata.getActivity_duration());
		value.put("activity_date", dailydiarymetadata.getActivity_date());
		String rand_string = dailydiarymetadata.getDailyDiaryId();
		// A blank diary id falls back to the current epoch milliseconds as a decimal string. Two
		// diaries built in the same millisecond get the same value.
		if(rand_string==null || rand_string.trim().length()==0)
			rand_string = ""+System.currentTimeMillis();
		value.put("id_unique_hash", rand_string);
		//shared students ids and names
		ArrayList<String> sh_really_list=new ArrayList<String>();
		ArrayList<String> sh_really_list_ids=new ArrayList<String>();
		// sh_really_list holds the ids list and sh_really_list_ids the names list.
		sh_really_list=dailydiarymetadata.getDailyDiarySharedStudentIdsList();
		sh_really_list_ids=dailydiarymetadata.getDailyDiarySharedStudentNamesList();
		StringBuilder sh_dw_to_repeat_ids=new StringBuilder();
		StringBuilder sh_dw_to_repeat_names=new StringBuilder();
		// Joins without a trailing comma. For example, ids ["4","9"] and names ["Asha","Ravi"]
		// give "4,9" and "Asha,Ravi". The names list must be at least as long as the ids list;
		// otherwise get throws and the exception reaches the caller.
		if(sh_really_list!=null && sh_really_list.size()>0){
			for(int i=0;i<sh_really_list.size();i++){
				if(i == sh_really_list.size()-1){
					sh_dw_to_repeat_ids.append(sh_really_list.get(i));
					sh_dw_to_repeat_names.append(sh_really_list_ids.get(i));
				}
				else{
					sh_dw_to_repeat_names.append(sh_really_list_ids.get(i)+",");
					sh_dw_to_repeat_ids.append(sh_really_list.get(i)+",");
				}
			}
		}
		value.put("shared_students_ids", sh_dw_to_repeat_ids.toString());
		value.put("shared_students_name", sh_dw_to_repeat_names.toString());

		//shared teacher ids and names
		ArrayList<String> sht_really_list=new ArrayList<String>();
		sht_really_list=dailydiarymetadata.getDailyDiarySharedTeacherIdsList();
		ArrayList<String> sht_really_list_ids=new ArrayList<String>();
		sht_really_list_ids=dailydiarymetadata.getDailyDiarySharedTeacherNamesList();
		StringBuilder sht_dw_to_repeat_names=new StringBuilder();
		StringBuilder sht_dw_to_repeat_ids=new StringBuilder();
		// Same joining as the students: a shorter names list throws, and the ids list sets the
		// count.
		if(sht_really_list!=null && sht_really_list.size()>0){
			for(int i=0;i<sht_really_list.size();i++){
				if(i == sht_really_list.size()-1){
					sht_dw_to_repeat_ids.append(sht_really_list.get(i));
					sht_dw_to_repeat_names.append(sht_really_list_ids.get(i));
				}
				else{
					sht_dw_to_repeat_names.append(sht_really_list_ids.get(i)+",");
					sht_dw_to_repeat_ids.append(sht_really_list.get(i)+",");
				}
			}
		}
		value.put("shared_teacher_name", sht_dw_to_repeat_names.toString());
		value.put("shared_teacher_ids", sht_dw_to_repeat_ids.toString());

		//class_section_class_id
		ArrayList<String> class_section_class_id=new ArrayList<String>();
		ArrayList<String> class_section_class_name=new ArrayList<String>();
		class_section_class_id=dailydiarymetadata.getDailyDiaryClassSectionClassIdList();
		class_section_class_name=dailydiarymetadata.getDailyDiaryClassSectionClassNameList();
		StringBuilder cs_class_ids=new StringBuilder();
		StringBuilder cs_class_name=new StringBuilder();
		// The ids list sets the count here too; a shorter names list throws.
		if(class_section_class_id!=null && class_section_class_id.size()>0){
			for(int i=0;i<class_section_class_id.size();i++){
				if(i == class_section_class_id.size()-1){
					cs_class_ids.append(class_section_class_id.get(i));
					cs_class_name.append(class_section_class_name.get(i));
				}
				else{
					cs_class_ids.append(class_section_class_id.get(i)+",");
					cs_class_name.append(class_section_class_name.get(i)+",");
				}
			}
		}
		value.put("class_section_class_name", cs_class_name.toString());
		value.put("class_section_class_id", cs_class_ids.toString());

		//class_section_section_id
		ArrayList<String> class_section_list_id =new ArrayList<String>();
		class_section_list_id= dailydiarymetadata.getDailyDiaryClassSectionSectionIdList();
		StringBuilder cs_section_ids=new StringBuilder();
		ArrayList<String> class_section_list_name =new ArrayList<String>();
		class_section_list_name= dailydiarymetadata.getDailyDiaryClassSectionSectionNameList();
		StringBuilder cs_section_name=new StringBuilder();

		if(class_section_list_id!=null && class_section_list_id.size()>0){
			for(int i=0;i<class_section_list_id.size();i++){
				if(i == class_section_list_id.size()-1){
					cs_section_ids.append(class_section_list_id.get(i));
					cs_section_name.append(class_section_list_name.get(i));
				}
				else{
					cs_section_ids.append(class_section_list_id.get(i)+",");
					cs_section_name.append(class_section_list_name.get(i)+",");
				}
			}
		}
		value.put("class_section_section_id", cs_section_ids.toString());
		value.put("class_section_section_names", cs_section_name.toString());

		//group_id
		ArrayList<String> group_id_id =new ArrayList<String>();
		group_id_id= dailydiarymetadata.getDailyDiaryGroupIdList();
		StringBuilder group_id_ids=new StringBuilder();
		// Only ids are joined for groups, for example ["12","15"] gives "12,15".
		if(group_id_id!=null && group_id_id.size()>0){
			for(int i=0;i<group_id_id.size();i++){
				if(i == group_id_id.size()-1)
					group_id_ids.append(group_id_id.get(i));
				else
					group_id_ids.append(group_id_id.get(i)+",");
			}
		}
		value.put("tablet_diary_id", dailydiarymetadata.getTablet_diary_id());
		value.put("group_id", group_id_ids.toString());
		// Stored as returned, with no joining.
		value.put("attachments", dailydiarymetadata.getAttachmentsList());
		return value;
	}

}
