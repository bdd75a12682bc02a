/*
 * Offline i18n loader whose only change from its parent is the destination: the language file is
 * written to the functional-resource i18n path for this mini app and locale key.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n

/**
 * 多语言管理
 */
class GZLOfflineFunctionI18n(builder: BaseEntranceCheck.CheckBuilder, offline: GZLOfflineInfoBean) : GZLOfflineI18n(builder = builder, offline = offline) {

    override fun getFilePath(): String =
            GZLMiniAppI18n.getI18nFilePath(ResourceDownloadType.FUNCTIONAL, builder, langKey)

}
