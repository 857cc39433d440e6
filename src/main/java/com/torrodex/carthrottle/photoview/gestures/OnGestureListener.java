/*
 * Callbacks for a drag by an offset, a fling with its start point and velocity, and a scale about
 * a focus point.
 */
package com.torrodex.carthrottle.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
