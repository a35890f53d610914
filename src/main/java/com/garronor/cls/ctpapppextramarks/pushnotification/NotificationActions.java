/*
 * Carries out notification actions on the foreground activity and the device's audio. The
 * constructor closes the soft keyboard. Lock and unlock show or hide a transparent overlay that
 * takes all touches. Block and unblock show or hide a black overlay with a centred label. Mute and
 * unmute set the ringer mode and the stream volumes. Overlays are found by the id passed in
 * MainDashBord.currentActivity, so an unlock or unblock has to be given the same id as the call it
 * undoes.
 */
package com.garronor.cls.ctpapppextramarks.pushnotification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.garronor.extramarks.etl.schoolapp.MainDashBord;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NotificationActions {
	Context context;
	public NotificationActions(Context con) {
		this.context = con;
		// The input method manager comes from MainDashBord.currentActivity, but focus is read from
		// the passed context, which must be an Activity or the cast throws ClassCastException.
		InputMethodManager imm = (InputMethodManager) MainDashBord.currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		//hide the keyboard
		if(((Activity) context).getCurrentFocus()!=null) {
		imm.hideSoftInputFromWindow(((Activity) context)
				.getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Locks touch of application, even buttons does not work
	 * @param transparentviewID
	 */

	@SuppressLint("ResourceAsColor")
	public void actionLock(int transparentviewID) {
		// This is not inside a try, so a null currentActivity throws to the caller; an id with no
		// matching view gives null and the method does nothing.
		FrameLayout transparentview =  (FrameLayout)MainDashBord.currentActivity.findViewById(transparentviewID);
		if(transparentview!=null){
			transparentview.setVisibility(View.VISIBLE);
			// Removing children leaves a bare transparent layer, and making it clickable lets it
			// consume every tap, so views beneath it get none.
			transparentview.removeAllViews();
			transparentview.setBackgroundColor(Color.TRANSPARENT);
			transparentview.setClickable(true);
		}	
	}

	/**
	 * UnLocks touch of application
	 * @param transparentviewID
	 */
	public void actionUnLock(int transparentviewID) {
		FrameLayout transparentview =  (FrameLayout)MainDashBord.currentActivity.findViewById(transparentviewID);
		if(transparentview!=null){	
			transparentview.removeAllViews();
			// GONE takes the overlay out of layout, so touches reach the views below again.
			transparentview.setVisibility(View.GONE);
		}
	}


	/**
	 * Blocks full screen, invisible to user
	 * @param blackviewID
	 */
	public void actionBlock(int blackviewID) {
		try {
			FrameLayout blackView = (FrameLayout) MainDashBord.currentActivity
					.findViewById(blackviewID);

			if (blackView != null) {
				blackView.setVisibility(View.VISIBLE);
				// Children are not cleared here; each call adds another label, and actionUnBlock
				// removes them all.
				blackView.setBackgroundColor(Color.BLACK);

				TextView tv = new TextView(context);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.CENTER);
				tv.setLayoutParams(layoutParams);
				tv.setText("Attention Please!");
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTypeface(null, Typeface.BOLD);
				// The single-argument setTextSize uses scaled pixels, so the label also grows with
				// the user's font scale.
				tv.setTextSize(40);
				blackView.addView(tv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UnBlocks full screen, invisible to user
	 * @param blackviewID
	 */
	public void actionUnBlock(int blackviewID) {
		try {
			FrameLayout blackView = (FrameLayout) MainDashBord.currentActivity
					.findViewById(blackviewID);

			if (blackView != null) {
				blackView.removeAllViews();
				blackView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Mute all the audios of application and tablet
	 */
	public void actionMute() {
		try {
			AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			try {
				// This call is caught on its own so that a SecurityException from the ringer
				// change does not stop the stream volumes below from being zeroed.
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			} catch (SecurityException se) {
				se.printStackTrace();
			}
			// A flags value of 0 changes the volume without showing the system volume panel or
			// playing a sound.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * UnMute all the audios of application and tablet
	 */
	public void actionUnMute() {
		try {
			AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			try {
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} catch (SecurityException se) {
				se.printStackTrace();
			}
			// Each stream goes to its maximum and not to its level before muting, because
			// actionMute keeps no record of earlier levels.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_RING, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
			mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
