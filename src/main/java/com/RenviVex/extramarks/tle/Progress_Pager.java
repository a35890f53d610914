/*
 * Shows a report card as a ViewPager with three custom tab headers: syllabus text, report image
 * and progress text. The views and toolbar are set up on the first onResume, when viewPager is
 * still null, not in onCreate. Each onResume sets a page listener that calls SelectTab, so swipes
 * restyle the headers. Header clicks map to positions: syllabus 0, report 1, progress 2.
 */
package com.RenviVex.extramarks.tle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.ProgressReport.Adapter_Progress_Pager;
import com.extramarks.solitaire.R;

public class Progress_Pager extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView txt_title;
    Context _context;
    Adapter_Progress_Pager mAdapter;
    /**
     * The pager opens on position 1, the report page. SelectTab is not called for this first page,
     * so the headers keep their layout styling until the page changes.
     */
    int setCurrentItem = 1;
    /**
     * Titles and Numboftabs are both handed to Adapter_Progress_Pager. SelectTab drives positions
     * 0 to 2.
     */
    private CharSequence Titles[] = {"SYLLABUS COVERAGE", "PROGRESS"};
    private int Numboftabs = 3;
    TextView tab_syllabus, tab_progress;
    ImageView tab_report;
    View view_syllabus, view_progress;
    private ViewPager viewPager;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_pager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(
                    R.color.dasdboard_primary));
        }


    }

    /**
     * Must run after setContentView. It also finds txt_title, so InitToolBar has to come after it.
     */
    private void IntvIew() {
        _context = this;
        viewPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new Adapter_Progress_Pager(getSupportFragmentManager(), _context, Titles, Numboftabs);
        viewPager.setAdapter(mAdapter);
        txt_title = (TextView) findViewById(R.id.txt_title);
        tab_syllabus = (TextView) findViewById(R.id.tab_syllabus);
        tab_progress = (TextView) findViewById(R.id.tab_progress);
        tab_report = (ImageView) findViewById(R.id.tab_report);
        view_syllabus = findViewById(R.id.view_syllabus);
        view_progress = findViewById(R.id.view_progress);

        tab_syllabus.setOnClickListener(this);
        tab_progress.setOnClickListener(this);
        tab_report.setOnClickListener(this);
        viewPager.setCurrentItem(setCurrentItem);

    }

    /**
     * The toolbar title is blanked and the visible title goes to txt_title. The navigation icon
     * goes through onBackPressed, so its slide animation applies.
     */
    private void InitToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        txt_title.setText("Report Card");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The report image sits in the middle at position 1, so the progress text maps to position
        // 2.
        switch (v.getId()) {
            case R.id.tab_syllabus:
                SelectTab(0);
                break;

            case R.id.tab_progress:
                SelectTab(2);
                break;

            case R.id.tab_report:
                SelectTab(1);
                break;
        }
    }

    /**
     * Colours the chosen header #2E63C1 and the others #AAAAAA, swaps the report drawable, sets
     * the underline views blue or white, then moves the pager. Any other position does nothing.
     * Setting the item already shown fires no onPageSelected, so calling this from the page
     * listener does not loop.
     */
    public void SelectTab(int positionn) {
        switch (positionn) {
            case 0:
                tab_syllabus.setTextColor(Color.parseColor("#2E63C1"));
                tab_progress.setTextColor(Color.parseColor("#AAAAAA"));
                tab_report.setImageResource(R.drawable.graaph_non_selected);
                view_syllabus.setBackgroundColor(Color.parseColor("#2E63C1"));
                view_progress.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewPager.setCurrentItem(0);
                break;

            case 1:
                tab_syllabus.setTextColor(Color.parseColor("#AAAAAA"));
                tab_progress.setTextColor(Color.parseColor("#AAAAAA"));
                tab_report.setImageResource(R.drawable.graaph_selected);
                view_syllabus.setBackgroundColor(Color.parseColor("#FFFFFF"));
                view_progress.setBackgroundColor(Color.parseColor("#FFFFFF"));
                viewPager.setCurrentItem(1);
                break;

            case 2:

                tab_syllabus.setTextColor(Color.parseColor("#AAAAAA"));
                tab_progress.setTextColor(Color.parseColor("#2E63C1"));
                tab_report.setImageResource(R.drawable.graaph_non_selected);
                view_syllabus.setBackgroundColor(Color.parseColor("#FFFFFF"));
                view_progress.setBackgroundColor(Color.parseColor("#2E63C1"));
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-out animation in place of the default transition once the activity
        // finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check limits view and toolbar setup to once per activity instance.
        if (viewPager == null) {
            IntvIew();
            InitToolBar();
        }
        // setOnPageChangeListener replaces any earlier listener, so repeated onResume calls do not
        // stack listeners.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positionn) {
                SelectTab(positionn);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
