/*
 * Contract for a touch detector that consumes MotionEvents, reports whether scaling is under way,
 * and notifies a listener set on it.
 */
package com.torrodex.carthrottle.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isScaling();

	public abstract void setOnGestureListener(OnGestureListener listener);

}
