/* Stand-in for the vendor push module's service that asks the user to allow notifications. */
package com.calverex.smart.push.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class NotificationPermissionService extends MicroService {
    public abstract void requestPermission(Activity activity);
}
