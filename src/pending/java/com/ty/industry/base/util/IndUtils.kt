/*
 * Shared helpers that build an image CDN base URL from the service host, give a view a shadow
 * background from fixed colors and dimensions, and copy text to the clipboard.
 */
package com.ty.industry.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.tuya.iotapp.network.api.TYNetworkManager
import com.tuya.smart.uispecs.component.ShadowDrawable
import com.ty.industry.base.R

object IndUtils {
    /**
     * 根据服务域名返回图片CDN地址
     */
    fun getImgUrlCdn(): String {
        val httpUrl = TYNetworkManager.getServiceHostUrl()
        val ss = httpUrl.split("\\.".toRegex()).toTypedArray()
        val urlBuilder = StringBuilder("https://images.")
        // Two specific second labels are replaced by a fixed one before the URL is rebuilt.
        if (ss[1] == "wgine" || ss[1] == "tuya-inc") {
            ss[1] = "tuyacn"
        }
        for (i in 1 until ss.size) {
            urlBuilder.append(ss[i] + ".")
        }
        // Drops the trailing dot left by the loop, before the final slash is added.
        urlBuilder.delete(urlBuilder.length - 1, urlBuilder.length)
        urlBuilder.append("/")
        return urlBuilder.toString()
    }

    fun setShadowBackground(view: View) {
        val ctx = view.context
        val backgroundColor =
            ContextCompat.getColor(ctx, com.ty.industry.base.R.color.industry_white)
        val startColor =
            ContextCompat.getColor(ctx, com.ty.industry.base.R.color.industry_shadow_color)

        // Dimension resources are turned into pixel offsets before being passed on.
        ShadowDrawable.setShadowDrawable(
            view,
            backgroundColor,
            ctx.resources.getDimensionPixelOffset(R.dimen.dp_8),
            startColor,
            ctx.resources.getDimensionPixelOffset(R.dimen.dp_2),
            ctx.resources.getDimensionPixelOffset(R.dimen.dp_0),
            ctx.resources.getDimensionPixelOffset(R.dimen.dp_2)
        )
    }

    fun copy(context: Context?, label: String, value: String) {
        // A null context or a missing clipboard service makes the copy do nothing.
        val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = ClipData.newPlainText(label, value)
        cmb?.setPrimaryClip(clipData)
    }

}
