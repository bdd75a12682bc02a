/*
 * Builds the list of projects offered at login from a bundled JSON asset, which is parsed once and
 * cached, and decides whether the project selector is hidden. Each domain entry in the config
 * becomes one ProjectInfo, and which entries appear depends on the app's configured region.
 * Display names come from a string resource named after the region code, with the code itself as
 * the fallback. A missing or unparsable asset leaves the config null, which gives an empty list.
 */
package com.calverex.industry.account.util

import android.content.Context
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.ProjectConfigBean
import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object LoginScanSupportUtil {

    /**
     * lazy runs the parse once, and a failure is caught and null is cached, so the asset is not
     * read again in this process.
     */
    private val projectConfigBean: ProjectConfigBean? by lazy {
        try {
            val context = MicroContext.getApplication()
            val json = readAssetJson(context)

            JsonParser.parse(json, ProjectConfigBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            L.w("industry_account_LoginScanSupportUtil", "getProjectInfoFromJson() error:${e.message}")
            null
        }
    }

    /**
     * App内读取assets文件
     * 是应用开发者在开发应用过程中实际使用的资源文件。
     */
    private fun readAssetJson(context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            // Lines are joined without their line breaks, which JSON does not need between tokens.
            BufferedReader(InputStreamReader(assetManager.open("industry_project_info.json"))).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            // An IOException is only printed, so a missing asset yields an empty or partial string
            // and the failure surfaces in the parse instead.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    private fun getRegionName(region: String): String{
        L.i("industry_account_LoginScanSupportUtil", "getRegionName() region:$region")
        var regionName = region
        // 动态获取地区名称
        val nameId = MicroContext.getApplication().resources.getIdentifier(
            "industry_account_region_name_$region",
            "string",
            MicroContext.getApplication().packageName
        )
        // getIdentifier returns 0 when no such resource exists. For example, region "XY" without
        // industry_account_region_name_XY keeps "XY" as its name.
        if (nameId != 0) {
            regionName = MicroContext.getApplication().getString(nameId)
        }
        return regionName
    }

    fun getProjectInfoList(): List<ProjectInfo> {
        val configBean = projectConfigBean
        if (configBean != null) {
            val list = mutableListOf<ProjectInfo>()
            if (configBean.industryProjectDomainConfig.size > 0) {
                configBean.industryProjectDomainConfig.forEach { projectDomainBean ->
                    if (ThingRegionEnum.CHINA == ThingAppConfig.getAppRegion()){
                        if ("AY" == projectDomainBean.region){
                            list.add(
                                ProjectInfo(
                                    configBean.industryProjectCode,
                                    configBean.industryProjectName,
                                    projectDomainBean.domain,
                                    regionName = getRegionName(projectDomainBean.region),
                                    reginCode = projectDomainBean.region,
                                )
                            )
                        }

                    }else if (ThingRegionEnum.INTERNATION == ThingAppConfig.getAppRegion()){
                        if ("AY" != projectDomainBean.region){
                            list.add(
                                ProjectInfo(
                                    configBean.industryProjectCode,
                                    configBean.industryProjectName,
                                    projectDomainBean.domain,
                                    regionName = getRegionName(projectDomainBean.region),
                                    reginCode = projectDomainBean.region,
                                )
                            )
                        }
                    }else{
                        list.add(
                            ProjectInfo(
                                configBean.industryProjectCode,
                                configBean.industryProjectName,
                                projectDomainBean.domain,
                                regionName = getRegionName(projectDomainBean.region),
                                reginCode = projectDomainBean.region,
                            )
                        )
                    }
                }
            } else {
                // Without domain entries, a single project is returned, with the config's host as
                // region and the project name also used as regionName.
                list.add(
                    ProjectInfo(
                        projectcode = configBean.industryProjectCode,
                        name = configBean.industryProjectName,
                        region = configBean.industryProjectHost,
                        regionName = configBean.industryProjectName
                    )
                )
            }
            return list
        }
        return mutableListOf()
    }

    // 不显示切换项目控件
    fun shouldHideProjectSelector(): Boolean {
        // These two package names always hide the selector, whatever the config holds.
        if (MicroContext.getApplication().packageName != "com.smart.industry" && MicroContext.getApplication().packageName != "com.smart.spatial") {
            // Any domain entries force the selector to be shown, and otherwise the boolean
            // resource decides.
            if (projectConfigBean != null && projectConfigBean!!.industryProjectDomainConfig.size > 0) {
                return false
            }
            return MicroContext.getApplication().resources.getBoolean(R.bool.industry_account_hide_project_selector)
        }
        return true
    }
}
