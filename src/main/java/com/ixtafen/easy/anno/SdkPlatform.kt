/*
 * Names the ad SDK back ends as string constants, checked by a source-only StringDef annotation.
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
    SdkPlatform.UNKNOWN,
    SdkPlatform.QIXUN,
    SdkPlatform.MAX
)
annotation class SdkPlatform {
    companion object {
        const val UNKNOWN = "unknown"
        const val QIXUN = "qiXun"
        const val MAX = "max"
    }
}
