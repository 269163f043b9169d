/*
 * Describes one ad unit with a type, a code and a string-to-string parameter map. getParameter
 * wraps the raw value, which may be missing, in Parameter. Parameter's getters convert that text
 * to a number or a string, each with a fallback the caller supplies.
 */
package com.ixtafen.easy.info

class AdUnit {

    var type: String = "unknown"
    var code: String = ""
    var parameter: MutableMap<String, String> = mutableMapOf()

    fun getParameter(key: String): Parameter {
        return Parameter(parameter[key])
    }

    fun setParameter(key: String, value: String) {
        parameter[key] = value
    }

    //提取参考对应的参数，做类型转换
    inner class Parameter(private val value: String?) {

        fun getInt(def: Int): Int {
            // Null, empty or unparsable text all yield def, e.g. "1.5" gives 0 from getInt(0) but
            // 1.5 from getFloat(0F).
            return if (value.isNullOrEmpty()) {
                def
            } else {
                try {
                    value.toInt()
                } catch (e: Exception) {
                    def
                }

            }
        }

        fun getFloat(def: Float): Float {
            return if (value.isNullOrEmpty()) {
                def
            } else {
                try {
                    value.toFloat()
                } catch (e: Exception) {
                    def
                }

            }
        }

        fun getDouble(def: Double): Double {
            return if (value.isNullOrEmpty()) {
                def
            } else {
                try {
                    value.toDouble()
                } catch (e: Exception) {
                    def
                }

            }
        }

        fun getString(def: String?): String? {
            // Unlike the numeric getters, an empty string is returned as is; only a missing key
            // gives def.
            return if (value == null) def else value
        }
    }

    companion object {
        const val PARAMETER_BANNER_TRANSLATION_Y = "banner_translation_y"
        const val PARAMETER_BANNER_GRAVITY = "banner_gravity"
    }
}
