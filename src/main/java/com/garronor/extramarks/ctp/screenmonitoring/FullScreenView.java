package com.garronor.extramarks.ctp.screenmonitoring;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.extramarks.solitaire.R;

/**
 * A monitored student's screen shown over the whole container. Tapping it closes it (as Back
 * does), returning to the monitoring grid underneath.
 */
public class FullScreenView extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_view, container, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        getFragmentManager().popBackStack();
    }
}
