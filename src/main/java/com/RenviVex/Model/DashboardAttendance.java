/*
 * Carries five attendance figures as public String fields, with no accessors or checks.
 */
package com.RenviVex.Model;

import java.io.Serializable;

public class DashboardAttendance implements Serializable {
    public String month;
    public String year;
    public String total_present;
    public String total_attendance;
    public String today_attendance;

}
