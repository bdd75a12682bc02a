/*
 * Keeps the message-center state for one device: a paged list of alarm messages, the subset
 * selected for deletion, classification filters, AI tags, and a per-month cache of days with
 * motion events. Each request goes through a camera message object taken from the SDK in the
 * constructor. When that object is null, the request is skipped or reported as a failure.
 * Callbacks fill the shared lists, then post a numeric message on the handler, and the UI reads
 * the data through the getters afterwards. Paging uses loadedCount as the offset for pages of 30:
 * reloadMessages resets it to zero, and deleteSelected lowers it by the number of rows removed.
 */
package com.calverex.smart.ipc.messagecenter.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraMessageCenterModel extends BaseCameraModel implements ICameraMessageCenterModel {

    /**
     * Stays null when the SDK has no message module. Every method that uses it checks for null
     * first.
     */
    private IThingCameraMessage cameraMessage;

    /**
     * Holds all pages loaded so far, in arrival order. getMessages hands out this same list, not a
     * copy.
     */
    protected List<CameraMessageBean> messages;

    /**
     * While a bean is in this list, its delete flag is true. toggleSelect, selectAll and
     * deselectAll keep the two in step.
     */
    private final List<CameraMessageBean> selectedMessages;

    private final List<CameraMessageClassifyBean> classifyList;

    private final List<AITagBean> aiTags;

    /**
     * Keyed by the year followed by a two-digit month, so month 7 gives the year then "07".
     * Entries are never removed.
     */
    protected Map<String, List<String>> motionDaysCache;

    private SelectModeEnum selectMode;

    /**
     * The offset sent with the next page request.
     */
    private int loadedCount = 0;

    public CameraMessageCenterModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        IThingIPCMsg ipcMsg = ThingIPCSdk.getMessage();
        if (ipcMsg != null) {
            cameraMessage = ipcMsg.createCameraMessage();
        }
        motionDaysCache = new HashMap<>();
        messages = new ArrayList<>();
        selectedMessages = new ArrayList<>();
        classifyList = new ArrayList<>();
        aiTags = new ArrayList<>();
    }

    @Override
    public int getSelectedCount() {
        return selectedMessages.size();
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void openMessage(CameraMessageBean bean) {
        // Inspection messages open a report page. All other messages go to the message router,
        // with the time narrowed to int.
        if ("ipc_inspection".equals(bean.getMsgCode())) {
            if (null != cameraMessage) {
                String reportId = "";
                if (null != bean.getExtendParams()) {
                    // A missing key leaves the id empty.
                    Object reportIdValue = bean.getExtendParams().get("inspectionReportId");
                    if (null != reportIdValue) {
                        reportId = String.valueOf(reportIdValue);
                    }
                }
                // If the relation service is missing, the relation id stays empty.
                IRelationService relationService = (AbsRelationService) MicroServiceManager.b().a(AbsRelationService.class.getName());
                String relationId = "";
                if (null != relationService) {
                    relationId = String.valueOf(relationService.h0());
                }
                // The statistics event is sent before navigating, and only when that service is
                // available.
                AbsCameraEventReportService reportService = (AbsCameraEventReportService) MicroServiceManager.b().a(AbsCameraEventReportService.class.getName());
                if (null != reportService) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("biz", "ipcMessageCenter");
                    params.put("type", "inspection");
                    reportService.sendVASStatEvent(params);
                }
                UrlRouterUtils.gotoVASInspetionReport(mContext, getDevId(), relationId, reportId, bean.getTime());
            }
        } else {
            UrlRouterUtils.gotoCameraMessageRouter(mContext, getDevId(), (int) bean.getTime(), true);
        }
    }

    @Override
    public void selectAll() {
        // Clearing first keeps the selection free of duplicates. Unlike toggleSelect, this posts
        // no handler message.
        selectedMessages.clear();
        selectedMessages.addAll(messages);
        for (CameraMessageBean bean : messages) {
            bean.setDelete(true);
        }
    }

    @Override
    public List<CameraMessageClassifyBean> getClassifyList() {
        return classifyList;
    }

    @Override
    public void loadClassify(String devId) {
        if (null != cameraMessage) {
            cameraMessage.queryAlarmDetectionClassify(devId, new IThingResultCallback<List<CameraMessageClassifyBean>>() {
                @Override
                public void onSuccess(List<CameraMessageClassifyBean> cameraMessageClassifyBeans) {
                    // The first classification starts as the selected filter.
                    if (null != cameraMessageClassifyBeans && cameraMessageClassifyBeans.size() > 0) {
                        cameraMessageClassifyBeans.get(0).setSelected(true);
                    }
                    // A null result leaves the old list in place and posts nothing.
                    if (null != cameraMessageClassifyBeans) {
                        classifyList.clear();
                        classifyList.addAll(cameraMessageClassifyBeans);
                        mHandler.sendEmptyMessage(8100);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendEmptyMessage(8101);
                }
            });
        }
    }

    @Override
    public void reloadMessages(int start, int end, String[] type, String[] classify) {
        // Both the list and the offset are reset, so the first page starts at offset 0.
        messages.clear();
        loadedCount = 0;
        loadMessages(start, end, type, classify);
    }

    @Override
    public List<AITagBean> getAiTags() {
        return aiTags;
    }

    @Override
    public void toggleSelect(CameraMessageBean bean) {
        // contains and remove use the bean's equals, so an equal bean toggles the stored entry.
        if (selectedMessages.contains(bean)) {
            bean.setDelete(false);
            selectedMessages.remove(bean);
        } else {
            bean.setDelete(true);
            selectedMessages.add(bean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    @Override
    public void setSelectMode(SelectModeEnum modeEnum) {
        selectMode = modeEnum;
    }


    @Override
    public void queryMotionDaysByMonth(final int year, final int month) {
        // Builds the cache key as year plus a zero-padded month.
        String indexKey = String.valueOf(year);
        if (month < 10) {
            indexKey = indexKey + "0" + month;
        } else {
            indexKey += String.valueOf(month);
        }
        // A cached month posts 8000 straight away, without a request. Callers read the days from
        // getMotionDaysCache.
        if (motionDaysCache.containsKey(indexKey)) {
            mHandler.sendEmptyMessage(8000);
        } else if (null != cameraMessage) {
            final String key = indexKey;
            // Days are counted in the device's time zone.
            String timezone = CameraTimeUtil.h(mDeviceBean.getDevId()).getID();
            cameraMessage.queryMotionDaysByMonth(mDeviceBean.getDevId(), year, month, timezone, new IThingResultCallback<List<String>>() {

                @Override
                public void onSuccess(List<String> strings) {
                    // A null result is cached too, so that month is not queried again.
                    motionDaysCache.put(key, strings);
                    mHandler.sendEmptyMessage(8000);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendEmptyMessage(8001);
                }
            });
        }
    }

    @Override
    public void deleteSelected() {
        // The ids are collected before the request, from the selection as it stands now.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedMessages.size(); i++) {
            ids.add(selectedMessages.get(i).getId());
        }
        // Without the SDK's message module nothing can be deleted, and that is reported as a failure.
        if (null == cameraMessage) {
            mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            return;
        }
        cameraMessage.deleteMotionMessageList(ids, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The offset drops by the rows actually removed. Example: 60 loaded, 5 removed
                // gives 55, so the next page starts after the rows still held.
                int loadedBefore = messages.size();
                messages.removeAll(selectedMessages);
                loadedCount = loadedCount - (loadedBefore - messages.size());
                selectedMessages.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean loadMessages(int begin, int end, String[] types, String[] classifys) {
        if (null != cameraMessage) {
            // Requests up to 30 messages starting at loadedCount. A true return only means the
            // request was sent.
            cameraMessage.getAlarmDetectionMessageList(getDevId(), begin, end, types, classifys, loadedCount, 30, new IThingResultCallback<List<CameraMessageBean>>() {
                @Override
                public void onSuccess(List<CameraMessageBean> configInfoBeans) {
                    if (null != configInfoBeans) {
                        messages.addAll(configInfoBeans);
                        loadedCount = loadedCount + configInfoBeans.size();
                    }
                    // Success is posted even when the result is null.
                    mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                }
            });
        } else {
            // Only a missing message module makes this return false.
            return false;
        }
        return true;
    }

    @Override
    public Map<String, List<String>> getMotionDaysCache() {
        return motionDaysCache;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cameraMessage) {
            // Releases the SDK message object when the model is torn down.
            cameraMessage.destroy();
        }
    }

    @Override
    public void deselectAll() {
        selectedMessages.clear();
        for (CameraMessageBean bean : messages) {
            bean.setDelete(false);
        }
    }

    @Override
    public List<CameraMessageBean> getMessages() {
        return messages;
    }

    @Override
    public boolean isFloatOsdSupported() {
        // False when no camera connection is held.
        return null != mMQTTCamera && mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    @Override
    public void queryAiTags(String evenId, boolean openMessage) {
        // Once any tags are loaded, later calls answer from memory for any event id. The
        // openMessage flag is passed through as the message payload.
        if (null != aiTags && aiTags.size() > 0) {
            mHandler.sendMessage(MessageUtil.getMessage(8110, openMessage));
            return;
        }
        if (null != cameraMessage) {
            cameraMessage.getMessageAITags(evenId, new IThingResultCallback<List<AITagBean>>() {
                @Override
                public void onSuccess(List<AITagBean> aiTagBeans) {
                    // A null result posts nothing.
                    if (null != aiTagBeans) {
                        aiTags.clear();
                        aiTags.addAll(aiTagBeans);
                        mHandler.sendMessage(MessageUtil.getMessage(8110, openMessage));
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendMessage(MessageUtil.getMessage(8111, openMessage));
                }
            });
        }
    }

    @Override
    public boolean isShieldViewPathSupported() {
        return mMQTTCamera.querySupportByDPCode("ipc_shield_view_path");
    }
}
