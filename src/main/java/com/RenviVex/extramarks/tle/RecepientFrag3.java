/*
 * Lists recipients in a ListView through ReciepientListViewAdapter, like RecepientFrag2, but
 * createInstance stores only the send and ID lists. The subject list always comes from the static
 * sendSubject field, with or without arguments. Any exception during inflation or adapter setup is
 * printed, and the view built so far is returned, possibly null.
 */
package com.RenviVex.extramarks.tle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.RenviVex.Adapter.ReciepientListViewAdapter;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class RecepientFrag3 extends Fragment {
    static ArrayList<String> send = new ArrayList<String>();
    static ArrayList<String> sendID = new ArrayList<String>();
    static ArrayList<String> sendSubject = new ArrayList<String>();

    private String mText = "";
    ListView lstRecepient;

    public static RecepientFrag3 createInstance(ArrayList<String> send, ArrayList<String> sendID) {
        RecepientFrag3 frag = new RecepientFrag3();
        Bundle args = new Bundle();
        args.putStringArrayList("send", send);
        args.putStringArrayList("sendID", sendID);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            v = inflater.inflate(R.layout.reciepient_frag, container, false);
            lstRecepient = (ListView) v.findViewById(R.id.lstRecepient);
            Bundle args = getArguments();
            // With arguments, send and IDs come from the bundle, while subjects still come from
            // the static list shared by all instances.
            ReciepientListViewAdapter adapter = args == null ? new ReciepientListViewAdapter(send, sendID, sendSubject)
                    : new ReciepientListViewAdapter(args.getStringArrayList("send"), args.getStringArrayList("sendID"), sendSubject);
            lstRecepient.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
