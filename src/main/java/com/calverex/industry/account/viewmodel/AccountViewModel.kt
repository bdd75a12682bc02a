/*
 * Exposes account data to the UI through four LiveData fields. getUserDataInfo fills username and
 * roles from the user service, and submitPwd sends a new password through AccountRepository, then
 * posts either pwdResult or errorMsg. Values are set with postValue so that callbacks and
 * coroutines can update them from any thread. A failed user-info fetch is only logged, so
 * observers see no change.
 */
package com.calverex.industry.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.industry.saas.api.util.SaasUtil
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.UserService
import com.calverex.iotapp.user.api.bean.UserInfoBean
import com.calverex.smart.aac.clean.platform.viewmodel.BaseViewModel
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.launch

/**
 * 账号详情管理视图模型：管理用户信息拉取及密码修改等核心网络链路
 */
class AccountViewModel : BaseViewModel() {

    /**
     * Holds role names joined by commas, so roles named admin and guest become "admin,guest".
     */
    val roles = MutableLiveData<String>()

    val username = MutableLiveData<String>()

    val pwdResult = MutableLiveData<Boolean>()

    val errorMsg = MutableLiveData<String>()

    private val repository = AccountRepository()

    fun getUserDataInfo() {
        viewModelScope.launch {
            val saasId = SaasUtil.getSaasId()
            UserService.getUserInfoBySaasId(saasId?.toString(), object : IndustryValueCallBack<UserInfoBean> {
                override fun onSuccess(value: UserInfoBean) {
                    // An empty username or role list posts nothing, so any earlier value stays in
                    // place.
                    if (value.username.isNotEmpty()) {
                        username.postValue(value.username)
                    }
                    if (value.roleList.isNotEmpty()) {
                        roles.postValue(value.roleList.joinToString(",") { roleBean -> roleBean.name })
                    }
                }

                override fun onError(code: Int, msg: String) {
                    L.w("industry_account", "getUserDataInfo fetchUserInfo code:$code msg:$msg")
                }

            })

        }

    }

    fun submitPwd(pwd:String) {
        viewModelScope.launch {
            val result = repository.submitPwd(pwd)
            // On failure, pwdResult is left untouched and only the server message is delivered.
            if (result.success) {
                pwdResult.postValue(result.result as Boolean)
            } else {
                errorMsg.postValue(result.msg)
            }
        }
    }

}
