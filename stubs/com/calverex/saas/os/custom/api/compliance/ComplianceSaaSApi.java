/* Stand-in for the vendor SaaS compliance contract: the app's way of reaching its cloud for the compliance pages. */
package com.calverex.saas.os.custom.api.compliance;

import com.calverex.safety.compliance.base.api.IProfileNetInterceptor;
import com.calverex.smart.api.service.MicroService;

public abstract class ComplianceSaaSApi extends MicroService {
    public abstract IProfileNetInterceptor getProfileNetInterceptor();
}
