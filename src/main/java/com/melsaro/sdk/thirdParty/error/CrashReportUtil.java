/*
 * Records crashes that involve SDK code in a local database and uploads them later. saveCrash
 * turns a throwable into stack-trace text with getLog, keeps it only when isSdkCrash finds an SDK
 * package name, and stores it as a CrashEntity. sendCrashInf reads every stored entity and queues
 * one report task per entity on the thread pool, and clearAllCrashRecord deletes them. Most
 * methods catch and print their own exceptions instead of throwing.
 */
package com.melsaro.sdk.thirdParty.error;

import android.content.Context;

import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.arialyy.aria.orm.DbEntity;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.ThreadPoolUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CrashReportUtil {
    // Never assigned; only used by sdkCrashTest to provoke a crash
    private static List<String> testList;

    /**
     * Removes the names of AdConfig and the crash-handling classes first. A trace whose only SDK
     * frames come from those classes, such as one passing solely through MyCrashHandler, yields
     * false; any other com.melsaro.sdk name left over yields true.
     */
    private static boolean isSdkCrash(String traceInfo) {
        return traceInfo.replace("com.melsaro.sdk.core.config.AdConfig", "").replace("com.melsaro.sdk.thirdParty.error.ANRError", "").replace("com.melsaro.sdk.thirdParty.error.ANRWatchDog", "").replace("com.melsaro.sdk.thirdParty.error.MyCrashHandler", "").contains("com.melsaro.sdk");
    }

    public static void saveCrash(Throwable throwable) {
        try {
            // Single quotes in the trace are swapped for a typographic quote before storage, and
            // the text is stored only when it is non-empty and SDK-related.
            String detail = getLog(throwable).replace("'", "‘");
            if (!ADStringUtil.isEmpty(detail) && isSdkCrash(detail)) {
                CrashEntity entity = new CrashEntity();
                // Time is stored as epoch milliseconds in string form.
                entity.setTime(System.currentTimeMillis() + "");
                entity.setCrashDetail(detail);
                entity.save();
                ADLog.dd("sdk-crashed 检测到sdk的崩溃错误，并已保存到本地数据库");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Deletes the stored records one at a time; an error stops the loop and is only printed.
     */
    public static void clearAllCrashRecord() {
        try {
            List<CrashEntity> list = getAllCrashRecord();
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).deleteData();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Never returns null: a null query result or any error becomes an empty list.
     */
    public static List<CrashEntity> getAllCrashRecord() {
        try {
            List<CrashEntity> list = DbEntity.findAllData(CrashEntity.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        } catch (Throwable t) {
            t.printStackTrace();
            return new ArrayList();
        }
    }

    public static String getLog(Throwable t) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // Prints the trace of t, then of each nested cause in turn, until getCause returns
            // null; any failure, including a null t, yields an empty string.
            Throwable cause = t;
            while (true) {
                cause.printStackTrace(printWriter);
                if (cause.getCause() == null) {
                    break;
                }
                cause = cause.getCause();
            }
            String result = stringWriter.toString();
            printWriter.close();
            try {
                stringWriter.close();
                printWriter.close();
            } catch (Throwable ignored) {
            }
            return result;
        } catch (Throwable error) {
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }
                return "";
            } catch (Throwable ignored) {
                return "";
            }
        }
    }

    /**
     * Blocks the calling thread for eight seconds.
     */
    public static void sdkANRTest() {
        try {
            Thread.sleep(8000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void sdkCrashTest() {
        testList.get(0);
    }

    /**
     * Records are not deleted here, so each call sends whatever is still stored.
     */
    public static void sendCrashInf(final Context context) {
        try {
            List<CrashEntity> list = DbEntity.findAllData(CrashEntity.class);
            if (list != null) {
                if (list.size() != 0) {
                    ADLog.dd("需要上报的Crash异常信息个数" + list.size());
                    for (CrashEntity persist : list) {
                        final CrashEntity finalPersist = persist;
                        // The Thread subclass serves only as a Runnable for the pool; each report
                        // runs as its own task, and JSON errors are printed.
                        ThreadPoolUtil.execute(new Thread() {
                            public void run() {
                                try {
                                    NetworkRequestUtil.reportErr(context, finalPersist);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                    }
                    // Returns after queuing, so the no-records log line runs only when the list is
                    // null or empty.
                    return;
                }
            }
            ADLog.dd("没有需要上报的Crash异常信息");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
