/*
 * Shows one checkbox per SendTo_User, labelled with the username and a suffix picked by user type.
 * The checked users are recorded in three static lists of names, ids and types. Because the lists
 * are static, a selection outlives the adapter and is shared by every instance. Checking a box
 * adds an entry, and unchecking removes the entry found by user id.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.RenviVex.Model.SendTo_User;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class Adapter_Select_To extends BaseAdapter {
	Activity act;
	String Email;
	String Id;
	ArrayList<SendTo_User> SendTo_users;
	/**
	 * The three lists stay in step: the same index in each describes the same user.
	 */
	public static ArrayList<String> listSelected_ToType = new ArrayList<String>();
	public static ArrayList<String> listSelected_ToName = new ArrayList<String>();
	public static ArrayList<String> listSelected_ToId = new ArrayList<String>();

	public Adapter_Select_To(Activity act, ArrayList<SendTo_User> SendTo_users) {
		this.act = act;
		// The empty list is replaced at once, so the adapter reads the caller's list itself.
		this.SendTo_users =new ArrayList<SendTo_User>();
		this.SendTo_users =SendTo_users;

	}
	@Override
	public int getCount() {
		// An empty list gives zero rows.
		return  SendTo_users.size()>0? SendTo_users.size():0;
	}

	@Override
	public Object getItem(int position) {
		return SendTo_users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored. Each checkbox is then
		// set from the selection lists.
		View v = act.getLayoutInflater().inflate(R.layout.select_to_items,
				parent, false);
		final CheckBox cbxSubjects = (CheckBox) v.findViewById(R.id.cbxSubjects);
		// label depends on the user type
		if(SendTo_users.get(position).getUser_type().equals("admin")){
			cbxSubjects.setText(SendTo_users.get(position).getUsername()+"-(Admin)");
		}
		if(SendTo_users.get(position).getUser_type().equals("class_teacher")){
			cbxSubjects.setText(SendTo_users.get(position).getUsername()+"-(Class Teacher)");
		}
		if(SendTo_users.get(position).getUser_type().equals("teacher")){
			cbxSubjects.setText(SendTo_users.get(position).getUsername()+"-("+SendTo_users.get(position).getSubject()+")");
		}
		// Every bind restores the checkbox from the selection lists.
		cbxSubjects.setChecked(listSelected_ToId.contains(SendTo_users.get(position).getUser_id()));
		// The listener is attached after setChecked, so restoring the state on bind does not fire
		// it and add the user again.
		cbxSubjects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// One entry is appended to each list in the same order, which keeps the indices
				// aligned.
				if(isChecked) {


					listSelected_ToName.add(SendTo_users.get(position).getUsername());
					listSelected_ToId.add(SendTo_users.get(position).getUser_id());
					listSelected_ToType.add(SendTo_users.get(position).getUser_type());
						}
					else{
						if(listSelected_ToName.size()>0)
					{
						// The first entry with this user id is found. For example, with ids [7,
						// 12, 9], unchecking user 12 gives index 1, and the name, id and type at 1
						// are removed.
						int index = listSelected_ToId.indexOf(SendTo_users.get(position).getUser_id());
						if (index >= 0)
						{
						// Drop the entry at the same index from all three lists.
						listSelected_ToName.remove(index);
							listSelected_ToId.remove(index);
							listSelected_ToType.remove(index);
						}
							}
				}

			}

		});

		return v;
	}


}
