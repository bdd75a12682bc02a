/*
 * Abstract MicroService whose single operation, implemented by subclasses, registers a
 * ViewAttributesTransformer.
 */
package com.calverex.android.dynamic_resource_api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTransformerManagerService extends MicroService {
    public abstract void registerTransformer(ViewAttributesTransformer viewAttributesTransformer);
}
