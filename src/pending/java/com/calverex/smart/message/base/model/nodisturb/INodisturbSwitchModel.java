/*
 * Contract for a model supplying do-not-disturb menu entries, plus teardown.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    List<MenuBean> getMenuList();

    void onDestroy();
}
