package com.garronor.extramarks.ctp.examination;

import static com.garronor.extramarks.ctp.dailydiary.UserMoves.menu;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.screen;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.signIn;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tap;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.tapRow;
import static com.garronor.extramarks.ctp.dailydiary.UserMoves.top;
import static com.garronor.extramarks.ctp.group.ListMoves.chooseClass;
import static com.garronor.extramarks.ctp.group.ListMoves.rows;
import static com.garronor.extramarks.ctp.group.ListMoves.shown;
import static host.StartApp.server;
import static host.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.extramarks.solitaire.R;
import com.garronor.extramarks.ctp.services.SchoolDevice;
import com.garronor.extramarks.ctp.utils.AppConstant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A TTP school's teacher (its configuration's "TTP ENABLE") looks at the class's exam results, a
 * student's grades by subject and by the tools of a subject, and the subject chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {

    @Before
    public void up() throws Exception {
        host.StartApp.up();
        server.store().add("settings", new JSONObject().put("tag", "TTP ENABLE").put("value", "1"));
    }

    @After
    public void down() {
        host.StartApp.down();
        AppConstant.FOR_TTP = false;
    }

    /** The student's row of the list. */
    static View rowOf(String student) {
        RecyclerView list = (RecyclerView) screen().findViewById(R.id.homework_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            if (((TextView) row.itemView.findViewById(R.id.name)).getText().toString().equals(student)) {
                return row.itemView;
            }
        }
        throw new AssertionError("No row of " + student);
    }

    /** Taps the grade of the student's row in the exam's column (0 = the first exam). */
    static void tapGrade(String student, int exam) throws Exception {
        ((ViewGroup) rowOf(student).findViewById(R.id.exam_layout)).getChildAt(exam).performClick();
        settle();
    }

    /** Ishaan has B1 in FA1 and in FA2: his FA2 opens FA2 (Science: Written 9, Oral 8), not FA1. */
    @Test
    public void anEqualGradeOpensItsOwnExam() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Examination");
        tapGrade("Ishaan Kapoor", 1);
        View details = screen();
        tapRow(details, R.id.homework_list, R.id.roll_number, "Science");
        assertEquals(Arrays.asList("A2", "B1"), rows(details, R.id.homework_list, R.id.name));
    }

    /** The class's results, arriving after the teacher has left the screen, are dropped without a crash. */
    @Test
    public void resultsArrivingAfterLeavingAreDropped() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Examination");
        ExaminationLandingPage page = (ExaminationLandingPage) top();
        host.StartApp.current.onBackPressed();
        settle();
        page.new GetExaminationListParser().execute();
        settle();
        assertFalse(page.isAdded());
    }

    /** A chart page the system makes again in a new process (newInstance never ran) shows blank, without a crash. */
    @Test
    public void aChartPageRemadeAfterTheProcessEndedShows() throws Exception {
        signIn("asha.verma", "Teach@2024");
        ExaminationChartFragment.listData = null;
        Bundle args = new Bundle();
        args.putInt("position", 0);
        Fragment page = Fragment.instantiate(host.StartApp.current, ExaminationChartFragment.class.getName(), args);
        ((FragmentActivity) host.StartApp.current).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, page).commit();
        settle();
        assertTrue(page.isAdded());
    }

    @Test
    public void teacherSeesTheClassResultsAStudentsGradesBySubjectAndTheSubjectChart() throws Exception {
        signIn("asha.verma", "Teach@2024");
        tap(screen(), R.id.create_homework);
        chooseClass("Mathematics");
        menu("Examination");
        assertTrue(shown(screen()).toString(), shown(screen()).containsAll(Arrays.asList("FA1", "FA2", "SA1", "FA3")));
        assertTrue(rows(screen(), R.id.homework_list, R.id.name).containsAll(Arrays.asList("Ishaan Kapoor", "Nisha Rao", "Riya Sharma")));
        // term 1's CGPA: the mean grade point of FA1, FA2 and SA1 (B1 B1 B1)
        assertEquals("8.0", ((TextView) rowOf("Ishaan Kapoor").findViewById(R.id.cgpa1)).getText().toString());

        // FA3 has no marks yet: shown "A" (absent), it opens FA3 with no subjects
        assertEquals("A", ((TextView) ((ViewGroup) rowOf("Riya Sharma").findViewById(R.id.exam_layout)).getChildAt(3)).getText());
        tapGrade("Riya Sharma", 3);
        assertTrue(top() instanceof ExaminationDetails);
        assertTrue(rows(screen(), R.id.homework_list, R.id.roll_number).isEmpty());
        host.StartApp.current.onBackPressed();
        settle();

        // SA1: the subjects, then the tools of Science
        tapGrade("Riya Sharma", 2);
        View details = screen();
        assertEquals(Arrays.asList("Mathematics", "Science"), rows(details, R.id.homework_list, R.id.roll_number));
        assertEquals(Arrays.asList("A2", "B1"), rows(details, R.id.homework_list, R.id.name));
        tapRow(details, R.id.homework_list, R.id.roll_number, "Science");
        assertEquals(Arrays.asList("Written", "Oral"), rows(details, R.id.homework_list, R.id.roll_number));
        assertEquals(Arrays.asList("B2", "B1"), rows(details, R.id.homework_list, R.id.name));

        // the subject chart: a page per subject
        tap(details, R.id.subject_trend);
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("Mathematics", "Science"), Arrays.asList(pager.getAdapter().getPageTitle(0).toString(),
                pager.getAdapter().getPageTitle(1).toString()));
        assertTrue(shown(details).containsAll(Arrays.asList("Mathematics", "Science")));
        // each page charts its own subject, its grades from the lowest (E2) up, as the other page
        List<ExaminationChartFragment> pages = new ArrayList<>();
        for (Fragment page : top().getChildFragmentManager().getFragments()) {
            if (page instanceof ExaminationChartFragment) pages.add((ExaminationChartFragment) page);
        }
        assertEquals(2, pages.size());
        assertFalse(Arrays.equals(pages.get(0).randomNumbersTab[0], pages.get(1).randomNumbersTab[0]));
        assertEquals("E2", pages.get(0).yAxisValuesString.get(0));
        assertEquals(pages.get(0).yAxisValuesString, pages.get(1).yAxisValuesString);

        // offline the subject chart has nothing to show: the no-data text, not a crash
        SchoolDevice.networkLost();
        tap(details, R.id.subject_trend);
        assertEquals(View.VISIBLE, details.findViewById(R.id.no_data).getVisibility());
    }
}
