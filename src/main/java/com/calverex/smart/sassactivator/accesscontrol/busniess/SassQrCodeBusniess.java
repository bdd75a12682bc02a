/*
 * Builds the backend requests used to install access-control devices and to look up which devices
 * got bound. Each method creates an ApiParams from an API name and version, adds the caller's
 * arguments as post fields, and passes it to the inherited async call. That call decodes the
 * response into the given bean class and reports it to the listener. Nothing is kept between
 * calls, so the methods can be called in any order.
 */
package com.calverex.smart.sassactivator.accesscontrol.busniess;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.interior.config.bean.ConfigDevResp;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.AIPadTokenBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceConfigResultBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceProductBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBeanNew;

import java.util.ArrayList;

public class SassQrCodeBusniess extends Business {

    /*
     * 门禁-AI Pad设备二维码绑定 人脸设备数据安装--v1.0
     * */
    public void installFaceDevice (String taskId, String roomId,  ResultListener<AIPadTokenBean> listener) {
        // The request carries the current user session. The task id and room id are sent as given,
        // and the decoded AIPadTokenBean goes to the listener.
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.device.face.install", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("taskId", taskId);
        apiParams.putPostData("roomId", roomId);
        asyncRequest(apiParams, AIPadTokenBean.class, listener);
    }

    /*
     * 门禁--获得人脸绑定后对应成功设备 --v1.0
     * */
    public void getFaceDevices (String token, String taskId, ResultListener<ConfigDevResp> listener) {
        // Sends the token together with the task id and decodes the reply into ConfigDevResp.
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.face.devices", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        apiParams.putPostData("taskId", taskId);
        asyncRequest(apiParams, ConfigDevResp.class, listener);
    }

    /*
    * 门禁-工程APP显示--获取边缘网关组件对应APP信息--v1.0
    * */
    public void getEdgeProductList(String categoryCode, ResultListener<ArrayList<VisibleEntranceProductBean>> listener) {
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.public.edge.product", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("categoryCode", categoryCode);
        // asyncArrayList is used instead of asyncRequest because this endpoint's reply is decoded
        // as a list of product beans.
        asyncArrayList(apiParams, VisibleEntranceProductBean.class, listener);
    }

    /*
    * 门禁-工程APP显示--边可视对讲门口机安装--v2.0
    * */
    public void installEdgeEntrance(String taskId, String bizId, String type, ResultListener<VisibleEntranceTokenBean> listener) {
        // This endpoint is called at version "2.0", while the others in this class use "1.0".
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.edge.entrance.install", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("taskId", taskId);
        apiParams.putPostData("type", type);
        apiParams.putPostData("bizId", bizId);
        asyncRequest(apiParams, VisibleEntranceTokenBean.class, listener);
    }

    /*
     * 门禁-工程APP显示--公区门口机安装--v1.0
     * */
    public void installPublicEntrance (String projectId, String productId, String uuid, ResultListener<VisibleEntranceTokenBeanNew> listener) {
        // Unlike the other methods here, this one does not call setSessionRequire.
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.public.entrance.install", "1.0");
        apiParams.putPostData("projectId", projectId);
        apiParams.putPostData("productId", productId);
        // The uuid argument goes under the post key "namespace", not "uuid".
        apiParams.putPostData("namespace", uuid);
        asyncRequest(apiParams, VisibleEntranceTokenBeanNew.class, listener);
    }

    /**
     * 门禁-工程APP显示--公区门口机用户设备绑定查询--v1.0
     * */
    public void getPublicEntranceDeviceConfig(String uuid, String projectId, ResultListener<VisibleEntranceConfigResultBean> listener) {
        ThingApiParams apiParams = new ApiParams("thing.industry.construction.public.entrance.device.config", "1.0");
        apiParams.setSessionRequire(true);
        // Here the same kind of uuid value is posted under the key "uuid".
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("projectId", projectId);
        asyncRequest(apiParams, VisibleEntranceConfigResultBean.class, listener);
    }
}
