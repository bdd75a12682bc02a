/*
 * Keeps the remembered login accounts as one JSON array of AccountBean, encrypted with
 * KeyStoreEncryptionHelper and stored under a single secure-preference key. Every change reads the
 * whole list through getAccountList, edits it in memory and rewrites it whole, so the stored order
 * is the order of the list. saveAccountInfo updates or inserts one account and moves it to the
 * front, deleteAccountInfo drops matching entries, and saveAccountList replaces the list outright.
 */
package com.calverex.industry.account.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.alibaba.fastjson.JSON
import com.calverex.industry.account.bean.AccountBean
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

class KeyStoreManager {

    private val preferenceKey = "THING_LOGIN_INFO_SECRET_KEY"
    private val encryptionHelper = KeyStoreEncryptionHelper()
    private val TAG = "KeyStoreManager"

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun saveAccountInfo(
        context: Context,
        curUid: String,
        projectId: String,
        tenantCode: String,
        region: String,
        regionName: String,
        role: String,
        account: String,
        passwd: String,
    ) {
        // A blank uid argument falls back to the uid held by AccessTokenManager.
        var uid = curUid
        if (uid == "" || uid.isEmpty()) {
            uid = AccessTokenManager.getUid()
        }
        // Nothing is stored unless uid, projectId, account and password are all non-empty, and the
        // log line leaves the password out.
        if (uid == "" || projectId == "" || account == "" || passwd == "") {
            L.i(TAG, "uid:$uid  projectId:$projectId  account:$account")
            return
        }

        val accountInfoList = getAccountList(context)
        val newAccount = AccountBean(
            uid,
            projectId,
            tenantCode,
            region,
            regionName,
            role,
            account,
            passwd
        )

        if (accountInfoList.isNotEmpty()) {
            var found = false
            var i = 0
            val size = accountInfoList.size
            while (i < size) {
                val accountBean = accountInfoList[i]
                // An entry matches when its stored uid is non-empty and equal to uid, or when both
                // account and projectId are equal. The first match wins.
                if ((accountBean.uid != null && accountBean.uid.isNotEmpty() && accountBean.uid == uid)
                    || (accountBean.account == account && accountBean.projectId == projectId)) {
                    // The matched entry keeps its stored uid, and only the other fields are
                    // overwritten.
                    accountInfoList[i].account = account
                    accountInfoList[i].passwd = passwd
                    accountInfoList[i].projectId = projectId
                    accountInfoList[i].region = region
                    accountInfoList[i].role = role
                    accountInfoList[i].regionName = regionName
                    accountInfoList[i].tenantCode = tenantCode
                    found = true
                    L.i(TAG, "update accountInfo to keyStore")
                    break
                }
                i++
            }
            if (!found) {
                accountInfoList.add(0, newAccount)
                L.i(TAG, "add newAccount to keyStore")
            } else {
                // 将当前的账号移到第一个显示位置
                val matchedAccount = accountInfoList.get(i)
                accountInfoList.removeAt(i)
                accountInfoList.add(0, matchedAccount)
            }
        } else {
            accountInfoList.add(newAccount)
            L.i(TAG, "add accountInfo to keyStore")
        }
        // The whole list is re-encrypted and written back, and if encrypt throws, the stored value
        // is left as it was.
        val jsonStr: String = JSON.toJSONString(accountInfoList)
        val encryptedList: String? = encryptionHelper.encrypt(context, jsonStr)
        ThingSecurityPreferenceGlobalUtil.set(preferenceKey, encryptedList)
    }

    @SuppressLint("NewApi")
    fun saveAccountList(context: Context, accountList: List<AccountBean>) {
        // An empty list returns without writing, so this method cannot clear the stored accounts.
        if (accountList.isEmpty())
            return
        val jsonStr: String = JSON.toJSONString(accountList)
        val encryptedList: String? = encryptionHelper.encrypt(context, jsonStr)
        ThingSecurityPreferenceGlobalUtil.set(preferenceKey, encryptedList)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun deleteAccountInfo(context: Context, curUid: String, account: String, projectId: String
                          ) {

        var uid = curUid
        if (uid == "" || uid.isEmpty()) {
            uid = AccessTokenManager.getUid()
        }

        val accountInfoList = getAccountList(context)
        if (accountInfoList.isEmpty()) {
            return
        }
        // This uses the same match rule as saveAccountInfo but removes every matching entry, which
        // can be more than one.
        accountInfoList.removeIf { accountInfo ->
            (accountInfo.uid != null && accountInfo.uid.isNotEmpty() && accountInfo.uid == uid)
                    || (accountInfo.account == account && accountInfo.projectId == projectId)
        }
        val jsonStr: String = JSON.toJSONString(accountInfoList)
        val encryptedList: String? = encryptionHelper.encrypt(context, jsonStr)
        ThingSecurityPreferenceGlobalUtil.set(preferenceKey, encryptedList)
    }

    fun getAccountList(context: Context): ArrayList<AccountBean> {
        // A missing preference is treated as an empty string, which gives a new empty list.
        val encryptedList: String = ThingSecurityPreferenceGlobalUtil.getString(preferenceKey) ?: ""
        if (encryptedList.isEmpty()) {
            L.i(TAG, "no find account info")
            return ArrayList<AccountBean>()
        } else {
            // Decryption and parse errors are not caught and reach the caller.
            val decryptedText = encryptionHelper.decrypt(context, encryptedList)
            return JSON.parseArray(decryptedText, AccountBean::class.java) as ArrayList<AccountBean>
        }
    }
}
