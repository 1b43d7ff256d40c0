/*
 * Combines Android's gesture and double-tap listener callbacks into one type.
 */
package com.fr.android.utils;

import android.view.GestureDetector;

public interface IFTouchEventManager extends GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
}
