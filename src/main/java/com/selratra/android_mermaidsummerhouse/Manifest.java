/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package com.selratra.android_mermaidsummerhouse;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selratra.android_mermaidsummerhouse.permission.C2D_MESSAGE";
  }
}
