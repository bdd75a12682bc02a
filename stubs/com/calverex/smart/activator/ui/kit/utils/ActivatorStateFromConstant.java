/* Stand-in for the vendor activator UI kit's record of how the devices of the current run were added. */
package com.calverex.smart.activator.ui.kit.utils;

import java.util.ArrayList;
import java.util.List;

public final class ActivatorStateFromConstant {
    public static final ActivatorStateFromConstant INSTANCE = new ActivatorStateFromConstant();
    private final List<String> addList = new ArrayList<>();

    private ActivatorStateFromConstant() {
    }

    public List<String> getAddList() {
        return addList;
    }
}
