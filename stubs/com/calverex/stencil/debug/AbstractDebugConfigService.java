/* Stand-in for the debug tools' config service: the environment tag of a debug build (no build registers one). */
package com.calverex.stencil.debug;

import com.calverex.smart.api.service.MicroService;

public abstract class AbstractDebugConfigService extends MicroService {
    public abstract String u0();
}
