package com.ixtafen.easy

/**
 * The ad server's online parameters, as the platform's handler reads them.
 */
object SDKEasyParameter {
    @JvmStatic
    fun getString(key: String, def: String?): String? = SDKEasy.handler.getOnlineParam(key) ?: def
}
