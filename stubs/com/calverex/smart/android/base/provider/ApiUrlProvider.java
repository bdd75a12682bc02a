/* Stand-in for the vendor API address provider built from a Domain. */
package com.calverex.smart.android.base.provider;

import android.content.Context;

import com.calverex.smart.android.network.IApiUrlProvider;
import com.calverex.smart.android.user.bean.Domain;

public class ApiUrlProvider implements IApiUrlProvider {
    private Domain domain = new Domain();

    public ApiUrlProvider(Context context) {
    }

    public void setDefaultDomain(Domain domain) {
        this.domain = domain;
    }

    public String getApiUrl() {
        return domain.getMobileApiUrl();
    }

    public String getRegion() {
        return domain.getRegionCode();
    }
}
