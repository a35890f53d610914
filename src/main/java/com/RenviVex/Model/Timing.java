/*
 * Holds six public String fields declared in one statement, each with a getter/setter pair that
 * passes the value through unchanged. Unlike most beans in this package, it does not implement
 * Serializable.
 */
package com.RenviVex.Model;

public class Timing
{
    public String weeklyOff,inTime,outTime,currentDay,OnLeave,day;

    public String getOnLeave()
    {
        return OnLeave;
    }

    /**
     * The parameter name differs from OnLeave only by case, so the bare name on the left is the
     * field.
     */
    public void setOnLeave(String onLeave)
    {
        OnLeave = onLeave;
    }

    public String getDay()
    {
        return day;
    }

    public void setDay(String day)
    {
        this.day = day;
    }

    public String getWeeklyOff()
    {
        return weeklyOff;
    }

    public void setWeeklyOff(String weeklyOff)
    {
        this.weeklyOff = weeklyOff;
    }

    public String getInTime()
    {
        return inTime;
    }

    public void setInTime(String inTime)
    {
        this.inTime = inTime;
    }

    public String getOutTime()
    {
        return outTime;
    }

    public void setOutTime(String outTime)
    {
        this.outTime = outTime;
    }

    public String getCurrentDay()
    {
        return currentDay;
    }

    public void setCurrentDay(String currentDay)
    {
        this.currentDay = currentDay;
    }
}
