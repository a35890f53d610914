/*
 * Fills a list with payment rows from three parallel string lists: objects gives each row's month
 * text and the row count, submition gives the amount and bring gives the due date. Because of
 * this, the other two lists must be at least as long as objects.
 */
package com.RenviVex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class PayAdapter extends BaseAdapter {

    Context c;
    ArrayList<String> objects;
    ArrayList<String> submition;
    ArrayList<String> bring;

    public PayAdapter(Context context, ArrayList<String> st, ArrayList<String> su,
                      ArrayList<String> sb) {
        this.c = context;
        objects = st;
        submition = su;
        bring = sb;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity or this cast throws; a fresh row is inflated on every
        // call and convertView is never reused.
        LayoutInflater inflater = ((Activity) c).getLayoutInflater();
        View row = inflater.inflate(R.layout.pay_row, parent, false);
        TextView row_name = (TextView) row.findViewById(R.id.fee_month);
        TextView datechild = (TextView) row.findViewById(R.id.money);
        TextView Summary = (TextView) row.findViewById(R.id.duedate);

        row_name.setText(objects.get(position));
        datechild.setText(submition.get(position));
        Summary.setText(bring.get(position));


        return row;
    }
}
