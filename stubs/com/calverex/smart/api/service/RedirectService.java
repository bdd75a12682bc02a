/*
 * Stand-in for the vendor framework's redirect service: modules register URL interceptors with u0(), and the
 * router asks them, in order, before it opens a target.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class RedirectService extends MicroService {
    public abstract void u0(UrlInterceptor interceptor);

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback interceptorCallback);
    }

    public interface InterceptorCallback {
        /** The route is blocked; the reason is only logged. */
        void a(String reason);

        /** The route goes on, as given. */
        void b(UrlBuilder urlBuilder);
    }
}
