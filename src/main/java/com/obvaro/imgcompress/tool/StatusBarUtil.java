/*
 * Makes the status bar white and asks for dark status-bar icons, choosing one of three mechanisms
 * by which system properties exist. The first branch calls setExtraFlags by reflection, and the
 * second sets a reflected flag in a hidden LayoutParams field. The last uses window flags and
 * system UI visibility. Both reflective branches swallow every exception, which leaves only the
 * colour change in place.
 */
package com.obvaro.imgcompress.tool;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.advance.supplier.csj.R;

import listener.OnViewPagerListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtil {
  public static void setStatusBarLightMode(Activity activity) {
    Window window = activity.getWindow();
    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
    // Any one of the three ro.miui keys selects the reflection branch. Its flag value is read from
    // the class at runtime and passed as both the value and the mask.
    if (OSUtil.hasSystemProperty(
        "ro.miui.ui.version.code",
        "ro.miui.ui.version.name",
        "ro.miui.internal.storage")) {
      if (window != null) {
        try {
          Class<? extends Window> windowClass = window.getClass();
          Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
          int i = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
          Method method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
          method.invoke(window, i, i);
          activity.getWindow().getDecorView().setSystemUiVisibility(9216);
        } catch (Exception e) {
        }
      }
    } else {
      boolean flyme = OSUtil.hasSystemProperty("persist.sys.use.flyme.icon",
          "ro.meizu.setupwizard.flyme",
          "ro.flyme.published");
      // When none of the three keys exist, a ro.build.display.id that contains Flyme also selects
      // the second branch.
      if (!flyme) {
        // Fall back to the build display id to detect Flyme
        try {
          Properties properties = (Properties) new OnViewPagerListener(4).target;
          if (properties.containsKey("ro.build.display.id")) {
            String displayId = properties.getProperty("ro.build.display.id");
            flyme = !TextUtils.isEmpty(displayId) && displayId.contains("Flyme");
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (flyme) {
        if (window != null) {
          try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field declaredField =
                WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            flagsField.setAccessible(true);
            // ORs the flag into the existing meizuFlags value, so any bits already set there stay
            // set.
            flagsField.setInt(attributes, declaredField.getInt(null) | flagsField.getInt(attributes));
            window.setAttributes(attributes);
          } catch (Exception e) {
          }
        }
      } else {
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(8192);
      }
    }
  }
}
