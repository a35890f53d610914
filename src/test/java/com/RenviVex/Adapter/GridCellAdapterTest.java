package com.RenviVex.Adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The month grid of the attendance calendars: where the days fall and which colour a day takes. */
@RunWith(RobolectricTestRunner.class)
public class GridCellAdapterTest {

    static ArrayList<String> days(String... days) {
        return new ArrayList<>(Arrays.asList(days));
    }

    @Test
    public void septemberStartsOnSundayAfterTheWeekdayRowAndColoursByTheFirstListHoldingTheDay() {
        // 1 September 2024 is a Sunday: no blank cell; 30 days after the weekday row
        GridCellAdapter grid = new GridCellAdapter(RuntimeEnvironment.getApplication(), R.id.calendar_day_gridcell, 9, 2024,
                "2024-09-03", days("01"), days("02", "03"), days("3"), days("05"), days(), days());
        assertEquals(7 + 30, grid.getCount());
        assertEquals("Sun", grid.getItem(0));
        assertEquals("1", grid.getItem(7));
        assertEquals(Color.parseColor("#4CAF50"), colour(grid, 8));   // the 2nd: present
        assertEquals(Color.parseColor("#F44336"), colour(grid, 9));   // the 3rd: absent wins over present
        assertEquals(Color.parseColor("#d98606"), colour(grid, 11));  // the 5th ("05" and "5" alike): leave
        assertEquals(Color.GRAY, colour(grid, 7));                     // the 1st: week off
    }

    @Test
    public void aMonthStartingMidweekLeavesBlankCellsBeforeThe1st() {
        // 1 February 2024 is a Thursday: four blanks (Sun-Wed); 29 days in a leap year
        GridCellAdapter grid = new GridCellAdapter(RuntimeEnvironment.getApplication(), R.id.calendar_day_gridcell, 2, 2024,
                "2024", days(), days(), days(), days(), days(), days());
        assertEquals(7 + 4 + 29, grid.getCount());
        assertEquals("", grid.getItem(10));
        assertEquals("1", grid.getItem(11));
        assertEquals("29", grid.getItem(grid.getCount() - 1));
    }

    private static int colour(GridCellAdapter grid, int position) {
        TextView cell = (TextView) grid.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.calendar_day_gridcell);
        return ((ColorDrawable) cell.getBackground()).getColor();
    }
}
