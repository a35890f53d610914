package com.garronor.extramarks.ctp.cutomviews;

import java.util.Date;

/**
 * Listener for DateTime selection and cancellation
 */
public abstract class SlideDateTimeListener {

    /**
     * Receives the date when the user confirms the dialog.
     */
    public abstract void onDateTimeSet(Date date);
    /**
     * Optional, defaults to no action when the dialog is cancelled.
     */
    public void onDateTimeCancel() {}

}
