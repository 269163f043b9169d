/*
 * Records which ad platform the SDK targets and collects ad units tagged by a type string. The
 * companion factories preset the platform, and callers then append units. Duplicates of a type are
 * kept, and lookups and both iterators follow insertion order.
 */
package com.ixtafen.easy.info

import com.ixtafen.easy.anno.SdkPlatform

/**
 * DESC: 平台配置
 */
class SdkPlatformConfig {
    var sdkPlatform: String = SdkPlatform.QIXUN
    private val unitList = mutableListOf<AdUnit>()

    companion object{
        fun toQixunSdk():SdkPlatformConfig{
            val sdkPlatformConfig = SdkPlatformConfig()
            sdkPlatformConfig.sdkPlatform = SdkPlatform.QIXUN
            return sdkPlatformConfig
        }
        fun toMaxSdk():SdkPlatformConfig{
            val sdkPlatformConfig = SdkPlatformConfig()
            sdkPlatformConfig.sdkPlatform = SdkPlatform.MAX
            return sdkPlatformConfig
        }
    }

    fun addAdUnit(type:String):AdUnit{
        val adUnit = AdUnit()
        adUnit.type = type
        unitList.add(adUnit)
        return adUnit
    }

    fun addAdUnit(type:String,code:String):AdUnit{
        val adUnit = AdUnit()
        adUnit.type = type
        adUnit.code = code
        unitList.add(adUnit)
        return adUnit
    }

    /**
     * Returns the earliest added unit of this type, or null when no unit has it; later units of
     * the same type are reached only through foreachUnit.
     */
    internal fun getUnitByType(type:String):AdUnit?{
        unitList.forEach {
            if (it.type == type) return it
        }
        return null
    }

    internal fun foreachUnit(type:String,function: (AdUnit) -> Unit){
        unitList.forEach {
            if (it.type == type) function(it)
        }
    }

    fun allUnit(function: (AdUnit) -> Unit){
        unitList.forEach { function(it) }
    }

}
