/*
 * Shows the privacy settings page as a list built from a JSON config. onCreate loads the item list
 * through ArcherConfigJsonLoader, wraps it in an ArcherContainer and attaches that container to
 * the RecyclerView. Permission results, activity results and instance-state save and restore are
 * passed on to the container after the base class handles them, so its items can respond.
 */
package com.calverex.industry.account.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.account.R
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.stencil.base.activity.BaseActivity

class PersonalPrivacySettingActivity : BaseActivity() {
    /**
     * Null until onCreate builds it; the forwarding methods use safe calls and do nothing while it
     * is null.
     */
    private var mContainer: ArcherContainer? = null

    companion object {
        /**
         * Simple class name, returned as the page name.
         */
        private val TAG: String = PersonalPrivacySettingActivity::class.java.simpleName
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.z)
        initToolbar()
        initActionBar()
        val recyclerView: RecyclerView = findViewById(R.id.b0)
        val list = ArcherConfigJsonLoader(
            "industry_account_privacy_setting_config_list.json",
            ""
        ).load()
        // The activity is passed for both of the first two parameters; the two trailing lists are
        // empty.
        mContainer = ArcherContainer(this, this, list, listOf(), listOf())
        mContainer?.attach(recyclerView)
    }

    private fun initActionBar() {
        title = getString(R.string.O0)
        setDisplayHomeAsUpEnabled()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class handles the result first, then the container gets the same arguments.
        mContainer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mContainer?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mContainer?.onSaveInstanceState(outState);
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mContainer?.onRestoreInstanceState(savedInstanceState)
    }
}
