/*
 * A small stand-in for the androidhintspinner library (me.srodrigo.androidhintspinner), written for this
 * app: it covers only what the app calls. The adapter puts the hint at position 0 (grey, not selectable)
 * and the items after it; getCustomView(position, ...) receives the item's index in the data list.
 */
package me.srodrigo.androidhintspinner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HintAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutResource;
    private final String hint;
    private final List<T> data;

    public HintAdapter(Context context, String hint, List<T> data) {
        this(context, android.R.layout.simple_spinner_item, hint, data);
    }

    public HintAdapter(Context context, int layoutResource, String hint, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResource = layoutResource;
        this.hint = hint;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size() + 1;
    }

    /** The item shown at a spinner position: null for the hint at position 0. */
    @Override
    public T getItem(int position) {
        return position == 0 ? null : data.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            TextView hintView = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            hintView.setText(hint);
            hintView.setTextColor(Color.GRAY);
            return hintView;
        }
        return getCustomView(position - 1, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /** The view of the data item at {@code position} (an index into the data list). */
    protected View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = inflateLayout(parent, false);
        TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(String.valueOf(data.get(position)));
        }
        return view;
    }

    protected View inflateLayout(ViewGroup parent, boolean attachToRoot) {
        return inflater.inflate(layoutResource, parent, attachToRoot);
    }
}
