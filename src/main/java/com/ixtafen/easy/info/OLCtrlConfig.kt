/*
 * Gson target for the "SDKEasy" online parameter; CtrlConfig.init copies each non-null section
 * into its shared config.
 */
package com.ixtafen.easy.info

import androidx.annotation.Keep
import com.ixtafen.easy.info.CtrlConfig.BannerCtrlConfig
import com.ixtafen.easy.info.CtrlConfig.Ctrl
import com.ixtafen.easy.info.CtrlConfig.InsCtrlConfig
import com.ixtafen.easy.info.CtrlConfig.VideoCtrlConfig

/**
 * 在线参数"SDKEasy"对应的配置结构
 */
@Keep
class OLCtrlConfig {
    /**
     * Stays true when the JSON omits it, though Gson can still overwrite this val.
     */
    val switch = true//总开关
    var ctrl: Ctrl? = null//总控制
        private set
    var bannerCtrl: BannerCtrlConfig? = null//banner开关
        private set
    var videoCtrl: VideoCtrlConfig? = null//video开关
        private set
    var insCtrl: InsCtrlConfig? = null//ins开关
        private set
}
