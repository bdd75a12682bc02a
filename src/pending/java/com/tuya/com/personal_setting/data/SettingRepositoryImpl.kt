/*
 * Returns the settings menu list by passing the call to one data source, picked when the
 * repository is built from whether the "setting" section of configList.json parses to a result.
 */
package com.tuya.com.personal_setting.data

import com.tuya.com.personal_setting.data.source.ISettingDataSource
import com.tuya.com.personal_setting.data.source.SettingLocalDataSource
import com.tuya.com.personal_setting.data.source.SettingRemoteDataSource
import com.tuya.com.personal_setting.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.MenuBean

class SettingRepositoryImpl : ISettingRepository {

    /**
     * A null parse result picks the local source and any other result picks the remote one; the
     * var can be replaced later.
     */
    var settingDataSource: ISettingDataSource = if (PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "setting") == null) SettingLocalDataSource() else
        SettingRemoteDataSource()

    override fun getSettingMenuList(): MutableList<MenuBean>? {
        return settingDataSource.getSettingMenuList()
    }

    fun getCacheDir() {
        val dataSource = settingDataSource
    }
}
