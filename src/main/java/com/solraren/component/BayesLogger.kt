/*
 * Writes Logcat lines that carry the caller's file, line and method, at a level picked by number,
 * and writes them only while BasicApplication.DEBUG is true. The debug, error and info helpers,
 * and the default-tag variants, fix the level and tag and then call log.
 */
package com.solraren.component

import android.text.TextUtils
import android.util.Log
import java.util.Locale

object BayesLogger {

    /**
     * log 的打印, 封装tag，打印层级、是否为debug的功能。
     * level: 1 verbose, 2 debug, 3 info, 4 warn, 5 error
     */
    @JvmStatic
    fun log(level: Int, tag: String, msg: String?) {
        if (!BasicApplication.DEBUG) {
            return
        }
        // An empty or null message only adds an extra error line, and the normal line is still
        // written with the text "null" or empty.
        if (TextUtils.isEmpty(msg)) {
            Log.e(tag, "没有Log的数据")
        }
        val stackTraceElements = Thread.currentThread().stackTrace
        // The frame depth is fixed at 4, so the reported location depends on how many wrapper
        // calls sit between the caller and log; debugDefaultTag goes through debug and so adds one
        // more frame than debug alone.
        val fileName = stackTraceElements[4].fileName
        val methodName = stackTraceElements[4].methodName
        val lineNumber = stackTraceElements[4].lineNumber
        val methodNameShort =
            methodName.substring(0, 1).uppercase(Locale.getDefault()) + methodName.substring(1)
        val target = "[ .($fileName:$lineNumber)#$methodNameShort ] $msg"
        // Levels outside 1 to 5 print nothing.
        when (level) {
            1 -> {
                Log.v(tag, target)
            }

            2 -> {
                Log.d(tag, target)
            }

            3 -> {
                Log.i(tag, target)
            }

            4 -> {
                Log.w(tag, target)
            }

            5 -> {
                Log.e(tag, target)
            }
        }
    }

    @JvmStatic
    fun debugDefaultTag(msg: String?) {
        debug("bayes_log", msg)
    }

    @JvmStatic
    fun debug(TAG: String, msg: String?) {
        log(2, TAG, msg)
    }

    @JvmStatic
    fun errorDefaultTag(msg: String?) {
        log(5, "bayes_log", msg)
    }

    @JvmStatic
    fun error(TAG: String, msg: String?) {
        log(5, TAG, msg)
    }

    @JvmStatic
    fun info(TAG: String, msg: String?) {
        log(3, TAG, msg)
    }
}
