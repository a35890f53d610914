package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Examination results, the fixed web_services.php actions of the teacher side's
 * examination screens: the class's results by exam (ttpdashboard), one exam's grades of a student
 * by subject (ttpsubjectwisegrade) and by the tools of one subject (ttptoolwisegrade), and the
 * trends of a student: each subject over the exams (examwisesubject), all subjects over the exams
 * (sessionexamwisetrend), and the sessions (yearwisetrend). Data: data/classroom.json: "exams"
 * (assess_id, assess_type_id, exam_name, term), "exam_marks" (user_id, assess_id, subject_id,
 * tools: marks out of 10 by tool) and "past_sessions" (user_id, session_id, session_name, marks in
 * per cent). A mark in per cent gives its grade on the nine-point scale below; a term's CGPA is the
 * mean grade point of its exams.
 */
final class ExaminationEndpoints implements SchoolServer.Endpoints {

    private static final String[] GRADES = {"A1", "A2", "B1", "B2", "C1", "C2", "D", "E1", "E2"};
    private static final int[] FLOORS = {91, 81, 71, 61, 51, 41, 33, 21, 0};
    private static final int[] POINTS = {10, 9, 8, 7, 6, 5, 4, 0, 0};
    private static final String SERVICES = "services/web_services.php";

    @Override
    public void register(SchoolServer server) {
        server.on(SERVICES, "ttpdashboard", this::classResults);               // ExaminationLandingPage
        server.on(SERVICES, "ttpsubjectwisegrade", this::subjectGrades);       // ExaminationDetails
        server.on(SERVICES, "ttptoolwisegrade", this::toolGrades);             // ExaminationDetailsAdapter
        server.on(SERVICES, "examwisesubject", this::subjectTrend);            // subject chart
        server.on(SERVICES, "sessionexamwisetrend", this::examTrend);          // exam chart
        server.on(SERVICES, "yearwisetrend", this::yearTrend);                 // year chart
    }

    /**
     * {class_id, group_id (the section)}: responseCode 200, examination: each student of the
     * section with its grade in each exam ("" without marks), the exams' ids, and CGPA "0" (term 1)
     * and "1" (term 2); session.
     */
    private Object classResults(Request r, Store s) throws Exception {
        JSONArray examination = new JSONArray();
        for (JSONObject student : students(s, r.param("group_id"))) {
            JSONArray names = new JSONArray();
            JSONArray grades = new JSONArray();
            JSONArray ids = new JSONArray();
            JSONArray types = new JSONArray();
            double[] termPoints = new double[3];
            int[] termExams = new int[3];
            for (JSONObject exam : s.rows("exams")) {
                double percent = percent(marks(s, student.optString("user_id"), exam.optString("assess_id"), null));
                names.put(exam.optString("exam_name"));
                ids.put(exam.optString("assess_id"));
                types.put(exam.optString("assess_type_id"));
                grades.put(percent < 0 ? "" : grade(percent));
                int term = exam.optInt("term", 1) == 2 ? 2 : 1;
                if (percent >= 0) {
                    termPoints[term] += POINTS[index(percent)];
                    termExams[term]++;
                }
            }
            examination.put(new JSONObject().put("student_name", student.optString("name"))
                    .put("roll_no", student.optString("roll_no")).put("user_id", student.optString("user_id"))
                    .put("class_id", student.optString("class_id")).put("section_id", student.optString("section_id"))
                    .put("exam", names).put("grade", grades).put("assessId", ids).put("assessTypeId", types)
                    .put("0", cgpa(termPoints[1], termExams[1])).put("1", cgpa(termPoints[2], termExams[2])));
        }
        JSONObject school = s.rows("schools").isEmpty() ? new JSONObject() : s.rows("schools").get(0);
        return new JSONObject().put("responseCode", "200").put("responseMessage", "Examination list")
                .put("examination", examination)
                .put("session", new JSONObject().put("1", new JSONObject().put("session_id", school.optString("session_id"))
                        .put("session_name", school.optString("session_name"))));
    }

    /** {user_id, assess_id}: the student, the exam and, per subject, its grade and the section's average and highest. */
    private Object subjectGrades(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "user_id", r.param("user_id"));
        JSONObject exam = s.row("exams", "assess_id", r.param("assess_id"));
        if (student == null || exam == null) {
            return new JSONObject().put("responseCode", "404").put("subject", new JSONArray());
        }
        JSONArray subjects = new JSONArray();
        for (JSONObject subject : s.rows("subjects", "class_id", student.optString("class_id"))) {
            String subjectId = subject.optString("subject_id");
            double percent = percent(marks(s, student.optString("user_id"), exam.optString("assess_id"), subjectId));
            if (percent < 0) {
                continue;
            }
            double[] section = section(s, student, exam.optString("assess_id"), subjectId, null);
            subjects.put(new JSONObject().put("subject_id", subjectId).put("subject_name", subject.optString("subject_name"))
                    .put("grade", grade(percent)).put("avg_grade", grade(section[0])).put("highest_grade", grade(section[1])));
        }
        return person(student).put("exam_name", exam.optString("exam_name")).put("subject", subjects);
    }

    /** {user_id, assess_id, subject_id}: per tool of that subject in that exam, the grade, the section's average and highest. */
    private Object toolGrades(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "user_id", r.param("user_id"));
        JSONObject exam = s.row("exams", "assess_id", r.param("assess_id"));
        JSONArray tools = new JSONArray();
        if (student == null || exam == null) {
            return new JSONObject().put("responseCode", "404").put("toolNameList", tools);
        }
        JSONObject own = row(s, student.optString("user_id"), exam.optString("assess_id"), r.param("subject_id"));
        JSONObject marks = own == null ? new JSONObject() : own.optJSONObject("tools");
        for (String tool : keys(marks)) {
            double[] section = section(s, student, exam.optString("assess_id"), r.param("subject_id"), tool);
            tools.put(new JSONObject().put("tool_name", tool).put("grade", grade(marks.optDouble(tool) * 10))
                    .put("avg_grade", grade(section[0])).put("highest_grade", grade(section[1])));
        }
        return person(student).put("exam_name", exam.optString("exam_name")).put("toolNameList", tools);
    }

    /**
     * {user_id, [subject_id]}: ExamList, SubjectList (the one subject, else the class's subjects
     * with marks), gradeList, and subjectGrade: per subject, the student's result in each exam.
     */
    private Object subjectTrend(Request r, Store s) throws Exception {
        JSONObject student = s.row("users", "user_id", r.param("user_id"));
        JSONObject exams = new JSONObject();
        JSONObject subjects = new JSONObject();
        JSONArray subjectGrade = new JSONArray();
        if (student != null) {
            for (JSONObject exam : s.rows("exams")) {
                exams.put(exam.optString("assess_id"), exam.optString("exam_name"));
            }
            for (JSONObject subject : s.rows("subjects", "class_id", student.optString("class_id"))) {
                String subjectId = subject.optString("subject_id");
                if (r.param("subject_id").length() > 0 && !r.param("subject_id").equals(subjectId)) {
                    continue;
                }
                JSONArray points = new JSONArray();
                for (JSONObject exam : s.rows("exams")) {
                    double percent = percent(marks(s, student.optString("user_id"), exam.optString("assess_id"), subjectId));
                    if (percent >= 0) {
                        points.put(point(exam, percent).put("SubjectId", subjectId)
                                .put("SubjectName", subject.optString("subject_name")));
                    }
                }
                if (points.length() > 0) {
                    subjects.put(subjectId, subject.optString("subject_name"));
                    subjectGrade.put(points);
                }
            }
        }
        return new JSONObject().put("ExamList", exams).put("SubjectList", subjects).put("gradeList", gradeList())
                .put("subjectGrade", subjectGrade);
    }

    /** {user_id}: gradeList, combinedSubject: the student's result over all subjects in each exam. */
    private Object examTrend(Request r, Store s) throws Exception {
        JSONArray combined = new JSONArray();
        for (JSONObject exam : s.rows("exams")) {
            double percent = percent(marks(s, r.param("user_id"), exam.optString("assess_id"), null));
            if (percent >= 0) {
                combined.put(point(exam, percent));
            }
        }
        return new JSONObject().put("gradeList", gradeList()).put("combinedSubject", combined);
    }

    /** {user_id}: gradeList, session: the student's result in each past session and in this one. */
    private Object yearTrend(Request r, Store s) throws Exception {
        JSONArray sessions = new JSONArray();
        for (JSONObject past : s.rows("past_sessions", "user_id", r.param("user_id"))) {
            sessions.put(session(past.optString("session_id"), past.optString("session_name"), past.optDouble("marks")));
        }
        double percent = percent(marks(s, r.param("user_id"), null, null));
        JSONObject school = s.rows("schools").isEmpty() ? new JSONObject() : s.rows("schools").get(0);
        if (percent >= 0) {
            sessions.put(session(school.optString("session_id"), school.optString("session_name"), percent));
        }
        return new JSONObject().put("gradeList", gradeList()).put("session", sessions);
    }

    // ---- marks and grades

    /** The student's mark rows, of one exam and one subject when given. */
    private static List<JSONObject> marks(Store s, String userId, String assessId, String subjectId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows("exam_marks", "user_id", userId)) {
            if ((assessId == null || row.optString("assess_id").equals(assessId))
                    && (subjectId == null || row.optString("subject_id").equals(subjectId))) {
                list.add(row);
            }
        }
        return list;
    }

    private static JSONObject row(Store s, String userId, String assessId, String subjectId) {
        List<JSONObject> rows = marks(s, userId, assessId, subjectId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The mean of the rows' tool marks (out of 10) in per cent; -1 without any mark. */
    private static double percent(List<JSONObject> rows) {
        double sum = 0;
        int n = 0;
        for (JSONObject row : rows) {
            JSONObject tools = row.optJSONObject("tools");
            for (String tool : keys(tools)) {
                sum += tools.optDouble(tool) * 10;
                n++;
            }
        }
        return n == 0 ? -1 : sum / n;
    }

    /** The section's average and highest result (per cent) in the exam's subject (or one of its tools). */
    private static double[] section(Store s, JSONObject student, String assessId, String subjectId, String tool) {
        double sum = 0;
        double max = 0;
        int n = 0;
        for (JSONObject other : students(s, student.optString("section_id"))) {
            JSONObject row = row(s, other.optString("user_id"), assessId, subjectId);
            if (row == null) {
                continue;
            }
            List<JSONObject> rows = new ArrayList<>();
            rows.add(row);
            double percent = tool == null ? percent(rows)
                    : row.optJSONObject("tools") != null && row.optJSONObject("tools").has(tool)
                    ? row.optJSONObject("tools").optDouble(tool) * 10 : -1;
            if (percent >= 0) {
                sum += percent;
                max = Math.max(max, percent);
                n++;
            }
        }
        return new double[]{n == 0 ? 0 : sum / n, max};
    }

    private static int index(double percent) {
        for (int i = 0; i < FLOORS.length; i++) {
            if (Math.round(percent) >= FLOORS[i]) {
                return i;
            }
        }
        return FLOORS.length - 1;
    }

    static String grade(double percent) {
        return GRADES[index(percent)];
    }

    private static String cgpa(double points, int exams) {
        return exams == 0 ? "" : String.format(Locale.US, "%.1f", points / exams);
    }

    private static JSONArray gradeList() {
        JSONArray list = new JSONArray();
        for (String grade : GRADES) {
            list.put(grade);
        }
        return list;
    }

    private static JSONObject point(JSONObject exam, double percent) throws Exception {
        return new JSONObject().put("ExamName", exam.optString("exam_name")).put("Grade", grade(percent))
                .put("MarksOutOfTen", String.format(Locale.US, "%.1f", percent / 10))
                .put("TotalPerc", String.format(Locale.US, "%.1f", percent));
    }

    private static JSONObject session(String id, String name, double percent) throws Exception {
        return new JSONObject().put("sessionId", id).put("sessionName", name).put("sessionGrade", grade(percent))
                .put("sessionMarks", String.format(Locale.US, "%.1f", percent));
    }

    private static JSONObject person(JSONObject student) throws Exception {
        return new JSONObject().put("responseCode", "200").put("fullname", student.optString("name"))
                .put("admission_no", student.optString("admission_no")).put("roll_no", student.optString("roll_no"));
    }

    private static List<JSONObject> students(Store s, String sectionId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : s.rows("users", "section_id", sectionId)) {
            if (user.optString("user_type").equals("Student")) {
                list.add(user);
            }
        }
        return list;
    }

    private static List<String> keys(JSONObject object) {
        List<String> list = new ArrayList<>();
        if (object != null) {
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                list.add(it.next());
            }
        }
        return list;
    }
}
