/* Stand-in for the vendor network diagnosis service type: opens the diagnosis of a device. */
package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class NetDiagnosisService extends MicroService {
    public abstract void gotoPanelNetDiagnosis(Context context, String devId);
}
