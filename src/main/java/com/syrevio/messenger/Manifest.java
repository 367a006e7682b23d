/*
 * Holds the messenger's C2D_MESSAGE permission name as a string constant.
 */
package com.syrevio.messenger;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.syrevio.messenger.permission.C2D_MESSAGE";
  }
}
