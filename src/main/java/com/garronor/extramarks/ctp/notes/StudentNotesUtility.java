/*
 * Holds a context and offers two lookups keyed by a fragment tag; each only logs the tag, then
 * returns null or false for any tag.
 */
package com.garronor.extramarks.ctp.notes;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public class StudentNotesUtility {
	private Context	context;
	public StudentNotesUtility(Context ctx) {
		context = ctx;
	}
	public Fragment returnLastFragmentOnBlackOutOrLock(String tag) {
		Log.d("StudentNotesUtility: FragName", tag);
		Fragment frag = null;
		Log.d("StudentNotesUtility: Frag", String.valueOf(frag));
		return frag;
	}
	public boolean returnLastFragmentBooleanOnBlackOutOrLock(String tag) {
		Log.d("StudentNotesUtility: FragName", tag);
		return false;
	}
}
