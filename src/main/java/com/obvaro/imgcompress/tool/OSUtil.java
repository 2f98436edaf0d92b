/*
 * Reports whether any of the given keys is defined in the Properties object that
 * OnViewPagerListener(4) exposes as target.
 */
package com.obvaro.imgcompress.tool;

import listener.OnViewPagerListener;

import java.io.IOException;
import java.util.Properties;

public class OSUtil {
  public static boolean hasSystemProperty(String... properties) {
    // No keys, or an IOException while loading, gives false.
    if (properties.length == 0) {
      return false;
    }
    try {
      OnViewPagerListener onViewPagerListener = new OnViewPagerListener(4);
      for (String str : properties) {
        if (((Properties) onViewPagerListener.target).getProperty(str) != null) {
          return true;
        }
      }
      return false;
    } catch (IOException e) {
      return false;
    }
  }
}
