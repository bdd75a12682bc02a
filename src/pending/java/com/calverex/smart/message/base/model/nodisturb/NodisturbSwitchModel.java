/*
 * Holds the local state behind a push switch menu: per-type switch flags kept in preferences, the
 * do-not-disturb subtitle text that DndStatusCallback fills in, and the menu built from both.
 * After SDK requests answer, the callback classes in this package call savePushSwitch,
 * applyPushStatus and resultSuccess on this model, so a menu rebuilt afterwards reflects the new
 * values. Each flag reads as true until it has been saved.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class NodisturbSwitchModel extends BaseModel implements com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel {

    // Subtitle shown on the alarm do-not-disturb menu item
    String dndStatusText;

    protected NodisturbSwitchModel() {
        super(null);
    }

    /**
     * Maps a push type to its preference key, and these are the same keys that getMenuList and the
     * switch callbacks read back. Any type other than alarm, family or notify writes nothing.
     */
    final void savePushSwitch(PushType pushType, boolean enabled) {
        if (pushType == PushType.PUSH_ALARM) {
            PreferencesUtil.set("nodisturb_switch_alarm", enabled);
        } else if (pushType == PushType.PUSH_FAMILY) {
            PreferencesUtil.set("nodisturb_switch_family", enabled);
        } else if (pushType == PushType.PUSH_NOTIFY) {
            PreferencesUtil.set("nodisturb_switch_notify", enabled);
        }
    }

    /**
     * Passes 1 or 0 to PushStatusUtils.b, then reports code 909 carrying the flag as a Boolean.
     */
    final void applyPushStatus(boolean enabled) {
        PushStatusUtils.b(enabled ? 1 : 0);
        resultSuccess(909, Boolean.valueOf(enabled));
    }

    @Override
    public List<MenuBean> getMenuList() {
        ArrayList list = new ArrayList();
        boolean alarmEnabled = PreferencesUtil.getBoolean("nodisturb_switch_alarm", true).booleanValue();
        PreferencesUtil.getBoolean("nodisturb_switch_family", true).booleanValue();
        boolean notifyEnabled = PreferencesUtil.getBoolean("nodisturb_switch_notify", true).booleanValue();
        // The group is built only when PushStatusUtils.a() returns 1; for any other value an empty
        // list goes to MenuUtils.a.
        if (PushStatusUtils.a() == 1) {
            ArrayList menuList = new ArrayList();
            IMenuBean alarmItem = new IMenuBean();
            alarmItem.setTag("TAG_ALARM");
            alarmItem.setTitle(MicroContext.b().getString(R.string.c0));
            // Switch mode 1 is used for an enabled flag and mode 2 for a disabled one, so an alarm
            // key that was never saved reads true and gets mode 1.
            if (alarmEnabled) {
                alarmItem.setSwitchMode(1);
            } else {
                alarmItem.setSwitchMode(2);
            }
            alarmItem.setTarget("");
            menuList.add(alarmItem);
            // The do-not-disturb entry appears only while the alarm flag is enabled. Its subtitle
            // stays null until DndStatusCallback has set dndStatusText.
            if (alarmEnabled) {
                IMenuBean dndItem = new IMenuBean();
                dndItem.setTag("TAG_ALARM_DND");
                dndItem.setTitle(MicroContext.b().getString(R.string.F));
                dndItem.setClick("1");
                dndItem.setSubTitle(this.dndStatusText);
                dndItem.setItemContentDesc(MicroContext.b().getString(R.string.b));
                dndItem.setTitleSize(MicroContext.b().getResources().getDimensionPixelSize(R.dimen.h));
                dndItem.setTitleColor(R.color.o);
                dndItem.setTarget("");
                menuList.add(dndItem);
            }
            IMenuBean notifyItem = new IMenuBean();
            notifyItem.setTag("TAG_NOTIFY");
            notifyItem.setTitle(MicroContext.b().getString(R.string.m0));
            if (notifyEnabled) {
                notifyItem.setSwitchMode(1);
            } else {
                notifyItem.setSwitchMode(2);
            }
            notifyItem.setTarget("");
            menuList.add(notifyItem);
            list.add(menuList);
        }
        return MenuUtils.a(list);
    }

    @Override
    public void onDestroy() {
        ThingHomeSdk.getMessageInstance().cancelAll();
        ThingHomeSdk.getPushInstance().onDestroy();
    }
}
