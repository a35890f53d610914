/*
 * Lists recipients in a ListView through ReciepientListViewAdapter, built from three parallel
 * lists: send, IDs and subjects. createInstance stores the lists in the fragment arguments, so a
 * recreated fragment still has them. Without arguments, onCreateView falls back to the static
 * lists that all instances share.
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

public class RecepientFrag2 extends Fragment {
    static ArrayList<String> send = new ArrayList<String>();
    static ArrayList<String> sendID = new ArrayList<String>();
    static ArrayList<String> _send_Subject = new ArrayList<String>();

    private String mText = "";
    ListView lstRecepient;

    /**
     * The bundle keys "send", "sendID" and "sendSubject" must match the keys read in onCreateView.
     */
    public static RecepientFrag2 createInstance(ArrayList<String> send, ArrayList<String> selectedid, ArrayList<String> sendSubject) {
        RecepientFrag2 frag = new RecepientFrag2();
        Bundle args = new Bundle();
        args.putStringArrayList("send", send);
        args.putStringArrayList("sendID", selectedid);
        args.putStringArrayList("sendSubject", sendSubject);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reciepient_frag, container, false);
        lstRecepient = (ListView) v.findViewById(R.id.lstRecepient);
        ArrayList<String> recSend = send;
        ArrayList<String> recSendID = sendID;
        ArrayList<String> recSubject = _send_Subject;
        Bundle args = getArguments();
        // With no arguments, for example when built through the plain constructor, all three lists
        // come from the static fields.
        if (args != null) {
            recSend = args.getStringArrayList("send");
            recSendID = args.getStringArrayList("sendID");
            recSubject = args.getStringArrayList("sendSubject");
        }
        ReciepientListViewAdapter adapter = new ReciepientListViewAdapter(recSend, recSendID, recSubject);
        lstRecepient.setAdapter(adapter);
        return v;
    }
}
