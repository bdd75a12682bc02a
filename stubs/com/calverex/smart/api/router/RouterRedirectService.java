/*
 * Stand-in framework's own RedirectService: keeps the registered interceptors and runs a builder through them.
 */
package com.calverex.smart.api.router;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.RedirectService;

import java.util.ArrayList;
import java.util.List;

public class RouterRedirectService extends RedirectService {
    private final List<UrlInterceptor> interceptors = new ArrayList<>();

    @Override
    public synchronized void u0(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** Runs the interceptors in order; returns the builder to open, or null when one blocked or took the route. */
    UrlBuilder redirect(UrlBuilder builder) {
        List<UrlInterceptor> list;
        synchronized (this) {
            list = new ArrayList<>(interceptors);
        }
        UrlBuilder current = builder;
        for (UrlInterceptor interceptor : list) {
            final UrlBuilder[] next = {null};
            interceptor.forUrlBuilder(current, new InterceptorCallback() {
                @Override
                public void a(String reason) {
                    L.i("UrlRouter", "blocked: " + reason);
                }

                @Override
                public void b(UrlBuilder urlBuilder) {
                    next[0] = urlBuilder;
                }
            });
            if (next[0] == null) return null;
            current = next[0];
        }
        return current;
    }
}
