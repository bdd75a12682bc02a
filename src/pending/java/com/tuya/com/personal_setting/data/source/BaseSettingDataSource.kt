/*
 * Builds the separate entries of the settings menu, each a MenuBean with a title and tag and, for
 * most, a router uri and a click flag, from app resources, preferences, pack config and the
 * current user. The language list is filtered once at construction, and the cache directory list
 * is built on first request and then reused. Each builder sets the title, tag and subtitle before
 * calling makeMockData, because that call copies them into a fresh data object; values set later
 * are not copied. A builder that returns null hides its entry, and getSettingMenuList returns null
 * at this level.
 */
package com.tuya.com.personal_setting.data.source

import android.os.Environment
import android.text.SpannableString

import com.tuya.com.personal_setting.SettingRouterConstants
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginUserService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.R
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuyasmart.stencil.app.ApiConfig
import com.tuyasmart.stencil.app.Wgine
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import com.tuyasmart.stencil.utils.PreferencesUtil
import com.tuyasmart.stencil.utils.StorageUtil

open class BaseSettingDataSource : ISettingDataSource {

    /**
     * Holds the entries of the setting_lang_list array in order. The entry equal to
     * R.string.lang_span is kept only when the theme attribute is_spain_support is true.
     */
    var mLangList : MutableList<String> = mutableListOf()
    /**
     * Never reassigned, so the language entry always shows the first kept language.
     */
    private val langIndex = 0
    /**
     * Stays null until getCacheDir first fills it.
     */
    private var mCacheDirList: MutableList<String>? = null

    init {
        val languageList = MicroContext.getApplication().resources.getStringArray(R.array.setting_lang_list)
        // An unset attribute reads as false. The TypedArray is recycled right after the single
        // read.
        val typedArray =  MicroContext.getApplication().obtainStyledAttributes(intArrayOf(com.tuya.smart.base.R.attr.is_spain_support))
        val isSpainSupport = typedArray.getBoolean(0, false)
        typedArray.recycle()
        val langSpan = MicroContext.getApplication().getString(R.string.lang_span)
        for (lang in languageList){
            // Entries are matched by string equality. For example, [a, X, b] with X equal to
            // lang_span and no support gives [a, b].
            if (langSpan == lang){
                if (isSpainSupport){
                    mLangList.add(lang)
                }
            } else{
                mLangList.add(lang)
            }
        }
    }


    override fun getSettingMenuList(): MutableList<MenuBean>? {
        return null
    }

    fun getAccountMenu(): MenuBean {
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.account)
        menuBean.tag = "account"
        // The click flag is set after this call because makeMockData replaces the data object,
        // which would drop an earlier flag.
        makeMockData(menuBean)
        menuBean.uri = SettingRouterConstants.getUri("personal_info")
        val data = menuBean.data
        data.click = "1"
        menuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_center_account)
        return menuBean
    }

    fun getSoundMenu(): MenuBean {
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.setting_voice)
        // A missing key reads as false, so the switch starts in mode 2.
        val aBoolean = PreferencesUtil.getBoolean("setting_voice_state", false)
        if (aBoolean) {
            menuBean.setSwitchMode(1)
        } else {
            menuBean.setSwitchMode(2)
        }
        menuBean.tag = "sound"
        makeMockData(menuBean)
        return menuBean;
    }

    fun getLanguageMenu(): MenuBean? {
        // In the ONLINE environment the entry is hidden.
        if (Wgine.getEnv() == ApiConfig.EnvConfig.ONLINE) {
            return null
        }
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.setting_lang_title)
        // Throws if filtering left the language list empty.
        menuBean.subTitle = SpannableString(mLangList[langIndex])
        menuBean.tag = "language-debug"
        makeMockData(menuBean)
        val data: IMenuBean = menuBean.data
        data.click = "1"
        return menuBean
    }

    fun getPushMenu(): MenuBean {
        val menuBean = MenuBean()
        menuBean.title = TuyaSdk.getApplication().getString(R.string.set_news)
        makeMockData(menuBean)
        menuBean.uri = SettingRouterConstants.getUri("push_setting")
        val data2 = menuBean.data
        data2.click = "1"
        menuBean.tag = "push"
        return menuBean
    }

    fun getAboutMenu(): MenuBean? {
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.menu_title_about)
        menuBean.tag = "about"
        makeMockData(menuBean)
        menuBean.iconResId = R.drawable.personal_about_about
        menuBean.icon = "ty_about_icon"
        menuBean.uri = SettingRouterConstants.getUri("about")
        val data = menuBean.data
        data.click = "1"
        menuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_setting_about)
        return menuBean
    }

    fun getCacheMenu(): MenuBean? {
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.ty_cache_cleaner)
        // The cache size is worked out again each time the menu is built, so the subtitle shows
        // the current size.
        menuBean.subTitle = SpannableString(getCacheSize())
        menuBean.tag = "cache"
        makeMockData(menuBean)
        menuBean.itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_setting_clear)
        val data = menuBean.data
        data.click = "1"
        return menuBean
    }

    /**
     * Passes the full directory list to StorageUtil.getStorageSizeForM, and the string it returns
     * becomes the cache entry subtitle.
     */
    open fun getCacheSize(): String? {
        return StorageUtil.getStorageSizeForM(getCacheDir())
    }

    open fun getCacheDir(): MutableList<String>? {
        // The five paths are worked out only once, so later calls return the same list instance.
        if (mCacheDirList == null) {
            mCacheDirList = ArrayList()
            mCacheDirList!!.add(StorageUtil.getTuyaCacheDirectory().toString() + "/h5") //h5离线包路径
            mCacheDirList!!.add(StorageUtil.getTuyaCacheDirectory().toString() + "/i18n") //多语言文件路径
            mCacheDirList!!.add(StorageUtil.getTuyaDeletableCacheDirectory()) //涂鸦sdk可以删除的cache
            val internalCacheDirectory = StorageUtil.getInternalCacheDirectory(MicroContext.getApplication(), null)
            mCacheDirList!!.add(internalCacheDirectory.absolutePath + "/splash") //闪屏页
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            mCacheDirList!!.add(externalStorageDirectory.absolutePath + "/Camera/Cache/") //离线播放文件夹
        }

        return mCacheDirList
    }


    fun getDeviceScanMenu(): MenuBean? {
        // The pack config value wins, and the resource boolean is used only as its default.
        val isOpenDeviceScan = PackConfig.getBoolean(
                "is_open_home_device_discover",
                MicroContext.getApplication().getResources().getBoolean(R.bool.is_open_home_device_discover))
        if (isOpenDeviceScan) {
            val menuBean = MenuBean()
            menuBean.title = TuyaSdk.getApplication().getString(R.string.ty_open_home_device_discover)
            // A true "closed" flag maps to mode 2 and anything else to mode 1, the same on/off
            // mapping the sound entry uses.
            if (PreferencesGlobalUtil.getBoolean("home_device_discover_close")) {
                menuBean.switchMode = 2
            } else {
                menuBean.switchMode = 1
            }
            menuBean.tag = "scan"
            makeMockData(menuBean)
            return menuBean
        }
        return null
    }

    fun getDeveloperDebugMenu(): MenuBean? {
        // 开发者模式开启下会返回 启用多语言debug模式 menu
        val userInstance = TuyaHomeSdk.getUserInstance()
        val user = userInstance.getUser()
        // Without a user or extras there is no developer level to check, so the entry is hidden.
        if (user == null || user.getExtras() == null) {
            return null
        }
        val extras = user.getExtras()
        if (!extras.containsKey("developer") || extras.get("developer") == null) {
            return null
        }
        try {
            // A value that is not an Int throws ClassCastException, which the catch below turns
            // into a null result. Any level other than 1 also falls through to null.
            val userLevel = extras.get("developer") as Int
            if (userLevel == 1) { //1 开发者
                val menuBean = MenuBean()
                menuBean.title = MicroContext.getApplication().getString(R.string.ty_debug_language_mode)
                val debugModeKeyIsOpen = StorageHelper.getBooleanValue("debug_key_is_open", false)
                val debugModeResIsDown = StorageHelper.getBooleanValue("debug_resource_is_download", false)
                val isAuto = StorageHelper.getBooleanValue("saved_language_is_auto", true)
                // The subtitle shows "off" only when all three hold: debug key closed, debug
                // resources not downloaded and language on auto. For example, auto true with
                // resources downloaded shows "on".
                if (!debugModeKeyIsOpen && !debugModeResIsDown && isAuto) {
                    menuBean.subTitle = SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_off))
                } else {
                    menuBean.subTitle = SpannableString(MicroContext.getApplication().getString(R.string.ty_debug_language_on))
                }
                menuBean.tag = "language"
                makeMockData(menuBean)
                menuBean.uri = SettingRouterConstants.getUri("multilingual_debug")
                val data = menuBean.data
                data.click = "1"
                return menuBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getDiagnosisMenu(): MenuBean? {
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.network_diagnosis)
        menuBean.tag = "network"
        menuBean.uri = SettingRouterConstants.getUri("netdiagnosis_home")
        makeMockData(menuBean)
        val data = menuBean.data
        data.click = "1"
        return menuBean
    }

    fun getLangIndex(): Int {
        return langIndex
    }

    /**
     * Overwrites any existing data object. A null subtitle becomes an empty string in the copy.
     */
    fun makeMockData(menuBean: MenuBean) {
        val menuBean3 = IMenuBean()
        menuBean3.setTag(menuBean.getTag())
        menuBean3.setTitle(menuBean.getTitle())
        menuBean3.setSubTitle(if (menuBean.getSubTitle() != null) menuBean.getSubTitle().toString() else "")
        menuBean.setData(menuBean3)
    }

    fun getLogOutMenu(): MenuBean? {
        // Temporary users get no logout entry.
        if (isTemporaryUser()) {
            return null
        }
        val menuBean = MenuBean()
        menuBean.title = MicroContext.getApplication().getString(R.string.logout)
        menuBean.tag = "logout"
        makeMockData(menuBean)
        val data = menuBean.data
        data.click = "1"
        return menuBean
    }

    /**
     * makeMockData is not called here, so this entry gets no copied data object.
     */
    fun getEmptyMenu(): MenuBean? {
        val menuBean = MenuBean()
        menuBean.tag = "empty"
        return menuBean
    }

    fun isTemporaryUser(): Boolean {
        var isTemporany = false
        val manager = MicroContext.getServiceManager()

        val clazz = LoginUserService::class.java.name

        // When no LoginUserService is registered, the user is treated as not temporary.
        val service: LoginUserService? = manager.findServiceByInterface(clazz)
        if (service != null) {
            isTemporany = service.isTemporaryUser()
        }
        return isTemporany
    }
}
