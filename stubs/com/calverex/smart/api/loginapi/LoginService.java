/* Stand-in for the vendor login bundle's service type: it starts the account cancellation pages. */
package com.calverex.smart.api.loginapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginService extends MicroService {
    public void startLogoff(Context context) {
    }
}
