/*
 * Contract for do-not-disturb operations: reading the schedule list, the overall setting and the
 * device list, adding, editing and removing timed entries, toggling the setting, and teardown.
 */
package com.calverex.smart.message.base.model.nodisturb;

public interface INoDisturbModel {
    void getDndList();

    void getDndSetting();

    void addDndAlarm(String startTime, String endTime, String loopsStr, String timeZone);

    void editDndAlarm(long timerId, String startTime, String endTime, String loopsStr, String timeZone);

    void setDndEnabled(boolean status);

    void onDestroy();

    void getDndDeviceList();

    void removeDndAlarm(long timerId);
}
