/*
 * Every touch the RecyclerView offers for interception goes to one GestureDetector. Its listener
 * finds the row under the finger and reports to the OnTouchActionListener given at construction. A
 * single tap consumes the touch. A qualifying horizontal fling reports a swipe but leaves the
 * events with the list.
 */
package hojo.playhojo.forU.Fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and side swipes on a RecyclerView's items into calls of OnTouchActionListener: a tap
 * gives the row under it and its position, a horizontal fling the swipe for its side.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Pixels along x between the fling's down event and its last event; a swipe must exceed this.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * Horizontal fling speed, in pixels per second, that a swipe must exceed.
     */
    private static final int SWIPE_MIN_VELOCITY = 200;
    private RecyclerView recyclerView;
    private OnTouchActionListener onTouchActionListener;
    private GestureDetector gestureDetector;

    public interface OnTouchActionListener {
        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);

        void onClick(View view, int position);
    }

    public MyTouchListener(Context context, RecyclerView recyclerView, OnTouchActionListener onTouchActionListener) {
        this.recyclerView = recyclerView;
        this.onTouchActionListener = onTouchActionListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = MyTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                MyTouchListener.this.onTouchActionListener.onClick(child,
                        MyTouchListener.this.recyclerView.getChildAdapterPosition(child));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event can arrive null; without both ends there is no distance to measure.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // All three tests must pass: mostly sideways, far enough and fast enough. Example:
                // down at x=400,y=100 and up at x=250,y=130 with velocityX=-900 give
                // distanceX=-150 and distanceY=30, so this fling passes and becomes a left swipe.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                    // The row is taken from where the finger went down, not where it ended, so a
                    // swipe that leaves its row still belongs to that row.
                    View child = MyTouchListener.this.recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                    if (child != null) {
                        int position = MyTouchListener.this.recyclerView.getChildAdapterPosition(child);
                        if (distanceX < 0) {
                            MyTouchListener.this.onTouchActionListener.onLeftSwipe(child, position);
                        } else {
                            MyTouchListener.this.onTouchActionListener.onRightSwipe(child, position);
                        }
                    }
                }
                // the list still gets the fling, so it scrolls as usual
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only a tap is taken from the list; drags and flings stay the list's own.
        return gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty because the detector is fed only from onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
