package com.calverex.iotapp.space.api

import com.calverex.iotapp.common.IndustryValueCallBack

/**
 * Both calls report only through the callback; neither returns a value.
 */
interface IProjectService {
  /**
   * 获取项目列表
   *
   * @param[callBack]
   * 结果回调
   */
  fun listProjects(callBack: IndustryValueCallBack<List<IProject>>)
  
  /**
   * 检查项目
   *
   * @param[projectId]
   * 项目 ID
   * @param[callBack]
   * 结果回调
   */
  fun checkProject(projectId: String, callBack: IndustryValueCallBack<Boolean>)
}
