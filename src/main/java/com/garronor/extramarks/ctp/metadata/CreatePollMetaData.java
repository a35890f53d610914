/*
 * Carries one poll's data as plain text fields: its question, up to four answer options with a
 * vote count for each, the correct answer, class, section and subject ids and names, sharing
 * details and participation totals. Every field starts as an empty string, and each getter returns
 * exactly what its setter last stored. Numbers, dates and flags therefore go in and come out as
 * unparsed text. No method reads another field, so any consistency between values is left to the
 * code that fills the object.
 */
package com.garronor.extramarks.ctp.metadata;

public class CreatePollMetaData {
    /**
     * Every field is initialized to an empty string rather than left null, so a new object can be
     * read or concatenated without null checks; passing null to a setter removes that guarantee
     * for that field.
     */
    private String poll_title = "";
    private String class_id= "";
    private String section_id= "";
    private String subject_id= "";
    private String student_id= "";
    private String teacher_id= "";
    /**
     * The question's options live in four fixed slots rather than a list, so a poll with more than
     * four options cannot be held here, and unused slots stay empty.
     */
    private String poll_question="";
    private String poll_answer_1="";
    private String poll_answer_2="";
    private String poll_answer_3="";
    private String poll_answer_4="";
    /**
     * Held as text with no link to the four answer fields; nothing here checks that it matches one
     * of them.
     */
    private String correct_answer= "";
    private String poll_type= "";
    /**
     * Duration is stored as text, so callers doing arithmetic on it must parse it themselves.
     */
    private String poll_duration= "";
    /**
     * Nothing in the class derives this from how many answer slots are filled, so it can disagree
     * with them when set on its own.
     */
    private String num_answers="";
    private String poll_shared="";
    private String poll_status="";
    private String shared_date="";
    /**
     * tablet_poll_id, auto_id and poll_id are three independent identifiers; setting one never
     * updates another, so code copying a poll must carry each one explicitly.
     */
    private String tablet_poll_id="";
    private String server_sync="";
    private String auto_id="";
    private String poll_id = "";
    /**
     * There is one count per answer slot, matched by number, so count 1 goes with answer 1. The
     * counts are strings: joining them, for example "3" + "2", gives "32" unless they are parsed
     * first.
     */
    private String poll_answer_1_count = "";
    private String poll_answer_2_count = "";
    private String poll_answer_3_count = "";
    private String poll_answer_4_count = "";
    private String date_created = "";
    /**
     * poll_shared_status sits alongside poll_shared and poll_status as a separate field, and the
     * class keeps no rule between the three.
     */
    private String poll_shared_status="";
    private String shared_by = "";
    private String shared_with="";
    private String posted_to="";
    /**
     * Display names for class, section and subject are stored apart from the matching ids, so
     * changing an id does not refresh its name.
     */
    private String class_name="";
    private String section_name="";
    private String subject_name="";
    private String shared_type = "";
    /**
     * The attendance totals are independent strings and nothing computes one from the others.
     * Present plus absent need not equal participants unless the caller keeps them aligned.
     */
    private String total_present = "";
    private String total_participants = "";
    private String total_absent = "";
    /**
     * posted_to_ids is a single string separate from posted_to; this class neither splits nor
     * parses it.
     */
    private String posted_to_ids = "";
    private String poll_run_status = "";


    public String getPoll_run_status() {
        return poll_run_status;
    }

    public void setPoll_run_status(String poll_run_status) {
        this.poll_run_status = poll_run_status;
    }

    public String getPosted_to_ids() {
        return posted_to_ids;
    }

    public void setPosted_to_ids(String posted_to_ids) {
        this.posted_to_ids = posted_to_ids;
    }

    public String getTotal_present() {
        return total_present;
    }

    public void setTotal_present(String total_present) {
        this.total_present = total_present;
    }

    public String getTotal_participants() {
        return total_participants;
    }

    public void setTotal_participants(String total_participants) {
        this.total_participants = total_participants;
    }

    public String getTotal_absent() {
        return total_absent;
    }

    public void setTotal_absent(String total_absent) {
        this.total_absent = total_absent;
    }

    public String getShared_type() {
        return shared_type;
    }

    public void setShared_type(String shared_type) {
        this.shared_type = shared_type;
    }

    /**
     * Returns the vote count for answer one as raw text. Parse it before comparing, because string
     * order puts "10" before "9".
     */
    public String getPoll_answer_1_count() {
        return poll_answer_1_count;
    }

    public void setPoll_answer_1_count(String poll_answer_1_count) {
        this.poll_answer_1_count = poll_answer_1_count;
    }

    public String getPoll_answer_2_count() {
        return poll_answer_2_count;
    }

    public void setPoll_answer_2_count(String poll_answer_2_count) {
        this.poll_answer_2_count = poll_answer_2_count;
    }

    public String getPoll_answer_3_count() {
        return poll_answer_3_count;
    }

    public void setPoll_answer_3_count(String poll_answer_3_count) {
        this.poll_answer_3_count = poll_answer_3_count;
    }

    public String getPoll_answer_4_count() {
        return poll_answer_4_count;
    }

    public void setPoll_answer_4_count(String poll_answer_4_count) {
        this.poll_answer_4_count = poll_answer_4_count;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getPoll_shared_status() {
        return poll_shared_status;
    }

    public void setPoll_shared_status(String poll_shared_status) {
        this.poll_shared_status = poll_shared_status;
    }

    public String getShared_by() {
        return shared_by;
    }

    public void setShared_by(String shared_by) {
        this.shared_by = shared_by;
    }

    public String getShared_with() {
        return shared_with;
    }

    public void setShared_with(String shared_with) {
        this.shared_with = shared_with;
    }

    public String getPosted_to() {
        return posted_to;
    }

    public void setPosted_to(String posted_to) {
        this.posted_to = posted_to;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getServer_sync() {
        return server_sync;
    }

    public void setServer_sync(String server_sync) {
        this.server_sync = server_sync;
    }

    public String getPoll_title() {
        return poll_title;
    }
    public void setPoll_title(String poll_title) {
        this.poll_title = poll_title;
    }
    public String getClass_id() {
        return class_id;
    }
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
    public String getSection_id() {
        return section_id;
    }
    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
    public String getSubject_id() {
        return subject_id;
    }
    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
    public String getStudent_id() {
        return student_id;
    }
    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }
    public String getTeacher_id() {
        return teacher_id;
    }
    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
    public String getPoll_question() {
        return poll_question;
    }
    public void setPoll_question(String poll_question) {
        this.poll_question = poll_question;
    }
    public String getPoll_answer_1() {
        return poll_answer_1;
    }
    public void setPoll_answer_1(String poll_answer_1) {
        this.poll_answer_1 = poll_answer_1;
    }
    public String getPoll_answer_2() {
        return poll_answer_2;
    }
    public void setPoll_answer_2(String poll_answer_2) {
        this.poll_answer_2 = poll_answer_2;
    }
    public String getPoll_answer_3() {
        return poll_answer_3;
    }
    public void setPoll_answer_3(String poll_answer_3) {
        this.poll_answer_3 = poll_answer_3;
    }
    public String getPoll_answer_4() {
        return poll_answer_4;
    }
    public void setPoll_answer_4(String poll_answer_4) {
        this.poll_answer_4 = poll_answer_4;
    }
    /**
     * Returns the correct-answer text exactly as set, with no lookup into the answer slots.
     */
    public String getCorrect_answer() {
        return correct_answer;
    }
    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }
    public String getPoll_type() {
        return poll_type;
    }
    public void setPoll_type(String poll_type) {
        this.poll_type = poll_type;
    }
    public String getPoll_duration() {
        return poll_duration;
    }
    public void setPoll_duration(String poll_duration) {
        this.poll_duration = poll_duration;
    }
    public String getNum_answers() {
        return num_answers;
    }
    public void setNum_answers(String num_answers) {
        this.num_answers = num_answers;
    }
    public String getPoll_shared() {
        return poll_shared;
    }
    public void setPoll_shared(String poll_shared) {
        this.poll_shared = poll_shared;
    }
    public String getPoll_status() {
        return poll_status;
    }
    public void setPoll_status(String poll_status) {
        this.poll_status = poll_status;
    }
    /**
     * The shared date is kept as text in whatever format the setter received; no parsing or
     * formatting happens here.
     */
    public String getShared_date() {
        return shared_date;
    }
    public void setShared_date(String shared_date) {
        this.shared_date = shared_date;
    }
    public String getTablet_poll_id() {
        return tablet_poll_id;
    }
    public void setTablet_poll_id(String tablet_poll_id) {
        this.tablet_poll_id = tablet_poll_id;
    }
}
