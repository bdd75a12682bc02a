/*
 * Base screen that shows SaaS entries in a list with a confirm button; subclasses supply initData
 * and may override the title and intent parsing. onCreate runs in a fixed order: layout, title,
 * parseIntent, view lookup, then initData. That order lets initData use both the parsed list and
 * the bound views. updateSelection rebuilds every item so that exactly the given position is
 * marked selected.
 */
package com.calverex.industry.saas.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.widget.LoadingButton
import com.calverex.industry.saas.R
import com.calverex.industry.saas.api.bean.SaasBean
import com.calverex.industry.saas.ui.adapter.SaasSelectAdapter

abstract class BaseSaasListActivity : AbsActivity() {

    lateinit var btnSelect: LoadingButton

    lateinit var recyclerView: RecyclerView

    val saasSelectAdapter: SaasSelectAdapter by lazy {
        SaasSelectAdapter()
    }

    private var saasList: List<SaasBean>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saas_list)
        configureTitle()
        parseIntent(intent)
        // initView must run before initData, because subclasses use the lateinit btnSelect there,
        // which would throw if it were unset.
        initView()
        initData()
    }

    private fun initView() {
        btnSelect = findViewById(R.id.btn_choose)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.adapter = saasSelectAdapter
    }

    open fun configureTitle() {
        setTitle(R.string.saas_select_title)
    }

    open fun parseIntent(intent: Intent?) {
        intent ?: return
        saasList = intent.getParcelableArrayListExtra("intent_saas_list")
    }

    abstract fun initData()
    fun getSaasList(): List<SaasBean>? {
        return saasList
    }

    /**
     * 更新选择状态：选中position
     */
    fun updateSelection(position: Int) {
        val source = saasSelectAdapter.currentList
        // Fresh beans are built rather than the old ones changed; for example, position 1 of three
        // items gives selected flags false, true, false.
        val updatedList = source.mapIndexed { index, bean ->
            SaasBean(
                bean.logo, bean.oemSaasId, bean.saasName, index == position
            )
        }
        saasSelectAdapter.submitList(updatedList)
    }
}
