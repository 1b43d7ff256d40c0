/*
 * Exposes the app's push-message permission name as a constant.
 */
package com.talromex.palmmall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.talromex.palmmall.permission.JPUSH_MESSAGE";
  }
}
