/*
 * Switches the user's current organization by fetching a user for a terminal and enterprise, then
 * storing that user's access token, refresh token, expiry and uid as a HighWayConfig in
 * AuthService before calling the caller's success lambda. Default-enterprise checks and
 * organization switching report results through caller-supplied lambdas, with numeric error codes
 * turned into strings. The organization list, its errors and the message state go into LiveData
 * through postValue, so their callbacks may finish on any thread.
 */
package com.calverex.industry.account.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.iotapp.auth.api.AuthService
import com.calverex.iotapp.auth.api.bean.HighWayConfig
import com.dravalia.iotapp.organization.api.OrganizationService
import com.dravalia.iotapp.organization.api.bean.OrganizationBean
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.user.api.bean.UserBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.message.api.IMessageDataCallback
import com.calverex.smart.message.api.MessageService
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {
    private val messageState = MutableLiveData<Boolean>()
    private val lastMessage = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()
    private val errorMessageData: LiveData<String> = errorMessage

    private val organizationsData = MutableLiveData<List<OrganizationBean>>()
    /**
     * Read-only view of organizationsData, handed out by getOrganizations so observers cannot post
     * into it.
     */
    private val organizations: LiveData<List<OrganizationBean>> = organizationsData
    /**
     * 切换组织。一些初始化工作等函数执行成功再做
     */
    fun changeCurOrganization(
        terminalId: String,
        enterpriseCode: String,
        onSuccess: () -> Unit,
        onFail: (String, String) -> Unit
    ) {
        // Both switch calls start inside viewModelScope, which ties the launched coroutine to this
        // ViewModel's lifetime.
        viewModelScope.launch {
            OrganizationService.fetchUser(
                terminalId,
                enterpriseCode,
                object : IndustryValueCallBack<UserBean> {
                    // The four token fields are passed positionally in HighWayConfig's constructor
                    // order, so reordering them would swap tokens silently.
                    override fun onSuccess(bizResult: UserBean) {
                        //存储用户高速公路信息到HighWayConfig
                        val highWayConfig = HighWayConfig(
                            bizResult.accessToken,
                            bizResult.refreshToken,
                            bizResult.expireTime,
                            bizResult.uid
                        )
                        //将高速公路信息更新到AuthService
                        AuthService.setHighWayConfig(highWayConfig)
                        // Runs only after AuthService holds the new config, so follow-up
                        // initialization by the caller sees the switched organization's tokens.
                        onSuccess()
                    }

                    override fun onError(code: Int, msg: String) {
                        onFail(code.toString(), msg)
                    }

                })
        }
    }

    /**
     * 切换默认企业，一些初始化工作等函数执行成功再做
     */
    fun changeDefaultOrganization(enterpriseCode: String, onSuccess: (Boolean) -> Unit, onFail: (String, String) -> Unit) {
        viewModelScope.launch{
            OrganizationService.checkEnterprise(enterpriseCode,object : IndustryValueCallBack<Boolean> {
                override fun onSuccess(value: Boolean) {
                    onSuccess(value)
                }

                override fun onError(code: Int, msg: String) {
                    onFail(code.toString(), msg)
                }

            })
        }
    }

    /**
     * Returns the mutable holder, so callers can also post into it.
     */
    fun getMessageState(): MutableLiveData<Boolean> {
        return messageState
    }

    fun getOrganizations(): LiveData<List<OrganizationBean>> {
        return organizations
    }




    fun registerMessageListener() {
        val messageService =
            MicroContext.getServiceManager().findServiceByInterface<MessageService>(
                MessageService::class.java.name
            )
        // The safe call skips the fetch entirely when no MessageService is registered, leaving
        // messageState unchanged.
        messageService?.fetchMessageState(object : IMessageDataCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                getMessageState().postValue(result)
            }

            // Failures are ignored here, so messageState keeps its last value.
            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
    }

    /**
     * Runs without a coroutine; success fills organizationsData, failure posts only the message
     * text to errorMessage and drops the code.
     */
    fun fetchOrganizations() {
        OrganizationService.queryOrganizations(object :
            IndustryValueCallBack<List<OrganizationBean>> {
            override fun onSuccess(value: List<OrganizationBean>) {
                organizationsData.postValue(value)
            }

            override fun onError(code: Int, msg: String) {
                errorMessage.postValue(msg)
            }
        })
    }
}
