/*
 * Holds ad layout options; the Qixun group keeps a view gravity, bottom by default, and a vertical
 * translation starting at zero.
 */
package com.ixtafen.easy.info

import android.annotation.SuppressLint
import android.view.Gravity

class AdParameter {

    val qixun = Qixun()

    inner class Qixun {
        @SuppressLint("RtlHardcoded")
        var gravity: Int = Gravity.BOTTOM
        var translationY: Float = 0.0F
    }
}
