/*
 * Callback contract handing string values, alone, paired or with a list position, to implementers.
 */
package com.garronor.extramarks.homework;

public interface FetchValue {
    public void changeValOfPos(String value, int adapterPosition);

    void returnValue(String value);
    void returnValueFromDialog(String value,String value2);
}
