/*
 * Stand-in for the vendor dynamic-string debug service: s0() the address of the language packs, t0() the pack
 * loaded (language -> key -> text), u0() loads a pack from an address, v0() leaves debugging, w0() restarts the
 * app, x0() applies the chosen language, y0() shows keys instead of texts.
 */
package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsLanguageDebugService extends MicroService {
    public interface LoadCallback {
        boolean a(Boolean success);
    }

    public abstract String s0();

    public abstract Map t0();

    public abstract void u0(String url, LoadCallback callback);

    public abstract void v0();

    public abstract void w0();

    public abstract void x0();

    public abstract void y0(boolean showKeys);
}
