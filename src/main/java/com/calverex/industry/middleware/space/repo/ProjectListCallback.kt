/*
 * Picks the project that a later request runs under. It takes the first entry's projectId from the
 * list and passes it to onProjectId, or reports a failure through onFailure.
 */
package com.calverex.industry.middleware.space.repo

import android.content.Context
import com.calverex.industry.base.const_.IndustryErrorEnum
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.IProject

/**
 * 项目列表回调适配器，处理项目列表结果。
 *
 * @property onFailure 项目列表获取失败回调
 * @property onProjectId 项目ID获取成功回调
 * @property context 上下文
 */
class ProjectListCallback(
    private val onFailure: (Int, String) -> Unit,
    private val onProjectId: (String) -> Unit,
    private val context: Context
) : IndustryValueCallBack<List<IProject>> {
    
    override fun onSuccess(value: List<IProject>) {
        // Only value[0] is checked. If the list is empty or the first projectId is an empty
        // string, later entries are never tried. In that case, NO_PROJECT's code goes to onFailure
        // together with its message resolved through context.
        if (!value.isEmpty() && value[0].projectId != "") {
            onProjectId(value[0].projectId)
        } else {
            val iee = IndustryErrorEnum.NO_PROJECT
            onFailure(iee.code, iee.getMessage(context))
        }
    }

    override fun onError(code: Int, msg: String) {
        // Service errors skip the NO_PROJECT mapping and reach onFailure with their original code
        // and message.
        onFailure(code, msg)
    }
}
