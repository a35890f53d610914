package com.garronor.extramarks.ctp.examination;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.extramarks.ctp.metadata.ExaminationChartListMetaData;
import com.garronor.extramarks.ctp.metadata.ExaminationChartMetaData;
import com.extramarks.solitaire.R;

import java.util.ArrayList;
import java.util.Collections;

public class ExaminationChartFragment extends Fragment {

    View view;
    ArrayList<String> xAxisValuesString = new ArrayList<>();
    ArrayList<Float> xAxisvalues = new ArrayList<>();
    ArrayList<String> yAxisValuesString = new ArrayList<>();
    ArrayList<Float> yAxisvalues = new ArrayList<>();
    private boolean pointsHaveDifferentColor;
    /**
     * Static and shared by every instance: each newInstance call overwrites listData for all
     * instances of this fragment. Each page's position is kept in its arguments.
     */
    static ArrayList<ExaminationChartListMetaData> listData;
    int position;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 1;
    private int numberOfPoints = 7;
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isFilled = false;
    private boolean hasLabels = false;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.examintion_chart_layout, container, false);
        position = getArguments().getInt("position");
        // A page the system makes again after the process ended has no chart data, as newInstance
        // did not run: it stays blank. Otherwise listData must hold at least one entry, because
        // index 0 is read throughout.
        if (listData == null) return view;
        Log.e("tag list===", listData.get(0).getGrade_names().toString());
        if (listData.get(0).getGrade_names().size() > 0) {
            yAxisvalues.clear();
            yAxisValuesString.clear();
            for (int i = 0; i < listData.get(0).getGrade_names().size(); i++) {
                yAxisValuesString.add(listData.get(0).getGrade_names().get(i));
                // Grades are spaced 12 units apart on the y axis. For example, three grades map to
                // 0, 12 and 24.
                yAxisvalues.add(Float.valueOf(String.valueOf((i * 12))));
            }
            // Reverses this page's own copy of the grade labels, not the shared metadata, so each
            // view creation gives the same order.
            Collections.reverse(yAxisValuesString);
        }
        resetViewport();
        xAxisValuesString.clear();
        xAxisvalues.clear();
        if (listData.get(0).getExam_ids().size() > 0) {
            for (int i = 0; i < listData.get(0).getExam_ids().size(); i++) {
                xAxisValuesString.add("");
                xAxisvalues.add(Float.valueOf(String.valueOf(i)));
            }

        }
        // Needs position to be below the size of list_combine_result. An empty result set skips
        // value generation.
        if (listData.get(0).getList_combine_result().get(position).size() > 0) {
            generateValues(listData.get(0).getExam_ids().size(), listData.get(0).getList_combine_result().get(position));
        }

        generateData(listData.get(0).getSubject_name().get(position), listData.get(0).getExam_ids().size());
        return view;
    }

    /**
     * Stores the chart data statically and the page's position in the instance's arguments. Both
     * are read later, in onCreateView.
     */
    public static ExaminationChartFragment newInstance(int pos, ArrayList<ExaminationChartListMetaData> examinationNameList) {
        listData = new ArrayList<>();
        listData.addAll(examinationNameList);
        ExaminationChartFragment frag = new ExaminationChartFragment();
        Bundle b = new Bundle();
        b.putInt("position", pos);
        frag.setArguments(b);
        return frag;
    }

    private void generateValues(int numberOfPoints, ArrayList<ExaminationChartMetaData> arrayList) {
        // Row 0 is the only row filled. Slots past arrayList's size stay 0f. More entries than
        // numberOfPoints throws ArrayIndexOutOfBoundsException.
        randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];
        for (int j = 0; j < arrayList.size(); j++) {
            // getTotalPerc must be numeric text, or Float.parseFloat throws.
            randomNumbersTab[0][j] = Float.parseFloat(arrayList.get(j).getTotalPerc());
        }
    }

    private void generateData(String aAxisName, int numberOfPoints) {
    }

    private void resetViewport() {

    }
}
