/*
 * Declares two integer constants, starting at zero, for other code.
 */
package com.torrodex.carthrottle;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
