/*
 * Asset operations for the current project. Every call reports through an IndustryCallBack or
 * IndustryValueCallBack instead of returning a value, with errors as an int code and a message.
 * The one exception is assetManager, which hands back the live-event handle for one asset
 * directly.
 */
package com.calverex.iotapp.asset.api;

import com.calverex.iotapp.asset.api.bean.AssociatedModel;
import com.calverex.iotapp.common.IndustryCallBack;
import com.calverex.iotapp.common.IndustryValueCallBack;

import java.util.List;

/** Assets and their devices in the current project. */
public interface IAssetService {
    void asset(String assetId, IndustryValueCallBack<IAsset> callback);

    IAssetManager assetManager(String assetId);

    void associatedModel(String assetId, IndustryValueCallBack<AssociatedModel> callback);

    void create(String name, String parentAssetId, IndustryCallBack callback);

    /**
     * lastRowKey and pageSize page through the devices, and the result's getLastRowKey and
     * getHasMore belong to the next call; pageSize is a boxed Integer, so it can be null.
     */
    void devices(String assetId, String deviceName, String statisticType, String lastRowKey, Integer pageSize,
                 IndustryValueCallBack<IAssetDeviceListResult> callback);

    /**
     * Takes a lastRowKey but answers with a plain list, so the result carries no key for a
     * following page.
     */
    void gwDevices(String assetId, String lastRowKey, IndustryValueCallBack<List<IAssetGWDevice>> callback);

    void remove(String assetId, IndustryCallBack callback);

    void statistics(String assetId, IndustryValueCallBack<List<IDeviceStatistic>> callback);

    void subAssets(String parentAssetId, IndustryValueCallBack<List<IAsset>> callback);

    void update(String assetId, String name, IndustryCallBack callback);
}
