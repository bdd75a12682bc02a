/*
 * Shows one asset as swipeable tabs: a sub-asset tab plus a devices tab, or only the devices tab
 * when the asset is at level 5. launch passes the asset id, name, permission and level as intent
 * extras, and onCreate, the menu and the adapter all read them. The add-device menu item fetches
 * the asset's associated home, switches the current family to it through shiftHome, and only then
 * routes to the activator page. homeId is the state shared by associateHome and shiftHome, and
 * shiftHome does nothing while it is still -1.
 */
package com.ty.industry.asset

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calverex.iotapp.network.api.IndustryNetworkManager
import com.calverex.iotapp.network.request.BizRequest
import com.calverex.iotapp.network.response.ResultListener
import com.calverex.industry.asset.bean.AssetHomeInfoBean
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.rewrite.ProxySigMeshSubDeviceActiveHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.ty.industry.asset.enums.AssetPermission
import com.ty.industry.asset.fragment.AssetFragment
import com.ty.industry.base.toast.showToast
import com.ty.industry.devices.fragment.DevicesFragment

class AssetsActivity : AbsActivity() {
    /**
     * Set once in onCreate from the extra, or to an empty string if the extra is absent.
     */
    private lateinit var mAssetId: String
    private var isPermissionAll = false

    /**
     * -1 means no home is known; associateHome sets it after a successful fetch.
     */
    var homeId: Long = -1
    private val service: AbsFamilyService =
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        )

    /**
     * Used only to log the current home id when the add item is tapped.
     */
    private val mFamilyServiceImpl: AbsFamilyService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(
            AbsFamilyService::class.java.name
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_asset)
        setTitle(intent.getStringExtra(ASSET_NAME))

        mAssetId = intent.getStringExtra(ASSET_ID) ?: ""
        // A missing extra compares as not equal, so it gives no full permission.
        isPermissionAll = AssetPermission.ALL == intent.getStringExtra(ASSET_PERMISSION)
        val tabLayout: TabLayout = findViewById(R.id.tbAsset)
        val viewPager: ViewPager2 = findViewById(R.id.vpAsset)
        val assetViewPageAdapter = AssetViewPageAdapter(this, mAssetId, isPermissionAll)
        viewPager.adapter = assetViewPageAdapter


        // With two tabs vHalf is hidden and the tab indicator is orange; with only the devices tab
        // vHalf is shown and the indicator uses the background colour.
        findViewById<View>(R.id.vHalf).visibility =
            if (assetViewPageAdapter.itemCount == 2) View.GONE else View.VISIBLE
        tabLayout.setSelectedTabIndicatorColor(
            resources.getColor(
                if (assetViewPageAdapter.itemCount == 2)
                    R.color.industry_orange else R.color.industry_background
            )
        )
        // The title rule must match the adapter's createFragment rule: level 3 or a missing level
        // (0) gives "assets" and "devices", while level 5 gives one "devices" tab.
        TabLayoutMediator(
            tabLayout,
            viewPager
        ) { tab, position ->
            if (position == 0 && intent.getIntExtra(ASSET_LEVEL, 0) != ASSET_MAX_LEVEL)
                tab.text = getString(R.string.industry_asset_title_assets)
            else
                tab.text = getString(R.string.industry_asset_title_devices)
        }.attach()

    }

    override fun onResume() {
        super.onResume()
        // Does nothing until associateHome has set a positive homeId; after that, every resume
        // switches to that home again.
        shiftHome()
    }


    /**
     * The menu is inflated only with full permission, and the first item shows only its add-device
     * icon. Returning true lets the menu show even when it is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (AssetPermission.ALL == intent.getStringExtra(ASSET_PERMISSION)) {
            menuInflater.inflate(R.menu.industry_common_menu, menu)
            menu?.getItem(0)?.setIcon(R.drawable.ic_industry_add_device)
            menu?.getItem(0)?.title = ""
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.common_item -> {
                L.d("homeId", "homeId...." + mFamilyServiceImpl.currentHomeId)
                // The callback runs only after a successful, non-null fetch, and only after
                // shiftHome, so the activator opens with the asset's home already current.
                associateHome {
                    if (AssetPermission.ALL == intent.getStringExtra(ASSET_PERMISSION)) {
                        UrlRouter.execute(UrlRouter.makeBuilder(this, "industry_native_page_activator_main").putString("query", "{\"assetId\":\"$mAssetId\"}"))
                    }
                }

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // Uses reflection to call setOptionalIconsVisible(true) so overflow items show their
        // icons. Any failure is only printed, and the menu still opens.
        if (menu.javaClass.simpleName.equals("MenuBuilder", ignoreCase = true)) {
            try {
                val method = menu.javaClass.getDeclaredMethod(
                    "setOptionalIconsVisible", Boolean::class.javaPrimitiveType
                )
                method.isAccessible = true
                method.invoke(menu, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return super.onMenuOpened(featureId, menu)
    }

    /**
     * Fetches the asset's associated data. On failure it shows the error message as a toast, and
     * neither shiftHome nor the callback runs.
     */
    private fun associateHome(callback: (() -> Unit)? = null) {
        IndustryNetworkManager
            .createRequest(
                BizRequest(
                    "GET",
                    String.format("/v1.0/industry-home/assets/%s/associated-data", mAssetId),
                    null,
                    null
                )
            )
            .requestAsync(
                AssetHomeInfoBean::class.java,
                object : ResultListener<AssetHomeInfoBean> {
                    override fun onFailure(errCode: String?, errorMsg: String?) {
                        L.d("qqq", "onFailure..." + errCode + " " + errorMsg)
                        showToast(errorMsg)
                    }

                    override fun onSuccess(bizResult: AssetHomeInfoBean?) {
                        bizResult?.let {
                            // A deviceGroupId that is not numeric, such as an empty string, falls
                            // back to the home id. The value goes into this activity's own intent.
                            intent.putExtra("DeviceGroupId", it.deviceGroupId.toLongOrNull() ?: it.homeId.toLong())
                            homeId = it.homeId.toLong()
                            L.d("qqq", "associated-data   " + homeId)
                            shiftHome()
                            callback?.invoke()
                        }
                    }
                })
    }

    private fun shiftHome() {
        L.d("qqq", "shiftHome...." + homeId)
        // Skips everything for the -1 default or any non-positive id.
        if (homeId > 0) {
            service.shiftCurrentFamily(homeId, "")
            // Requests the current family info after the shift, and the callback ignores its
            // result.
            service.requestCurrentFamilyInfo { _, _ ->
                // result not used
            }
            // The relation cache is replaced only once the home detail loads; errors are only
            // logged.
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(
                object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean?) {
                        L.i("Asset device", "home success")
                        val proxySigMeshSubDeviceActiveHelper = ProxySigMeshSubDeviceActiveHelper(homeId)
                        proxySigMeshSubDeviceActiveHelper.replaceHomeRelationCacheManager()
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        L.e("Asset device", errorMsg.toString())
                    }
                })
        }
    }

    class AssetViewPageAdapter(
        private val activity: AppCompatActivity,
        private val assetId: String,
        private val isPermissionAll: Boolean
    ) :
        FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            // Two pages unless the level extra equals ASSET_MAX_LEVEL; a missing extra reads as 0
            // and gives two pages.
            return if (activity.intent.getIntExtra(ASSET_LEVEL, 0) != ASSET_MAX_LEVEL) 2 else 1
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 is the sub-asset list only when there are two pages; otherwise every
            // position gets the devices list.
            return if (position == 0 && activity.intent.getIntExtra(ASSET_LEVEL, 0) != ASSET_MAX_LEVEL) AssetFragment.newInstance(
                assetId
            ) else
                DevicesFragment.newInstance(assetId, isPermissionAll)
        }
    }

    companion object {
        private const val ASSET_ID = "assetId"
        private const val ASSET_NAME = "assetName"
        private const val ASSET_PERMISSION = "assetPermission"
        /**
         * Public so other code can read this activity's level extra by the same key.
         */
        const val ASSET_LEVEL = "assetLevel"
        private const val ASSET_MAX_LEVEL = 5


        /**
         * Starts the activity with the four extras that onCreate, the menu and the adapter read.
         */
        fun launch(
            context: Context,
            assetId: String,
            assetName: String,
            assetPermission: String,
            assetLevel: Int
        ) {
            val intent = Intent(context, AssetsActivity::class.java)
            intent.putExtra(ASSET_ID, assetId)
            intent.putExtra(ASSET_NAME, assetName)
            intent.putExtra(ASSET_PERMISSION, assetPermission)
            intent.putExtra(ASSET_LEVEL, assetLevel)
            context.startActivity(intent)
        }
    }

}
