/*
 * Static helpers that convert ad SDK error objects into AMError or GMCustomAdError, read an asset
 * file into one string, turn pixel values into density units, read screen size and detach a view
 * from its parent. Each error converter fills in default code and message values when its source
 * is null. If building the result throws, the exception is printed and the converter returns null.
 */
package com.obvaro.admore.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.advance.model.AdvanceError;
import com.advance.utils.LogUtil;
import com.obvaro.admore.core.AMError;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AdMoreUtil {

    /**
     * 将Advance错误转为AM
     */
    public static AMError formatAdvErrToAM(AdvanceError advanceError) {
        // Stays null, and is returned as null, if building the AMError throws.
        AMError amError = null;
        try {
            String code = "0";
            String msg = "err";
            if (advanceError != null) {
                code = advanceError.code;
                msg = advanceError.msg;
            }
            amError = new AMError(code, msg);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return amError;
    }


    /**
     * 将Advance错误转为GM
     */
    public static GMCustomAdError formatAdvErrToGM(AdvanceError advanceError) {
        GMCustomAdError amError = null;
        try {
            // These defaults are used when advanceError is null. If the code cannot be parsed,
            // intCode keeps 40000 while msg still comes from the source error.
            String code = "40000";
            int intCode = 40000;
            String msg = "err";
            if (advanceError != null) {
                code = advanceError.code;
                msg = advanceError.msg;
                try {
                    // Underscores are stripped before parsing, so "40_001" becomes 40001. "abc"
                    // fails to parse, and a null code throws inside replace; both are caught here
                    // and leave intCode at 40000.
                    code = code.replace("_", "");
                    intCode = Integer.parseInt(code);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            amError = new GMCustomAdError(intCode, msg);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return amError;
    }

    /**
     * 将CSJError错误转为AMError
     */
    public static AMError formatCSJErrToAM(AdError adError) {
        AMError amError = null;
        try {
            String code = "0";
            String msg = "err";
            if (adError != null) {
                LogUtil.devDebug("[formatCSJErrToAM] " + adError.toString());
                // The numeric SDK code is turned into a string because AMError takes string codes.
                code = adError.code + "";
                msg = adError.message;
            }
            amError = new AMError(code, msg);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return amError;
    }

    /**
     * 根据assets文件名获取文件json中的内容
     */
    public static String getAssetJson(Context context, String fileName) {
        // Lines are appended with no separator, so line breaks are dropped. If the file is missing
        // or reading fails, whatever was read so far is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line = "";
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

    /**
     * px值转为int类型dp
     */
    public static int px2dip(Context context, float dpValue) {
        // A zero or negative density is treated as 1, which avoids dividing by zero. Adding 0.5
        // before the int cast rounds to nearest: 301 at density 2 gives 150.5 + 0.5, which becomes
        // 151.
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        return (int) (dpValue / density + 0.5f);
    }

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        // Unlike px2dip, the +0.5 is kept in the float result rather than truncated: 1080 px at
        // density 2.5 returns 432.5.
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }

    /**
     * 将view从父布局中移除
     */
    public static void removeFromParent(View child) {
        if (null != child) {
            ViewParent vp = child.getParent();
            // Only a ViewGroup parent can remove the view. A view with no parent is left as it is.
            if (vp instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) vp;
                viewGroup.removeView(child);
            }
        }
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int mScreenHeight = dm.heightPixels;
        return mScreenHeight;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        int mScreenHeight = dm.widthPixels;
        return mScreenHeight;
    }
}
