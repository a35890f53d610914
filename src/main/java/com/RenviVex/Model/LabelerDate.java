package com.RenviVex.Model;

/**
 * One day cell of the homework date strip. type 0 is an ordinary day.
 */
public class LabelerDate {
    private String number;
    private int type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }
}
