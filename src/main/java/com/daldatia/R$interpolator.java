/*
 * Holds four constant int ids, 0x7f0b0007 through 0x7f0b000a, one per name, in a final class that
 * cannot be instantiated.
 */
package com.daldatia;

public final class R$interpolator {
  public static final int mtrl_fast_out_linear_in = 0x7f0b0007;
  public static final int mtrl_fast_out_slow_in = 0x7f0b0008;
  public static final int mtrl_linear = 0x7f0b0009;
  public static final int mtrl_linear_out_slow_in = 0x7f0b000a;

  private R$interpolator() {}
}
