package com.garronor.extramarks.ctp.cutomviews;

/** The teacher side's name for the shared Html tag handler (lists and strike-through). */
public class MyTagHandler extends com.RenviVex.CallBackMethods.MyTagHandler {
}
