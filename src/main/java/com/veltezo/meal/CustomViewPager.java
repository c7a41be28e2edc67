/*
 * ViewPager that can limit paging to one swipe direction. Both touch hooks pass each event through
 * shouldIntercept and let the pager see it only when that allows it. The down position is kept
 * between calls so that later move events can be compared with it.
 */
package com.veltezo.meal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.veltezo.meal.ui.main.MainActivity;

public class CustomViewPager extends ViewPager {

    private MainActivity.SwipeDirection allowedDirection = MainActivity.SwipeDirection.all;
    /**
     * Set on ACTION_DOWN; moves measure their horizontal travel from it.
     */
    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With right, a move whose x grew since the down (e.g. 100 → 160) is refused; with left, one
     * whose x shrank is refused. Up, cancel and other actions always pass.
     */
    private boolean shouldIntercept(MotionEvent event) {
        if (allowedDirection == MainActivity.SwipeDirection.all)
            return true;
        if (allowedDirection == MainActivity.SwipeDirection.none)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float move = event.getX() - downX;
                if (move > 0.0f && allowedDirection == MainActivity.SwipeDirection.right)
                    return false;
                if (move < 0.0f && allowedDirection == MainActivity.SwipeDirection.left)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: when the event is refused, the pager never receives it.
        boolean shouldIntercept = shouldIntercept(event);

        // manage the event for the ViewPager by calling its
        // onInterceptTouchEvent() method
        return shouldIntercept && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // let the event be managed by the ViewPager to make paging work
        // by calling the super method
        return shouldIntercept(event) && super.onTouchEvent(event);
    }

    /**
     * Takes effect from the next touch event; the stored down position is not reset.
     */
    public void setAllowedSwipeDirection(MainActivity.SwipeDirection direction) {
        this.allowedDirection = direction;
    }
}
