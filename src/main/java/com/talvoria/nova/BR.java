/*
 * Integer ids for binding variable names, from _all at 0 up to viewModel at 7.
 */
package com.talvoria.nova;

public class BR {
  public static final int Presenter = 1;

  public static final int _all = 0;

  public static final int adapterAdd = 2;

  public static final int adapterRemove = 3;

  public static final int authorizeViewModel = 4;

  public static final int gridLayoutManager1 = 5;

  public static final int gridLayoutManager2 = 6;

  public static final int viewModel = 7;
}
