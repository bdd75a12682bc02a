/*
 * Turns a page description into a Fragment to show. createPageUiFragment switches on the page
 * type, then on its code or url, and hands the work to a service that the private helpers look up
 * by interface name in MicroServiceManager. When a service is not registered or an input is
 * unusable, a helper returns a plain empty Fragment, so a caller always gets a Fragment back.
 * Web-based pages get a Bundle of container options, while mini-app pages get their identifiers
 * parsed from the url's query string.
 */
package com.calverex.industry.home.factory

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService
import com.privivel.map.h5.api.H5MapService
import com.calverex.industry.device.api.DeviceService
import com.calverex.industry.microapp.core.util.MicroAppRouterUtil
import com.calverex.industry.microapp.data.PageUiBean
import com.calverex.industry.microapp.ui.fragment.DynamicFragment
import com.calverex.industry.webcontainer.api.AbsMicroAppWebService
import com.calverex.smart.account.api.AccountService
import com.calverex.smart.api.service.MicroServiceManager

import java.net.URLDecoder

object PageUiFragmentFactory {

    /**
     * 设备Fragment
     */
    private fun createDeviceFragment(): Fragment {
        // Services are looked up by the interface's class name; a null result means no module
        // provides it, and a blank Fragment is returned.
        val deviceService: DeviceService? = MicroServiceManager.getInstance()
            .findServiceByInterface(DeviceService::class.java.name)
        return if (deviceService != null) {
            deviceService.createDeviceFragment()
        } else {
            Fragment()
        }
    }

    /**
     * 地图Fragment
     */
    private fun createH5MapFragment(bundle: Bundle): Fragment {
        val h5MapService: H5MapService? = MicroServiceManager.getInstance()
            .findServiceByInterface(H5MapService::class.java.name)
        return if (h5MapService != null) {
            h5MapService.createH5MapFragment(bundle)
        } else {
            Fragment()
        }
    }

    /**
     * 微应用Web容器Fragment
     */
    private fun createMicroAppWebFragment(bundle: Bundle): Fragment {
        val microAppWebService: AbsMicroAppWebService? = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMicroAppWebService::class.java.name)
        return if (microAppWebService != null) {
            microAppWebService.createMicroAppWebFragment(bundle)
        } else {
            Fragment()
        }
    }

    /**
     * 账号模块相关Fragment
     */
    private fun createAccountFragment(): Fragment {
        val accountService: AccountService? = MicroServiceManager.getInstance()
            .findServiceByInterface(AccountService::class.java.name)
        return if (accountService != null) {
            // mineFragment is the only account page this factory can build, whatever the user page
            // asks for.
            accountService.mineFragment
        } else {
            Fragment()
        }
    }

    /**
     *微应用小程序Fragment
     */
    private fun createMiniAppFragment(uniqueCode: String?, microAppId: String?): Fragment {
        val miniAppFragmentService: AbsMiniAppFragmentService? = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsMiniAppFragmentService::class.java.name)
        // A null, empty or blank uniqueCode gives a blank Fragment even when the service is
        // present.
        return if (null != miniAppFragmentService && !uniqueCode.isNullOrBlank()) {
            // A null from the service is replaced by a plain Fragment, which still receives the
            // microAppId argument below.
            val fragment = miniAppFragmentService.createMiniAppFragment(uniqueCode) ?: Fragment()
            // The existing arguments are reused so keys the service already set are kept;
            // microAppId is added to them and may be null.
            val arguments = fragment.arguments ?: Bundle()
            arguments.putString("microAppId", microAppId)
            fragment.arguments = arguments
            fragment
        } else {
            Fragment()
        }
    }

    /**
     * 根据 PageUiBean 的 type 创建相应的 Fragment
     */
    fun createPageUiFragment(pageUiBean: PageUiBean?): Fragment {
        // The return inside the elvis leaves the function, so a null bean or a null type yields a
        // blank Fragment.
        return when (pageUiBean?.type ?: return Fragment()) {
            "microapp" -> {
                val bundle = Bundle().apply {
                    putString("Uri", "https://" + MicroAppRouterUtil.host + pageUiBean.url)
                    putBoolean("Login", false)
                    putBoolean("enablePageLoading", true)
                    putBoolean("enableLeftArea", false)
                    putBoolean("enableRightMenu", false)
                    putBoolean("enableResetTitle", false)
                    putInt("leftMenuId", -1)

                    putBoolean("Toolbar", false)
                }
                // Only the code "map" goes to the map service; any other microapp code goes to the
                // web container, and both get the same Bundle.
                if ("map" == pageUiBean.code) {
                    createH5MapFragment(bundle)
                } else {
                    createMicroAppWebFragment(bundle)
                }
            }
            "native" -> {
                // Only the codes "device" and "user" have native pages; any other code gives a
                // blank Fragment.
                when (pageUiBean.code) {
                    "device" -> {
                        createDeviceFragment()
                    }
                    "user" -> {
                        createAccountFragment()
                    }
                    else -> {
                        Fragment()
                    }
                }
            }
            "miniapp" -> {
                val uri = Uri.parse(pageUiBean.url)
                // Turns the query into a map; for example, "uniqueCode=abc&microAppId=7" gives
                // {uniqueCode=abc, microAppId=7}. A repeated key keeps its last value. A missing
                // query gives a null map, which ends in an empty Fragment.
                val map = uri.encodedQuery?.split("&")?.map {
                    // limit = 2 keeps any later "=" inside the value, so "a=b=c" gives key a with
                    // value "b=c".
                    it.split("=", limit = 2)
                }?.associate {
                    // A pair with no "=" gets an empty value; URLDecoder turns "%20" and "+" into
                    // spaces.
                    URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8")
                }

                // A missing key gives null here, and a missing uniqueCode leads to a blank
                // Fragment.
                createMiniAppFragment(map?.get("uniqueCode"), map?.get("microAppId"))
            }
            "dynamic" -> {
                // Dynamic pages get the whole bean, not just its url or code.
                DynamicFragment.newInstance(pageUiBean)
            }
            else -> {
                Fragment()
            }
        }
    }
}
