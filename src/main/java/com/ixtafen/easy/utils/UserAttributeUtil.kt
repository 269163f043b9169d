/*
 * Keeps a process-wide list of user attribute strings in insertion order without duplicates. It
 * answers whether one or any of several are present, and renders the list as a JSON array through
 * Gson, e.g. ["vip","new"].
 */
package com.ixtafen.easy.utils

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
object UserAttributeUtil {

    private const val ATT_USER = "user"
    private const val ATT_SYSTEM = "system"

    @Keep
    private val userAttMap= mutableMapOf(
        ATT_USER to mutableListOf<String>(),
        ATT_SYSTEM to mutableListOf<String>()
    )

    @Keep
    @JvmStatic
    fun addUserAtt(att: String){
        userAttMap[ATT_USER]!!.apply {
            if(!contains(att)){
                add(att)
            }
        }
    }

    @Keep
    @JvmStatic
    @Synchronized
    fun containUserAtt(att: String):Boolean{
        val userAtt = userAttMap[ATT_USER]!!
        return userAtt.contains(att)
    }

    @Keep
    @JvmStatic
    @Synchronized
    fun containUserAtt(attArray: Array<String>):Boolean{
        val userAtt = userAttMap[ATT_USER]!!
        var contain = false
        attArray.forEach {
            if(userAtt.contains(it)) contain = true
        }
        return contain
    }

    fun getAttStr():String{
        val userAtt = userAttMap[ATT_USER]!!
        return Gson().toJson(userAtt)
    }

}
