/*
 * Stand-in for the JS bridge's generated list of the JS components built into the app. Each page gets a new
 * instance of every one of them; a listed class missing from the build is skipped.
 */
package com.calverex.smart.jsbridge.runtime.register;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.ArrayList;
import java.util.List;

public class JSComponentRegister {
    static final String[] COMPONENTS = {
            "com.calverex.industry.microapp.web.plugin.MicroAppJSComponent",
            "com.calverex.industry.microapp.web.plugin.TicketJSComponent",
            "com.calverex.smart.jsbridge.jscomponent.plugin.ImagePickerJSComponent",
            "com.privivel.map.h5.jscomponent.H5MapJSComponent",
            "com.privivel.map.h5.jscomponent.H5GeoFenceJSComponent",
            "com.privivel.map.h5.jscomponent.IndustryDeviceJSComponent",
            "com.privivel.map.h5.jscomponent.IndustryHotJSComponent",
    };

    public List<JSComponent> getComponents(HybridContext context) {
        List<JSComponent> list = new ArrayList<>();
        for (String name : COMPONENTS) {
            try {
                list.add((JSComponent) Class.forName(name).getConstructor(HybridContext.class).newInstance(context));
            } catch (ClassNotFoundException e) {
                // not built into this app
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        return list;
    }
}
