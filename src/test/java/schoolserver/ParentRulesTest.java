/*
 * Starts a school server before each test, publishes its address in the school.server system
 * property and stops it afterwards. Each test sends its requests through the app's UrlConstants
 * and checks the JSON that comes back. Some tests first seed rows into the server's store to set
 * up a case. Others read a row back from the store to confirm that a refused request left it
 * unchanged.
 */
package schoolserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.RenviVex.utils.AppConstants;
import com.RenviVex.utils.UrlConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parent side's rules at the stand-in server, asked through the app's UrlConstants. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParentRulesTest {

    /**
     * Prefix of the web-service calls; each test appends an action name and its query parameters.
     */
    static final String WEB = "http://erp.school.example/schoolerp/mobileapp/services/web_services.php?action=";
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("school.server", server.url());
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, since a system property outlives the test in this JVM
        // and a later test would otherwise see an address that no longer answers.
        System.clearProperty("school.server");
        server.stop();
    }

    /**
     * Goes through the app's own getJSONFromUrl, so each answer is parsed the way the app parses
     * it.
     */
    static JSONObject get(String url) {
        return new UrlConstants().getJSONFromUrl(url);
    }

    @Test
    public void theReportCardNeedsTheChecksumAndListsChaptersBelowSixtyPercent() throws Exception {
        // The query carries the user, class and board ids and the API key; the checksum is
        // appended last by each request below.
        String base = "http://reports.example/api/v1.0/subjectwiseprogressreport?user_id=3001&class_id=7&is_new_app=1"
                + "&report_type=test&apikey=YOUR_API_KEY&board_id=124&checksum=";
        // A checksum that does not match gets a message instead of content.
        assertEquals("Invalid checksum", get(base + "0123").getString("message"));
        // The valid checksum is the MD5 of user_id:board_id:class_id:apikey followed by the salt,
        // in that order, here "3001:124:7:YOUR_API_KEY:" plus SALT; a different order would not
        // match.
        String checksum = AppConstants.getMD5EncryptedString("3001:124:7:YOUR_API_KEY:" + AppConstants.SALT);
        JSONArray subjects = get(base + checksum).getJSONArray("content");
        JSONObject maths = subjects.getJSONObject(0).getJSONObject("detail");
        // avarage_score is spelt as the server sends it; among the maths chapters only Decimals is
        // below sixty percent, so weak_areas holds exactly one entry.
        assertEquals("67", maths.getString("avarage_score"));
        assertEquals(1, maths.getJSONArray("weak_areas").length());
        assertEquals("Decimals", maths.getJSONArray("weak_areas").getJSONObject(0).getString("chapter_name"));
    }

    @Test
    public void aFineIsDueOnlyAfterTheDueDateAndAPaidTermIsNotDue() throws Exception {
        // type=DueFee lists only unpaid terms, so the paid term is absent and two remain.
        JSONArray due = get(WEB + "getFeeData&student_id=3001&school_id=37425&type=DueFee").getJSONArray("fee");
        assertEquals(2, due.length());
        JSONObject late = due.getJSONObject(0).getJSONArray("fee_due_detail").getJSONObject(0);
        JSONObject early = due.getJSONObject(1).getJSONArray("fee_due_detail").getJSONObject(0);
        // The first term is past its due date and carries a fine of 250, which totalPay includes
        // (16500 + 250 = 16750); the second is not yet due, so its fine is 0.
        assertEquals("250", late.getString("fineamount"));
        assertEquals("16750", late.getString("totalPay"));
        assertEquals("0", early.getString("fineamount"));
        // An unrecognised type ("Due") answers responseCode 000, and an unknown student answers
        // 404.
        assertEquals("000", get(WEB + "getFeeData&student_id=3001&school_id=37425&type=Due").getString("responseCode"));
        assertEquals("404", get(WEB + "getFeeData&student_id=9999&school_id=37425&type=DueFee").getString("responseCode"));
    }

    @Test
    public void aShortMobileIsRefusedAndTheProfileStaysAsItWas() throws Exception {
        // 98111 has only five digits, so the whole edit is refused and the new e-mail is not saved
        // either.
        JSONObject refused = get(WEB + "editParentProfile&parentID=2001&father_mobile_num=98111&father_email=new@mail.example");
        assertEquals("000", refused.getString("responseCode"));
        // Read straight from the store to show that father_email still holds its old value.
        assertEquals("rakesh.sharma@mail.example", server.store().row("parent_profiles", "user_id", "2001").getString("father_email"));
    }

    @Test
    public void aCheckedAnswerIsCheckedAndAnUncheckedOneIsSubmittedButUnchecked() throws Exception {
        // Seeds a submission to homework 9002 with checked set to 0, so that homework counts as
        // submitted but unchecked.
        server.store().add("homework_submissions", new JSONObject().put("homework_id", "9002").put("student_id", "5001")
                .put("submitted_date", "2025-01-11 10:00:00").put("content", "Done").put("checked", "0"));
        // The parameters are positional: the student and school ids first, then 12 in the fifth
        // place and the rest empty.
        JSONArray list = new UrlConstants().postHomework_data("http://erp.school.example/schoolerp/erpapi/homework/getallhomework",
                new String[]{"3001", "37425", "", "", "12", "", "", "", ""}).getJSONArray("homework");
        // The rows come back in this order: the seeded homework first, the already checked one
        // second.
        JSONObject cell = list.getJSONObject(0), fractions = list.getJSONObject(1);
        assertEquals("1", cell.getString("isuncheck"));
        assertEquals("1", cell.getString("issubmit"));
        assertEquals("0", cell.getString("ischeck"));
        assertEquals("1", fractions.getString("ischeck"));
        assertTrue(fractions.getString("ispending").equals("0"));
    }

    @Test
    public void aParentsCircularsLeaveOutTheTeachersOnes() throws Exception {
        // Asked as a Parent (user 2001), the list must hold a parent circular and no staff one.
        String circulars = new UrlConstants().postCommunicationSearch_data(
                "http://erp.portal.example/schoolerp/erpapi/communication/list", new String[]{"2001", "circular", "Parent", "", ""},
                new java.util.ArrayList<>(), new java.util.ArrayList<>()).getJSONArray("data").toString();
        // The joined JSON is the assertion message, so a failure shows what actually came back.
        assertTrue(circulars, circulars.contains("Fee payment dates") && !circulars.contains("Staff meeting"));
    }

    @Test
    public void aTeachersDashboardCircularsLeaveOutAParentsOnlyNotice() throws Exception {
        // An end date of 2099 keeps this parent-only circular current on any day the test runs.
        server.store().add("notices", new JSONObject().put("announcement_id", "7999").put("type", "circular").put("audience", "Parent")
                .put("title", "PTA election nominations").put("start_date", "2025-02-01 09:00:00").put("end_date", "2099-12-31").put("status", "ACTIVE"));
        String url = "http://erp.school.example/schoolerp/erpapi/index/circularnotice?from=dashboard&user_id=";
        // The teacher, user 1001, must not see the parent-only notice; the parent, user 2001,
        // must.
        assertTrue(!get(url + "1001").getJSONArray("circnotice").toString().contains("PTA election nominations"));
        assertTrue(get(url + "2001").getJSONArray("circnotice").toString().contains("PTA election nominations"));
    }

    @Test
    public void theNewPasswordMustDifferFromTheCurrentOne() throws Exception {
        // Sending the password the user already has is refused with 400, and the stored password
        // stays unchanged.
        assertEquals("400", get(WEB + "changePassword&userID=2001&password=Parent@2024").getString("responseCode"));
        assertEquals("Parent@2024", server.store().row("users", "user_id", "2001").getString("password"));
    }
}
