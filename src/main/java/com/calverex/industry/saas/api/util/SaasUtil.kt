/*
 * Keeps the selected SaaS ID in a memory field backed by KvManager under one key, and opens the
 * SaaS selection and toggle pages through UrlRouter. getSaasId reads the memory value first, then
 * falls back to the store, where -1 means absent. A value read from the store is not copied into
 * memory, so each call reads the store until setSaasId runs. setSaasId writes both layers, and
 * clearSaasId empties both. The page openers pack the optional list and flags into a Bundle under
 * the intent keys the list activities read.
 */
package com.calverex.industry.saas.api.util

import android.content.Context
import android.os.Bundle
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter

object SaasUtil {

    /**
     * 内存中缓存的 saas ID，避免重复读取 KV
     */
    private var cachedSaasId: Long? = null

    /**
     * 清除内存中的缓存
     */
    private fun clearCachedSaasId() {
        cachedSaasId = null
    }

    /**
     * 获取缓存的 saas ID
     */
    private fun getCachedSaasId(): Long? {
        return cachedSaasId
    }

    /**
     * 从 KV 获取 saas ID
     */
    private fun loadSaasIdFromKv(): Long {
        // -1 is returned when the key is absent, and getSaasId maps it to null.
        return KvManager.getLong("key_saas_id", -1L)
    }

    /**
     * 从 KV 缓存中移除 saas ID
     */
    private fun removeSaasIdFromKv() {
        KvManager.remove("key_saas_id")
    }

    /**
     * 设置缓存的 saas ID
     */
    private fun setCachedSaasId(id: Long) {
        cachedSaasId = id
    }

    /**
     * 将 saas ID 保存到 KV
     */
    private fun saveSaasIdToKv(saasId: Long) {
        KvManager.putLong("key_saas_id", saasId)
    }

    /**
     * 获取 SaaS ID
     */
    fun getSaasId(): Long? {
        // 优先使用内存缓存
        getCachedSaasId()?.let { return it }

        // 从 KV 读取
        val kvSaasId = loadSaasIdFromKv()
        // A stored -1 cannot be told apart from no ID and also yields null; a stored 0 is returned
        // as 0, which attachSaasId then skips.
        return if (kvSaasId == -1L) {
            null
        } else {
            kvSaasId
        }
    }

    fun clearSaasId() {
        // Both layers must be cleared; clearing only memory would let getSaasId return the stored
        // ID again.
        clearCachedSaasId()
        removeSaasIdFromKv()
    }

    fun setSaasId(id: Long) {
        saveSaasIdToKv(id)
        setCachedSaasId(id)
    }

    /**
     * 打开 saas 选择页
     * [backLogout] 按返回键时是否退出登录
     */
    fun openLostSaasSelect(
        context: Context,
        saasList: ArrayList<SaasBean>? = null,
        backLogout: Boolean = true
    ) {
        val bundle = Bundle()
        // A null list adds no entry, so BaseSaasListActivity.getSaasList returns null for the
        // opened page.
        saasList?.let {
            bundle.putParcelableArrayList(
                "intent_saas_list", it
            )
        }
        // Read by LostSaasSelectActivity.parseIntent; true makes Back log out instead of closing
        // the page.
        bundle.putBoolean("intent_back_logout", backLogout)
        UrlRouter.d(
            UrlBuilder(
                context,
                "industry_lost_saas_selected"
            ).b(bundle)
        )
    }

    /**
     * 打开 saas 选择页
     */
    fun openSaasSelect(
        context: Context,
        saasList: ArrayList<SaasBean>?
    ) {
        val bundle = Bundle()
        saasList?.let {
            bundle.putParcelableArrayList(
                "intent_saas_list", it
            )
        }
        UrlRouter.d(
            UrlBuilder(
                context,
                "industry_saas_selected"
            ).b(bundle)
        )
    }

    /**
     * 打开 saas 切换页
     */
    fun openSaasToggle(
        context: Context, saasId: Long, saasList: ArrayList<SaasBean>?
    ) {
        val bundle = Bundle()
        // The toggle page also receives the current ID, which the selection pages do not get.
        bundle.putLong("intent_saas_id", saasId)
        saasList?.let {
            bundle.putParcelableArrayList("intent_saas_list", it)
        }
        UrlRouter.d(
            UrlBuilder(
                context,
                "industry_saas_toggle"
            ).b(bundle)
        )
    }

}
