/*
 * Holds one permission name string as a constant inside a nested permission class.
 */
package com.torrodex.carthrottle;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torrodex.carthrottle.gcm.permission.C2D_MESSAGE";
  }
}
