/* Stand-in for the vendor compliance module's default customisation: no interceptor, the module's own requests. */
package com.calverex.safety.compliance.service;

import com.calverex.saas.os.custom.api.compliance.ComplianceSaaSApi;
import com.calverex.safety.compliance.base.api.IProfileNetInterceptor;

public class DefaultComplianceCustom extends ComplianceSaaSApi {
    @Override
    public IProfileNetInterceptor getProfileNetInterceptor() {
        return null;
    }
}
