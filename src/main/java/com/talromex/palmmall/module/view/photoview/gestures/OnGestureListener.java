package com.talromex.palmmall.module.view.photoview.gestures;

/**
 * Receives drag deltas, a fling's start point and velocities, and scale factors around a focus
 * point.
 */
public interface OnGestureListener {

	public void onDrag(float dx, float dy);
	
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);
	
	public void onScale(float scaleFactor, float focusX, float focusY);
	
}
