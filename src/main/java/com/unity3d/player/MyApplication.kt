package com.unity3d.player

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.ixtafen.easy.SDKEasy
import com.ixtafen.easy.anno.AdType
import com.ixtafen.easy.imp.SDKEasyApplicationImp
import com.ixtafen.easy.info.AdInfo
import com.ixtafen.easy.info.SdkPlatformConfig
import com.fineboost.core.plugin.BaseApplication

/**
 *
 * 创建一个Application，实现SDKEasyApplicationImp
 * 在App 的onCreate 方法中调用SDKEasy.init(application,sdkEasyApplicationImp)进行初始化
 *
 */
class MyApplication : BaseApplication(), SDKEasyApplicationImp {


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here rather than in onCreate, so classes in secondary dex files can load
        // before any SDK code runs.
        MultiDex.install(base)
    }


    override fun onCreate() {
        super.onCreate()

        // 接入debug模式
        SDKEasy.setDebug(false)
        //在application的oncreate方法中初始化SDKEasy

        SDKEasy.init(this, this)
        Log.i("MyApplication", "onCreate")
    }


    override fun onAdLoad(adInfo: AdInfo) {
        super.onAdLoad(adInfo)
        //广告加载监听
    }

    /**
     * onLTV fires for every shown ad, while onAdShow is forwarded only for the three ad types
     * below; any other type gets no onAdShow.
     */
    override fun onAdShow(adInfo: AdInfo) {
        //广告展示监听
        MyMainActivity.MyAdListener.onLTV(adInfo.code, adInfo.type,adInfo.platform, "1")
        // 1代表banner, 2 代表插屏, 3 代表视频
        if (adInfo.type == AdType.VIDEO) {
            MyMainActivity.MyAdListener.onAdShow(3)
        } else if (adInfo.type == AdType.INTERSTITIAL) {
            MyMainActivity.MyAdListener.onAdShow(2)
        } else if (adInfo.type == AdType.BANNER) {
            MyMainActivity.MyAdListener.onAdShow(1)
        }
        super.onAdShow(adInfo)
    }

    override fun onAdClick(adInfo: AdInfo) {
        super.onAdClick(adInfo)
        //广告点击监听
    }

    override fun onAdRewarded(adInfo: AdInfo) {
        super.onAdRewarded(adInfo)
        //激励视频回调监听
    }

    override fun onAdClose(adInfo: AdInfo, isRewarded: Boolean) {
        // Uses the same codes as onAdShow; a type outside the three forwards no close,
        // whatever isRewarded is.
        if (adInfo.type == AdType.VIDEO) {
            MyMainActivity.MyAdListener.onAdClose(3)
        } else if (adInfo.type == AdType.INTERSTITIAL) {
            MyMainActivity.MyAdListener.onAdClose(2)
        } else if (adInfo.type == AdType.BANNER) {
            MyMainActivity.MyAdListener.onAdClose(1)
        }
        super.onAdClose(adInfo, isRewarded)
    }

    override fun onConfigInitSuccess() {
        super.onConfigInitSuccess()
    }

    //需要接入的广告平台及广告位类型，通过 onSdkPlatformConfig(SdkPlatformConfig配置)
    override fun onSdkPlatformConfig(): SdkPlatformConfig? {
        // These unit types are the same ones that onAdShow and onAdClose compare against the ad
        // type.
        val sdkPlatformConfig = SdkPlatformConfig.toQixunSdk()
        //添加广告位类型
        sdkPlatformConfig.addAdUnit(AdType.VIDEO)
        sdkPlatformConfig.addAdUnit(AdType.INTERSTITIAL)
        sdkPlatformConfig.addAdUnit(AdType.BANNER)

        return sdkPlatformConfig
    }

    override fun getCompleteLevel(): Int {
        return -1
    }

}
