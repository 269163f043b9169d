/*
 * Lists the ad formats as string constants checked by a StringDef annotation, plus a
 * module-internal mapping that keeps known formats and turns any other string into UNKNOWN.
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
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    AdType.UNKNOWN,
    AdType.BANNER,
    AdType.INTERSTITIAL,
    AdType.NATIVE,
    AdType.VIDEO
)
annotation class AdType{
    companion object{
        const val UNKNOWN = "unknown"
        const val BANNER = "banner"
        const val INTERSTITIAL = "interstitial"
        const val NATIVE = "native"
        const val VIDEO = "video"

        /**
         * Exact match only: "video" stays "video", while "Video" or "reward" becomes "unknown".
         */
        internal fun toQixunType(type: String): String {
            return when(type) {
                BANNER -> BANNER
                INTERSTITIAL -> INTERSTITIAL
                NATIVE -> NATIVE
                VIDEO -> VIDEO
                else -> UNKNOWN
            }
        }
    }
}
