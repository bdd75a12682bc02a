/*
 * Nests the page's view contract: one call refreshes the switch state, another shows the switch
 * rows as menu beans.
 */
package com.calverex.smart.message.base.controller;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/** The push switch page. */
public interface NodisturbSwitchController {
    interface NodisturbSwitchView {
        void updateSwitchState();

        void showSwitchList(List<MenuBean> nodisturbSwitchList);
    }
}
