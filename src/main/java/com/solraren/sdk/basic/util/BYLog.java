/*
 * Sends SDK log messages to android.util.Log under a tag built from the configured suffix. Each
 * level is gated by the config flags read through BYUtil: d, i and w print only in debugMode, dev
 * needs debugMode and devMode, and e always prints. All four go through LogLong, which cuts long
 * text into pieces and hands each piece to a callback that picks the Log level. The force methods
 * skip both the flag check and the chunking.
 */
package com.solraren.sdk.basic.util;

import android.util.Log;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.single.SingletonProvider;

@Keep // 注意需要对此类进行保护
public class BYLog { // 打印工具类


    /**
     * Prefixes the text with a marker and writes it at debug level, so dev output shares the debug
     * stream but can be filtered out.
     */
    public static void dev(final String msg) {
        if (BYUtil.isDev()) {// 调试信息
            LogLong("dev____" + msg, new BYAbsCallBack<String>() {
                @Override
                public void invoke(String msg) {
                    Log.d(BYLog.getTag(), msg);//debug
                }
            });
        }
    }


    public static void forceInfo(String msg) {
        logInfo(msg);
    }

    public static void forceDebug(String msg) {
        logDebug(msg);
    }


    public static void forceWarn(String msg) {
        logWarn(msg);
    }


    public static void forceError(String msg) {
        logError(msg);
    }


    /**
     * Calls call once per piece, in order. A null msg skips the loop and is passed to call as it
     * is. An exception from a callback is caught and printed, and the remaining pieces are
     * dropped.
     */
    public static void LogLong(String msg, BYAbsCallBack<String> call) {
        try
        {
            // Example: with a 9-character tag the limit is 1992, so a 5000-character message goes
            // out as 1992, 1992 and 1016 characters.
            int lengthMax = 2001-getTag().length();//单次打印最大长度，过长的消息分段输出
            while (msg !=null  && msg.length() > lengthMax)
            {
                if (call!=null){
                    call.invoke(msg.substring(0, lengthMax));
                }
                msg = msg.substring(lengthMax);
            }
            if (call!=null){
                call.invoke(msg);
            }
        }
        catch (Throwable tr){
            tr.printStackTrace();
        }
    }



    private static void logDebug(String msg) {
        Log.d(getTag(), msg);
    }

    private static void logError(String msg) {
        Log.e(getTag(), msg);
    }


    private static void logInfo(String msg) {
        Log.i(getTag(), msg);
    }

    public static void d(String msg) {
        if (BYUtil.isDebug()) {// 监测信息
            LogLong(msg, new BYAbsCallBack<String>() {
                @Override
                public void invoke(String msg) {
                    logDebug(msg);
                }
            });
        }
    }


    public static void e(String msg) {
        LogLong(msg, new BYAbsCallBack<String>() {
            @Override
            public void invoke(String msg) {
                logError(msg);
            }
        });
    }


    private static void logWarn(String msg) {
        Log.w(getTag(), msg);
    }

    /**
     * Built again on every call, so a new tagSuffix in the config applies from the next line, and
     * its length changes the chunk size in LogLong.
     */
    private static String getTag() {
        return "BYSDK-" + SingletonProvider.getConfig().tagSuffix;
    }


    public static void i(String msg) {
        if (BYUtil.isDebug()) {// 供debug包使用
            LogLong(msg, new BYAbsCallBack<String>() {
                @Override
                public void invoke(String msg) {
                    logInfo(msg);
                }
            });
        }
    }


    public static void w(String msg) {
        if (BYUtil.isDebug()) {// 供debug包使用
            LogLong(msg, new BYAbsCallBack<String>() {
                @Override
                public void invoke(String msg) {
                    logWarn(msg);
                }
            });
        }
    }


}
