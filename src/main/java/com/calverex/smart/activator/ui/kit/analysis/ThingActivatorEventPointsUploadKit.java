/*
 * Records analytics events for the device-activation flow. Nearly every report method builds a new
 * HashMap of named parameters and passes it with a fixed event id to sendEvent, which forwards
 * both to the StatService found once when the instance is built and then logs them. reportPid,
 * reportCategoryPid and startSession call ThingOSDevice.getThingSDKStat().event directly instead,
 * and reportStat sends an id with no parameters. The shared state is rtid and entryType, which
 * startSession sets together and many report methods read. Until a session has started both are
 * null, so earlier events carry null for utm_rtid and activatorEntryType.
 */
package com.calverex.smart.activator.ui.kit.analysis;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Lazily created process-wide singleton, so one rtid and entryType pair is seen by every caller. A
 * later startSession from any screen replaces the values that all following events report.
 */
public final class ThingActivatorEventPointsUploadKit {

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object, not one whose fields are still being written.
     */
    private static volatile ThingActivatorEventPointsUploadKit instance = null;
    /**
     * Random id made by RandomStringGenerator on each startSession and sent as utm_rtid, tying
     * together the events of one activation session.
     */
    private String rtid;
    /**
     * Entry type given to the last startSession, sent as activatorEntryType; it stays null until
     * the first session starts.
     */
    private String entryType;
    /**
     * Looked up once, when the singleton is constructed. If it is null, sendEvent and reportStat
     * drop every event without logging, while the ThingOSDevice-based methods still send theirs.
     */
    private StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());

    /**
     * Private so that instances come only from getInstance.
     */
    private ThingActivatorEventPointsUploadKit() {
    }

    public static ThingActivatorEventPointsUploadKit getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ThingActivatorEventPointsUploadKit.class) {
                if (instance == null) {
                    instance = new ThingActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * Carries no session fields. It shares its event id with reportPairLimitTip, and the "type"
     * value is what tells the two kinds of record apart.
     */
    public void reportFoundIpcBleDevice(String productId, String uuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "found_ipc_ble_device");
        map.put("productId", productId);
        map.put("uuid", uuid);
        sendEvent("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    /**
     * Delegates to startSession with an empty pid, so a fresh rtid is generated and
     * category_code_3 is sent as "".
     */
    public void reportSessionStart(String entryType) {
        startSession(entryType, "");
    }

    /**
     * Sends the event id with an empty parameter map.
     */
    public void reportStartEvent(String entryType) {
        sendEvent("thing_rcvex13c0luay1amcgy38g8n3133eogh", new HashMap<>());
    }

    /**
     * Session-tagged event: its payload is only the current rtid and entryType, read at call time.
     */
    public void reportActivatorStart() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_747mip1e1g2i8nj16o5h0jmruan3m030", map);
    }

    public void reportActivatorEntry() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_fc7mr1g6cgxivtuut6kbpmmauxz3tpdb", map);
    }

    /**
     * reportEntryTypeEvent through reportEntryTypeEvent9 all send the same two session fields and
     * differ only in event id, so a change to the session payload has to be repeated in each.
     */
    public void reportEntryTypeEvent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_sfjlm935pjnwjte80cmud3m58ktp5b91", map);
    }

    public void reportEntryTypeEvent2() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_0pu1z05dqozuj7se9pzwirf6o0y8dakn", map);
    }

    public void reportEntryTypeEvent3() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_c3psrlphp20ta61wut5nwc74fi0x76fx", map);
    }

    public void reportEntryTypeEvent4() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_8ljr7r9hmw88zq8c3fnkrp913usey15h", map);
    }

    public void reportEntryTypeEvent5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_a0cz90jd2cmgqii9qw4ljgehkewpyq67", map);
    }

    public void reportEntryTypeEvent6() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_cyt9lo81qw9e2g1cw28gjrpp1zes1zbu", map);
    }

    public void reportEntryTypeEvent7() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_cc2ax9rf0reokxuijy24l6b6bfw3lt1q", map);
    }

    public void reportEntryTypeEvent8() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_hjh8h3ohesokgh5ddkwz0xnrpm0u0v2m", map);
    }

    public void reportEntryTypeEvent9() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        sendEvent("thing_pedvslxnyzjbij2hu0rqe376v4zq8jan", map);
    }


    /**
     * The home id is read from SDKOperateManager on every call rather than cached, so it reflects
     * whatever home is current at that moment.
     */
    public void reportHomeId() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("homeId", SDKOperateManager.INSTANCE.getCurrentHomeId());
        sendEvent("thing_s8yjr9dx8mdd5ik3q08a79dmiv13m0tc", map);
    }

    /**
     * Goes through ThingOSDevice's stat channel instead of sendEvent. It is therefore sent even
     * when statService is null, and it is not written to the L log.
     */
    public void reportPid(String pid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("pid", pid);
        ThingOSDevice.getThingSDKStat().event("thing_IyzLyQXgFb0zGQ2ObM8r8yx3eD3G2nmB", map);
    }

    /**
     * Same homeId payload as reportHomeId, sent under a different event id.
     */
    public void reportHomeIdAlt() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("homeId", SDKOperateManager.INSTANCE.getCurrentHomeId());
        sendEvent("thing_6xh259zc4g4fagyduwvc2pijtl9zw15c", map);
    }

    /**
     * The arguments are the name first, then the code. They are stored under keys ending in "_1",
     * so a caller that swaps the two strings puts each value under the wrong key.
     */
    public void reportCategoryName(String categoryName, String categoryCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("category_code_1", categoryCode);
        map.put("category_name_1", categoryName);
        sendEvent("thing_hjtrthzycy6agzcppqjbxbuajfvhvama", map);

    }

    /**
     * Like reportPid, this uses ThingOSDevice's stat channel, so the statService null check and
     * the logging do not apply.
     */
    public void reportCategoryPid(String thirdCategory, String pid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("thirdCategory", thirdCategory);
        map.put("pid", pid);
        ThingOSDevice.getThingSDKStat().event("thing_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", map);
    }

    /**
     * The token is placed in the map exactly as passed, including null.
     */
    public void reportToken(String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        sendEvent("thing_jct4f7im2pndb0mxw8d4ytfc8siabc4f", map);
    }

    /**
     * Includes rtid but not entryType. The int parameter is stored under the key link_mode.
     */
    public void reportLinkModeNoType(int linkType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("link_mode", linkType);
        sendEvent("thing_yum6nxd4f21vl0lfk13qiqys3wi2n6le", map);
    }

    /**
     * reportLinkModeTwoStart and the reportLinkModeTwo* methods below hard-code link_mode to 2,
     * whatever mode is actually active, and differ only in event id.
     */
    public void reportLinkModeTwoStart() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_pjyml3lnoih35gwvvcgjye8tx8hjm665", map);
    }

    public void reportLinkModeTwoScan() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_bi2ssv7ajmdw49uxy3owljwa3bq8vbgt", map);
    }

    public void reportLinkModeTwoAlt() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", map);
    }

    public void reportLinkModeTwoAlt2() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", map);
    }

    public void reportLinkModeTwoAlt3() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_5b20lctc9ttm935iuv91w7cdnygjcm4q", map);
    }

    public void reportLinkModeTwoAlt4() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", map);
    }

    public void reportLinkModeTwoAlt5() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_74bp5eyytpxoxggkrrxzyvybfnz9zaep", map);
    }

    public void reportLinkModeTwoDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", 2);
        sendEvent("thing_66fuknaycf6242zblw19i43uz7k9tjhj", map);
    }

    /**
     * The count is sent as given. Nothing checks it for a negative value.
     */
    public void reportSearchedDevice(int searchedDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchedDevice", searchedDevice);
        sendEvent("thing_pl4g5z8uohwubvw2vuo57hcskc8h6ffq", map);
    }

    /**
     * Same payload as reportSearchedDevice, sent under a different event id.
     */
    public void reportSearchedDeviceAlt(int searchedDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchedDevice", searchedDevice);
        sendEvent("thing_j6dj5uqq33kb6hv2uvky3e9mljevdmts", map);
    }

    /**
     * The reportLinkMode*(int) methods from here on share one payload, rtid, entryType and the
     * caller's link mode, and differ only in event id.
     */
    public void reportLinkModeChosen(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_uvy0xnug7ksb9ft7buxt3zvwu1v9ylar", map);
    }

    public void reportLinkModeAlt(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_xcnawogj5qvemb9syphwnoz1ru9varst", map);
    }

    public void reportLinkModeAlt2(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_oi8gdkvz1fd1lzs90hkr5oc5jkr9mxuv", map);
    }

    public void reportLinkModeAlt3(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_4tfwuaky6i33p7m1rxa0t9s3c5yow0b6", map);
    }

    public void reportLinkModeAlt4(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_uz69prh9h38wgddcbm62lehpa7a7drcp", map);
    }

    public void reportLinkModeAlt5(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", map);
    }

    public void reportLinkModeAlt6(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_nairaa89kljzru9mkw3ov7ui7uv6f2vz", map);
    }

    public void reportLinkModeAlt7(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_fol3akr6zhcezscg5w7ni1xdm2mlxq2r", map);
    }

    public void reportLinkModeAlt8(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_ugre9k1nk2sy4g65w1sps4ybaae1x56s", map);
    }

    public void reportLinkModeAlt9(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_gwrs7r0mb4iuu5zgv1tsdiu1e5d18rzc", map);
    }

    public void reportLinkModeAlt10(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_fjs9n6y3c18bo6keyywnj5mdyqlmt6sy", map);
    }

    public void reportLinkModeResult(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_kd8forobqwmysgha4icw1nnr9wlirex3", map);
    }

    public void reportLinkModeEvent(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_cz6kbg4c3vkzlfq729uh5v6wc63fnzko", map);
    }

    public void reportLinkModeTy(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("ty_tmp4gkdu6p81j5iv79gyzryrpxqfkvr7", map);
    }

    /**
     * The linkType argument is stored under the same link_mode key that the other link-mode
     * methods use.
     */
    public void reportLinkModeConfirm(int linkType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkType);
        sendEvent("thing_45ds05oabtjlicfmj1rem8lqtc0al2zs", map);
    }

    /**
     * The reportEmptyEvent* methods send only an id, but still go through onEventWithParams with
     * an empty map, unlike reportStat, which uses onEvent.
     */
    public void reportEmptyEvent() {
        sendEvent("thing_tf9zzbodnkdnp0559258qqo92pufxxe6", new HashMap<>());
    }

    public void reportEmptyEvent2() {
        sendEvent("thing_y01ga1ycxzljt4tww7081elrwum2trr1", new HashMap<>());
    }

    public void reportEmptyEvent3() {
        sendEvent("thing_wkkyilbxe7yayhc91cjkse4q5bkd234q", new HashMap<>());
    }

    public void reportEmptyEvent4() {
        sendEvent("thing_6remnymhz9rs9cmpbbx834cx13sv6565", new HashMap<>());
    }

    public void reportEmptyEvent5() {
        sendEvent("thing_hxs299ad58wnl2zwanmsybhfsndk2446", new HashMap<>());
    }

    public void reportEmptyEvent6() {
        sendEvent("thing_thtgchq1hpfe0o4qzps38t73mms88tx5", new HashMap<>());
    }

    public void reportEmptyEvent7() {
        sendEvent("thing_ky19abf4nx0pgvj6aursgop887l70iej", new HashMap<>());
    }

    /**
     * manualInput is always false here. reportManualInput sends the same event id with manualInput
     * true and no Wi-Fi fields, so that flag is how the two records are told apart.
     */
    public void reportWifiInfo(int wifiType, int wifiLevel) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("wifiType", wifiType);
        map.put("wifiLevel", wifiLevel);
        map.put("manualInput", false);
        sendEvent("thing_g15cz2m03kerdjokx8sxiz64p95apgo8", map);
    }

    /**
     * Success and failure counts are passed through unchanged. Nothing checks them against each
     * other.
     */
    public void reportSuccessFailureCount(int suc, int fail) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activatorSuccessNum", suc);
        map.put("activatorFailureNum", fail);
        sendEvent("thing_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD", map);
    }

    /**
     * Counterpart of reportWifiInfo under the same event id, marked with manualInput true.
     */
    public void reportManualInput() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("manualInput", true);
        sendEvent("thing_g15cz2m03kerdjokx8sxiz64p95apgo8", map);
    }

    /**
     * Combines the session fields with a free-form stage string and the link mode.
     */
    public void reportCurrentStage(String currentStage, int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("current_stage", currentStage);
        map.put("link_mode", linkMode);
        sendEvent("thing_e3dgu79yd33k4nxbkwmg1wdr4id76fkf", map);
    }
    /**
     * The id string here mixes letter cases, and it must be passed exactly as written.
     */
    public void reportLinkModeStep(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_74YcOX3oOsc5srZFVEkWhPFnGHDPDOM5", map);
    }

    public void reportLinkModeOption(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_sCWBkHATeufKdITwY8wa6rzhjiSfnhAf", map);
    }

    public void reportLinkModeChange(int linkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode", linkMode);
        sendEvent("thing_tfrv4rre68fhi8gpliu6y8v1xbudvljx", map);
    }

    /**
     * The "type" value separates this record from reportFoundIpcBleDevice, which sends under the
     * same event id. code_3 is passed through unchanged.
     */
    public void reportPairLimitTip(String code_3) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "yk_pair_limit_tip");
        map.put("code_3", code_3);
        sendEvent("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", map);
    }

    public void reportGuidePageClose(CategoryLevelThirdBean thirdBean, int linkMode) {
        // A null bean only writes a log line and returns, so no event is recorded for that close.
        if (thirdBean == null) {
            ThingActivatorLogKt.printLog("clickDeviceGuidePageClose thirdBean is null !!! ", "ThingActivatorEventPoints");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        // Pid and category come from the bean at call time; if they are null, null is stored for
        // them.
        map.put("guide_pid", thirdBean.getPid());
        map.put("guide_catagory", thirdBean.getCategory());
        map.put("link_mode", linkMode);
        sendEvent("thing_t9ftz9pb8unlt8b4x48m188b6x27lpps", map);
    }

    public void reportGuidePageNextStep(CategoryLevelThirdBean thirdBean, int nowStep, int totalStep, String page_type, int linkMode) {
        // Same null guard as reportGuidePageClose: log, then return without sending.
        if (thirdBean == null) {
            ThingActivatorLogKt.printLog("clickDeviceGuidePageNextStep thirdBean is null !!! ", "ThingActivatorEventPoints");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("guide_pid", thirdBean.getPid());
        map.put("guide_catagory", thirdBean.getCategory());
        // Step numbers are sent as given, with no check that nowStep is within totalStep.
        map.put("current_step", nowStep);
        map.put("total_steps", totalStep);
        map.put("guide_type", page_type);
        map.put("link_mode", linkMode);
        sendEvent("thing_rto2zpnc06dm28ctjuv1ydn40108g82h", map);
    }

    /**
     * 添加一个新的exposure事件
     */
    public void reportExposure(boolean is_wifi_exposure_module, boolean is_ble_exposure_module) {
        HashMap<String, Object> map = new HashMap<>();
        // addList is read from ActivatorStateFromConstant when the event is built, and the two
        // booleans are converted to 1 or 0.
        map.put("addList", ActivatorStateFromConstant.INSTANCE.getAddList());
        map.put("is_wifi_exposure", is_wifi_exposure_module ? 1 : 0);
        map.put("is_ble_exposure", is_ble_exposure_module ? 1 : 0);
        sendEvent("thing_ntl0zviruytkxpzeutd5522xgyjw9qui", map);
    }

    public void reportWifiExposure(boolean is_wifi_exposure_module) {
        HashMap<String, Object> map = new HashMap<>();
        // exposure_module is always "wifi_module". state_value is 1 when the flag is true,
        // otherwise 0.
        map.put("exposure_module", "wifi_module");
        map.put("state_value", is_wifi_exposure_module ? 1 : 0);
        sendEvent("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", map);
    }

    /**
     * state_value is 1 when isExpose is true, otherwise 0.
     */
    public void reportStateValue(boolean isExpose) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state_value", isExpose ? 1 : 0);
        sendEvent("thing_r93fflv9a5osemfzo1di2unr8f0eiio9", map);
    }

    /**
     * Same 1 or 0 encoding as reportStateValue, under a different event id.
     */
    public void reportStateValueAlt(boolean isExpose) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state_value", isExpose ? 1 : 0);
        sendEvent("thing_i8yysub5b7cgaimoaji2r7dxl30lkxyq", map);
    }

    /**
     * The int is sent unchanged under the key isExist.
     */
    public void reportExistence(int isExist) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isExist", isExist);
        sendEvent("thing_9pmj2x1srhc7g0owjyl2bwgum2dd4m69", map);
    }


    public void reportStepInfo(int status, String currentStep, int isThird, int isShare, int isAgree, String reason) {
        HashMap<String, Object> map = new HashMap<>();
        // The map is built before this check, but a null or empty currentStep returns before
        // anything is sent, so a step name is required.
        if (TextUtils.isEmpty(currentStep)) {
            return;
        }
        map.put("step", currentStep);
        // A negative number means "leave this field out", which is why every numeric argument is
        // tested with >= 0. For example, reportStepInfo(1, "scan", -1, 0, -1, null) sends step
        // "scan", status 1 and isShare 0. 0 counts as a real value, so it is still sent.
        if (status >= 0) {
            map.put("status", status);
        }
        if (isThird >= 0) {
            map.put("isThird", isThird);
        }
        if (isShare >= 0) {
            map.put("isShare", isShare);
        }
        if (isAgree >= 0) {
            map.put("isAgree", isAgree);
        }

        // failureReason is added only when reason is non-empty; null and "" both omit the key.
        if (!TextUtils.isEmpty(reason)) {
            map.put("failureReason", reason);
        }

        sendEvent("thing_23lklype331pfa6y2knp9qobdn3a9zc6", map);
    }

    public void reportResult(String deviceId, String devUuid, boolean isFailReysponse, String extra) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", devUuid);
        map.put("device_id", deviceId);
        // result is 1 when isFailReysponse is true and 0 otherwise. errorMsg is stored even when
        // extra is null.
        map.put("result", isFailReysponse ? 1 : 0);
        map.put("errorMsg", extra);
        sendEvent("thing_ckocm87gn5je0c9vgvhxs0jpdsemq5m6", map);
    }

    /**
     * Both booleans become 1 or 0. The page name and link mode are passed through unchanged.
     */
    public void reportPositionAndAutofill(boolean is_open_position, boolean is_autofill, int link_mode, String page_name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("is_open_position", is_open_position ? 1 : 0);
        map.put("is_autofill", is_autofill ? 1 : 0);
        map.put("link_mode", link_mode);
        map.put("page_name", page_name);
        sendEvent("thing_13axf35ewbai49gdcq4ptqzm4agghdfk", map);
    }

    public void reportPageName(String pageName){
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("page_name", pageName);
        // pageName must not be null, because a switch on a null String throws NullPointerException
        // before anything is sent. Only "active_fail" and "wifi_connect" add a knowledge_id. Any
        // other page sends just the three base fields.
        switch (pageName){
            case "active_fail":
                map.put("knowledge_id", "faq");
                break;
            case "wifi_connect":
                map.put("knowledge_id", "Router_help");
                break;
            default:break;
        }
        sendEvent("thing_5el4s982y6zt2u98fp0uf3naiww94m3f", map);
    }
    /**
     * The switch type string is sent unchanged together with the session fields.
     */
    public void reportWifiSwitchType(String value){
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("wifi_switch_type", value);
        sendEvent("thing_y01ga1ycxzljt4tww7081elrwum2trr1", map);
    }
    /**
     * The map holds the caller's list object itself, so the list should not be changed before
     * sendEvent has run.
     */
    public void reportLinkModeList(List<Integer> linkModeList, int currentLinkMode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("link_mode_list", linkModeList);
        map.put("link_mode", currentLinkMode);
        sendEvent("thing_0kdnwksgogp1ybu95pa8xwc8ok6fymt9", map);
    }
    /**
     * Session fields plus the caller's link mode and device uuid, both passed through unchanged.
     */
    public void reportLinkModeUuid(int linkMode,String uuid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("link_mode",linkMode);
        map.put("uuid",uuid);
        sendEvent("thing_yqj517345fga6ntg9bieleb6wxg822n2", map);
    }

    /**
     * Sends the id alone through reportStat, with no parameters.
     */
    public void reportSuccessEvent() {
        reportStat("thing_z0m10fgc34wwiudmeafnsurpq8aga5vm");
    }
    /**
     * Sends status 1 under the same event id that reportCounter sends with no parameters.
     */
    public void reportStatusOne() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", 1);
        sendEvent("thing_l7d7rb8nnuynrnlo4qzdndvodij006hk", map);
    }

    /**
     * Id only, through reportStat.
     */
    public void reportWeightOne() {
        reportStat("thing_te9u9y6ego8eh6upgdmmlnpb8lchgxyx");
    }

    public void reportCounter() {
        reportStat("thing_l7d7rb8nnuynrnlo4qzdndvodij006hk");
    }

    /**
     * Returns null until startSession has run at least once. After that it returns the id of the
     * latest session.
     */
    public String getRtid() {
        return rtid;
    }

    /**
     * Null until the first startSession, like getRtid.
     */
    public String getEntryType() {
        return entryType;
    }

    /**
     * Id only, through reportStat.
     */
    public void reportAddEvent() {
        reportStat("thing_ukrt1d3jsap967ks7i7axh0k20vz1076");
    }
    /**
     * Sends a bare event id through onEvent. When statService is null the event is dropped and,
     * unlike in sendEvent, nothing is logged either way.
     */
    public void reportStat(@NotNull String eventId) {
        if(null != statService){
            statService.onEvent(eventId);
        }
    }
    public void startSession(String type, String pid) {
        // Each call makes a new rtid and discards the previous one, so events sent after this line
        // belong to the new session.
        rtid = RandomStringGenerator.generate();
        entryType = type;
        HashMap<String, Object> map = new HashMap<>();
        map.put("activatorEntryType", type);
        map.put("utm_rtid", rtid);
        // The pid argument is stored under the key category_code_3.
        map.put("category_code_3", pid);

        // Sent through ThingOSDevice, so the session start goes out even when statService is null,
        // and it is not logged here.
        ThingOSDevice.getThingSDKStat().event("thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", map);
    }

    public void sendEvent(@NotNull String eventId, Map<String, Object> hashMap){
        // Every sendEvent-based report is dropped when statService is null.
        if(null != statService){
            statService.onEventWithParams(eventId, hashMap);
            // Logged only after the hand-off, so a missing log line for an event id means
            // statService was null.
            L.i("ThingActivatorEventPoints", "eventId = " + eventId + " , map : " + hashMap.toString());
        }
    }
}
