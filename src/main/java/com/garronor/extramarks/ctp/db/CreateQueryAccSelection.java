/*
 * Builds SQLite SELECT strings for the app's local group, notes, homework and poll tables from the
 * current class, section, subject, date and status choices. Each public static method first runs
 * its string arguments through escapeLiteral. It then picks one WHERE clause through an if/else-if
 * chain, in which "0" (or, for names, text containing "All") means no filter on that field.
 * Finally it appends a fixed grouping or ordering suffix. The methods share no state and can be
 * called in any order; each prints or logs the finished string and returns it for the caller to
 * run.
 */
package com.garronor.extramarks.ctp.db;

import android.util.Log;

import com.garronor.extramarks.ctp.utils.AppConstant;

public class CreateQueryAccSelection {

    /**
     * Returns a Table_Group_Detail query in which a value containing "All" drops that field from
     * the filter. The eight branches test every true/false mix of the three "All" checks, so
     * lGroupQuery is always set before the ORDER BY is appended. The check is a case-sensitive
     * substring test, so "All Classes" counts as All but "all" does not. Arguments must be
     * non-null: escapeLiteral returns null for null, and contains then throws
     * NullPointerException.
     */
    public static String fetchOfflineGroupDataQuery(String mClasses, String mSections, String mSubjects) {
        String lGroupQuery = null;
        mClasses = escapeLiteral(mClasses);
        mSections = escapeLiteral(mSections);
        mSubjects = escapeLiteral(mSubjects);

        if (mClasses.contains("All") && mSections.contains("All") && mSubjects.contains("All")) {
            lGroupQuery = " select * from Table_Group_Detail";
        } else if (mClasses.contains("All") && mSections.contains("All") && !mSubjects.contains("All")) {
            // The OR inside the parentheses keeps teacher groups in the list alongside groups for
            // the chosen subject.
            lGroupQuery = " select * from Table_Group_Detail where (subject_name='" + mSubjects + "' OR group_type='TEACHER')";
        } else if (mClasses.contains("All") && !mSections.contains("All") && mSubjects.contains("All")) {
            lGroupQuery = " select * from Table_Group_Detail where section_name='" + mSections + "'";
        } else if (mClasses.contains("All") && !mSections.contains("All") && !mSubjects.contains("All")) {
            // Example: mClasses "All", mSections "B", mSubjects "Math" gives where
            // (subject_name='Math' OR group_type='TEACHER') and section_name='B'.
            lGroupQuery = " select * from Table_Group_Detail where (subject_name='" + mSubjects + "' OR group_type='TEACHER') and section_name='" + mSections + "'";
        } else if (!mClasses.contains("All") && mSections.contains("All") && mSubjects.contains("All")) {
            lGroupQuery = " select * from Table_Group_Detail where class_name='" + mClasses + "'";
        } else if (!mClasses.contains("All") && mSections.contains("All") && !mSubjects.contains("All")) {
            // Here the OR sits outside the parentheses, so every TEACHER group matches whatever
            // its class or subject.
            lGroupQuery = " select * from Table_Group_Detail where (class_name='" + mClasses + "' and subject_name='" + mSubjects + "') OR group_type='TEACHER'";
        } else if (!mClasses.contains("All") && !mSections.contains("All") && mSubjects.contains("All")) {
            lGroupQuery = " select * from Table_Group_Detail where class_name='" + mClasses + "' and section_name='" + mSections + "'";
        } else if (!mClasses.contains("All") && !mSections.contains("All") && !mSubjects.contains("All")) {
            // As in the class-and-subject case, the trailing OR returns every TEACHER group
            // regardless of class, section or subject.
            lGroupQuery = " select * from Table_Group_Detail where (class_name='" + mClasses + "' and subject_name='" + mSubjects + "' and section_name='" + mSections + "') OR group_type='TEACHER'";
        }
        // Newest groups come first, by last_updated; the leading space in each branch string keeps
        // the clauses apart.
        lGroupQuery = lGroupQuery + " order by last_updated desc ";
        // Logs the finished query at error level under the tag "test".
        Log.e("test", lGroupQuery );
        return lGroupQuery;

    }


    /**
     * Returns a Teacher_Notes query. "0" for mClass, mSection or mSubject means no filter on that
     * field; class and section match by id, while the subject matches by mSubjectName even though
     * the "0" test is on mSubject. An empty mParentStatus selects the first set of eight branches,
     * and any other value selects the second set, which add status='...' to the same filters. The
     * branch order matters, because each later test relies on the broader "0" cases above it
     * having been ruled out.
     */
    public static String createNotesQueryAccordingToBreadCrumb(String mClass, String mSection, String mSubject, String mSubjectName, String mFromDateP, String mTodateP, String mParentStatus) {
        String mQuery = null;
        mClass = escapeLiteral(mClass);
        mSection = escapeLiteral(mSection);
        mSubject = escapeLiteral(mSubject);
        mSubjectName = escapeLiteral(mSubjectName);
        mFromDateP = escapeLiteral(mFromDateP);
        mTodateP = escapeLiteral(mTodateP);
        mParentStatus = escapeLiteral(mParentStatus);
        // Only an empty status skips the status filter; a non-empty status in any case takes the
        // else block.
        if (mParentStatus.equalsIgnoreCase("")) {
            if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                // Every branch in both blocks excludes notes whose shared_type is Public, under
                // both spellings. The date range on notes_date_created is inclusive at both ends.
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && !mSubjectName.contains("All")) {
                // Reached only when mSubject is not "0". The subject name must also not contain
                // "All" for this subject-only filter to apply.
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND section_id='" + mSection + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND section_id='" + mSection + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSection.equalsIgnoreCase("0")) {
                //Here also class id and subject name can be applied
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND section_id='" + mSection + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else {
                // Reached when no id is "0", so all three filters apply. Example: class "5",
                // section "12", subject id "3" named "Science" gives class_id='5' AND
                // section_id='12' AND subject_name='Science' plus the date range.
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND section_id='" + mSection + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            }
        } else {
            // Same tests in the same order as above, each with the status match appended after the
            // date range.
            if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && !mSubjectName.contains("All")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND section_id='" + mSection + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mClass.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND section_id='" + mSection + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mSection.equalsIgnoreCase("0")) {
                //Here also class id and subject name can be applied
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else if (mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND section_id='" + mSection + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            } else {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND class_id='" + mClass + "' AND section_id='" + mSection + "' AND subject_name='" + mSubjectName + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "' AND status='" + mParentStatus + "'";
            }
        }

        // Rows sharing an id_unique_hash collapse to one row per hash. The highest id comes first.
        mQuery = mQuery + " group by id_unique_hash order by id desc ";
        // Printed to standard output rather than the Android log.
        System.out.println("query is======" + mQuery);
        return mQuery;
    }

    /**
     * Returns a Teacher_Notes query filtered only by subject and status. "0" for mSubject drops
     * the subject_id match, and an empty mParentStatus drops the status match; the four branches
     * cover every combination of the two. Public notes are excluded and notes_date_created must
     * lie inclusively between the two dates. The same grouping and ordering as the teacher notes
     * query are appended.
     */
    public static String createStudentnotesQueryAccordingToBreadCrumb(String mSubject, String mFromDateP, String mTodateP, String mParentStatus) {
        String mQuery = "";
        mSubject = escapeLiteral(mSubject);
        mFromDateP = escapeLiteral(mFromDateP);
        mTodateP = escapeLiteral(mTodateP);
        mParentStatus = escapeLiteral(mParentStatus);
        // A null mSubject or mParentStatus makes equalsIgnoreCase throw inside this try. The catch
        // prints the stack trace and the method returns the empty string it started with.
        try {
            if (mSubject.equalsIgnoreCase("0") && mParentStatus.equalsIgnoreCase("")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSubject.equalsIgnoreCase("0") && !mParentStatus.equalsIgnoreCase("")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND status='" + mParentStatus + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mParentStatus.equalsIgnoreCase("") && !mSubject.equalsIgnoreCase("0")) {
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND subject_id='" + mSubject + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else {
                // Example: subject "7" with status "Read" gives status='Read' AND subject_id='7'
                // AND notes_date_created BETWEEN the two dates.
                mQuery = "SELECT * FROM Teacher_Notes WHERE shared_type not in ('Public','public') AND status='" + mParentStatus + "' AND subject_id='" + mSubject + "' AND notes_date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            }
            mQuery = mQuery + " group by id_unique_hash order by id desc ";
            System.out.println("query is======" + mQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mQuery;
    }


    /**
     * Returns a Teacher_Home_Work query. A "Received" status compares dates against
     * latest_submission_date, while "Assigned" or an empty status compares against added_date. "0"
     * for mClass, mSection or mSubject drops that id from the match. When all three ids are "0",
     * the whole table is returned with no date range.
     */
    public static String createExecutableQueryAccordingToBreadCrumb(String mClass, String mSection, String mSubject, String mFromDateP, String mTodateP, String mParentStatus) {
        String sortedQuery = "";
        mClass = escapeLiteral(mClass);
        mSection = escapeLiteral(mSection);
        mSubject = escapeLiteral(mSubject);
        mFromDateP = escapeLiteral(mFromDateP);
        mTodateP = escapeLiteral(mTodateP);
        mParentStatus = escapeLiteral(mParentStatus);
        // Both status checks ignore case, so "assigned" or "RECEIVED" behave like their
        // capitalized forms.
        if (!mParentStatus.equalsIgnoreCase("Assigned") && !mParentStatus.equalsIgnoreCase("")) {
            if (mParentStatus.equalsIgnoreCase("Received")) {
                if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work";
                } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE Subject_id='" + mSubject + "'";
                } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE Subject_id='" + mSubject + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "'";
                } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mClass.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND Subject_id='" + mSubject + "'";
                } else if (mClass.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND Subject_id='" + mSubject + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "'";
                } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mSection.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND Subject_id='" + mSubject + "'";
                } else if (mSection.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND Subject_id='" + mSubject + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "'";
                } else if (mSubject.equalsIgnoreCase("0")) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                } else if (mFromDateP.equalsIgnoreCase(AppConstant.X_FACTOR_TIME_FOR_HOMEWORK)) {
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND Subject_id='" + mSubject + "'";
                } else {
                    // Example: class "5", section "12", subject "3" with an ordinary start date
                    // gives the three id matches plus latest_submission_date BETWEEN the two
                    // dates.
                    sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND Subject_id='" + mSubject + "' AND latest_submission_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
                }
            }
        } else {
            // Assigned or empty status: same layout as the Received block, but dates compare
            // against added_date.
            if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work";
            } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE Subject_id='" + mSubject + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE Subject_id='" + mSubject + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "'";
            } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mClass.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND Subject_id='" + mSubject + "'";
            } else if (mClass.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE section_id='" + mSection + "' AND Subject_id='" + mSubject + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "'";
            } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSection.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND Subject_id='" + mSubject + "'";
            } else if (mSection.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND Subject_id='" + mSubject + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "'";
            } else if (mSubject.equalsIgnoreCase("0")) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            } else if (mFromDateP.equalsIgnoreCase(AppConstant.X_FACTOR_TIME_FOR_HOMEWORK)) {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND Subject_id='" + mSubject + "'";
            } else {
                sortedQuery = "SELECT * FROM Teacher_Home_Work WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND Subject_id='" + mSubject + "' AND added_date BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
            }
        }

        // This table orders by _id rather than id. Rows sharing an id_unique_hash still collapse
        // to one.
        sortedQuery = sortedQuery + " group by id_unique_hash order by _id desc ";
        System.out.println("query is==order====" + sortedQuery);
        return sortedQuery;
    }


    /**
     * Returns a table_teacher_poll_data query using the same "0" rules as the teacher notes query.
     * Classes and sections match by id, the subject matches by mSubjectName, and date_created must
     * lie inclusively between the two dates.
     */
    public static String createPollQueryAccordingToBraedcrumb(String mClass, String mSection, String mSubject, String mFromDateP, String mTodateP, String mSubjectName) {
        String searchquery;
        mClass = escapeLiteral(mClass);
        mSection = escapeLiteral(mSection);
        mSubject = escapeLiteral(mSubject);
        mFromDateP = escapeLiteral(mFromDateP);
        mTodateP = escapeLiteral(mTodateP);
        mSubjectName = escapeLiteral(mSubjectName);
        // Only this all-"0" branch also leaves out polls whose poll_status is Active.
        if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE poll_status not in ('Active') AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mClass.equalsIgnoreCase("0") && mSection.equalsIgnoreCase("0") && !mSubjectName.contains("All")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE poll_subject_name='" + mSubjectName + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mClass.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE section_id='" + mSection + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mClass.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE section_id='" + mSection + "' AND poll_subject_name='" + mSubjectName + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mSection.equalsIgnoreCase("0") && mSubject.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE class_id='" + mClass + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mSection.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE class_id='" + mClass + "' AND poll_subject_name='" + mSubjectName + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else if (mSubject.equalsIgnoreCase("0")) {
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        } else {
            // Example: class "5", section "12", subject "Math" gives class_id='5' AND
            // section_id='12' AND poll_subject_name='Math' within the date range.
            searchquery = "SELECT * FROM table_teacher_poll_data WHERE class_id='" + mClass + "' AND section_id='" + mSection + "' AND poll_subject_name='" + mSubjectName + "' AND date_created BETWEEN '" + mFromDateP + "' AND '" + mTodateP + "'";
        }
        // Newest polls come first, by auto_id.
        searchquery = searchquery + " order by auto_id desc ";
        System.out.println("query is======" + searchquery);
        return searchquery;

    }

    /**
     * Doubles each single quote so the value stays inside its quoted SQL literal; for example,
     * it's becomes it''s. Null passes through as null, so the caller's next string call on it
     * throws.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
