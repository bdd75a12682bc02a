/*
 * Stand-in for the JS bridge's generated list of the native components built into the app: the app's own ones and
 * the bridge's web-load component, which loads the page's first URL with the headers sent to it and keeps that URL on
 * the page's context as the page's URL.
 */
package com.calverex.smart.jsbridge.runtime.register;

import com.calverex.smart.jsbridge.base.component.INativeComponent;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeComponentRegister {
    public List<INativeComponent> getComponents() {
        List<INativeComponent> list = new ArrayList<>();
        try {
            list.add((INativeComponent) Class.forName("com.calverex.smart.jsbridge.core.WhiteListComponent")
                    .getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // not built into this app
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String[] id : WEB_LOAD_IDS) {
            try {
                list.add(new WebLoadComponent(Class.forName(id[0] + ".R$id").getField(id[1]).getInt(null)));
            } catch (ReflectiveOperationException e) {
                // that package is not built into this app
            }
        }
        return list;
    }

    /** The ids under which pages send the request headers to load with. */
    private static final String[][] WEB_LOAD_IDS = {
            {"com.calverex.industry.microapp.web", "I"},
            {"com.calverex.industry.microapp.web", "request_header_component"},
            {"com.calverex.smart.jsbridge", "web_load_component"},
    };

    static final class WebLoadComponent implements INativeComponent {
        private final int id;

        WebLoadComponent(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object handleAction(HybridContext context, int action, Object params) {
            if (!(params instanceof Map) || context.getContainerInstance() == null) return Boolean.FALSE;
            context.setPageUrl(UrlUtil.formatUrl(context.getContainerInstance().getUrl()));
            context.getContainerInstance().loadInitialUrl(context, new HashMap<>((Map<String, String>) params));
            return Boolean.TRUE;
        }
    }
}
