/*
 * Drives a device activation progress screen: a step indicator, a main progress image that fades
 * out and swaps per stage, and an optional looping swap of two description texts. The presenter
 * reports progress through the IActivatorView callbacks, which move the step index (1, then 3,
 * then 5) and change the image, some after a delay. View lookups go through findCachedView, whose
 * cache is emptied in onDestroyView. The description loop runs on a single background worker that
 * waits on latches for main-thread animations to end, and onDestroy stops the presenter and shuts
 * that worker down.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.fragment.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.calverex.smart.activator.ui.kit.utils.ActiveGlobalConfigKt
import com.calverex.smart.activator.ui.kit.utils.ExtensionAttributeKt
import com.calverex.smart.activator.ui.kit.utils.MainThreadKt
import com.calverex.smart.activator.ui.kit.utils.UrlUtil
import com.calverex.smart.android.user.api.IQurryDomainCallback
import com.calverex.smart.sassactivator.accesscontrol.R
import com.calverex.smart.sassactivator.accesscontrol.livedata.BleWifiDeviceBeanLiveData
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.base.DeviceActivatorActivity
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.base.BaseActivatorPresenter
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.view.IActivatorView
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.HBaseFragment
import com.calverex.smart.sassactivator.accesscontrol.utils.ModuleBridge
import com.calverex.smart.sassactivator.accesscontrol.view.ProgressImage
import com.calverex.smart.sassactivator.accesscontrol.view.StepGroup
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class BaseActivatorPageFragment<T : BaseActivatorPresenter> : HBaseFragment<T>(),
    IActivatorView {

    /**
     * Maps view ids to views found in the current root view; filled lazily by findCachedView and
     * emptied when the view hierarchy is destroyed, so stale views are not handed out.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Marks step index 1 and fades the main image into the second stage picture.
     */
    override fun onActivateSuccess() {
        setCurrentStep(1)
        startMainPicAnimation(R.drawable.config_progress_image_top2)
    }

    abstract fun isCompactLayout(): Boolean

    /**
     * After 1500 ms, and only if the root view still exists, sets step 5, shows the third picture
     * and tells a hosting DeviceActivatorActivity that activation succeeded.
     */
    override fun updateToStepThree() {
        postDelayedOnView({
            setCurrentStep(5)
            startMainPicAnimation(R.drawable.config_progress_image_top3)
            (activity as? DeviceActivatorActivity)?.onActivatorSuccess()
        }, 1500L)
    }

    private val tag: String = "ActivatorPageFragment"

    abstract fun shouldShowWifiTip(): Boolean

    override fun initViews(view: View) {
        super.initViews(view)
        tipShowWifiRole(shouldShowWifiTip())
        // The first stage picture starts as soon as the views are set up.
        findCachedView<ProgressImage>(R.id.m)!!.setImageAndStart(
            R.drawable.config_progress_image_top1
        )
        // Step data is applied in a one-shot layout listener, so StepGroup has been measured
        // first; the listener removes itself after the first pass so the data is set only once.
        findCachedView<StepGroup>(R.id.t)!!.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isCompactLayout()) {
                        findCachedView<StepGroup>(R.id.t)!!.setCompactStepData(
                            getSteps(),
                            2
                        )
                    } else {
                        findCachedView<StepGroup>(R.id.t)!!.setStepData(
                            getSteps()
                        )
                    }
                    findCachedView<StepGroup>(R.id.t)!!.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                }
            }
        )
    }

    /**
     * When shown, text D becomes visible at once and the description loop starts 3000 ms later;
     * when hidden, D is removed from layout and no loop starts.
     */
    protected open fun tipShowWifiRole(show: Boolean) {
        if (show) {
            postDelayedOnView({
                startDescAnimation()
            }, 3000)
            findCachedView<TextView>(R.id.D)?.visibility = View.VISIBLE
        } else {
            findCachedView<TextView>(R.id.D)?.visibility = View.GONE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.d
    }

    // Single worker; when a new task arrives the oldest queued one is discarded
    private val executor = ThreadPoolExecutor(
        1,
        1,
        0,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        Executors.defaultThreadFactory(),
        ThreadPoolExecutor.DiscardOldestPolicy()
    )

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * On a cache miss it searches the fragment's root view and stores the hit; if there is no root
     * view or no such id it returns null and caches nothing. The cast is unchecked, so asking for
     * the wrong view type fails at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <V : View> findCachedView(id: Int): V? {
        val cache = viewCache
        var view = cache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            cache[id] = view
        }
        return view as V
    }

    /**
     * Shows a progress indicator while the domain for the "faq" key is requested; both outcomes
     * hide it, then an error is toasted or the returned domain is opened.
     */
    private fun fetchFaqDomain() {
        ProgressUtils.v(activity)
        ActiveGlobalConfigKt.c("faq", "mesh4", object : IQurryDomainCallback {
            override fun onError(code: String, error: String) {
                ProgressUtils.j()
                ToastUtil.e(activity, error)
            }

            override fun onSuccess(domain: String) {
                ProgressUtils.j()
                openFaqPage(domain)
            }
        })
    }

    /**
     * Opens the given address with a fixed title string.
     */
    private fun openFaqPage(url: String) {
        UrlUtil.a(activity, url, getString(R.string.w))
    }

    /**
     * Posts onto the fragment's root view; if there is no view the runnable is dropped, and
     * nothing runs once the view is gone.
     */
    private fun postDelayedOnView(runnable: () -> Unit, delay: Long) {
        view?.postDelayed({ runnable() }, delay)
    }

    // Loops the two description texts in and out until the executor is shut down
    private fun startDescAnimation() {
        // One cycle on the worker: C slides up by its height and fades out while D slides up and
        // fades in; C is then moved below its place, 2750 ms pass, C slides back in while D fades
        // out; D is reset, 2750 ms pass and the task resubmits itself. With 250 ms animations one
        // cycle is 250 + 2750 + 250 + 2750 = 6000 ms.
        val task = object : Runnable {
            override fun run() {
                try {
                    // Two counts, one per text; a missing view counts down directly so the wait
                    // still ends.
                    val latch = CountDownLatch(2)
                    MainThreadKt.c {
                        findCachedView<TextView>(R.id.C)?.animate()?.apply {
                            duration = 250L
                            translationYBy(-findCachedView<TextView>(R.id.C)!!.height.toFloat())
                            setListener(countDownListener(latch))
                            alpha(0f)
                            start()
                        } ?: latch.countDown()
                        findCachedView<TextView>(R.id.D)?.animate()?.apply {
                            duration = 250L
                            translationYBy(-findCachedView<TextView>(R.id.C)!!.height.toFloat())
                            setListener(countDownListener(latch))
                            alpha(1f)
                            start()
                        } ?: latch.countDown()
                    }
                    // Blocks the worker, not the main thread, until both animations report their
                    // end.
                    latch.await()
                    val nextLatch = CountDownLatch(2)
                    MainThreadKt.c {
                        findCachedView<TextView>(R.id.C)?.translationY =
                            findCachedView<TextView>(R.id.C)?.height?.toFloat() ?: 0f
                    }
                    Thread.sleep(2750L)
                    MainThreadKt.c {
                        findCachedView<TextView>(R.id.C)?.animate()?.apply {
                            duration = 250L
                            translationYBy(-findCachedView<TextView>(R.id.C)!!.height.toFloat())
                            setListener(countDownListener(nextLatch))
                            alpha(1f)
                            start()
                        } ?: nextLatch.countDown()
                        findCachedView<TextView>(R.id.D)?.animate()?.apply {
                            duration = 250L
                            translationYBy(-findCachedView<TextView>(R.id.C)!!.height.toFloat())
                            setListener(countDownListener(nextLatch))
                            alpha(0f)
                            start()
                        } ?: nextLatch.countDown()
                    }
                    nextLatch.await()
                    MainThreadKt.c {
                        findCachedView<TextView>(R.id.D)?.translationY = 0f
                    }
                    Thread.sleep(2750L)
                    // Resubmitting keeps the loop on the one worker; after shutdown it is not
                    // resubmitted. shutdownNow interrupts await or sleep, the exception is caught
                    // below and the loop ends.
                    if (!getExecutor().isShutdown) {
                        getExecutor().execute(this)
                    }
                } catch (e: Exception) {
                }
            }
        }
        getExecutor().execute(task)
    }

    /**
     * Counts the latch down once when the animation reports its end.
     */
    private fun countDownListener(latch: CountDownLatch): Animator.AnimatorListener {
        return object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                latch.countDown()
            }
        }
    }

    /**
     * Cancels any running animation on the image, then moves it up by half its height and fades it
     * out over 250 ms; for a 200 px image that ends at -100. At the end the new picture starts and
     * position and alpha are restored.
     */
    private fun startMainPicAnimation(nextResource: Int) {
        findCachedView<ProgressImage>(R.id.m)?.let { image ->
            image.animate().apply {
                cancel()
                translationY(-image.height.toFloat() / 2)
                alpha(0f)
                duration = 250L
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        image.setImageAndStart(nextResource)
                        image.translationY = 0f
                        image.alpha = 1f
                    }
                })
                start()
            }
        }
    }

    /**
     * Does nothing when the step view cannot be found.
     */
    private fun setCurrentStep(step: Int) {
        findCachedView<StepGroup>(R.id.t)?.setCurrentStep(step)
    }

    override fun initData() {
        super.initData()
        val list = arrayListOf<StepGroup.StepData>()
        // Activation starts only after the base data setup has run.
        getPresenter()?.startActivator()
    }

    override fun updateProgress(progress: Long) {
        // The raw progress value is formatted by the extension helper before display.
        findCachedView<TextView>(R.id.z)?.text = ExtensionAttributeKt.a(progress)
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Every error type ends the same way, by closing the hosting activity.
     */
    override fun showErrorDialog(type: Int) {
        finishActivity()
    }

    /**
     * After 1000 ms marks step index 3 and swaps to the third stage picture.
     */
    override fun updateToStepTwo() {
        postDelayedOnView({
            setCurrentStep(3)
            startMainPicAnimation(R.drawable.config_progress_image_top3)
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every observer this fragment registered on the shared device LiveData before the
        // presenter is stopped and destroyed.
        BleWifiDeviceBeanLiveData
            .getInstance()
            .removeObservers(this)
        getPresenter()?.stopActivator()
        getPresenter()?.onDestroy()

        // shutdownNow interrupts the description loop so it does not keep running after the
        // fragment is gone.
        if (!getExecutor().isShutdown) {
            getExecutor().shutdownNow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // one is built.
        clearViews()
    }

    /**
     * Open so a subclass can supply its own executor; all submission and shutdown checks go
     * through this method.
     */
    open fun getExecutor(): ThreadPoolExecutor {
        return executor
    }

    fun stopPresenter() {
        getPresenter()?.stopActivator()
    }

    /**
     * Confirm hands off to the module bridge and returns true; cancel starts the FAQ domain lookup
     * on the fragment and returns false.
     */
    class SingleBleConfigFailureListener(private val fragment: BaseActivatorPageFragment<BaseActivatorPresenter>) :
        BooleanConfirmAndCancelListener {
        override fun onConfirm(param: Any?): Boolean {
            ModuleBridge.onConfigFailureConfirm()
            return true
        }

        override fun onCancel(param: Any?): Boolean {
            fragment.apply { fetchFaqDomain() }
            return false
        }
    }

    /**
     * Confirm closes the hosting activity; the other callback does nothing.
     */
    class FailureTipListener(private val fragment: BaseActivatorPageFragment<BaseActivatorPresenter>) :
        FamilyDialogUtils.ConfirmAndCancelListener {

        override fun onConfirmClick() {
            fragment.finishActivity()
        }

        override fun a() {
        }
    }

    companion object {
        /**
         * One list shared by all instances, holding three steps built from fixed icons and labels;
         * getSteps returns this same list object rather than a copy.
         */
        private val stepDataList = arrayListOf(
            StepGroup.StepData(R.drawable.config_progress_step2, R.string.e),
            StepGroup.StepData(R.drawable.config_progress_step2, R.string.f),
            StepGroup.StepData(R.drawable.config_progress_step3, R.string.g)
        )

        fun getSteps(): ArrayList<StepGroup.StepData> {
            return stepDataList
        }
    }
}
