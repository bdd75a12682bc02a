/* The JS bridge's marker of a page that asks for runtime permissions on behalf of components. */
package com.calverex.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
}
