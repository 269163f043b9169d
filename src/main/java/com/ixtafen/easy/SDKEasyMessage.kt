/*
 * Keeps a process-wide registry of callbacks keyed by message string and delivers values to them.
 * registerCallback appends a callback under a key, send wraps the value in AnyValue and calls each
 * callback registered for that key in order, and removeCallback drops a callback from every key;
 * all three lock the same map.
 */
package com.ixtafen.easy

import com.ixtafen.easy.info.AnyValue

object SDKEasyMessage {
    /**
     * Key to callbacks in registration order; the same callback may appear twice under one key and
     * is then called twice per send.
     */
    private val messageCallbackMap = mutableMapOf<String, MutableList<MessageCallback>>()

    /*SDKEasy的Base部分*/
    const val MSG_SDKEASY_BASE_API_PRINT_LOG = "sdkEasy_base_api_print_log"
    const val MSG_SDKEASY_BASE_API_GET_PARAMETER = "sdkEasy_base_api_print_get_parameter"
    const val KEY_SDKEASY_CONFIG_INIT_SUCCESS = "sdkEasy_config_init_success"
    /*SDKEasy的Control部分*/
    const val MSG_SDKEASY_CTRL_STAGE_COUNT = "sdkEasy_ctrl_stage_count"
    const val MSG_SDKEASY_CTRL_IS_REMOVE_AD = "sdkEasy_ctrl_is_remove_ad"

    fun send(key: String, value: Any) {
        synchronized(messageCallbackMap) {
            messageCallbackMap[key]?.let {
                // Iterating a copy lets a callback register or remove callbacks on this thread
                // (the lock is reentrant) without breaking the loop.
                for (msg in it.toList()) {
                    msg.callback(key, AnyValue(value))
                }
            }
        }
    }

    fun registerCallback(key: String, callback: MessageCallback) {
        synchronized(messageCallbackMap) {
            val msgList = messageCallbackMap[key] ?: mutableListOf()
            msgList.add(callback)
            messageCallbackMap[key] = msgList
        }
    }

    /**
     * Removes the callback from every key's list, but leaves the lists in the map even if they end
     * up empty.
     */
    fun removeCallback(callback: MessageCallback) {
        synchronized(messageCallbackMap) {
            messageCallbackMap.forEach {
                it.value.remove(callback)
            }
        }
    }

    interface MessageCallback {
        fun callback(key: String, anyValue: AnyValue)
    }
}
