/*
 * Stand-in framework's own SchemeService: the module the registry names for a route target, null when none does.
 */
package com.calverex.smart.api.router;

import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.framework.config.RegistryAccess;

public class RouterSchemeService extends SchemeService {
    @Override
    public Object v0(String target) {
        return RegistryAccess.modules().get(target);
    }
}
