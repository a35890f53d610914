/*
 * Declares an empty public class with no fields or methods.
 */
package com.garronor.extramarks.ctp.activityplan;

public class StudentActivityDetails {
}
