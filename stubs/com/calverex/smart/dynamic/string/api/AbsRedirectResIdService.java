/* Stand-in for the vendor dynamic-string service: the app may send a string resource id to another one. */
package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsRedirectResIdService extends MicroService {
    public abstract int redirectResId(int stringResId);
}
