/*
 * Holds a one-entry table that maps binding id 0 to "_all".
 */
package com.obvaro.imgcompress;

import android.util.SparseArray;

public abstract class DataBindingBrIds {
  public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

  static {
    brIdNames.put(0, "_all");
  }
}
