/*
 * Writes messages to logcat under one fixed tag at a chosen level, but only after setDebug(true);
 * until then every call is dropped. Each level method hands its text and a level code to printLog,
 * which splits long text before log maps the code to the matching Log call. exception turns a
 * stack trace into text and logs it at error level.
 */
package com.ixtafen.easy.utils

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer

object LogUtil {
    private const val TYPE_I = 0
    private const val TYPE_E = 1
    private const val TYPE_W = 2
    private const val TYPE_V = 3
    private const val TYPE_D = 4
    private const val TAG = "SDKEasyLog-0.9.11-t12"
    private var IS_DEBUG = false

    @JvmStatic
    fun i(log: String) {
        printLog(log, TYPE_I)
    }

    @JvmStatic
    fun e(log: String) {
        printLog(log, TYPE_E)
    }

    @JvmStatic
    fun w(log: String) {
        printLog(log, TYPE_W)
    }

    @JvmStatic
    fun v(log: String) {
        printLog(log, TYPE_V)
    }

    @JvmStatic
    fun d(log: String) {
        printLog(log, TYPE_D)
    }

    @JvmStatic
    fun exception(e: Exception) {
        printLog(getStackTrace(e), TYPE_E)
    }

    private fun printLog(msg: String, type: Int) {
        if (!IS_DEBUG) return
        // Longer messages go out in consecutive slices of this size; a 40000-char message prints
        // as 16384, 16384 and 7232 characters.
        val maxLength = 16 * 1024 // 每段最多打印16K
        val length = msg.length
        if (length > maxLength) {
            var index = 0
            while (index < length) {
                if (index + maxLength <= length) {
                    log(msg.substring(index, index + maxLength), type)
                } else {
                    log(msg.substring(index, length), type)
                }
                index += maxLength
            }
        } else {
            log(msg, type)
        }
    }

    private fun log(msg: String, type: Int) {
        when (type) {
            TYPE_I -> Log.i(TAG, msg)
            TYPE_E -> Log.e(TAG, msg)
            TYPE_W -> Log.w(TAG, msg)
            TYPE_V -> Log.v(TAG, msg)
            TYPE_D -> Log.d(TAG, msg)
        }
    }


    /**
     * Captures printStackTrace output in memory instead of writing it to stderr.
     */
    fun getStackTrace(aThrowable: Throwable): String {
        val writer: Writer = StringWriter()
        val printWriter = PrintWriter(writer)
        aThrowable.printStackTrace(printWriter)
        return writer.toString()
    }

    fun setDebug(isDebug: Boolean) {
        IS_DEBUG = isDebug
    }
}
