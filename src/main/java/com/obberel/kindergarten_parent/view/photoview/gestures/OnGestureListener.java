/*
 * Receives drags as offsets, flings as a start point plus velocity, and scaling as a factor around
 * a focus point.
 */
package com.obberel.kindergarten_parent.view.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
  
}
