/*
 * Shows the user's organizations in a list and lets them switch the current organization, mark one
 * as the default login, or log out. onCreate builds the views and adapter first, then observes the
 * organizations LiveData in MineViewModel, then asks the view model to fetch, so each emission
 * reaches an adapter that already exists. The "root_activity" extra chooses the mode. From
 * LoginActivity, a saas list is read from the extras and a switch continues through SaasListChain.
 * Otherwise a switch posts SwitchOrganizationEvent and closes the screen.
 */
package com.calverex.industry.account.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.calverex.industry.account.R
import com.calverex.industry.account.activity.adapter.OrganizationAdapter
import com.calverex.industry.account.chain.SaasListChain
import com.calverex.industry.account.util.DpUtils
import com.calverex.industry.account.util.RyItemDecoration
import com.calverex.industry.account.util.logoutWithToast
import com.calverex.industry.account.viewmodels.MineFactory
import com.calverex.industry.account.viewmodels.MineViewModel
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.event.SwitchOrganizationEvent
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.iotapp.common.IndustryCallBack
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.user.api.UserService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils

class OrganizationActivity : AbsActivity() {

    private lateinit var organizationList: RecyclerView
    private lateinit var logoutButton: TextView
    /**
     * Filled only when the caller is LoginActivity; otherwise it stays null.
     */
    private var saasList: ArrayList<SaasBean>? = null
    /**
     * Caller name from the intent extra; it drives the logout button's visibility and what happens
     * after a switch.
     */
    private var rootActivity: String? = null

    /**
     * Created lazily through MineFactory; its organizations LiveData is shared by the observer,
     * the default-login callback and back handling.
     */
    private val mineViewModel: MineViewModel by viewModels { MineFactory() }
    private lateinit var adapter: OrganizationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v)
        title = getString(R.string.z)
        setToolbarBackground(R.color.c)
        initImmersionBar()
        // Must run before observeOrganizations, since the observer calls adapter.setData and
        // adapter is lateinit.
        initView()
        observeOrganizations()
        loadOrganizations()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.c)
            .navigationBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init()
    }

    private fun initView() {
        logoutButton = findViewById(R.id.g)
        organizationList = findViewById(R.id.w0)
        rootActivity = intent.getStringExtra("root_activity")
        val hasTypedGetSerializable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (rootActivity == "LoginActivity") {
            val bundle = intent.extras
            // the typed getSerializable overload is only available from API 33 on
            if (hasTypedGetSerializable) {
                saasList = bundle?.getSerializable(
                    "saas_list",
                    ArrayList::class.java as Class<ArrayList<SaasBean>>
                ) as? ArrayList<SaasBean>
            } else {
                saasList =
                    bundle?.getSerializable("saas_list") as? ArrayList<SaasBean>
            }
        }
        // Hidden only for DynamicFragment; any other caller, including none, shows it.
        logoutButton.visibility =  if(rootActivity == "DynamicFragment") View.GONE else View.VISIBLE
        logoutButton.setOnClickListener {
            logout()
        }
        // The first lambda handles choosing an organization to switch to; the second handles
        // making one the default login.
        adapter = OrganizationAdapter(this, {
            ProgressUtils.showLoading(this)
            // Falls back to an empty code when no tenant code is stored.
            val tenantCode = KvManager.getString("tenantCode", "")
            mineViewModel.changeCurOrganization(tenantCode, it.enterpriseCode, {
                if (rootActivity == "LoginActivity") {
                    // On this path the loading dialog is left showing while SaasListChain carries
                    // on with saasList.
                    SaasListChain().fetchProjectsAndJump(saasList, this)
                } else {
                    // Passes the chosen enterprise code so listeners can react to the switch
                    // before this screen closes.
                    ThingSdk.getEventBus().post(SwitchOrganizationEvent(it.enterpriseCode))
                    ProgressUtils.hideLoading()
                    finish()
                }
            }, { code, msg ->
                ProgressUtils.hideLoading()
            })
        }, {
            ProgressUtils.showLoading(this)
            // On success the flags are rewritten in place, so only organizations whose code
            // matches end up default; choosing B from A, B, C leaves B true and A and C false.
            mineViewModel.changeDefaultOrganization(it.enterpriseCode, { _ ->
                mineViewModel.getOrganizations().value?.forEach { org ->
                    org.defaultLogin = false
                    if (org.enterpriseCode == it.enterpriseCode) {
                        org.defaultLogin = true
                    }
                }
                // The items were changed in place without a new LiveData value, so the observer
                // does not fire and the adapter is refreshed here with a fresh copy.
                adapter.setData(ArrayList(mineViewModel.getOrganizations().value!!))
                ProgressUtils.hideLoading()
            }, { code, msg ->
                ProgressUtils.hideLoading()
            })
        })
        // 12dp is converted to pixels for the screen density before being handed to the
        // decoration.
        organizationList.addItemDecoration(
            RyItemDecoration(0, 0, DpUtils.dp2px(this, 12f), 0)
        )
        organizationList.layoutManager = LinearLayoutManager(this)
        organizationList.adapter = adapter
    }


    fun observeOrganizations() {
        // Bound to this activity's lifecycle; each emitted list is copied into a new ArrayList
        // before reaching the adapter.
        mineViewModel.getOrganizations().observe(this) {
            adapter.setData(ArrayList(it))
        }
    }

    private fun loadOrganizations() {
        // The result arrives through the LiveData observed above, not as a return value.
        mineViewModel.fetchOrganizations()
    }


    override fun onBackPressed() {
        // without any unexpired organization the user is logged out instead of going back
        val items = mineViewModel.getOrganizations().value?.filter {
            !it.expiry
        }
        // A list that has not loaded yet (null) also leads to logout, as does one where every
        // organization has expired.
        if (items.isNullOrEmpty()) {
            logout()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both callbacks run logoutWithToast and hide the loading dialog, so the local logout happens
     * even when the server call reports an error.
     */
    fun logout() {
        ProgressUtils.showLoading(this)
        UserService.logout(object : IndustryCallBack {
            override fun onSuccess() {
                logoutWithToast()
                ProgressUtils.hideLoading()
            }

            override fun onError(code: Int, error: String) {
                logoutWithToast()
                ProgressUtils.hideLoading()
            }
        })
    }
}
