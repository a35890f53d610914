/*
 * Shows the stored guardian details (name, address, relation and mobile), read from
 * SaveSharedPreference, in four text views. When it becomes the visible page, it resets the shared
 * profile header owned by ProfileParents: it hides the header's text and edit controls, disables
 * the user image and loads the placeholder picture into it.
 */
package com.RenviVex.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.extramarks.tle.ProfileParents;
import com.extramarks.solitaire.R;
import com.squareup.picasso.Picasso;

public class TabFragment3 extends Fragment {
    TextView tvguarmobile,tvguarRelationNo,tvguarAddressNo,tvguarName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_tab_fragment3, container, false);
        System.out.print("Third Frag");


        tvguarName=v.findViewById(R.id.tvguarName);
        tvguarAddressNo=v.findViewById(R.id.tvguarAddressNo);
        tvguarRelationNo=v.findViewById(R.id.tvguarRelationNo);
        tvguarmobile=v.findViewById(R.id.tvguarmobile);



        // replaceAll removes every occurrence of the text "null", so a value saved as "null" is
        // shown as an empty field.
        tvguarName.setText(SaveSharedPreference.getGUARDIANNAME(getContext()).replaceAll("null",""));
        tvguarAddressNo.setText(SaveSharedPreference.getADDRESS(getContext()).replaceAll("null",""));
        tvguarRelationNo.setText(SaveSharedPreference.getRELATION(getContext()).replaceAll("null",""));
        tvguarmobile.setText(SaveSharedPreference.getPERSONALNUMBER(getContext()).replaceAll("null",""));



        return v;
    }

    @Override
    public void setUserVisibleHint(final boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);

        // isVisible() is false until the fragment is added and its view is shown, so a visibility
        // hint that arrives before onCreateView changes nothing on the header.
        if (this.isVisible()) {
            // we check that the fragment is becoming visible
            if (isFragmentVisible_) {

                ProfileParents.textImage.setVisibility(View.GONE);
                ProfileParents.image_user.setEnabled(false);
                ProfileParents.imgEdit.setVisibility(View.GONE);

                Picasso.with(DashBoardActivity._mContext).load(R.drawable.dummyuser).placeholder(R.drawable.dummyuser).error(R.drawable.dummyuser).into(ProfileParents.image_user);

            }
        }
    }




}
