package com.garronor.extramarks.ctp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.dailydiary.MessageSearchFragment;
import com.garronor.extramarks.ctp.metadata.FetchAllTeacherOfSchoolMetaData;
import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

/**
 * Adapter class used to create Recycler view for displaying a selectable list of teachers
 * in the message search popup.
 * <ul>
 * <li>1. Each item shows the teacher name with a radio button on the left.</li>
 * <li>2. Clicking an item toggles its selection; the 'select all' state is kept in {@link MessageSearchFragment}.</li>
 * </ul>
 */
public class DiarySearchPopupAdapter  extends RecyclerView.Adapter<DiarySearchPopupAdapter.ViewHolder> {

    ArrayList<FetchAllTeacherOfSchoolMetaData> allTeacherModelList;
    Fragment targetFragment;
    String dataOf = "";
    int position;

    /**
     * Constructor of {@link DiarySearchPopupAdapter} class.
     *
     * @param activity       : {@link FragmentActivity} instance received from calling fragment.
     * @param diarySearchPopUpList : {@link ArrayList} teacher list received from calling fragment
     * @param diaryShareWith    : {@link MessageSearchFragment} instance received from calling fragment.
     */
    public DiarySearchPopupAdapter(FragmentActivity activity, ArrayList<FetchAllTeacherOfSchoolMetaData> diarySearchPopUpList,
                                      MessageSearchFragment diaryShareWith) {
        allTeacherModelList = new ArrayList<>();
        this.allTeacherModelList.addAll(diarySearchPopUpList);
        targetFragment = diaryShareWith;

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        int i=0;
        if(allTeacherModelList!=null && allTeacherModelList.size()>0){
                   if(allTeacherModelList.size()>0) {
                       i = allTeacherModelList.size();
                  }else{
                       i=0;
                   }
                }
        return i;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set before the size check, because onClick always parses it.
        holder.value.setTag(position);
        if(allTeacherModelList.size()>0) {
            FetchAllTeacherOfSchoolMetaData model=allTeacherModelList.get(position);

            holder.value.setText(model.getTeacherName());
            forClassTeacherView(holder, position, model);
        }
    }

    /**
     * Updates the radio button of an item and the 'select all' toggle from the current selection state.
     * @param holder : {@link ViewHolder} instance holding the item {@link TextView}.
     * @param position : {@link Integer} position of the item in the list.
     * @param model : {@link FetchAllTeacherOfSchoolMetaData} instance of the item.
     */
    private void forClassTeacherView(ViewHolder holder, int position, FetchAllTeacherOfSchoolMetaData model) {
        // Precondition: listSelected is index-aligned with the teacher list and at least as long,
        // or set/get throw. "Select All", written below, also contains "All". Once it is set,
        // every later bind forces its row to "1".
        if (MessageSearchFragment.allSelected.contains("All")) {
            MessageSearchFragment.listSelected.set(position, "1");
            holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            MessageSearchFragment.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
        } else if (MessageSearchFragment.listSelected.size() > 0) {
            if (MessageSearchFragment.listSelected.get(position).equalsIgnoreCase("1")) {
                // With no "0" left, every row is selected, so the select-all toggle turns on.
                if (!MessageSearchFragment.listSelected.contains("0")) {
                    MessageSearchFragment.allSelected = "Select All";
                    MessageSearchFragment.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
                }
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_on, 0, 0, 0);
            } else {
                // Any unselected row clears the select-all state.
                MessageSearchFragment.allSelected = "";
                MessageSearchFragment.selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
                holder.value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_off, 0, 0, 0);
             }
        }
        Log.e("val",Singleton.getInstance().getDiaryClassPosition.toString());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_selection_list_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }
    /**
     * View holder of a list item; toggles the item's selection on click.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView value;
        public ViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.subject_name);
             value.setCompoundDrawablesWithIntrinsicBounds(R.drawable.class_button, 0, 0, 0);
            value.setOnClickListener(this);
      }
        @Override
        public void onClick(View v) {
            // Stored in the adapter-wide field, not per holder. onBindViewHolder's parameter
            // shadows it.
            position = Integer.parseInt(v.getTag().toString());
            value.getText().toString().trim();
            // Clearing allSelected first stops the next bind from forcing every row back to "1".
            // Select-all returns only when a bind finds no "0".
            MessageSearchFragment.allSelected = "";
                if (MessageSearchFragment.listSelected.size() > 0) {
                    if (MessageSearchFragment.listSelected.get(position).equalsIgnoreCase("0")) {
                        MessageSearchFragment.listSelected.set(position, "1");
                        if (!Singleton.getInstance().getDiaryClassPosition.contains(String.valueOf(position))) {
                            // Positions are kept as strings without duplicates. For example,
                            // tapping row 3 adds "3" once.
                            Singleton.getInstance().getDiaryClassPosition.add(String.valueOf(position));
                        }
                    } else {
                        MessageSearchFragment.listSelected.set(position, "0");
                        if (Singleton.getInstance().getDiaryClassPosition.contains(String.valueOf(position))) {
                            // Passing a String calls remove(Object), so the entry "3" is removed,
                            // not the element at index 3.
                            Singleton.getInstance().getDiaryClassPosition.remove(String.valueOf(position));
                        }
                    }
                }
                // A full rebind is needed because the select-all toggle depends on every row's
                // state.
                notifyDataSetChanged();
          }
      }
}
