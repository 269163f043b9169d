/*
 * Callbacks an activity supplies: a video availability result and an optional custom banner
 * container.
 */
package com.ixtafen.easy.imp

import android.view.ViewGroup

interface SDKEasyActivityImp {

    /**
     * 输出视频广告结果
     * @param hasVideo 是否有广告
     */

    fun onVideoCheck(isInTop: Boolean, hasVideo: Boolean)

    /**
     * 创建自定义Banner
     */
    fun onCreateBanner(): ViewGroup?
}
