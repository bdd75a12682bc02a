/*
 * Stand-in for the vendor framework's module base class. The router creates one instance of each module class the
 * registry names and hands it the routes and events registered to it.
 */
package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public void route(Context context, String target, Bundle bundle, int requestCode) {
    }

    public void invokeEvent(String eventName, Bundle bundle) {
    }
}
