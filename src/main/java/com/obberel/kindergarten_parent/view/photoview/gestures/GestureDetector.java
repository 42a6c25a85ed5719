/*
 * Touch detector contract: it takes MotionEvents, reports whether it is scaling, and forwards
 * gestures to a listener.
 */
package com.obberel.kindergarten_parent.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
