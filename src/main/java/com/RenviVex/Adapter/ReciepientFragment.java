package com.RenviVex.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ReciepientFragment extends Fragment {

    ListView lstRecepient;

    /**
     * The lists go into static fields, so every instance shows the most recently passed lists. One
     * built with the plain constructor shows whatever was last set, which is empty at first.
     */
    public static ReciepientFragment createInstance(ArrayList<String> reciepient,
                                                    ArrayList<String> userId, ArrayList<String> reciepientSubject) {
        ReciepientFragment fragment = new ReciepientFragment();
        send = reciepient;
        sendID = userId;
        _sendSubject = reciepientSubject;
        return fragment;
    }

    private String mText = "";

    static ArrayList<String> send = new ArrayList<String>();
    static ArrayList<String> sendID = new ArrayList<String>();
    static ArrayList<String> _sendSubject = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reciepient_frag, container, false);
        // Exceptions are caught so the inflated view is always returned, with the list left
        // unfilled if setup fails.
        try {
            lstRecepient = (ListView) v.findViewById(R.id.lstRecepient);

            ReciepientListViewAdapter reciepientListViewAdapter = new ReciepientListViewAdapter(send, sendID, _sendSubject);
            lstRecepient.setAdapter(reciepientListViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
