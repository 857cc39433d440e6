/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the base class,
 * prints its stack trace and reports the event as unhandled, so the exception does not propagate
 * to the caller.
 */
package com.torrodex.carthrottle.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context)
    {
        super(context);
    }
    public ViewPagerFixed(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        // If the base pager throws IllegalArgumentException, returnValue stays false and the event
        // counts as unconsumed.
        try {
            returnValue = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // Same guard for interception: if the base class throws, false is returned and the pager
        // does not take over the gesture.
        try {
            returnValue = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }
}
