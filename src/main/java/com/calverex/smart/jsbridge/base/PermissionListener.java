/* The JS bridge's permission-result callback. */
package com.calverex.smart.jsbridge.base;

public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
