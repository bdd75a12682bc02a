/* Stand-in for the vendor annotation marking a plugin implementation (PluginManager's table lists them). */
package com.calverex.smart.components.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingComponentsService {
}
