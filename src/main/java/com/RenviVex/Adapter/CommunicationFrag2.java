/*
 * Shows the list of circulars in a tab by fetching messages from the server in a background task,
 * turning the JSON reply into Communication_array items and showing them through a
 * CircularAdapter. A fetch runs when the view is created and again on each swipe-to-refresh. The
 * task writes its request URL and reply into the fragment fields Request and jobj and refills the
 * shared communication_circular list, which the row click handler and CommunicationDetail then
 * read by position. An "id" argument names a message whose detail is opened as soon as the list
 * arrives.
 */
package com.RenviVex.Adapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.RenviVex.Model.Communication_array;
import com.RenviVex.extramarks.tle.Communication;
import com.RenviVex.extramarks.tle.CommunicationDetail;
import com.RenviVex.extramarks.tle.DashBoardActivity;
import com.RenviVex.utils.LogWrite;
import com.RenviVex.utils.UrlConstants;
import com.extramarks.solitaire.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class CommunicationFrag2 extends Fragment {
    ListView listViewlCer;
    CircularAdapter circularAdapter;
    /**
     * Request URL, set in onPreExecute and read by doInBackground and by the optional log write.
     */
    String Request = "";
    /**
     * Last server reply; because it is a field, a fetch that throws leaves the previous reply in
     * place and onPostExecute rebuilds the list from it.
     */
    JSONObject jobj;
    /**
     * Cleared and refilled on every fetch; the adapter and the detail screen receive this same
     * list object.
     */
    ArrayList<Communication_array> communication_circular = new ArrayList<Communication_array>();
    private SwipeRefreshLayout swipeContainer;
    TextView txtNoNoticesFound;
    /**
     * Message id from the "id" argument; emptied once its detail screen has been opened.
     */
    String messageId = "";
    /**
     * Index of the item whose id matched messageId, or -1 when none matched.
     */
    int msgPositionIntent = -1;

    public CommunicationFrag2() {
        // Required empty public constructor
    }


    public static CommunicationFrag2 newInstance(String param1, String param2) {
        CommunicationFrag2 fragment = new CommunicationFrag2();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_communication_frag2, container, false);
        try {

            listViewlCer = (ListView) view.findViewById(R.id.lstMessagesSendInfo);
            txtNoNoticesFound = (TextView) view.findViewById(R.id.txtNoNoticesFound);
            swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainerFrag2);
            // Each swipe starts a new fetch; onPreExecute then stops the swipe spinner and shows
            // the task's own loading dialog instead.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new GetCommunication("circular").execute();

                }

                public void onFailure(Throwable e) {
                    Log.d("DEBUG", "Fetch timeline error: " + e.toString());

                }
            });
            try {

                // The bell and count are static views of the dashboard; any error here is caught
                // so the list setup still goes on.
                DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
                DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
            }
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // The fetch starts before messageId is read below, but onPostExecute runs on the main
            // thread only after onCreateView returns, so it sees the value.
            new GetCommunication("circular").execute();

            Bundle bundle = getArguments();
            if (bundle != null) {
                messageId = bundle.getString("id", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the dashboard search icon when this tab becomes visible to the user.
        if (isVisible() && isVisibleToUser) {
            DashBoardActivity.imgSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {

            // Hides the bell and count again on every start, not only when the view is created.
            DashBoardActivity.imgNotificationBell.setVisibility(View.GONE);
            DashBoardActivity.txtNotificationCount.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw AsyncTask whose result is both stored in jobj and returned; onPostExecute reads the
     * field.
     */
    private class GetCommunication extends AsyncTask {
        /**
         * Request parameters in this order: user id, the type "circular", user type, then two
         * empty strings.
         */
        String[] data = new String[0];
        String communication_type;
        SpotsDialog pDialog;

        GetCommunication(String type1) {
            this.communication_type = type1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The loading dialog uses the dashboard's static context; a failure here is caught
                // so the task still runs.
                pDialog = new SpotsDialog(DashBoardActivity._mContext, R.style.LodingData);

                pDialog.show();

                swipeContainer.setRefreshing(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Request = "https://erp.portal.example/schoolerp/erpapi/communication/list";

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                // Teacher logins send the teacher id and the stored user type unchanged.
                if (SaveSharedPreference.getIsTeacherLogin(DashBoardActivity._mContext).equals("1")) {
                    data = new String[]{SaveSharedPreference.getTeacherUserID(DashBoardActivity._mContext), "circular", SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext), "", ""};
                } else {
                    String usertype = SaveSharedPreference.getLoginUserType(DashBoardActivity._mContext);
                    // For other logins a stored type "Teacher" is sent as "staff".
                    if (usertype.equals("Teacher")) {
                        usertype = "staff";
                    }

                    // A student id chosen in ProfileuserAdapter takes precedence over the stored
                    // student id whenever it is non-empty.
                    if (ProfileuserAdapter.Student_user_Id != null && !ProfileuserAdapter.Student_user_Id.equals("")) {
                        data = new String[]{ProfileuserAdapter.Student_user_Id, "circular", usertype, "", ""};
                    } else {
                        data = new String[]{SaveSharedPreference.getStudent_userID(DashBoardActivity._mContext), "circular", usertype, "", ""};

                    }
                }
                UrlConstants urlConstant = new UrlConstants();
                // Recipient filters come from the static arrays in MessageSearchDialogFrag.
                jobj = urlConstant.postCommunicationSearch_data(Request, data, MessageSearchDialogFrag.ArrRecepientType, MessageSearchDialogFrag.ArrRecepientID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jobj;    }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog is dismissed and the list cleared before parsing, so a reply without
            // items leaves an empty, hidden list.
            pDialog.dismiss();
            swipeContainer.setRefreshing(false);
            communication_circular.clear();
            try{
                Communication_array object = null;
                if (jobj != null) {
                       try{
                           // When the log preference is "yes", the request URL and the raw reply
                           // are written to Notice&Circular.txt through LogWrite; failures are
                           // ignored.
                           if( SaveSharedPreference.getLogWrite(DashBoardActivity._mContext).equals("yes")) {
                               String newLine = System.getProperty("line.separator");
                               System.out.println("line 1" + newLine + "line2");
                               LogWrite.generateNoteOnSD(DashBoardActivity._mContext, "Notice&Circular.txt", "Notice&Circular" + newLine + "  " + Request + newLine + newLine + "Response" + newLine + jobj.toString());
                           }
                       }
                       catch (Exception e)
                       {
                           e.printStackTrace();
                       }

                    try
                    {
                        String Today_Date = "";
                        String Host_Name = "";
                        if (jobj.optString("") != null) {
                            // today_date is copied into every item so the adapter can compare it
                            // with each start_date; both today_date and host_name are empty
                            // strings when absent.
                            Today_Date = jobj.optString("today_date");
                        }
                        if (jobj.optString("") != null) {
                            Host_Name = jobj.optString("host_name");
                        }

                        // A missing "data" array adds no items.
                        JSONArray jarrcircular = jobj.optJSONArray("data");
                        if (jarrcircular != null) {

                          for (int i = 0; i <jarrcircular.length();i++) {
                              object=new Communication_array();
                              JSONObject jobcircular=jarrcircular.optJSONObject(i);
                              object.setMessage_id(jobcircular.optString("message_id"));
                              object.setMessage_subject(jobcircular.optString("title"));
                              // Strip a trailing ellipsis marker from truncated descriptions
                              if(jobcircular.optString("description").endsWith("...")){
                                  // e.g. "Exam notice..." becomes "Exam notice".
                                  object.setMessage_body(jobcircular.optString("description").substring(0,jobcircular.optString("description").length()-3));
                              }
                              else {
                                  object.setMessage_body(jobcircular.optString("description"));
                              }

                              // start_date becomes the message date that the adapter formats.
                              object.setMsg_date(jobcircular.optString("start_date"));
                              object.setMsg_sender(jobcircular.optString("msg_sender"));
                              JSONArray path_array=jobcircular.optJSONArray("attachment");
                              ArrayList<String> image_path_array =new ArrayList<String>();
                              if(path_array!=null && path_array.length()>0){


                                  for(int k=0;k<path_array.length(); k++) {

                                      // Each attachment path gets host_name and a slash in front,
                                      // e.g. host "h" and path "a.pdf" give "h/a.pdf".
                                      image_path_array.add(Host_Name + "/" + path_array.optString(k));

                                  }

                              }

                              object.setAttachments(image_path_array);
                              object.setType(jobcircular.optString("type"));
                              // Every item built here is tagged "Circular".
                              object.setMessageType("Circular");
                              object.setToday_date(Today_Date.toString());
                             communication_circular.add(object);
                              // If several items share the id, the index of the last one is kept.
                              if (messageId.equals(jobcircular.optString("message_id")))
                              {
                                  msgPositionIntent = i;

                              }

                          }}
                    }
                    catch (Exception e) {e.printStackTrace();}

                }

                if (communication_circular.size() > 0) {

                    if (!messageId.equals("")) {
                        if (object != null) {
                            // Opens the requested message on the main container with a back-stack
                            // entry, then resets both fields so later refreshes do not reopen it;
                            // if no item matched, messageId stays set and is checked again on the
                            // next fetch.
                            if (msgPositionIntent != -1) {
                                CommunicationDetail communicationDetail = CommunicationDetail.newInstance(communication_circular, msgPositionIntent);
                                getFragmentManager().beginTransaction().add(R.id.main, communicationDetail).addToBackStack(null).commit();
                                messageId = "";
                                msgPositionIntent = -1;
                            }
                        }
                    }
                    // A new adapter over the same list object is built on every fetch.
                    circularAdapter = new CircularAdapter(DashBoardActivity._mContext, communication_circular);
                    if (circularAdapter != null) {
                        circularAdapter.notifyDataSetChanged();
                        listViewlCer.setAdapter(circularAdapter);
                    } else {
                        listViewlCer.setAdapter(circularAdapter);
                    }

                    listViewlCer.setVisibility(View.VISIBLE);
                } else {
                    // With no items the list is hidden.
                    listViewlCer.setVisibility(View.GONE);

                }
                // Set even when the list is empty; a click marks Communication.circularselected as
                // 1, then opens the clicked position of the shared list in CommunicationDetail on
                // the main container.
                listViewlCer.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Communication.circularselected=1;
                        CommunicationDetail communicationDetail = CommunicationDetail.newInstance(communication_circular, position);
                        getFragmentManager().beginTransaction().add(R.id.main, communicationDetail).addToBackStack(null).commit();

                    }

                });

            }



            catch (Exception ee)
            {
                ee.printStackTrace();

            }

        }
    }
}
