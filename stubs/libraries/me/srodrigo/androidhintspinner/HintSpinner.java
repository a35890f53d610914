/*
 * A small stand-in for the androidhintspinner library (me.srodrigo.androidhintspinner), written for this
 * app: it covers only what the app calls. init() puts the HintAdapter on the Spinner, so the hint shows
 * first, and reports each item the user picks to the Callback with the item's index in the data list.
 */
package me.srodrigo.androidhintspinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HintSpinner<T> {

    public interface Callback<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private final Spinner spinner;
    private final HintAdapter<T> adapter;
    private final Callback<T> callback;

    public HintSpinner(Spinner spinner, HintAdapter<T> adapter, Callback<T> callback) {
        this.spinner = spinner;
        this.adapter = adapter;
        this.callback = callback;
    }

    public void init() {
        // The listener goes on before the adapter, so the spinner's first selection (the hint) already
        // passes through it and is ignored.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0 && callback != null) {
                    callback.onItemSelected(position - 1, adapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(adapter);
    }
}
