/*
 * Turns a touch on a view into one of four swipe callbacks by comparing where the finger went down
 * with where it lifted. The down point is stored in fields on ACTION_DOWN and read on ACTION_UP.
 * Horizontal movement is tested first, so a diagonal swipe longer than the threshold on both axes
 * reports only the horizontal direction.
 */
package com.RenviVex.CallBackMethods;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.RenviVex.extramarks.tle.DashBoardActivity;

public class RelativeLayoutTouchListener implements View.OnTouchListener {

    static final String logTag = "ActivitySwipeDetector";
    /**
     * Minimum travel along one axis, in the event's pixel coordinates; exactly 100 does not count
     * because the test is strictly greater.
     */
    static final int MIN_DISTANCE = 100;
    private float downX, upX, upY, downY;
    public static Activity activity;

    public RelativeLayoutTouchListener(DashBoardActivity activity) {
        this.activity = activity;

    }



    public void onRightToLeftSwipe() {
        Log.i(logTag, "RightToLeftSwipe!");
    }

    public void onLeftToRightSwipe() {
        Log.i(logTag, "LeftToRightSwipe!");
    }

    public static void onTopToBottomSwipe() {
        Log.i(logTag, "onTopToBottomSwipe!");
        Toast.makeText(activity,"onTopToBottomSwipe",Toast.LENGTH_SHORT).show();
    }

    public void onBottomToTopSwipe() {
        Log.i(logTag, "onBottomToTopSwipe!");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();


                // Returning true here claims the gesture; without it the view would not receive
                // the matching ACTION_UP.
                return true;
            }

            case MotionEvent.ACTION_UP:
            {
                upX = event.getX();
                upY = event.getY();

                // Deltas are down minus up, so a positive value means the finger moved left or up.
                // For example, down x=300 and up x=120 give deltaX=180, a right-to-left swipe.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal?
                if(Math.abs(deltaX) > MIN_DISTANCE){
                    // left or right
                    if(deltaX < 0) {
                        this.onLeftToRightSwipe();
                        return true;
                    }
                    if(deltaX > 0) {
                        this.onRightToLeftSwipe();
                        return true;
                    }
                }
                else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + MIN_DISTANCE);
                }
                // swipe vertical?
                if(Math.abs(deltaY) > MIN_DISTANCE){
                    // top or down
                    if(deltaY < 0) {
                        this.onTopToBottomSwipe();
                        return true;
                    }
                    if(deltaY > 0) {
                        this.onBottomToTopSwipe();
                        return true;
                    }
                }
                else {
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE);
                    return false; // We don't consume the event
                }

                return false;
            }
        }
        // Moves, cancels and other actions are not consumed.
        return false;
    }

}
