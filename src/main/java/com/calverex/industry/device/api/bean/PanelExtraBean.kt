package com.calverex.industry.device.api.bean

/** Extra information a caller hands to a device panel. */
class PanelExtraBean
