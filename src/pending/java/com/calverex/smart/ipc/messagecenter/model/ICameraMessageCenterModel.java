/*
 * Sets out the contract for the message-center model: paged message loading with type and
 * classification filters, selection and deletion, AI tags, motion days per month, and device
 * feature checks. Results are read through getters after the model reports back. SelectModeEnum
 * names the list's editing modes, with a numeric state for each mode.
 */
package com.calverex.smart.ipc.messagecenter.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterModel extends IPanelModel {

    /**
     * The state values are 0 to 3, in declaration order, read through getState.
     */
    enum SelectModeEnum {
        UN_EDIT(0),
        EDIT(1),
        SELECT_ALL(2),
        SELECT_NONE(3);

        private int state;

        private SelectModeEnum(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    int getSelectedCount();

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    void openMessage(CameraMessageBean bean);

    void selectAll();

    List<CameraMessageClassifyBean> getClassifyList();

    void loadClassify(String deviceId);

    void reloadMessages(int begin, int end, String[] messageType, String[] classify);

    List<AITagBean> getAiTags();

    void toggleSelect(CameraMessageBean bean);

    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum modeEnum);

    void queryMotionDaysByMonth(final int year, final int month);

    void deleteSelected();

    /**
     * In the implementation shown, this returns false only when no message module exists. The
     * loaded page arrives later, through the handler.
     */
    boolean loadMessages(int begin, int end, String[] messageType, String[] classify);

    Map<String, List<String>> getMotionDaysCache();

    void deselectAll();

    List<CameraMessageBean> getMessages();

    boolean isFloatOsdSupported();

    void queryAiTags(String deviceId, boolean openMessage);

    boolean isShieldViewPathSupported();
}
