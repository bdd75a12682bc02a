/*
 * Shows the extra micro apps, loaded by MoreMicroAppViewModel, in a four-column grid, with an
 * error layout and a retry button. onCreate inflates the layout, binds the views and the grid,
 * starts the load, and then observes the view model state. Loading shows the spinner. Success
 * hides it and submits the list to the adapter. Error hides the list and shows the error layout,
 * and retry asks the view model to load again.
 */
package com.calverex.industry.microapp.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.industry.microapp.R
import com.calverex.industry.microapp.data.MoreMicroApp
import com.calverex.industry.microapp.data.ResultState
import com.calverex.industry.microapp.ui.adpater.MoreMicroAppAdapter
import com.calverex.industry.microapp.viewmodels.MoreMicroAppViewModel
import com.calverex.stencil.base.activity.BaseActivity

class MoreMicroAppActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var errorLayout: LinearLayout
    private lateinit var retryButton: Button

    /**
     * Created on first access, which is when initView attaches it to the RecyclerView.
     */
    private val adapter: MoreMicroAppAdapter by lazy {
        MoreMicroAppAdapter(this)
    }

    private val viewModel: MoreMicroAppViewModel by viewModels()

    override fun getPageName(): String {
        return "MoreMicroAppActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_more_micro_app)

        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.more_micro_app_title)

        // initView has to run before observeUiState. The observer touches errorLayout and
        // recyclerView, which are lateinit and would throw if they were still unset.
        initView()
        initData()
        observeUiState()
    }

    private fun observeUiState() {
        viewModel.getMoreMicroAppState().observe(this) {
            when (it) {
                is ResultState.Success -> {
                    hideLoading()
                    errorLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    adapter.submitList(it.data)
                }

                is ResultState.Error -> {
                    hideLoading()
                    recyclerView.visibility = View.GONE
                    errorLayout.visibility = View.VISIBLE
                }

                is ResultState.Loading -> {
                    // Recycler visibility is left unchanged while loading, so a retry after an
                    // error keeps the list hidden until Success arrives.
                    errorLayout.visibility = View.GONE
                    showLoading()
                }
            }
        }
    }

    private fun initData() {
        viewModel.loadMoreMicroApps()
    }

    private fun initView() {
        errorLayout = findViewById(R.id.error_layout)
        recyclerView = findViewById(R.id.recycler_view)
        retryButton = findViewById(R.id.btnReload)

        val gridLayoutManager = GridLayoutManager(this,4)
        // Items of type 1 take a single column, all others span the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Span sizes are read from the adapter's current list, so they match what
                // submitList last applied. For example, a section followed by five items lays out
                // as a full-width header, then a row of four items, then a row with one item.
                val type = adapter.currentList[position].type
                return if (type == MoreMicroApp.TYPE_SECTION) {
                    4
                } else if (type == MoreMicroApp.TYPE_ITEM) {
                    1
                } else {
                    4
                }
            }

        }
        recyclerView.layoutManager = gridLayoutManager

        recyclerView.adapter = adapter

        retryButton.setOnClickListener {
            viewModel.loadMoreMicroApps()
        }
    }
}
