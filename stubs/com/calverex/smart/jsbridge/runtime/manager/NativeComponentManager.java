/*
 * Stand-in for the JS bridge's native component manager: an action sent to a component id goes to the component
 * registered under it; an id nobody registered answers false.
 */
package com.calverex.smart.jsbridge.runtime.manager;

import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;
import java.util.Map;

public class NativeComponentManager {
    private final HybridContext context;
    private final Map<Integer, INativeComponent> components = new HashMap<>();

    public NativeComponentManager(HybridContext context) {
        this.context = context;
    }

    public void register(INativeComponent component) {
        components.put(component.getId(), component);
    }

    public Object dispatch(int id, int action, Object params) {
        INativeComponent component = components.get(id);
        return component == null ? Boolean.FALSE : component.handleAction(context, action, params);
    }

    public Object invoke(int id, int action, Object params) {
        return dispatch(id, action, params);
    }

    public Object sendEvent(int id, int action, Object params) {
        return dispatch(id, action, params);
    }

    public Object callComponent(int id, int action, Object params) {
        return dispatch(id, action, params);
    }

    public Object updateBackState(int id, int action, Object params) {
        return dispatch(id, action, params);
    }

    public Object updateNavigationState(int id, int action, Object params) {
        return dispatch(id, action, params);
    }
}
