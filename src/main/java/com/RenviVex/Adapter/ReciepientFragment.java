/*
 * Shows one group of message recipients in a ListView by handing the names, ids and subjects to a
 * ReciepientListViewAdapter. createInstance puts the three lists in the fragment's arguments.
 * onCreateView reads them back, or uses the shared static lists when there are no arguments. The
 * three lists are parallel: entry i of each describes the same person.
 */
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
     * The lists go into the fragment's arguments, so each instance shows its own lists, also when
     * it is recreated. One built with the plain constructor shows the empty static lists.
     */
    public static ReciepientFragment createInstance(ArrayList<String> reciepient,
                                                    ArrayList<String> userId, ArrayList<String> reciepientSubject) {
        ReciepientFragment fragment = new ReciepientFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("send", reciepient);
        args.putStringArrayList("sendID", userId);
        args.putStringArrayList("sendSubject", reciepientSubject);
        fragment.setArguments(args);
        return fragment;
    }

    private String mText = "";

    /**
     * Fallback lists, shared by every instance of this class and reachable from the whole package;
     * they are read only when a fragment has no arguments.
     */
    static ArrayList<String> send = new ArrayList<String>();
    static ArrayList<String> sendID = new ArrayList<String>();
    static ArrayList<String> _sendSubject = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reciepient_frag, container, false);
        try {
            lstRecepient = (ListView) v.findViewById(R.id.lstRecepient);

            Bundle args = getArguments();
            // With arguments present, the three lists come from the Bundle that createInstance
            // wrote. Any failure while finding the list or building the adapter is printed, and
            // the inflated view is still returned, possibly with no adapter.
            ReciepientListViewAdapter reciepientListViewAdapter = args == null ? new ReciepientListViewAdapter(send, sendID, _sendSubject)
                    : new ReciepientListViewAdapter(args.getStringArrayList("send"), args.getStringArrayList("sendID"), args.getStringArrayList("sendSubject"));
            lstRecepient.setAdapter(reciepientListViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
