/*
 * Builds a checkbox list of the distinct subjects found in homework entries and records the ticked
 * ones in the Singleton's selectedSubjectName and selectedSubjectId lists, which stay
 * index-aligned. The constructor empties that selection, then collects each subject id once in
 * first-seen order. getView inflates a new row on each call and sets its tick from the shared id
 * list.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.RenviVex.Model.HomeworkData;
import com.RenviVex.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class Adapter_SellectSubjects extends BaseAdapter {
	Activity act;
	ArrayList<String> mlistsubjectname;
	ArrayList<String> mlistsubjectid;

	public Adapter_SellectSubjects(Activity act, ArrayList<HomeworkData> homeworkList) {
		
	this.act = act;
	mlistsubjectname = new ArrayList<String>();
	mlistsubjectid = new ArrayList<String>();
	// A new adapter starts with an empty shared selection.
	Singleton.getInstance().selectedSubjectName.clear();
	Singleton.getInstance().selectedSubjectId.clear();
	
	// Subjects are deduplicated by id, and each keeps the name from the first entry with that id.
	// For example, subject ids [4, 9, 4] give ids [4, 9] with names from entries 0 and 1. The two
	// local lists share indices.
	for (int x = 0; x < homeworkList.size(); x++) {
		String sbjId=homeworkList.get(x).getSubject_id();
		if (!mlistsubjectid.contains(sbjId)) {
			mlistsubjectid.add(sbjId);
			mlistsubjectname.add(homeworkList.get(x).getSubject_name());
		}
	}
}

	@Override
	public int getCount() {
		return mlistsubjectname.size();
	}

	@Override
	public Object getItem(int position) {
		return mlistsubjectname.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds its own row and listener.
		View v = act.getLayoutInflater().inflate(R.layout.select_subjects_items,
				parent, false);
		final CheckBox cbxSubjects = (CheckBox) v.findViewById(R.id.cbxSubjects);
		cbxSubjects.setText(mlistsubjectname.get(position));
		
		// Every bind shows the row's state from the shared selection.
		cbxSubjects.setChecked(Singleton.getInstance().selectedSubjectId.contains(mlistsubjectid.get(position)));
		// The listener is attached after setChecked, so restoring the tick on bind does not add
		// the subject twice.
		cbxSubjects.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
			
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
					{
					   Singleton.getInstance().selectedSubjectName.add(mlistsubjectname.get(position));
						Singleton.getInstance().selectedSubjectId.add(mlistsubjectid.get(position));
					} else
					{
						
						// The index is found by subject id. For example, with selected ids [4, 9],
						// unticking 9 removes index 1 from both lists.
						int index = Singleton.getInstance().selectedSubjectId.indexOf(mlistsubjectid.get(position));
						if(index >= 0)
						{
							// Drop the entry at the same index from both lists.
							Singleton.getInstance().selectedSubjectName.remove(index);
							Singleton.getInstance().selectedSubjectId.remove(index);
						}
						
					}
				}
			});
		
		return v;
	}
	
	
}
