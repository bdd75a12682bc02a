/*
 * Copies the bundled asset industrykit.json into devkit/config.json under the application's cache
 * directory, doing the copy on an IO coroutine.
 */
package com.calverex.industry.devkit

import android.app.Application
import com.calverex.industry.devkit.utils.prepareFile
import com.calverex.industry.devkit.utils.writeStreamTo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IndustryDevKit {

    /**
     * 添加业务信息到配置文件中
     *
     * @param application 应用数据
     */
    fun appendBusiness(application: Application) {
        // Returns without copying if there is no cache directory or the target file cannot be
        // prepared.
        val path = application.cacheDir?.absolutePath ?: return
        val file = prepareFile(
            "%s%sdevkit%s".format(path, File.separator, File.separator),
            "config.json"
        ) ?: return
        // The copy runs asynchronously, so the caller returns before config.json is written.
        GlobalScope.launch(Dispatchers.IO) {
            val inputStream = application.assets.open("industrykit.json")
            inputStream.writeStreamTo(file)
        }
    }


}
