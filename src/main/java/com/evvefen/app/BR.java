/*
 * Integer ids for two binding variable names, matched by InnerBrLookup's name table.
 */
package com.evvefen.app;

public class BR {
  public static final int _all = 0;
  public static final int onRetryClickListener = 1;
}
