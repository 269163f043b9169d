/*
 * Offers chained setters over the ins, video and banner sections of a CtrlConfig. Each getter
 * wraps the section the config holds at that moment in a new manager. Every setter assigns one
 * field on that section and returns the same manager, so calls can be strung together, as in
 * getInsCtrlManager().setSwitch(true).setCdTime(30).
 */
package com.ixtafen.easy.utils

import androidx.annotation.Keep
import com.ixtafen.easy.info.CtrlConfig

@Keep
class CtrlConfigManager(private val ctrlConfig: CtrlConfig){

    @Keep
    fun getInsCtrlManager():InsCtrlManager{
        return InsCtrlManager(ctrlConfig.insCtrl)
    }

    @Keep
    fun getVideoCtrlManager():VideoCtrlManager{
        return VideoCtrlManager(ctrlConfig.videoCtrl)
    }

    @Keep
    fun getBannerCtrlManager():BannerCtrlManager{
        return BannerCtrlManager(ctrlConfig.bannerCtrl)
    }

    /**
     * Values are stored as given; nothing here checks the ranges of cdTime, offset, step or
     * resetAfVideoTime.
     */
    inner class InsCtrlManager(private val ctrl: CtrlConfig.InsCtrlConfig){
        @Keep
        fun setSwitch(bool: Boolean): InsCtrlManager{
            ctrl.switch = bool
            return this
        }
        @Keep
        fun setCdTime(time: Int): InsCtrlManager{
            ctrl.cdTime = time
            return this
        }
        @Keep
        fun setOffset(offset: Int): InsCtrlManager{
            ctrl.offset = offset
            return this
        }
        @Keep
        fun setResetAfVideoTime(time: Int): InsCtrlManager{
            ctrl.resetAfVideoTime = time
            return this
        }
        @Keep
        fun setStep(step: Int): InsCtrlManager{
            ctrl.step = step
            return this
        }

    }

    inner class VideoCtrlManager(private val ctrl: CtrlConfig.VideoCtrlConfig){
        @Keep
        fun setSwitch(bool: Boolean): VideoCtrlManager{
            ctrl.switch = bool
            return this
        }
    }

    inner class BannerCtrlManager(private val ctrl: CtrlConfig.BannerCtrlConfig){
        @Keep
        fun setSwitch(bool: Boolean): BannerCtrlManager{
            ctrl.switch = bool
            return this
        }
    }
}
