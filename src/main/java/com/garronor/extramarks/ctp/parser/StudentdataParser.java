/*
 * Turns a JSON response into NotificationData objects kept in the static notificationDataList.
 * parseStudentData reads "status" and goes on only when it is 1 and "contents" is an array. In
 * that case it empties the list and refills it with one entry per object element. Otherwise the
 * list keeps whatever an earlier parse left in it.
 */
package com.garronor.extramarks.ctp.parser;

import com.garronor.cls.ctpapppextramarks.pushnotification.NotificationData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentdataParser {
    private String NETWORK_LOG = "NetworkLog.txt";
    /**
     * Static, so every instance and caller shares it; each parse that reaches a contents array
     * replaces its contents rather than appending.
     */
    public static ArrayList<NotificationData> notificationDataList = new ArrayList<NotificationData>();

    public void parseStudentData(String jsonresponse) {
        try {


            JSONObject mJsonObject = new JSONObject(jsonresponse);

            // optInt gives 0 when "status" is missing or not numeric, so such a response skips
            // parsing and leaves the list untouched.
            int responsecode = mJsonObject.optInt("status");
            System.out.println("Notification debug:::::StudentdataParser ... parseStudentData called " + mJsonObject.toString() + "responsecode" + responsecode);
            if (responsecode == 1) {
                JSONArray notificationArray = mJsonObject.optJSONArray("contents");
                if (notificationArray != null) {
                    int totalNotification = notificationArray.length();
                    // Cleared only after a contents array is found, so a response without one does
                    // not wipe the previous notifications.
                    notificationDataList.clear();
                    for (int i = 0; i < totalNotification; i++) {
                        JSONObject individualNotification = notificationArray.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the list can end up
                        // shorter than the array.
                        if (individualNotification != null) {

                            NotificationData mData = new NotificationData();
                            // Missing keys fall back to 0 from optInt and to an empty string from
                            // optString, so partial records are still added.
                            mData.setNotification_id(individualNotification.optInt("notification_id"));
                            mData.setNotification_type(individualNotification.optString("notification_type"));
                            mData.setNotification_msg(individualNotification.optString("notification_msg"));
                            mData.setDate_recieved(individualNotification.optString("date_recieved"));
                            mData.setStudent_id(individualNotification.optInt("student_id"));
                            mData.setRead(individualNotification.optInt("read"));
                            mData.setNotificationPriority(individualNotification.optString("priority"));
                            mData.setN_type_tablet_id(individualNotification.optString("tablet_record_id"));
                            mData.setnTypeId(individualNotification.optString("ntype_id_id"));
                            notificationDataList.add(mData);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The only call here that throws JSONException is the JSONObject constructor, so a
            // malformed response is logged before the list is cleared and the old entries stay.
            e.printStackTrace();
        }

    }
}
