/*
 * Builds a privacy-setting row for a fixed list of Android permissions. bindViewHolder fills a
 * PrivacySettingBean from the subclass title and description plus the result of ThingPermission.m,
 * and a tap opens the system app-details screen. The cell registers on the ThingSdk event bus in b
 * and unregisters in onDestroy. A settings result with REQUEST_CODE_SETTING posts a
 * RefreshPermissionEventModel, and both that event and onResume call f().b(this) again.
 */
package com.calverex.industry.account.cell.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.PrivacySettingBean
import com.calverex.industry.account.event.IRefreshPermissionEvent
import com.calverex.industry.account.event.RefreshPermissionEventModel
import com.calverex.industry.account.widget.PrivacySettingViewHolder
import com.calverex.smart.sdk.ThingSdk
import com.calverex.utilscore.thingpermission.ThingPermission

/**
 * Cell基类
 * Cell需继承此类，使用设备权限识别为刷新时机，请手动注入权限列表
 *
 * 对使用者来说应该是只用重写这两个方法
 *
 * @param permissions --- 权限列表
 * @param showItemDecoration --- 是否需要分割线
 *
 */
abstract class PermissionCell(private val permissions: Array<String>, private val showItemDecoration: Boolean = true) :
    BaseArcherCell<PrivacySettingViewHolder>(), IRefreshPermissionEvent {

    protected abstract fun getTitle(context: Context): String
    protected abstract fun getDescription(context: Context): String


    override fun b(context: Context?) {
        super.b(context)
        // Registration comes after the base setup and is undone in onDestroy, so these two
        // overrides must stay paired or the cell stays registered.
        ThingSdk.getEventBus().register(this)
    }

    /**
     * 绑定数据
     *
     */
    override fun bindViewHolder(viewHolder: PrivacySettingViewHolder) {
        val context = viewHolder.itemView.context
        val title = getTitle(context)
        val description = getDescription(context)
        // The whole permissions array is spread as varargs, and the returned value is stored
        // unchanged as the bean's third argument.
        val permissionStatus = ThingPermission.m(context, *permissions)
        val bean = PrivacySettingBean(title, description, permissionStatus)
        bean.isShowItemDecoration = showItemDecoration
        viewHolder.bind(bean)

        viewHolder.itemView.setOnClickListener { openAppSettings(context, it) }
    }

    override fun createViewHolder(parent: ViewGroup): PrivacySettingViewHolder {
        return PrivacySettingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.n, parent, false)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request issued by openAppSettings posts the refresh event; results with other
        // codes pass through untouched.
        if (requestCode == REQUEST_CODE_SETTING) {
            ThingSdk.getEventBus().post(RefreshPermissionEventModel())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun onEventMainThread(model: RefreshPermissionEventModel) {
        f().b(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume whether or not an activity result arrived, so the refresh does
        // not depend on the request-code path.
        f().b(this)
    }

    companion object {
        private const val REQUEST_CODE_SETTING = 7534

        private fun openAppSettings(context: Context, view: View) {
            val intent: Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", context.packageName, null))
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity and cannot
            // receive a result, so only an Activity context launches with REQUEST_CODE_SETTING.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_CODE_SETTING)
            } else {
                context.startActivity(intent)
            }
        }

    }

}
