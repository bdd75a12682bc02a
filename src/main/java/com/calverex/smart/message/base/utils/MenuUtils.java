/*
 * Flattens grouped menu items into the single row list a menu adapter shows. Each item's display
 * fields are copied into a new MenuBean, and each group's start is marked, which is the flag
 * MenuItemDecoration reads to space the groups.
 */
package com.calverex.smart.message.base.utils;

import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public final class MenuUtils {
    private MenuUtils() {
    }

    /** Lays the groups out as one list of rows; the first row of each group opens it. */
    public static List<MenuBean> IMenuBeansChangeToMenuBeans(List<? extends List<IMenuBean>> groups) {
        List<MenuBean> rows = new ArrayList<>();
        for (List<IMenuBean> group : groups) {
            for (int i = 0; i < group.size(); i++) {
                IMenuBean in = group.get(i);
                MenuBean row = new MenuBean();
                row.setTag(in.getTag());
                row.setTitle(in.getTitle());
                row.setSubTitle(in.getSubTitle());
                row.setTarget(in.getTarget());
                row.setClick(in.getClick());
                row.setItemContentDesc(in.getItemContentDesc());
                row.setSwitchMode(in.getSwitchMode());
                row.setTitleSize(in.getTitleSize());
                row.setTitleColor(in.getTitleColor());
                // Only index 0 of each group is marked, and an empty group adds no row, so the
                // next group's first row still gets the flag: groups [[a,b],[],[c]] give rows a*,
                // b, c*.
                row.setFirstInGroup(i == 0);
                rows.add(row);
            }
        }
        return rows;
    }
}
