/* Stand-in for the vendor SDK's pairing run: started, stopped, released. */
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();
}
