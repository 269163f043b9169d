/*
 * Passes each lifecycle step to SDKEasy and serves as SDKEasy's activity callbacks: it supplies
 * the banner container and forwards video checks to the game through MyAdListener.
 * SDKEasy.onCreate builds on the handler that the application's SDKEasy.init created, so init has
 * to have run first.
 */
package com.unity3d.player

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.imp.SDKEasyActivityImp

/**
 * 游戏的主Activity：把生命周期交给SDKEasy，把广告事件发给游戏
 */
class MyMainActivity : UnityPlayerActivity(), SDKEasyActivityImp {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity goes in twice, once as the Activity and once as the callbacks.
        SDKEasy.onCreate(this, this)
    }

    override fun onResume() {
        super.onResume()
        SDKEasy.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        SDKEasy.onPause(this)
    }

    override fun onDestroy() {
        // SDKEasy's teardown runs before super.onDestroy, the reverse of the other hooks.
        SDKEasy.onDestroy(this)
        super.onDestroy()
    }

    override fun onVideoCheck(isInTop: Boolean, hasVideo: Boolean) {
        // Sent as "isInTop,hasVideo"; for example, "true,false" when in front with no video ready.
        MyAdListener.send("onVideoCheck", "$isInTop,$hasVideo")
    }

    /**
     * Banners sit in a container at the bottom of the content.
     */
    override fun onCreateBanner(): ViewGroup = FrameLayout(this).also {
        // With bottom gravity and wrap height, the container is only as tall as the banner in it,
        // and takes no height while that banner is GONE.
        addContentView(it, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    /**
     * 广告事件通过UnitySendMessage发给游戏中的同名对象
     */
    object MyAdListener {
        private const val GAME_OBJECT = "MyAdListener"

        fun onLTV(code: String, type: String, platform: String, value: String) {
            // All four fields go as one string, joined by commas.
            send("onLTV", "$code,$type,$platform,$value")
        }

        fun onAdShow(type: Int) {
            send("onAdShow", type.toString())
        }

        fun onAdClose(type: Int) {
            send("onAdClose", type.toString())
        }

        internal fun send(method: String, message: String) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message)
        }
    }
}
