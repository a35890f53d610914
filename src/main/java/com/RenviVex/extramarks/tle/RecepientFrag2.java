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

    public static RecepientFrag2 createInstance(ArrayList<String> send, ArrayList<String> selectedid, ArrayList<String> sendSubject) {
        RecepientFrag2.send = send;
        RecepientFrag2.sendID = selectedid;
        RecepientFrag2._send_Subject = sendSubject;
        return new RecepientFrag2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reciepient_frag, container, false);
        lstRecepient = (ListView) v.findViewById(R.id.lstRecepient);
        ReciepientListViewAdapter adapter = new ReciepientListViewAdapter(send, sendID, _send_Subject);
        lstRecepient.setAdapter(adapter);
        return v;
    }
}
