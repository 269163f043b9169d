/*
 * Plain mutable holder for one ad's type, platform, code and attached object.
 */
package com.ixtafen.easy.info

class AdInfo {
    var type: String = "unknown"
    var platform: String = "unknown"
    var code: String = ""
    var obj: Any? = null
}
