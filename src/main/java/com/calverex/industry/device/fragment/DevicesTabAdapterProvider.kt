package com.calverex.industry.device.fragment

import com.calverex.industry.device.adapter.DevicesTabAdapter

object DevicesTabAdapterProvider : () -> DevicesTabAdapter {
    override fun invoke(): DevicesTabAdapter {
        // Each call builds a new adapter; no instance is shared.
        return DevicesTabAdapter()
    }
}
