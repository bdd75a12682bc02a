/*
 * Most model methods here return Unit, so what they load has to reach the page another way; the
 * view interfaces hold the calls a page offers for that.
 */
package com.calverex.industry.account.model

import com.calverex.industry.account.bean.LanguageBean
import com.calverex.smart.android.mvp.model.IModel
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.stencil.bean.MenuBean

// The MVP contracts of the account pages: what each presenter asks of its model and tells its view.

interface IAboutModel : IModel {
    /**
     * This one hands its rows back directly; IAboutView.updateViewWithAdapter takes a mutable list
     * of the same bean type.
     */
    fun getAboutMenuList(): List<MenuBean>
}

interface IAboutView {
    fun updateMenuList()

    fun updateViewWithAdapter(menuList: MutableList<MenuBean>)
}

/**
 * IChargeTermsMode and ISpecificResourceMode have the same shape, and so do their views: load,
 * then receive the rows as an ArrayList of MenuBean.
 */
interface IChargeTermsMode : IModel {
    fun loadUpdateResource()
}

interface IChargeTermsView {
    fun updateResourceItems(items: ArrayList<MenuBean>)
}

interface ISpecificResourceMode : IModel {
    fun loadUpdateResource()
}

interface ISpecificResourceView {
    fun updateResourceItems(items: ArrayList<MenuBean>)
}

/**
 * Every call returns nothing; ILanguageDebugView shows or hides loading and receives the language
 * rows.
 */
interface ILanguageDebugMode : IModel {
    fun getSupportLanguages()

    fun getResourceUrl(code: String)

    fun loadResourceInfo(code: String)

    fun viewUpdateResource()

    fun restartApp()

    fun exitDebugMode()

    fun switchShowEntryName(isEntry: Boolean)

    fun switchAppLanguage()
}

interface ILanguageDebugView {
    fun showLoading()

    fun hideLoading()

    fun updateItems(items: MutableList<LanguageBean>)
}

interface IPrivacyPolicySettingView {
    fun updateItems(list: MutableList<IUIItemBean>)
}

interface ISettingModel : IModel {
    fun clearCache()

    /**
     * The cache size comes back as text, not as a number.
     */
    fun getCacheDir(): List<String>

    fun getCacheSize(): String
}

interface ISettingView {
    fun showLoading()

    fun hideLoading()

    fun updateCache()

    fun toggleSaasButton(visible: Boolean?)

    fun logoutApp()
}
