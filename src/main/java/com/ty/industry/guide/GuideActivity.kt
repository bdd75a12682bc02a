/*
 * Shows a swipeable guide built from three parallel resource arrays, then sends the user on to the
 * main screen or the login flow. The skip text and the last page's button both call
 * gotoMainOrLogin. That method picks the main screen only when a uid is stored and the SDK reports
 * a login, and it finishes this activity either way. The page listener hides the dot indicator on
 * the last page.
 */
package com.ty.industry.guide

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calverex.industry.base.util.checkPrivacyAndOpen
import com.calverex.industry.home.main.MainActivity
import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.network.interceptor.token.AccessTokenManager
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.ty.industry.R
import com.ty.industry.guide.adapter.GuideAdapter
import com.ty.industry.guide.bean.GuideBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class GuideActivity : AppCompatActivity(), GuideAdapter.OnBtnClickListener {

    companion object {
        private const val TAG = "GuideActivity"
    }

    /**
     * Updated on each page selection; true only while the final guide page is shown.
     */
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        val tvSkip = findViewById<TextView>(R.id.tvSkip)
        val banner = findViewById<Banner<GuideBean, GuideAdapter>>(R.id.banner)
        // Written as soon as the guide opens, before the user skips or reaches the end.
        KvManager.putBoolean("is_show_guide", false)
        tvSkip.text = getString(R.string.guide_skip)
        tvSkip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                gotoMainOrLogin()
            }
        })

        val adapter = GuideAdapter(getBannerData())
        adapter.btnClickListener = this
        // Builds the list a second time to get its length; it matches the adapter's count because
        // both come from the same arrays.
        val size = getBannerData().size
        banner.setAdapter(adapter)
            .addBannerLifecycleObserver(this)
            .setIndicator(CircleIndicator(this))
            .addOnPageChangeListener(object : OnPageChangeListener{
                override fun onPageScrollStateChanged(state : Int) {
                    
                }

                override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {
                    
                }

                override fun onPageSelected(position : Int) {
                    // With three pages, size - 1 is 2, so only selecting position 2 sets true and
                    // hides the indicator.
                    isLastPage = position == (size - 1)
                    // the last page shows its own button instead of the indicator
                    if (isLastPage) {
                        banner.indicator.getIndicatorView().visibility = View.GONE
                    } else {
                        banner.indicator.getIndicatorView().visibility = View.VISIBLE
                    }
                }
            })
    }


    private fun gotoMainOrLogin() {
        //loggedIn
        if(!TextUtils.isEmpty(AccessTokenManager.getUid()) && ThingHomeSdk.getUserInstance().isLogin){
            // gotoMain runs inside the callback, so the main screen opens only when
            // checkPrivacyAndOpen invokes it.
            checkPrivacyAndOpen(this){
                gotoMain()
            }
        }else{
            gotoLogin()
        }
    }


    private fun gotoLogin(){
        UrlRouter.execute(UrlRouter.makeBuilder(this, "industry_login"))
        // Finishing removes the guide from the back stack, so Back does not return to it.
        finish()
    }

    private fun gotoMain(){
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun getBannerData(): MutableList<GuideBean> {
        val dataList = mutableListOf<GuideBean>()
        val titles: Array<String> = resources.getStringArray(R.array.guide_page_title)
        val desc: Array<String> = resources.getStringArray(R.array.guide_page_desc)
        val imgs = resources.obtainTypedArray(R.array.guide_page_pic)
        // Loops over the titles, so desc needs at least as many entries, or the lookup throws; a
        // missing image slot gives -1.
        for (i in titles.indices) {
            dataList.add(
                GuideBean(
                    titles[i],
                    desc[i],
                    imgs.getResourceId(i, -1),
                    i == titles.size - 1
                )
            )
        }
        // The TypedArray must be recycled only after every getResourceId call, since it cannot be
        // read afterwards.
        imgs.recycle()
        return dataList
    }

    override fun onBtnClick() {
        gotoMainOrLogin()
    }
}
