/*
 * Implemented by classes that watch one operation; featureName returns the string that identifies
 * it.
 */
package com.fr.android.utils;

/**
 * 对某一个操作监听的类
 */
public interface IFFeatureObserver {

    String featureName();

}
