/*
 * Resolves class, section and subject choices against the Teacher_Lecture_Information table and
 * builds the option lists for those pickers. fetchValueFromDB(String,String,String) turns three
 * chosen names, any of which may be an "All ..." placeholder, into six strings: three IDs followed
 * by three names, with "0" as the ID of each placeholder. The list methods return distinct names,
 * often with an "All ..." entry first. The DBhelper is static and is set by the constructor, so an
 * instance must exist before the static getStudentSubjectList is called. Queries are built by
 * string concatenation, with values passed through sqlValue.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garronor.extramarks.ctp.db.DBhelper;

import java.util.ArrayList;

/**
 * 
 * This Util class are used for manage the ClassDetail.
 * 
 */
public class ClassDetailUtil {

	Context ctx;

	/**
	 * Shared by every instance and by the static method. Each constructor call assigns it again
	 * from DBhelper.getInstance().
	 */
	static DBhelper dBhelper;

	public ClassDetailUtil(Context ctx) {
		this.ctx = ctx;
		dBhelper = DBhelper.getInstance();
	}

	// Escapes single quotes so a value can be used inside a quoted SQL literal
	private static String sqlValue(String value) {
		// Example: O'Brien becomes O''Brien, which reads back as the original name inside '...'. A
		// null value stays null, and string concatenation then writes it into the query as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 
	 * This method is used for fetching value of class,Section,Subject from
	 * Teacher_Lecture_Information.
	 * 
	 * @return array,array contain Class_ID,Section_ID,Subject_ID,Class_Name,Section_Name,Subject_Name
	 */

	public String[] fetchValueFromDB(String seletedClass, String selectedSection, String selectedSubject) {
		String[] value = null;
		// The placeholder for "every class" switches to "All Grades" when the chosen label
		// contains "Grade". A null seletedClass throws here before the null check below, and the
		// catch then returns null.
		String compareWith = "All Classes";
		try {
			if (seletedClass.contains("Grade")) {
				compareWith = "All Grades";
			}
			// If any of the three inputs is null or blank, no branch runs and the method returns
			// null.
			if (seletedClass != null && seletedClass.trim().length() > 0 && selectedSection != null && selectedSection.trim().length() > 0
					&& selectedSubject != null && selectedSubject.trim().length() > 0) {
				// The branches go from the most placeholders to the fewest, and each later test
				// relies on the earlier combinations having been ruled out. Example: "All
				// Classes", "A" and "All Subjects" fails the first two tests and lands in the
				// third.
				if (seletedClass.trim().equalsIgnoreCase(compareWith) && selectedSection.trim().equalsIgnoreCase("All Sections")
						&& selectedSubject.trim().equalsIgnoreCase("All Subjects")) {
					System.out.println("All are all");
					// Everything is a placeholder, so no query is needed and all three IDs are
					// "0".
					value = new String[6];
					value[0] = "0";
					value[1] = "0";
					value[2] = "0";
					value[3] = compareWith;
					value[4] = "All Sections";
					value[5] = "All Subjects";
				} else if (seletedClass.trim().equalsIgnoreCase(compareWith) && selectedSection.trim().equalsIgnoreCase("All Sections")) {
					value = new String[6];

					// Only the subject is specific, so only Subject_ID is looked up. The class and
					// section IDs are set to "0".
					String query = "Select Subject_ID from Teacher_Lecture_Information Where Subject_Name='" + sqlValue(selectedSubject) + "'";
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						// Only the last matching row is kept. If no rows match, the fields stay
						// empty strings, so the method returns six "" entries rather than null.
						// The branches below work the same way.
						while (cursor.moveToNext()) {
							class_ID = "0";
							section_ID = "0";
							subject_ID = cursor.getString(0);
							class_name = compareWith;
							section_name = "All Sections";
							subject_name = selectedSubject;
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;

						cursor.close();
					} else {
						value = null;
					}
				} else if (seletedClass.trim().equalsIgnoreCase(compareWith) && selectedSubject.trim().equalsIgnoreCase("All Subjects")) {
					value = new String[6];

					// Only the section is specific, so Section_ID is looked up by name and the
					// class and subject IDs are "0".
					String query = "Select Section_ID from Teacher_Lecture_Information Where Section_Name='" + sqlValue(selectedSection) + "'";
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = "0";
							subject_ID = "0";
							section_ID = cursor.getString(0);
							class_name = compareWith;
							section_name = selectedSection;
							subject_name = "All Subjects";
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;

						cursor.close();
					} else {
						value = null;
					}
				} else if (seletedClass.trim().equalsIgnoreCase(compareWith)) {
					value = new String[6];

					// The class is the placeholder, so the section and subject are matched across
					// every class. The last such row supplies both IDs.
					String query = "Select Section_ID,Subject_ID from Teacher_Lecture_Information Where Section_Name='" + sqlValue(selectedSection)
							+ "' AND Subject_Name='" + sqlValue(selectedSubject) + "'";
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = "0";
							section_ID = cursor.getString(0);
							subject_ID = cursor.getString(1);
							class_name = compareWith;
							section_name = selectedSection;
							subject_name = selectedSubject;
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;

						cursor.close();
					} else {
						value = null;
					}
				} else if (selectedSection.trim().equalsIgnoreCase("All Sections") && selectedSubject.trim().equalsIgnoreCase("All Subjects")) {
					value = new String[6];
					// Only the class is specific, so Class_ID is looked up and both other IDs are
					// "0".
					String query = "Select Class_ID from Teacher_Lecture_Information Where Class_Name='" + sqlValue(seletedClass) + "'";
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = cursor.getString(0);
							subject_ID = "0";
							section_ID = "0";
							class_name = seletedClass;
							section_name = "All Sections";
							subject_name = "All Subjects";
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;
						cursor.close();
					} else {
						value = null;
					}
				} else if (selectedSection.trim().equalsIgnoreCase("All Sections")) {
					value = new String[6];
					// The class and subject are specific and the section is the placeholder, so
					// Section_ID is "0".
					String query = "Select Class_ID,Subject_ID from Teacher_Lecture_Information Where Class_Name='" + sqlValue(seletedClass) + "' AND "
							+ "Subject_Name='" + sqlValue(selectedSubject) + "'";
					System.out.println("Query is:::::" + query);
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = cursor.getString(0);
							subject_ID = cursor.getString(1);
							section_ID = "0";
							class_name = seletedClass;
							section_name = "All Sections";
							subject_name = selectedSubject;
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;
						cursor.close();
					} else {
						value = null;
					}
				} else if (selectedSubject.trim().equalsIgnoreCase("All Subjects")) {
					value = new String[6];
					// The class and section are specific and the subject is the placeholder, so
					// Subject_ID is "0".
					String query = "Select Class_ID,Section_ID from Teacher_Lecture_Information Where Class_Name='" + sqlValue(seletedClass) + "' AND "
							+ "Section_Name='" + sqlValue(selectedSection) + "'";
					System.out.println("Query is:::::" + query);
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = cursor.getString(0);
							section_ID = cursor.getString(1);
							subject_ID = "0";
							class_name = seletedClass;
							section_name = selectedSection;
							subject_name = "All Subjects";
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;
						cursor.close();
					} else {
						value = null;
					}
				} else {
					value = new String[6];
					// All three are specific, so the row must match class, section and subject
					// names together.
					String query = "Select Class_ID,Section_ID,Subject_ID from Teacher_Lecture_Information " + "Where Class_Name='" + sqlValue(seletedClass)
							+ "' AND Section_Name='" + sqlValue(selectedSection) + "' AND Subject_Name='" + sqlValue(selectedSubject) + "'";
					System.out.println("Query is:::::" + query);
					Cursor cursor = dBhelper.fetchData(query);
					if (cursor != null) {
						String class_ID = "";
						String section_ID = "";
						String subject_ID = "";
						String class_name = "";
						String section_name = "";
						String subject_name = "";
						while (cursor.moveToNext()) {
							class_ID = cursor.getString(0);
							section_ID = cursor.getString(1);
							subject_ID = cursor.getString(2);
							class_name = seletedClass;
							section_name = selectedSection;
							subject_name = selectedSubject;
						}
						value[0] = class_ID;
						value[1] = section_ID;
						value[2] = subject_ID;
						value[3] = class_name;
						value[4] = section_name;
						value[5] = subject_name;
						cursor.close();
						// This is the only branch of this method that closes the database after
						// querying.
						dBhelper.closeDatabase();
					} else {
						dBhelper.closeDatabase();
						value = null;
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			// Any exception, including the null-class case above, turns the whole result into
			// null.
			value = null;
		}
		return value;
	}

	public ArrayList<String> fetchValueFromDB(String coloumnName) {
		ArrayList<String> valueArrayList = new ArrayList<String>();
		try {
			if (valueArrayList != null && valueArrayList.size() > 0) {
				valueArrayList.clear();
			}
			// Builds the distinct values of one column. When the column is Class_Name,
			// Section_Name or Subject_Name and homework-group selection is off, the matching "All
			// ..." placeholder goes first. coloumnName is inserted into the query without
			// escaping, so it has to be a real column name.
			if (coloumnName.equalsIgnoreCase("Class_Name")) {
				if (!AppConstant.forSelectingHomeworkGroup) {
					// Which class placeholder appears depends on whether
					// AppConstant.IS_CLASS_OR_GRADE contains "Class".
					if (AppConstant.IS_CLASS_OR_GRADE.contains("Class"))
						valueArrayList.add("All Classes");
					else
						valueArrayList.add("All Grades");
				}

			}
			if (coloumnName.equalsIgnoreCase("Section_Name") && !AppConstant.forSelectingHomeworkGroup)
				valueArrayList.add("All Sections");
			if (coloumnName.equalsIgnoreCase("Subject_Name") && !AppConstant.forSelectingHomeworkGroup)
				valueArrayList.add("All Subjects");
			String query = "Select  distinct " + coloumnName + " from Teacher_Lecture_Information";
			System.out.println("Query is:::::" + query);
			Cursor cursor = dBhelper.fetchData(query);
			if (cursor != null) {

				while (cursor.moveToNext()) {
					valueArrayList.add(cursor.getString(0));
				}
				cursor.close();
			} else {
				// A null cursor discards the placeholder as well and returns null; an exception
				// does the same.
				valueArrayList = null;
			}
		} catch (Exception e) {
			valueArrayList = null;
		}
		return valueArrayList;
	}

	/**
	 * 
	 * This method is used for fetching section List from database on the basis
	 * of class name
	 * 
	 * @param className
	 *            - Class Name
	 * @return is contain list of section or array
	 * 
	 */

	public ArrayList<String> getSectionList(String className) {
		ArrayList<String> arrayList = new ArrayList<String>();
		Log.e("selectd class======", className);
		String query = "";
		// "0" means no class filter, so sections from every class are listed. A null className
		// throws here.
		if (className.equals("0"))
			query = "Select Section_Name from Teacher_Lecture_Information";
		else
			query = "Select Section_Name from Teacher_Lecture_Information Where Class_Name='" + sqlValue(className) + "'";
		System.out.println("Query is:::::" + query);
		Cursor cursor = dBhelper.fetchData(query);
		if (cursor != null) {
			// The "All Sections" entry is added only when the query succeeded and homework-group
			// selection is off.
			if (!AppConstant.forSelectingHomeworkGroup) {
				String section_name = "All Sections";
				arrayList.add(section_name);
			}
			while (cursor.moveToNext()) {
				String section_name = cursor.getString(0);
				// Duplicates are dropped by a contains check, which keeps names in first-seen
				// order.
				if (!arrayList.contains(section_name)) {
					arrayList.add(section_name);
				}
			}

			cursor.close();
		} else {

			// A null cursor closes the database and returns null. The success path leaves the
			// database open.
			dBhelper.closeDatabase();
			arrayList = null;
		}
		return arrayList;
	}

	/**
	 * 
	 * This method is used for fetching Subject List from DataBase.
	 * 
	 * @param class_id
	 * @param section_id
	 * @return - Array List Contain a string contain Subject_Name
	 */
	public ArrayList<String> getSubjectList(String class_id, String section_id) {
		ArrayList<String> arrayListSubject = new ArrayList<String>();
		String query = "";
		// "0" stands for "all" in either ID. The four cases cover every combination, so a query is
		// always chosen. Example: class "0" with section "12" filters by Section_ID only.
		if (class_id.equalsIgnoreCase("0") && !section_id.equalsIgnoreCase("0")) {
			query = "Select Subject_Name from Teacher_Lecture_Information Where Section_ID='" + sqlValue(section_id) + "'";
		} else if (section_id.equalsIgnoreCase("0") && !class_id.equalsIgnoreCase("0")) {
			query = "Select Subject_Name from Teacher_Lecture_Information Where Class_ID='" + sqlValue(class_id) + "'";
		} else if (!section_id.equalsIgnoreCase("0") && !class_id.equalsIgnoreCase("0")) {
			query = "Select Subject_Name from Teacher_Lecture_Information Where Class_ID='" + sqlValue(class_id) + "' AND Section_ID='" + sqlValue(section_id) + "'";
		} else if (section_id.equalsIgnoreCase("0") && class_id.equalsIgnoreCase("0")) {
			query = "Select Subject_Name from Teacher_Lecture_Information";
		}
		System.out.println("Query is:::::" + query);
		Cursor cursor = dBhelper.fetchData(query);
		if (cursor != null) {
			// Unlike getSectionList, "All Subjects" is always put first, whatever
			// forSelectingHomeworkGroup says.
			String subject_Name = "All Subjects";
			arrayListSubject.add(subject_Name);
			while (cursor.moveToNext()) {
				subject_Name = cursor.getString(0);
				if (!arrayListSubject.contains(subject_Name)) {
					arrayListSubject.add(subject_Name);
				}
			}
			cursor.close();
			dBhelper.closeDatabase();
		} else {
			dBhelper.closeDatabase();
			arrayListSubject = null;
		}
		return arrayListSubject;
	}

	/**
	 * This method is used for fetching subject list from the subject_info table.
	 * 
	 * @return is contain subject list or array
	 */

	public static ArrayList<String> getStudentSubjectList(String selectFor) {
		ArrayList<String> subjectameArrayList = new ArrayList<String>();
		try {
			// The "All Subjects" entry is skipped only when selectFor equals "notes", compared
			// ignoring case.
			if (!selectFor.equalsIgnoreCase("notes"))
				subjectameArrayList.add("All Subjects");

			String subjectQuery = "select subject_name from subject_info";
			// Uses the static helper, which stays null until a ClassDetailUtil has been
			// constructed. Any resulting exception, such as a null cursor, is swallowed, and the
			// list built so far is returned.
			Cursor cursor = dBhelper.fetchData(subjectQuery);

			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					subjectameArrayList.add(cursor.getString(0));
				}
			}
			cursor.close();

		} catch (Exception exception) {

		}

		return subjectameArrayList;
	}
}
