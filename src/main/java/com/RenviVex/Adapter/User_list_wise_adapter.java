/*
 * Lists SendTo_User entries as rows, each with a name and a circle that toggles between a filled
 * and a blank image to mark the user as a recipient. Tapping the name or the circle runs the same
 * toggle. It reads the current image to decide, then removes the user from, or adds the user to,
 * three static lists in MessageSearchDialogFrag that hold recipient id, name and type side by
 * side. Those lists must stay index-aligned, so every add or remove touches all three at the same
 * index.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.RenviVex.Model.SendTo_User;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class User_list_wise_adapter extends BaseAdapter {

    static ArrayList<SendTo_User> sendToUsers = new ArrayList<>();

    public User_list_wise_adapter(ArrayList<SendTo_User> sendToUsers) {

        this.sendToUsers = sendToUsers;
    }

    @Override
    public int getCount() {
        System.out.println("size"+sendToUsers.size());

        return sendToUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return sendToUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id stays stable only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, ignoring convertView, through the object held in
        // DashBoardActivity._mContext; that object must be an Activity or the cast throws.
        View v = ((Activity)DashBoardActivity._mContext).getLayoutInflater().inflate(R.layout.adapter_user_wise,parent,false);

        final TextView txtName = v.findViewById(R.id.txtName);
        txtName.setText(sendToUsers.get(position).getUsername().toString());

        final ImageView imgcircle = v.findViewById(R.id.imgcircle);
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drawables loaded from the same resource share one constant state, so a match
                // with fill_c means the row is currently selected and this tap deselects it.
                if(imgcircle.getDrawable().getConstantState() == DashBoardActivity._mContext.getResources().getDrawable(R.drawable.fill_c).getConstantState()) {
                    imgcircle.setImageResource(R.drawable.blank_c);
                    for (int i = 0; i < MessageSearchDialogFrag.ArrRecepientID.size(); i++) {
                        if (MessageSearchDialogFrag.ArrRecepientID.get(i).equals(sendToUsers.get(position).getUser_id())) {
                            MessageSearchDialogFrag.ArrRecepientID.remove(i);
                            MessageSearchDialogFrag.ArrRecepientName.remove(i);
                            MessageSearchDialogFrag.ArrRecepientType.remove(i);
                            // Stepping i back after a removal re-checks the entry that shifted
                            // into slot i. With ids [a, b, b] and b tapped, i=1 removes one b, the
                            // loop returns to 1 and removes the other.
                            i--;
                        }
                    }
                }
                else
                {
                    imgcircle.setImageResource(R.drawable.fill_c);

                // The contains check keeps a user from being added twice when the lists already
                // hold its id.
                boolean check = MessageSearchDialogFrag.ArrRecepientID.contains(sendToUsers.get(position).getUser_id());
                if(!check) {
                    MessageSearchDialogFrag.ArrRecepientID.add(sendToUsers.get(position).getUser_id());
                    MessageSearchDialogFrag.ArrRecepientName.add(sendToUsers.get(position).getUsername());
                    MessageSearchDialogFrag.ArrRecepientType.add(sendToUsers.get(position).getUser_type());
                }
                }

            }
        });
        imgcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imgcircle.getDrawable().getConstantState() == DashBoardActivity._mContext.getResources().getDrawable(R.drawable.fill_c).getConstantState()) {
                    imgcircle.setImageResource(R.drawable.blank_c);
                    // This is the same removal as in the name's handler; any exception here is
                    // printed and the image stays blank.
                    try {


                        for (int i = 0; i < MessageSearchDialogFrag.ArrRecepientID.size(); i++) {
                            if (MessageSearchDialogFrag.ArrRecepientID.get(i).equals(sendToUsers.get(position).getUser_id())) {
                                MessageSearchDialogFrag.ArrRecepientID.remove(i);
                                MessageSearchDialogFrag.ArrRecepientName.remove(i);
                                MessageSearchDialogFrag.ArrRecepientType.remove(i);
                                i--;

                            }
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    imgcircle.setImageResource(R.drawable.fill_c);


                    boolean check = MessageSearchDialogFrag.ArrRecepientID.contains(sendToUsers.get(position).getUser_id());
                if(!check) {
                        MessageSearchDialogFrag.ArrRecepientID.add(sendToUsers.get(position).getUser_id());
                        MessageSearchDialogFrag.ArrRecepientName.add(sendToUsers.get(position).getUsername());
                        MessageSearchDialogFrag.ArrRecepientType.add(sendToUsers.get(position).getUser_type());
                    }
                }
            }
        });
        return v;
    }
}
