/* Stand-in for the vendor annotation that marks a MicroService implementation; ModuleConfigClazzCache already lists them. */
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThingService {
}
