package com.talromex.palmmall.module.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * Consumes touch events, reports whether scaling is in progress, and forwards gestures to a
 * listener.
 */
public interface GestureDetector {

	boolean isScaling();
	
	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);
	
}
