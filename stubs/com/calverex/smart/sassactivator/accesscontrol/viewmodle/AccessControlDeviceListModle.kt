/* Stand-in for the access-control bundle's product-list view model (not in the tree): loading, then the products. */
package com.calverex.smart.sassactivator.accesscontrol.viewmodle

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean
import com.calverex.smart.sassactivator.accesscontrol.base.Resource
import com.calverex.smart.sassactivator.accesscontrol.data.VisibleEntranceRepository

class AccessControlDeviceListModle : ViewModel() {
    private val repository = VisibleEntranceRepository()

    fun fetchVisibleEntranceProducts(): LiveData<Resource<List<VisibleEntranceProductBean>>> = liveData {
        emit(Resource.loading())
        val answer = repository.fetchProductDeviceList(CATEGORY_CODE)
        emit(Resource(answer.status, answer.data?.filterNotNull(), answer.code, answer.message))
    }

    companion object {
        /** The edge products of access control. */
        const val CATEGORY_CODE = "access_control"
    }
}
