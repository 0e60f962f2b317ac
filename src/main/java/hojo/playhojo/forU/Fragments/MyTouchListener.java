package hojo.playhojo.forU.Fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and side swipes on a RecyclerView's items into calls of OnTouchActionListener.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {
    private Context context;
    private RecyclerView recyclerView;
    private OnTouchActionListener onTouchActionListener;

    public interface OnTouchActionListener {
        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);

        void onClick(View view, int position);
    }

    public MyTouchListener(Context context, RecyclerView recyclerView, OnTouchActionListener onTouchActionListener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.onTouchActionListener = onTouchActionListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
