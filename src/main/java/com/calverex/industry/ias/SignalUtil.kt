package com.calverex.industry.ias

import com.calverex.smart.android.common.utils.ThingUtil

/**
 * 由字符串资源与若干常量片段拼接出 clientId 和 clientSecret。
 */
object SignalUtil {
    /**
     * 获取 clientId
     * 拼接了多个方法返回值获得一个组合后的客户端 ID clientId。
     * @return String
     */
    fun getClientId(): String {
        // clientId is the string resource followed by parts 1, 2 and 3 in this fixed order.
        // Reordering changes the value.
        return readClientIdResource() + clientIdPart1() + clientIdPart2() + clientIdPart3()
    }

    /**
     * 获取 clientSecret
     * 拼接了多个方法返回值获得一个组合后的客户端密钥 clientSecret
     * @return String
     */
    fun getClientSecret(): String {
        // clientSecret is built the same way from its own resource and parts. Nothing is cached,
        // so every call rebuilds it.
        return readClientSecretResource() + secretPart1() + secretPart2() + secretPart3()
    }

    /**
     * 读取 clientId 的资源
     * 从系统应用中获取字符串资源 R.string.industry_client_id，作为 clientId 的第一部分
     * @return String
     */
    private fun readClientIdResource(): String {
        return ThingUtil.getSystemApp().getString(R.string.industry_client_id)
    }

    /**
     * 生成 clientId 的第一部分。
     * @return String
     */
    private fun clientIdPart1(): String {
        return "<CLIENT_ID_PART_1>"
    }

    /**
     * 生成 clientId 的第二部分。
     * @return String
     */
    private fun clientIdPart2(): String {
        return "<CLIENT_ID_PART_2>"
    }

    /**
     * 生成 clientId 的第三部分。
     * @return String
     */
    private fun clientIdPart3(): String {
        return "<CLIENT_ID_PART_3>"
    }

    /**
     * 读取 clientSecret 的资源
     * 从系统应用中获取字符串资源 R.string.industry_client_s，作为 clientSecret 的第一部分
     * @return String
     */
    private fun readClientSecretResource(): String {
        // The resource used here is industry_client_s. It is not the "industry_client_secret" key
        // that initLinkSdk reads from ThirdPartyTool.
        return ThingUtil.getSystemApp().getString(R.string.industry_client_s)
    }

    /**
     * 生成 clientSecret 的第一部分。
     * @return String
     */
    private fun secretPart1(): String {
        return "<CLIENT_SECRET_PART_1>"
    }

    /**
     * 生成 clientSecret 的第二部分。
     * @return String
     */
    private fun secretPart2(): String {
        return "<CLIENT_SECRET_PART_2>"
    }

    /**
     * 生成 clientSecret 的第三部分。
     * @return String
     */
    private fun secretPart3(): String {
        return "<CLIENT_SECRET_PART_3>"
    }
}
