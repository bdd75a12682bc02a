/*
 * Base for fragments backed by a presenter, with a fixed setup order. initWindow runs before the
 * layout from getLayoutResId is inflated. After view creation come readArguments, initViews and
 * initData. initData swaps in a fresh presenter from createPresenter, and onDestroy releases the
 * current one. With the default createPresenter, getPresenter returns null.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.stencil.base.fragment.BaseFragment

abstract class HBaseFragment<T: BasePresenter> : BaseFragment() {

    private var presenter: T? = null

    override fun getFragmentName(): String {
        // The fully qualified class name, so each subclass reports a distinct name without
        // overriding.
        return javaClass.name
    }

    protected fun getPresenter(): T? {
        return presenter
    }

    open fun readArguments(arguments: Bundle?) {}

    open fun initViews(contentView: View) {}

    open fun createPresenter(): T? {
        return null
    }

    open fun initData() {
        // Destroying the previous presenter first means a recreated view does not leave an old
        // presenter alive next to the new one.
        presenter?.onDestroy()
        presenter = createPresenter()
    }

    open fun initWindow() {}

    abstract fun getLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initWindow()
        return LayoutInflater.from(context)
            .inflate(getLayoutResId(), container, false)
    }

    /**
     * Releases only the presenter held at this point; earlier ones were released in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments(arguments)
        initViews(view)
        initData()
    }
}
