/*
 * Base fragment that splits setup between view creation and resume. Arguments are read before
 * initView so view setup can use them. On the first onResume of this instance, initData runs and
 * then initObserve; every later onResume calls initRealResume instead. initImmersionBar runs on
 * every resume.
 */
package com.calverex.industry.base.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment（懒加载）
 * 首次 onResume 时调用 initData 与 initObserve，之后的 onResume 调用 initRealResume
 */
@Keep
abstract class LazyFragment : Fragment {

    /**
     * Kept per fragment instance, so if the view is destroyed and recreated while the instance
     * lives, initData is not run again.
     */
    private var isFirstLoad = true

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    open fun initArguments(argument: Bundle?) {
    }

    /**
     * [初始化View]
     *
     * @param view
     */
    abstract fun initView(view: View)

    open fun initData() {
    }

    open fun initObserve() {
    }

    open fun initImmersionBar() {
    }

    open fun initRealResume() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments(arguments)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
        if (isFirstLoad) {
            initData()
            initObserve()
            // Cleared only after both hooks return, so an exception in either leaves it true and
            // the next resume retries them.
            isFirstLoad = false
        } else {
            initRealResume()
        }
    }
}
