/*
 * Lists the ad network names as string constants, with a source-retained StringDef annotation so
 * lint can flag other strings passed where it is applied. toQixunPlatform normalizes an arbitrary
 * name to one of these constants.
 */
package com.ixtafen.easy.anno

import androidx.annotation.StringDef

@MustBeDocumented
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE_PARAMETER
)
/**
 * Source retention keeps the annotation out of the compiled classes, so it only serves lint
 * checks.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    AdPlatform.UNKNOWN,
    AdPlatform.ADMOB,
    AdPlatform.APPLOVIN,
    AdPlatform.FACEBOOK,
    AdPlatform.UNITY,
    AdPlatform.MOBVISTA,
    AdPlatform.BYTEDANCE,
    AdPlatform.ADNATIVE,
    AdPlatform.IRONSOURCE,
    AdPlatform.FBIDDING,
    AdPlatform.VUNGLE,
    AdPlatform.SMAATO,
    AdPlatform.CHARTBOOST,
    AdPlatform.HELIUM,
    AdPlatform.FINEADBOOST,
    AdPlatform.INMOBI
)
annotation class AdPlatform {
    companion object {
        const val UNKNOWN = "unknown"
        const val ADMOB = "admob"
        const val APPLOVIN = "applovin"
        const val FACEBOOK = "facebook"
        const val UNITY = "unityads"
        const val MOBVISTA = "mobvista"
        const val BYTEDANCE = "toutiao"
        const val ADNATIVE = "adnative"
        const val IRONSOURCE = "ironsrc"
        const val FBIDDING = "fbidding"
        const val VUNGLE = "nvungle"
        const val SMAATO = "smaato"
        const val CHARTBOOST = "chartboost"
        const val HELIUM = "helium"
        const val FINEADBOOST = "fineadboost"
        const val INMOBI = "inmobi"

        /**
         * Each known name maps to itself and anything else to UNKNOWN, so the result is always one
         * of the listed constants; matching is exact and case-sensitive, e.g. "admob" gives
         * "admob" but "AdMob" gives "unknown".
         */
        fun toQixunPlatform(name: String): String {
            return when (name) {
                ADMOB -> ADMOB
                APPLOVIN -> APPLOVIN
                FACEBOOK -> FACEBOOK
                UNITY -> UNITY
                MOBVISTA -> MOBVISTA
                BYTEDANCE -> BYTEDANCE
                IRONSOURCE -> IRONSOURCE
                FBIDDING -> FBIDDING
                VUNGLE -> VUNGLE
                SMAATO -> SMAATO
                CHARTBOOST -> CHARTBOOST
                HELIUM -> HELIUM
                FINEADBOOST -> FINEADBOOST
                INMOBI -> INMOBI
                ADNATIVE -> ADNATIVE
                else -> UNKNOWN
            }
        }
    }
}
