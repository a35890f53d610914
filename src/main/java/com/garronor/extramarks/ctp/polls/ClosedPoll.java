/*
 * Shows closed polls in a two-column grid inside a pull-to-refresh container. The static
 * newInstance copies the given list and stores the target fragment in static fields, and
 * onCreateView later reads them to build an OpenPollAdapter tagged "ClosedPoll". Because of this,
 * newInstance has to run before the view is created, and the latest call wins for every instance.
 * A scroll listener allows pull-to-refresh only when the list is at its top, and onRefresh just
 * ends the spinner.
 */
package com.garronor.extramarks.ctp.polls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.extramarks.ctp.adapters.OpenPollAdapter;
import com.garronor.extramarks.ctp.metadata.CreatePollMetaData;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class ClosedPoll extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    RecyclerView pollList;
    View view;
    TextView noData;
    /**
     * Static, so all instances share it and each newInstance call overwrites it.
     */
    static ArrayList<CreatePollMetaData> metaList;
    SwipeRefreshLayout refreshView;
    OpenPollAdapter adapter;
    /**
     * Static target handed to the adapter along with this fragment; it is set only by newInstance.
     */
    static Fragment targetFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.open_poll_list, container, false);
        pollList = (RecyclerView) view.findViewById(R.id.diary_list);
        noData = (TextView) view.findViewById(R.id.no_data);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        refreshView.setOnRefreshListener(this);
        refreshView.setColorSchemeResources(R.color.lms_header_color);
        GridLayoutManager lManager = new GridLayoutManager(getActivity(), 2);

        pollList.setLayoutManager(lManager);

        // metaList is assigned only in newInstance; when that has not run, as after the system
        // recreates this fragment, the empty state is shown.
        if (metaList != null && metaList.size() > 0) {
            adapter = new OpenPollAdapter(getActivity(), metaList, "ClosedPoll", this, targetFragment);
            pollList.setAdapter(adapter);
        } else {
            noData.setVisibility(View.VISIBLE);
        }


        pollList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so this cast holds. A result
                    // of 0, or -1 when no item is fully visible, keeps refresh enabled; for
                    // example, position 2 at the top disables it.
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    if (firstPos > 0) {
                        refreshView.setEnabled(false);
                    } else {
                        refreshView.setEnabled(true);
                        // While a refresh is running at the top, a drag in progress is stopped so
                        // the list does not move under the spinner.
                        if (pollList.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING && refreshView.isRefreshing()) {
                            pollList.stopScroll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return view;
    }

    public static ClosedPoll newInstance(ArrayList<CreatePollMetaData> list, Fragment frag) {
        targetFragment = frag;
        // The caller's list is copied, so later changes to it do not reach the adapter; a null
        // list makes addAll throw NullPointerException.
        metaList = new ArrayList<CreatePollMetaData>();
        metaList.addAll(list);
        return new ClosedPoll();
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; the spinner is dismissed at once.
        refreshView.setRefreshing(false);

    }
}
