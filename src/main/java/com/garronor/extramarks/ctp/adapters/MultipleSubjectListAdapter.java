/*
 * Lists selected subject names, each with a cancel button, from a copy of the given list.
 * Cancelling removes that index from this adapter's list and from the static
 * MainDashBord.seachList, so the two must stay aligned by position. When seachList becomes empty,
 * the horizontal strip on LandingPageStudent is hidden and the target fragment is asked to refresh
 * with empty class and section values.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.metadata.SearchItemMetaData;
import com.garronor.extramarks.ctp.student.LandingPageStudent;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class MultipleSubjectListAdapter extends RecyclerView.Adapter<MultipleSubjectListAdapter.Viewholder> {
    ArrayList<SearchItemMetaData> metaData = new ArrayList<>();
    Fragment targetFragment;
    String ClassName = "";
    String sectionName = "";

    public MultipleSubjectListAdapter(LandingPageStudent landingPageStudent, ArrayList<SearchItemMetaData> metaList, String class_name, String section_name) {
        metaData.clear();
        metaData.addAll(metaList);
        ClassName = class_name;
        // This fragment is cast to MainDashBord.RefreshList when the last subject is cancelled, so
        // it must implement that interface.
        targetFragment = landingPageStudent;
        sectionName = section_name;
    }

    @Override
    public int getItemCount() {
        return (metaData.size() > 0 ? metaData.size() : 0);
    }

    /**
     * Appends to the end and rebinds every row, so each cancel tag stays equal to its list index.
     */
    void addItem(SearchItemMetaData metaItem) {
        metaData.add(metaItem);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(Viewholder holder, int position) {

        if (metaData.size() > 0) {
            Log.d("Tag", metaData.get(position).getName());
            holder.name.setText(metaData.get(position).getName());
            // onClick reads this tag back as the index to remove from both lists.
            holder.button_cancel.setTag(position);
        }

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ((LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflate_search_item, viewGroup, false);
        Viewholder header = new Viewholder(view);
        return header;
    }

    class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView name;
        ImageView button_cancel;

        public Viewholder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
            button_cancel = (ImageView) itemView.findViewById(R.id.button_cancel);
            button_cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The full notifyDataSetChanged rebind gives every remaining row its new index, so
            // later taps remove the right entry.
            int pos = Integer.parseInt(v.getTag().toString());
            metaData.remove(pos);
            notifyDataSetChanged();

            // The same index is removed from the shared search list, which assumes it holds the
            // same items in the same order as metaData.
            MainDashBord.seachList.remove(pos);
            if (MainDashBord.seachList.size() <= 0) {
                MainDashBord.seachList.clear();
                LandingPageStudent.recyclerviewHorizontal.setVisibility(View.INVISIBLE);
                MainDashBord.RefreshList refresh = (MainDashBord.RefreshList) targetFragment;
                // metaData is empty at this point, so the refresh receives empty strings, a null
                // and an empty list.
                refresh.refreshListDataWithMultipleSubject("", "", null, metaData);

            }


        }
    }


}
