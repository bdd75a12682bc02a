/* Stand-in for the vendor common login module's slot for the app's own login screens: startLogin opens them. */
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void startLogin(Context context, Bundle bundle);
}
