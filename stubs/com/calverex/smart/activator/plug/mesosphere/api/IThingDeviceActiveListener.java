/* Stand-in for the vendor activator listener: b = one device added, c = devices added, a = the flow closed. */
package com.calverex.smart.activator.plug.mesosphere.api;

import java.util.List;

public interface IThingDeviceActiveListener {
    void b(String deviceId);

    void c(List<String> devIds);

    void a();
}
