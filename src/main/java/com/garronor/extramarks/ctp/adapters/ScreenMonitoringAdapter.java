/*
 * Shows screen-monitoring entries, one row per student with a labelled name and roll number.
 * Tapping a row's frame image opens a full-screen view. The constructor copies the given list into
 * the adapter's own list. Taps reach the fragment manager through the static
 * MainDashBord.currentActivity, which must be set before any tap.
 */
package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.ScreenMonitoringMetaData;
import com.garronor.extramarks.ctp.screenmonitoring.FullScreenView;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ScreenMonitoringAdapter extends RecyclerView.Adapter<ScreenMonitoringAdapter.ScreenViewHolder> {
    ArrayList<ScreenMonitoringMetaData> mArrayList = new ArrayList<>();
    public ScreenMonitoringAdapter(FragmentActivity currentActivity, ArrayList<ScreenMonitoringMetaData> arrayList) {
        mArrayList.addAll(arrayList);
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    @Override
    public void onBindViewHolder(ScreenViewHolder holder, int position) {
        // Labels are joined with fixed spaces, so a row reads "NAME:   First Last".
        holder.studentName.setText("NAME:" + "   " + mArrayList.get(position).getFname() + " " +
                mArrayList.get(position).getLname());
        holder.studentRollNumber.setText("ROLL NUMBER:" + "    " + mArrayList.get(position).getRoll_number());
    }

    @Override
    public ScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_screen_monitoring, parent, false);
        ScreenViewHolder holder = new ScreenViewHolder(view);
        return holder;
    }

    class ScreenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView studentRollNumber, studentName;
        /**
         * The frame image is the only view in the row that responds to taps.
         */
        ImageView framImage;

        public ScreenViewHolder(View itemView) {
            super(itemView);
            studentRollNumber = (TextView) itemView.findViewById(R.id.student_roll_number);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            framImage = (ImageView) itemView.findViewById(R.id.fram_image);
            framImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // FullScreenView is added on top of the container rather than replacing it, and the
            // transaction is put on the back stack so Back removes it. The new view gets no
            // arguments, so every row opens the same view whichever student was tapped.
            FragmentTransaction localFragmentTransaction = MainDashBord.currentActivity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .add(R.id.container, new FullScreenView());
            localFragmentTransaction.commit();
        }
    }
}
