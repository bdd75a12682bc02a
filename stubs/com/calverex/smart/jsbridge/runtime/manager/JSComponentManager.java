/* Stand-in for the JS bridge's JS component manager: the components of one page by name. */
package com.calverex.smart.jsbridge.runtime.manager;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSComponentManager {
    private final Map<String, JSComponent> components = new LinkedHashMap<>();

    public JSComponentManager(HybridContext context) {
    }

    public void register(JSComponent component) {
        components.put(component.getName(), component);
    }

    public Map<String, JSComponent> getComponents() {
        return components;
    }
}
