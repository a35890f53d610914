/*
 * Shows a list of recipients, each row with a name, an optional subject and a circle that is
 * tapped to select it. The constructor takes three parallel lists indexed by row. It resets the
 * shared static selection lists from SendMail's recipient name and ID lists, so earlier selections
 * start out marked. getView builds each row and attaches toggles that add or remove a row's ID and
 * name together, keeping both selection lists in step.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.SendMail;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ReciepientListViewAdapter extends BaseAdapter {
     
    /**
     * Static, so every adapter instance shares one selection; each constructor call clears and
     * refills it.
     */
    public static ArrayList<String> selectedSendTo =new ArrayList<String>();
    public static ArrayList<String> selectedUserId =new ArrayList<String>();
     ArrayList<String> sendTo_userArrayList;
     ArrayList<String> sendTo_userID;
     ArrayList<String> sendTo_userSubject;
     
     
    public ReciepientListViewAdapter(ArrayList<String> sendTo,ArrayList<String> sendId,ArrayList<String> senduserSubject)
    {
    	sendTo_userArrayList= new ArrayList<String>();
    	// The field refers to the caller's list object itself, so later changes to that list show
    	// up in the rows.
    	sendTo_userArrayList=sendTo;
    	sendTo_userID= new ArrayList<String>();
    	sendTo_userID=sendId;
    	sendTo_userSubject=senduserSubject;
    	
    	for(int i=0;i<sendId.size();i++){
    		if(!sendTo_userID.contains(sendId.get(i))){
    			sendTo_userID.add(sendId.get(i));
    			sendTo_userArrayList.add(sendTo.get(i));
    			sendTo_userSubject.add(senduserSubject.get(i));
    		}
    	}
    	
    	// Clearing before addAll replaces, rather than appends to, any selection left by a
    	// previous adapter.
    	selectedSendTo.clear();
    	selectedSendTo.addAll(SendMail.ArrRecepientName);
    	
    	selectedUserId.clear();
    	selectedUserId.addAll(SendMail.ArrRecepientID);
    }
     
    @Override
    public int getCount() 
    {
        System.out.println("size"+sendTo_userArrayList.size());
        return sendTo_userArrayList.size();
    }
 
    @Override
    public Object getItem(int position) 
    {
        return sendTo_userArrayList.get(position);
    }
 
    @Override
    public long getItemId(int position) 
    {
        // The row position doubles as the item ID.
        return position;
    }
     
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
    	// convertView is not reused; each call inflates a fresh row from the layout.
    	final View v=((Activity)DashBoardActivity._mContext).getLayoutInflater().inflate(R.layout.lstreciepient, parent,false);
    	TextView txtName=(TextView)v.findViewById(R.id.txtName);
    	final TextView txtSubject=(TextView)v.findViewById(R.id.txtSubject);
    	final ImageView imgcircle=(ImageView)v.findViewById(R.id.imgcircle);
    	
    	// When nothing is selected, the circle keeps whatever image the layout gives it.
    	if (selectedSendTo.size()>0){
    		// Matching is by name, not ID, so two recipients with the same name both show as
    		// selected.
    		if(selectedSendTo.contains(sendTo_userArrayList.get(position).toString())){
    			imgcircle.setImageResource(R.drawable.fill_c);
    		}else{
    			imgcircle.setImageResource(R.drawable.blank_c);				}
    	}
    	
    	txtName.setText(sendTo_userArrayList.get(position).toString());
    	
    	// Catches failures reading the subject, such as a subject list shorter than the name list;
    	// the subject view then stays as the layout set it.
    	try{
    		if(!sendTo_userSubject.get(position).toString().equals("") && sendTo_userSubject.get(position)!=null)
        	{
    			txtSubject.setText("( "+sendTo_userSubject.get(position).toString()+" )");
    			txtSubject.setVisibility(View.VISIBLE);
        	}
    	}catch (Exception e) {
		e.printStackTrace();
  	}
    	
    	txtName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					
					// Membership is decided by ID: tapping a row whose ID is absent adds its ID
					// and name and fills the circle, and a second tap removes both and blanks it.
					boolean contains = selectedUserId.contains(sendTo_userID.get(position));
	    			if(!contains)
	    			{
	    				imgcircle.setImageResource(R.drawable.fill_c);
	    				selectedUserId.add(sendTo_userID.get(position));
	    				selectedSendTo.add(sendTo_userArrayList.get(position));
	    			}
	    			else{
	    				imgcircle.setImageResource(R.drawable.blank_c);	
	    				selectedUserId.remove(sendTo_userID.get(position));
	    				// remove(Object) drops only the first matching name.
	    				selectedSendTo.remove(sendTo_userArrayList.get(position));
	    			}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
    	
    	// Runs the same toggle as the name, so tapping either part of the row has the same effect.
    	imgcircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 try {
					 boolean contains = selectedUserId.contains(sendTo_userID.get(position));
		    			if(!contains)
		    			{
		    				imgcircle.setImageResource(R.drawable.fill_c);
		    				selectedUserId.add(sendTo_userID.get(position));
		    				selectedSendTo.add(sendTo_userArrayList.get(position));
		    			}
		    			else{
		    				imgcircle.setImageResource(R.drawable.blank_c);	
		    				selectedUserId.remove(sendTo_userID.get(position));
		    				selectedSendTo.remove(sendTo_userArrayList.get(position));
		    			}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        return v;
      }
     
}
