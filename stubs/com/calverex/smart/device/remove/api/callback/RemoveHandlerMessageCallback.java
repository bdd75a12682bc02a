/* Stand-in for the vendor device-remove result: a(code) tells how the removal ended (the app defines the codes). */
package com.calverex.smart.device.remove.api.callback;

public interface RemoveHandlerMessageCallback {
    void a(Integer code);
}
