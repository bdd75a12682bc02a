/*
 * Plain beans for the SDF plugin's requests and results. @JvmField makes each property a public
 * Java field, so Java callers and the field reflection in ConvertUtl.copyProperties read and write
 * it directly. Every property has a default of null, 0 or false. A bean filled from a map that
 * lacks some keys keeps those defaults.
 */
package com.calverex.smart.plugin.tunisdfmanager.bean

/** An SDF API call asked for by a mini-app page. */
class SdfBean {
    @JvmField var method: String? = null
    @JvmField var path: String? = null
    @JvmField var body: Any? = null
    @JvmField var params: MutableMap<String, Any?>? = null
    @JvmField var headers: Map<String, Any?>? = null
}

class SuccessResult {
    @JvmField var body: Any? = null
    @JvmField var headers: Map<String, Any>? = null
    /**
     * statusCode stays 0 when no status was set, so a zero here cannot be told apart from an unset
     * result.
     */
    @JvmField var statusCode: Int = 0
}

class TicketBean {
    @JvmField var ticket: String? = null
    /**
     * expire stays 0 unless the answer that fills the bean sets it.
     */
    @JvmField var expire: Long = 0
}

class ProjectNewBean {
    @JvmField var projectId: String? = null
    @JvmField var projectName: String? = null
}

class AssetBean {
    @JvmField var assetId: String? = null
    @JvmField var deviceId: String? = null
}

class AssetNewBean {
    @JvmField var assetId: String? = null
    @JvmField var assetName: String? = null
    @JvmField var currentAssetDeviceNum: Int = 0
    @JvmField var currentSubAssetNum: Int = 0
    @JvmField var parentId: String? = null
}

class DevicesAddBean {
    /**
     * devIds is null, not an empty list, until it is set.
     */
    @JvmField var devIds: MutableList<String>? = null
}

class MicroAppBean {
    @JvmField var universalId: String? = null
    @JvmField var path: String? = null
    @JvmField var query: Map<String, Any?>? = null
}

class NativePageBean {
    @JvmField var pageKey: String? = null
    @JvmField var query: Map<String, Any?>? = null
}

class OpenPanelBean {
    @JvmField var devId: String? = null
    @JvmField var assetId: String? = null
    @JvmField var extraInfo: Map<String, Any?>? = null
    @JvmField var initialProps: MutableMap<String, Any?>? = null
    /**
     * refreshCache is false unless it is set explicitly.
     */
    @JvmField var refreshCache: Boolean = false
}

class ShowChooseAssetBean {
    @JvmField var deviceCount: Int = 0
    @JvmField var title: String? = null
    @JvmField var showAssetManageEntrance: Boolean = false
    @JvmField var showCustomAssetManagePage: Boolean = false
    @JvmField var viewType: String? = null
}
