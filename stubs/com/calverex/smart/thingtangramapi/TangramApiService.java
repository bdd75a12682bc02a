/* Stand-in for the vendor remote-config service: no remote config is set here, so every value is its default. */
package com.calverex.smart.thingtangramapi;

import com.calverex.smart.api.service.MicroService;

public abstract class TangramApiService extends MicroService {
    /** The config under a path such as "oem:config". */
    public Config path(String path) {
        return new Config();
    }

    /** Values of one config path. */
    public static class Config {
        public boolean valueBoolean(String key, boolean defaultValue) {
            return defaultValue;
        }
    }
}
