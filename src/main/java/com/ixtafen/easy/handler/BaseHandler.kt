/*
 * Base for the per-SDK ad handlers, holding the banner container and a main-thread Handler. The
 * companion first initializes the requested SDK through initHandler, which reports which platform
 * really started, and createHandler turns such a platform name into the matching handler instance.
 */
package com.ixtafen.easy.handler

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.ixtafen.easy.anno.SdkPlatform
import com.ixtafen.easy.imp.AdHandlerImp
import com.ixtafen.easy.listener.HandlerAdListener
import com.ixtafen.easy.utils.Tools

abstract class BaseHandler: AdHandlerImp {
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    protected var bannerLayout: ViewGroup? = null
    /**
     * Only stores the container; subclasses add the banner view to it.
     */
    open fun onCreateBanner(viewGroup: ViewGroup?, activity: Activity) {
        this.bannerLayout = viewGroup
    }

    /**
     * Subclasses must call this so the banner container is emptied on destroy.
     */
    @CallSuper
    override fun onDestroy(activity: Activity) {
        bannerLayout?.removeAllViews()
    }

    protected fun createParams() = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    companion object {
        // Initializes an SDK only when it was requested and its entry class is found by
        // Tools.containsClass; returns the platform actually initialized, e.g. "max" without the
        // AppLovin class yields "unknown".
        fun initHandler(app: Context, sdkPlatform: String, listener: HandlerAdListener): String {
            return if (sdkPlatform == SdkPlatform.QIXUN && Tools.containsClass("com.ralvodex.sdk.SDKAgent")) {
                QixunHandler.init(app, listener)
                SdkPlatform.QIXUN
            } else if (sdkPlatform == SdkPlatform.MAX && Tools.containsClass("com.applovin.sdk.AppLovinSdk")) {
                MaxHandler.init(app, listener)
                SdkPlatform.MAX
            } else {
                SdkPlatform.UNKNOWN
            }
        }

        // Any value other than QIXUN or MAX, including UNKNOWN, yields an EmptyHandler.
        fun createHandler(sdkPlatform: String): BaseHandler {
            return when(sdkPlatform) {
                SdkPlatform.QIXUN -> QixunHandler()
                SdkPlatform.MAX -> MaxHandler()
                else -> EmptyHandler()
            }
        }
    }
}
