/*
 * Lets the host step in before each access-control cloud request. Every method returns Unit by
 * default, a non-null value, so a host that overrides nothing lets every request through. An
 * override returns null to take the request over and answer the callback itself.
 */
package com.calverex.smart.sassactivator.accesscontrol.api.core

import com.calverex.smart.interior.config.bean.ConfigDevResp
import com.calverex.smart.sassactivator.accesscontrol.api.bean.AIPadTokenBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceConfigResultBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBean
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBeanNew

/**
 * The host's say over each request (handed in through SassActivator.setDataInstance): a non-null answer lets
 * DataManager send the request to the cloud; null means the host answers the callback itself.
 */
abstract class AbsDataInstance {
    /**
     * The callback parameter is nullable, so an override that answers it must check it first.
     */
    open fun getAIPadConfigToken(taskId: String?, roomId: String?, callBack: AbsDataCallBack<AIPadTokenBean>?): Any? = Unit

    open fun getAIPadDevsByToken(token: String?, taskId: String?, callBack: AbsDataCallBack<ConfigDevResp>?): Any? = Unit

    open fun getVisibleEntranceDevsByTokenNew(uuid: String?, taskId: String?, callBack: AbsDataCallBack<VisibleEntranceConfigResultBean>?): Any? = Unit

    open fun getProductDeviceList(categoryCode: String?, callBack: AbsDataCallBack<ArrayList<VisibleEntranceProductBean?>>?): Any? = Unit

    open fun getVisibleEntranceConfigToken(
        taskId: String?, bizId: String?, type: String?, callBack: AbsDataCallBack<VisibleEntranceTokenBean>?
    ): Any? = Unit

    /**
     * The New variants are keyed differently from the older token call. They take project, product
     * and namespace instead of task, business id and type.
     */
    open fun getVisibleEntranceConfigTokenNew(
        projectId: String?, productId: String?, namespace: String?, callBack: AbsDataCallBack<VisibleEntranceTokenBeanNew>?
    ): Any? = Unit
}
