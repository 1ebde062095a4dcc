/*
 * Detects horizontal flings over a RecyclerView and reports them as left or right swipes without
 * taking touch events away from the list. onInterceptTouchEvent feeds every event to a gesture
 * detector and returns false, so rows still receive clicks and scrolling. The detector's onFling
 * classifies the gesture and calls the listener.
 */
package com.obvavia.toodoo

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class SwipeOnItemTouchListener(context: Context, private val mOnSwipeActionListener: OnSwipeActionListener) : RecyclerView.OnItemTouchListener {
    private val mGestureDetector : GestureDetectorCompat = GestureDetectorCompat(context, object: GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            Log.i("DEBUG", "SimpleOnGestureListener onFling $e1 $e2")
            try {
                // e1 is nullable. When it is null, the !! throws and the catch below turns the
                // gesture into no swipe.
                val diffY = e2.y - e1!!.y
                val diffX = e2.x - e1.x
                // A swipe needs movement that is mostly horizontal, longer than 200 px and faster
                // than 300 px/s. Example: dx -250 and dy 40 at 800 px/s is a left swipe; the same
                // gesture with positive dx is a right swipe.
                if (Math.abs(diffX) > Math.abs(diffY) &&
                    Math.abs(diffX) > SWIPE_MIN_DISTANCE &&
                    Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        mOnSwipeActionListener.onRightSwipe()
                    } else {
                        mOnSwipeActionListener.onLeftSwipe()
                    }
                    return true
                }
                return false
            } catch (e: Exception) {
                Log.i("DEBUG", "SimpleOnGestureListener exception $e")
                e.printStackTrace()
            }
            return false
        }
    })


    companion object {
        private const val SWIPE_MIN_DISTANCE = 200
        private const val SWIPE_VELOCITY_THRESHOLD = 300

    }

    interface OnSwipeActionListener {
        fun onLeftSwipe()
        fun onRightSwipe()
    }

    // feeds the gesture detector but never consumes the event
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        Log.i("DEBUG", "SwipeOnItemTouchListener onInterceptTouchEvent MotionEvent $e")
        mGestureDetector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        Log.i("DEBUG", "SwipeOnItemTouchListener onTouchEvent MotionEvent $e")
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // pass
    }
}
