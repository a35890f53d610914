/*
 * Shows the chosen search terms of an attendance screen as a row of removable items and reloads
 * that screen's list when one is removed. The adapter keeps its own copy of the items, while
 * OneDayAttendanceDetail.seachList is a static list indexed the same way. A cancel tap removes the
 * same index from both, so the two lists must hold matching items in matching order. After a
 * removal, the fragment's refreshListData is called with the stored class and section names.
 */
package com.garronor.extramarks.ctp.attandance;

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
import com.garronor.extramarks.etl.schoolapp.MainDashBord;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class MultiSearchAdapter extends RecyclerView.Adapter<MultiSearchAdapter.Viewholder> {

    Fragment targetFragment;
    String         ClassName        = "";
    String         sectionName      = "";

    ArrayList<SearchItemMetaData> metaData = new ArrayList<>();

    /**
     * Copies the given items into the adapter's own list, so later changes to metaList don't reach
     * the adapter; the fragment is kept for the click handler.
     */
    MultiSearchAdapter(ArrayList<SearchItemMetaData> metaList, OneDayAttendanceDetail mfragment, String class_name, String section_name) {
        super();
        metaData.clear();
        metaData.addAll(metaList);
        targetFragment        =   mfragment;
        this.ClassName        =   class_name;
        this.sectionName      =   section_name;
    }

    @Override
    public int getItemCount() {
        return (metaData.size() > 0 ? metaData.size() : 0);
    }

    /**
     * Appends only to the adapter's list; the caller has to add the same item to seachList as
     * well, or cancel taps remove a different index there.
     */
    void addItem(SearchItemMetaData metaItem){
        metaData.add(metaItem);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Viewholder hold, int position) {

        if (metaData.size() > 0) {
            Log.d("Tag",metaData.get(position).getName());
            hold.name.setText(metaData.get(position).getName());
            // The position tag tells onClick which index to remove. notifyDataSetChanged rebinds
            // every row, so tags stay current: with A, B, C, cancelling B (tag 1) leaves A, C, and
            // C is re-tagged 1.
            hold.button_cancel.setTag(position);
        }
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater)parent.getContext()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        View view = inflater.inflate(R.layout.inflate_search_item, parent, false);

        return new Viewholder(view);
    }

    class Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView name;
        ImageView button_cancel;


        public Viewholder(View itemView) {
            super(itemView);
            name            =       (TextView) itemView.findViewById(R.id.item_name );
            button_cancel   =       (ImageView) itemView.findViewById(R.id.button_cancel);
            button_cancel.setOnClickListener(this);
        }

        // removes the tapped search item and reloads the attendance list
        @Override
        public void onClick(View v) {
            // The tag is parsed back into the index. The last step reloads with the stored class
            // and section names and empty strings for the other three arguments; the fragment must
            // implement MainDashBord.RefreshList or that cast throws ClassCastException.
            int pos = Integer.parseInt(v.getTag().toString());
            metaData.remove(pos);
            notifyDataSetChanged();
            OneDayAttendanceDetail.seachList.remove(pos);
            // When the last term is gone, the fragment's horizontal view is hidden before the list
            // is reloaded.
            if (OneDayAttendanceDetail.seachList.size() <= 0) {
                OneDayAttendanceDetail.seachList.clear();
                ((OneDayAttendanceDetail) targetFragment).horizontalView.setVisibility(View.GONE);
            }
            ((MainDashBord.RefreshList) targetFragment).refreshListData(ClassName,sectionName,"","","");
        }
    }
}
