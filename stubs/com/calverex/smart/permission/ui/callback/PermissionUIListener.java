/*
 * Stand-in for the vendor permission UI's result listener. Callers implement it under several names; each name
 * the UI calls (onGranted, onDenied, a, onRequestPermissionsResult) hands on to the others by default.
 */
package com.calverex.smart.permission.ui.callback;

import java.util.List;

public interface PermissionUIListener {
    default void onGranted(List<String> granted, boolean allGranted) {
        onPermissionsGranted(granted);
    }

    default void onPermissionsGranted(List<String> granted) {
    }

    default void onDenied(List<String> denied) {
        b(denied);
    }

    default void b(List<String> denied) {
    }

    /** Denied for good (never ask again), or the user closed the request. */
    default void a(List<String> denied, boolean userClosed) {
        onPermissionsDenied(denied, userClosed);
    }

    default void onPermissionsDenied(List<String> denied, boolean userClosed) {
    }

    default void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        onResult(permissions, grantResults);
    }

    default void onResult(String[] permissions, int[] grantResults) {
        onRequestResult(permissions, grantResults);
    }

    default void onRequestResult(String[] permissions, int[] grantResults) {
        c(permissions, grantResults);
    }

    default void c(String[] permissions, int[] grantResults) {
    }
}
