package com.calverex.industry.microapp.viewmodels

import com.calverex.industry.sdf.bean.SdfResponse
import com.calverex.industry.sdf.bean.SdfResultListener
import com.calverex.smart.android.common.utils.L

/** The answer to the one-time SDF connection request: only logged, nothing waits on it. */
class EstablishRequestConnectionListener : SdfResultListener {
    override fun onSuccess(response: SdfResponse) {
        L.i("BottomMenuViewModel", "establishRequestConnection: ${response.statusCode}")
    }

    override fun onFailure(response: SdfResponse) {
        L.w("BottomMenuViewModel", "establishRequestConnection failed: ${response.statusCode} ${response.errorMsg}")
    }
}
