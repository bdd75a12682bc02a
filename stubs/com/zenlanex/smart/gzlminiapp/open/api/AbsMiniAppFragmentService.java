/* Stand-in for the vendor mini-app SDK's tab service: a mini app as a tab page, told when its tab is shown or left. */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppFragmentService extends MicroService {
    public abstract Fragment createMiniAppFragment(String uniqueCode);

    /** The tab of the mini app is shown. */
    public abstract void u0(String uniqueCode);

    /** The tab of the mini app is left. */
    public abstract void v0(String uniqueCode);
}
