/* Stand-in for the vendor plugin base class: PluginManager calls init once when it first hands the plugin out. */
package com.calverex.sdk.core;

import android.app.Application;

public abstract class AbstractComponentService {
    public abstract void init(Application application);

    public abstract void dependencies();
}
