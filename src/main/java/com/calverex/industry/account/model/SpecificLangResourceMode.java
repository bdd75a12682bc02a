/*
 * Looks up the language debug service when asked and reports the string map from its t0() under
 * result code 6003. It sends an empty map when the service is unavailable, so a result is always
 * delivered.
 */
package com.calverex.industry.account.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.string.api.AbsLanguageDebugService;

import java.util.HashMap;
import java.util.Map;

public class SpecificLangResourceMode extends BaseModel implements ISpecificResourceMode {
    public SpecificLangResourceMode(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadUpdateResource() {
        // The empty default is what gets reported when the lookup below returns null.
        Map<String, String> res = new HashMap<>();
        AbsLanguageDebugService debugService = MicroContext.a(AbsLanguageDebugService.class.getName());
        if (debugService != null) {
            res = debugService.t0();
        }
        resultSuccess(6003, res);
    }
}
