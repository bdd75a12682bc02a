/* Stand-in for the vendor module annotation marking a page other bundles may open when present. */
package com.calverex.smart.modular.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThingOptionalApi {
}
