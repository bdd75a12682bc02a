/*
 * Serves as the single shared access point for the token bean, user id and UUID kept in highway
 * storage, and keeps ThingHighwayUtil in step on every save and clear. Getters turn null fields
 * into empty strings, so callers check for emptiness instead of null. logout clears both stores
 * first and then notifies the one registered listener, if there is one.
 */
package com.calverex.iotapp.network.interceptor.token

import com.calverex.iotapp.highway.IHighwayStorage
import com.calverex.iotapp.highway.IHighwayStorageImpl
import com.calverex.smart.android.network.bean.TokenBean
import com.calverex.smart.android.network.util.ThingHighwayUtil

object AccessTokenManager {
    @JvmStatic
    val instance: AccessTokenManager get() = this

    /**
     * Holds one listener only; setListener replaces the previous one.
     */
    private var listener: AccessTokenListener? = null
    private val highwayStorage: IHighwayStorage = IHighwayStorageImpl()

    fun clearToken() {
        highwayStorage.clearToken()
        ThingHighwayUtil.cleanToken()
    }

    fun getRefreshToken(): String{
        return highwayStorage.getToken().refreshToken ?: ""
    }

    fun getAccessToken(): String {
        return highwayStorage.getToken().accessToken ?: ""
    }

    fun getTokenBean(): TokenBean {
        return highwayStorage.getToken()
    }

    fun getUuid(): String {
        return highwayStorage.getUUID() ?: ""
    }

    fun getUid(): String {
        return highwayStorage.getToken().uid ?: ""
    }

    fun logout() {
        clearToken()
        listener?.onLogout()
    }

    fun setListener(listener: AccessTokenListener) {
        this.listener = listener
    }

    fun saveToken(tokenBean: TokenBean){
        highwayStorage.saveToken(tokenBean)
        ThingHighwayUtil.setToken(tokenBean.accessToken,tokenBean.refreshToken)
    }
}
