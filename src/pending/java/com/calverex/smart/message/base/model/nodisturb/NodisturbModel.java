/*
 * Runs do-not-disturb operations against the home SDK's message instance. Results go out through
 * the inherited resultSuccess and resultError with a fixed code per operation: 101 setting, 201
 * device list, 301 added, 401 schedule list, 501 removed, 601 edited, 701 toggled. Only add and
 * edit report failures, as 302 and 602; the other operations forward success only. onDestroy
 * cancels pending requests through the message instance. Toasts appear only while debugEnabled is
 * true.
 */
package com.calverex.smart.message.base.model.nodisturb;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class NodisturbModel extends BaseModel implements INoDisturbModel {
    private Context context;
    /**
     * Gates every debug toast; it starts false and nothing in this class changes it.
     */
    private boolean debugEnabled = false;

    /**
     * The context is kept only for the debug toasts; the handler is passed on to BaseModel.
     */
    public NodisturbModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.context = context;
    }

    @Override
    public void getDndList() {
        ThingHomeSdk.getMessageInstance().getDNDList(new IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> data) {
                if (debugEnabled) {
                    ToastUtil.c(context, "refreshList onSuccess:");
                }
                // Hands the raw list out under 401. An error in this call produces no result, so a
                // caller waiting for 401 gets nothing back.
                resultSuccess(401, data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (debugEnabled) {
                    ToastUtil.c(context, "refreshList onFailure");
                }
            }
        });
    }

    @Override
    public void getDndSetting() {
        ThingHomeSdk.getMessageInstance().getDeviceDNDSetting(new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbSetting onSuccess:" + data);
                }
                // The current overall setting goes out under 101; errors are not forwarded.
                resultSuccess(101, data);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbStatus onFailure");
                }
            }
        });
    }

    @Override
    public void addDndAlarm(String startTime, String endTime, String loopsStr, String timeZone) {
        ThingHomeSdk.getMessageInstance().addDNDWithStartTime(startTime, endTime, loopsStr, timeZone,
                new IThingDataCallback<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        if (debugEnabled) {
                            ToastUtil.c(context, "noDisturbAddAlarm onSuccess");
                        }
                        // The new entry's id comes back as a Long under 301; failures go out under
                        // 302 with the SDK's code and message.
                        resultSuccess(301, data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (debugEnabled) {
                            ToastUtil.c(context, "noDisturbAddAlarm onFailure");
                        }
                        resultError(302, errorCode, errorMsg);
                    }
                });
    }

    @Override
    public void editDndAlarm(long timerId, String startTime, String endTime, String loopsStr, String timeZone) {
        // Success goes out under 601 with the SDK's Boolean, failure under 602.
        ThingHomeSdk.getMessageInstance().modifyDNDWithTimerId(timerId, startTime, endTime, loopsStr, timeZone,
                new IThingDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (debugEnabled) {
                            ToastUtil.c(context, "editNodisturbAlarm onSuccess:");
                        }
                        resultSuccess(601, data);

                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (debugEnabled) {
                            ToastUtil.c(context, "editNodisturbAlarm onFailure:");
                        }
                        resultError(602, errorCode, errorMsg);
                    }
                });
    }


    @Override
    public void setDndEnabled(final boolean status) {
        ThingHomeSdk.getMessageInstance().setDeviceDNDSetting(status, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbSetting onSuccess:" + data);
                }
                // 701 carries the requested status rather than the reply, and is sent only when
                // the SDK answers true. A false answer, like an error, produces no result. For
                // example, setDndEnabled(true) answered true sends 701 with true.
                if (data) {
                    resultSuccess(701, status);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbSetting onFailure");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels through the message instance's cancelAll; no per-call handles are kept.
        ThingHomeSdk.getMessageInstance().cancelAll();
    }

    @Override
    public void getDndDeviceList() {
        ThingHomeSdk.getMessageInstance().getDNDDeviceList(new IThingDataCallback<ArrayList<NodisturbDevicesBean>>() {

            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> data) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbDeviceList onSuccess");
                }
                // The device list goes out under 201; errors are not forwarded.
                resultSuccess(201, data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (debugEnabled) {
                    ToastUtil.c(context, "noDisturbDeviceList onFailure");
                }
            }
        });
    }

    @Override
    public void removeDndAlarm(long timerId) {
        ThingHomeSdk.getMessageInstance().removeDNDWithTimerId(timerId, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (debugEnabled) {
                    ToastUtil.c(context, "removeNodisturbList onSuccess:");
                }
                // The removal result goes out under 501; a failed removal produces no result.
                resultSuccess(501, data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (debugEnabled) {
                    ToastUtil.c(context, "removeNodisturbList onFailure:");
                }
            }
        });
    }
}
