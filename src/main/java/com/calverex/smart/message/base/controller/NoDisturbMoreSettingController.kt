/*
 * Presenter and view contract for a no-disturb extra settings page. The presenter builds a
 * NoDisturbMoreSettingModel from the context and the inherited mHandler. handleMessage then reacts
 * to message codes: 100 pushes the model's menuList to the view, and -100 hands the error code and
 * text to NetworkErrorHandler. Switch toggles reach the model only for menus tagged TAG_OTHER.
 */
package com.calverex.smart.message.base.controller

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.mvp.view.IView
import com.calverex.smart.message.base.model.nodisturb.INoDisturbMoreSettingModel
import com.calverex.smart.message.base.model.nodisturb.NoDisturbMoreSettingModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

/**
 * 消息页免打扰设置范围、拓展设置控制中心
 */
interface NoDisturbMoreSettingController {

    class NoDisturbMoreSettingPresenter(
        mContext: Context,
        mView: NoDisturbMoreSettingView
    ) : BasePresenter() {
        private val context: Context
        private val view: NoDisturbMoreSettingView
        private val model: INoDisturbMoreSettingModel

        init {
            context = mContext
            view = mView
            // Built last, from mContext and the handler inherited from BasePresenter.
            model = NoDisturbMoreSettingModel(mContext, mHandler)
        }

        fun onMenuSwitchChanged(bean: MenuBean, isChecked: Boolean) {
            when (bean.tag) {
                "TAG_NORMAL" -> {
                }
                "TAG_OTHER" -> {
                    // Toggling a TAG_OTHER menu sets the marketing push type to the new checked
                    // state.
                    model.setPushStatus(PushType.PUSH_MARKETING, isChecked)
                }
            }
        }

        fun loadMenus() {
            view.showMenus(model.menuList)
        }

        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                // load error
                -100 -> {
                    // A -100 message must carry a Result in obj; any other object makes this cast
                    // throw.
                    val result = msg.obj as Result<*>
                    NetworkErrorHandler.b(context, result.errorCode, result.error)
                }
                // data loaded
                100 -> loadMenus()
                else -> {
                }
            }
            // Every message, handled or not, is also passed to the base presenter, and its result
            // is returned.
            return super.handleMessage(msg)
        }
    }

    interface NoDisturbMoreSettingView : IView {
        fun showMenus(nodisturbSwitchList: List<MenuBean>)
    }
}
