package com.RenviVex.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.RenviVex.Model.SendTo_User;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class UsersListforSearchFrag extends Fragment {
    ListView lstRecepient;
    /**
     * This instance's own list, read from its arguments.
     */
    ArrayList<SendTo_User> sendToUsers = new ArrayList<>();

    /**
     * The list is kept in the fragment's arguments Bundle, so a fragment the system recreates
     * still shows its own list.
     */
    public static UsersListforSearchFrag createInstance(ArrayList<SendTo_User> usrList) {
        UsersListforSearchFrag fragment = new UsersListforSearchFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("users", usrList);
        fragment.setArguments(bundle);
        return fragment;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_users_listfor_search, container, false);
        lstRecepient =v.findViewById(R.id.lstRecepient);
        sendToUsers = (ArrayList<SendTo_User>) getArguments().getSerializable("users");
        User_list_wise_adapter userListAdapter = new User_list_wise_adapter(sendToUsers);
        lstRecepient.setAdapter(userListAdapter);

        return v;
    }
}
