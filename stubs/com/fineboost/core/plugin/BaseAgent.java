// Stand-in for the Qixun ad SDK's base plugin: the activity in front, kept by BaseApplication.
package com.fineboost.core.plugin;

import android.app.Activity;

public final class BaseAgent {
    public static Activity currentActivity;
}
