/*
 * Stand-in for the vendor camera SDK: the home data of the cameras and the recordings a camera keeps in the cloud or
 * on its SD card, asked of the stand-in cloud (thing.m.ipc.storage.records). No stream is played here.
 */
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.camera.sdk.bean.RecordPiece;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;

public final class ThingIPCSdk {
    private static final HomeProxy HOME_PROXY = new HomeProxy();
    private static final Storage STORAGE = new Storage();

    private ThingIPCSdk() {
    }

    public static HomeProxy getHomeProxy() {
        return HOME_PROXY;
    }

    public static Storage getStorage() {
        return STORAGE;
    }

    public static final class HomeProxy {
        public IThingHomeDataManager getDataInstance() {
            return ThingHomeSdk.getDataInstance();
        }
    }

    public static final class Storage {
        /** The camera's recordings, oldest first; on the SD card (cloud false) the error NO_SDCARD tells no card is in. */
        public void queryRecords(String devId, boolean cloud, IThingResultCallback<ArrayList<RecordPiece>> callback) {
            ApiParams params = new ApiParams("thing.m.ipc.storage.records", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("type", cloud ? "cloud" : "local");
            new Business().asyncArrayList(params, RecordPiece.class, new Business.ResultListener<ArrayList<RecordPiece>>() {
                public void onSuccess(BusinessResponse response, ArrayList<RecordPiece> result, String apiName) {
                    callback.onSuccess(result);
                }

                public void onFailure(BusinessResponse response, ArrayList<RecordPiece> result, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            });
        }
    }
}
