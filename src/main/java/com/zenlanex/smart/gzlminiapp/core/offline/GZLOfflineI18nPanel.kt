/*
 * Offline i18n loader for panels: the parent's loading steps are unchanged, but the destination
 * path comes from GZLPanelI18n using the mini app id, product id and timestamp.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n

/**
 * 面板多语言
 */
class GZLOfflineI18nPanel(builder: BaseEntranceCheck.CheckBuilder, offline: GZLOfflineInfoBean,
                          private val productId: String?, private val timestamp: Long) : GZLOfflineI18n(builder = builder, offline = offline) {

    override fun getFilePath(): String =
            GZLPanelI18n.getI18nFile(builder.miniAppId, productId, timestamp)

}
