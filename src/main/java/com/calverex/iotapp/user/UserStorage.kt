/*
 * Saves the user as JSON under one fixed key in KvManager, so each save replaces the previous one.
 */
package com.calverex.iotapp.user

import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.iotapp.user.bean.UserImpl

object UserStorage {
    private val storageKey = "user_storage_key"
    internal fun saveUser(user: UserImpl) {
        val jsonData = JsonParser.toJson(user)
        KvManager.putString(storageKey, jsonData)
    }
}
