/*
 * Declares the abstract operations a device business service must provide. These are choosing a
 * project, asset space or asset home; querying device detail (by product relation id or uuid) and
 * device location; and starting device activation. Each operation reports its result through an
 * optional IIndustryDeviceDataCallback whose type argument is the result type. The activation and
 * choosing methods take the Activity they start from.
 */
package com.calverex.industry.device.api;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.industry.device.api.bean.AssetLocationBean;
import com.calverex.industry.device.api.bean.IndustryDeviceDetailBean;
import com.calverex.industry.device.api.bean.ShowChooseAssetDialogBean;
import com.calverex.industry.middleware.space.bean.IMiddlewareSpace;
import com.calverex.iotapp.space.api.IProject;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class DeviceBusinessService extends MicroService {

    /**
     * 选择项目空间
     * @param activity
     * @param callback
     */
    public abstract void chooseProject(@NonNull Activity activity,
                                       @Nullable IIndustryDeviceDataCallback<IProject> callback);

    /**
     * 选择家庭空间
     * @param activity
     * @param dialogBean
     * @param callback
     */
    public abstract void chooseAssetSpace(@NonNull Activity activity,
                                          ShowChooseAssetDialogBean dialogBean,
                                          @Nullable IIndustryDeviceDataCallback<IMiddlewareSpace> callback);

    /**
     * 选择家庭
     * @param activity
     * @param assetId
     * @param callback
     */
    public abstract void chooseAssetHome(@NonNull Activity activity,
                                         String assetId,
                                         @Nullable IIndustryDeviceDataCallback<Boolean> callback);

    /**
     * 查询设备详情
     * @param productRelationId 产品id
     * @param callback
     */
    public abstract void queryDeviceDetail(@NonNull String productRelationId,
                                             @Nullable IIndustryDeviceDataCallback<IndustryDeviceDetailBean> callback);

    /**
     * 主动查询设备位置
     * @param deviceId
     * @param callback
     */
    public abstract void queryAssetLocation(@NonNull String deviceId,
                                            @Nullable IIndustryDeviceDataCallback<AssetLocationBean> callback);

    /**
     * 开启/进入设备激活页面
     * @param token 激活的token（可以不传）
     * @param activity
     * @param callback
     */
    public abstract void startDeviceActivation(@Nullable String token,
                                               @NonNull Activity activity,
                                               @Nullable IIndustryDeviceDataCallback<Boolean> callback);

    /**
     * Extends startDeviceActivation with a product id and a space id; only activity is marked
     * non-null, so pid, spaceId, token and callback may all be null.
     */
    public abstract void startDeviceActivationInHome(@Nullable String pid,
                                                      @Nullable String spaceId,
                                                      @Nullable String token, @NonNull Activity activity,
                                                      @Nullable IIndustryDeviceDataCallback<Boolean> callback);

    /**
     * Adds an extras map, a Bundle of options and a finish flag to the parameters of
     * startDeviceActivationInHome. Every object argument except activity is nullable, while finish
     * is a primitive boolean and must always be given.
     */
    public abstract void startDeviceActivationWithExtras(@Nullable String pid,
                                                          @Nullable String spaceId,
                                                          @Nullable String token,
                                                          @NonNull Activity activity,
                                                          @Nullable Map<String, Object> extras,
                                                          @Nullable Bundle options,
                                                          boolean finish,
                                                          @Nullable IIndustryDeviceDataCallback<Boolean> callback);

    /**
     * 根据uuid查询设备详情
     * @param uuid
     * @param activity
     * @param category
     * @param extraInfo
     * @param callback
     */
    public abstract void queryDeviceDetailByUuid(@NonNull String uuid,
                                                 @NonNull Activity activity,
                                                 @NonNull String category,
                                                 @Nullable String extraInfo,
                                                 @Nullable IIndustryDeviceDataCallback<IndustryDeviceDetailBean> callback);
}
