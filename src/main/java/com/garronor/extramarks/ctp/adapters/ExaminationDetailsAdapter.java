/*
 * Lists one row per subject, with four text columns filled from ExaminationDetailMetaData and
 * alternating row colours. Tapping a subject cell updates static state on ExaminationDetails,
 * hiding its trend and edit views and recording the subject id, then starts
 * GetExaminationListParser with that row's ids. The task fetches new rows in the background only
 * when AppConstant.IS_ONLINE is set. On the UI thread it then replaces the adapter's list with the
 * result, redraws, and shows ExaminationDetails.noData when the result is empty.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garronor.extramarks.ctp.examination.ExaminationDetails;
import com.garronor.extramarks.ctp.metadata.ExaminationDetailMetaData;
import com.garronor.extramarks.ctp.parser.JsonParsing;
import com.garronor.extramarks.ctp.utils.AppConstant;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ExaminationDetailsAdapter extends RecyclerView.Adapter<ExaminationDetailsAdapter.ViewHolder> {

    Context _mContext;
    ArrayList<ExaminationDetailMetaData> metaDataList;


    /**
     * Copies the given items into a new list, so the caller's list is left unchanged when a fetch
     * replaces metaDataList.
     */
    public ExaminationDetailsAdapter(Context _mContext, ArrayList<ExaminationDetailMetaData> model) {

        this._mContext = _mContext;
        this.metaDataList = new ArrayList<>();
        metaDataList.addAll(model);
    }

    @Override
    public int getItemCount() {
        return (metaDataList.size() > 0) ? metaDataList.size() : 0;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Even positions get odd_row_background_color and odd positions get background_color,
        // which gives striped rows.
        if (position % 2 == 0) {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.odd_row_background_color));
        } else {
            holder.main_layout.setBackgroundColor(_mContext.getResources().getColor(R.color.background_color));
        }

        holder.subject_name.setText(metaDataList.get(position).getSubject_name());
        holder.grad_score.setText(metaDataList.get(position).getGrade());
        holder.avg_score.setText(metaDataList.get(position).getAvg_grade());
        holder.high_score.setText(metaDataList.get(position).getHighest_grade());
        // The tag stores the row index so that onClick can read it back.
        holder.subject_name.setTag(position);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_examination_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView subject_name, grad_score, avg_score, high_score;
        LinearLayout main_layout;

        public ViewHolder(View itemView) {
            super(itemView);


            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            // Weights of the row's children are measured against a total of 4.
            main_layout.setWeightSum(4);

            // Subject, grade, average and highest values go into the views with ids roll_number,
            // name, fa1 and fa2, in that order.
            subject_name = (TextView) itemView.findViewById(R.id.roll_number);
            grad_score = (TextView) itemView.findViewById(R.id.name);
            avg_score = (TextView) itemView.findViewById(R.id.fa1);
            high_score = (TextView) itemView.findViewById(R.id.fa2);

            // Only the subject cell is clickable.
            subject_name.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // isTab is set before the try block, so it stays true even if a later step throws.
            ExaminationDetails.isTab = true;

            try {
                ExaminationDetails.examWiseTrend.setVisibility(View.GONE);
                ExaminationDetails.yearWiseTrend.setVisibility(View.GONE);
                ExaminationDetails.buttonEdit.setVisibility(View.GONE);

                int pos = Integer.parseInt(v.getTag().toString());
                ExaminationDetailMetaData model = metaDataList.get(pos);
                ExaminationDetails.assess_subject_id = model.getSubject_id();

                // Argument order for the fetch is user, class, section, subject, assessment and
                // assessment type ids, followed by the fixed value "3".
                String[] array = new String[]{model.getUser_id(), model.getClass_id(), model.getSection_id(), model.getSubject_id(), model.getAssess_id(), model.getAssess_type_id(), "3"};
                new GetExaminationListParser().execute(array);

            } catch (Exception e) {
                // An exception from any step is printed, and the steps after it, including the
                // fetch, are skipped.
                e.printStackTrace();
            }


        }
    }

    /**
     * Fetches rows off the UI thread and swaps them into the adapter.
     */
    private class GetExaminationListParser extends AsyncTask<String, Void, ArrayList<ExaminationDetailMetaData>> {


        ArrayList<ExaminationDetailMetaData> metaList;

        @Override
        protected ArrayList<ExaminationDetailMetaData> doInBackground(String... strings) {

            // When offline nothing is fetched and the empty list is returned, so onPostExecute
            // shows noData.
            if (AppConstant.IS_ONLINE) {
                metaList.addAll(new JsonParsing(_mContext).fetchSubjectToolWiseGrade(strings));
            }
            return metaList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // metaList is created here, on the UI thread before doInBackground runs, so addAll has
            // a list to fill.
            metaList = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<ExaminationDetailMetaData> result) {
            super.onPostExecute(result);
            // Both branches replace the list with the result and redraw. Only noData's visibility
            // differs: it is hidden when there are one or more rows and shown when there are none.
            if (result.size() > 0) {
                ExaminationDetails.noData.setVisibility(View.GONE);

                metaDataList = new ArrayList<>();
                metaDataList.addAll(result);
                notifyDataSetChanged();
            } else {
                ExaminationDetails.noData.setVisibility(View.VISIBLE);

                metaDataList = new ArrayList<>();
                metaDataList.addAll(result);
                notifyDataSetChanged();

            }
        }
    }
}
