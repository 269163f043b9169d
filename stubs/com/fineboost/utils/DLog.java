// Stand-in for the Qixun ad SDK's debug log: on while the host lets the "DLog" tag log at debug.
package com.fineboost.utils;

import android.util.Log;

public final class DLog {
    private static final String TAG = "DLog";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String... msgs) {
        Log.d(TAG, String.join(" ", msgs));
    }
}
