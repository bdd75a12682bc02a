/*
 * Stand-in for the vendor framework's service base class. MicroServiceManager creates each registered
 * implementation once, then calls onCreate().
 */
package com.calverex.smart.api.service;

public abstract class MicroService {
    public void onCreate() {
    }

    public void onDestroy() {
    }
}
