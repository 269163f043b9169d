package com.unity3d.player

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Runs block and returns what the game received meanwhile, as the UnityPlayer stand-in printed it.
 */
fun gameMessages(block: () -> Unit): List<String> {
    val out = System.out
    val buffer = ByteArrayOutputStream()
    System.setOut(PrintStream(buffer, true))
    try {
        block()
    } finally {
        System.setOut(out)
    }
    return buffer.toString().lines().filter { it.startsWith("UnitySendMessage ") }
}

fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()
