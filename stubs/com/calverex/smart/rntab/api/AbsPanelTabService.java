/* Stand-in for the vendor panel-tab service type the registry serves. */
package com.calverex.smart.rntab.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsPanelTabService extends MicroService implements IPanelTabService {
}
