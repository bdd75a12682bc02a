/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.privivel.map.h5

import com.calverex.smart.api.module.ModuleApp
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privivel.map.h5.api.H5MapService

class H5MapServiceImpl : H5MapService() {
    override fun createH5MapFragment(bundle: Bundle): Fragment = Fragment()
}

class NativeH5MapApp : ModuleApp()
