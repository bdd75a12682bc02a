package com.privivel.map.h5

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privivel.map.h5.api.H5MapService
import com.privivel.map.h5.base.webview.LazyMapWebViewFragment

/** The H5 map page of a map tab: a web page over the native map, built when the tab is first shown. */
class H5MapServiceImpl : H5MapService() {
    override fun createH5MapFragment(bundle: Bundle): Fragment = LazyMapWebViewFragment.newInstance(bundle)
}
