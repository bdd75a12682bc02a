package com.calverex.smart.message.base.business;

import com.calverex.smart.android.network.Business;

/** The message centre's request holder; cancelAll drops the answers still on their way. */
public class PersonalBusiness extends Business {
    public void cancelAll() {
        onDestroy();
    }
}
