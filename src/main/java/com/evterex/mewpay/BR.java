/*
 * Holds a single data binding id, _all, set to 0.
 */
package com.evterex.mewpay;

public class BR {
  public static final int _all = 0;
}
