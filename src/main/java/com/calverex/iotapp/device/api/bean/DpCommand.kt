/*
 * Assembles a command from a publish mode and an ordered list of data points, always through
 * Builder. Builder starts with AUTO mode and an empty list, and it accepts only Boolean, Int or
 * String values. newBuilder copies an existing command's state into a fresh builder so that it can
 * be extended.
 */
package com.calverex.iotapp.device.api.bean

/**
 * 物模型指令
 *
 */
class DpCommand(
    builder: Builder
) {
    internal var publishMode: DpsPublishMode = builder.publishMode
    internal var dps: List<Dp> = builder.dps

    fun getPublishMode(): DpsPublishMode {
        return publishMode
    }

    fun getDps(): List<Dp> {
        return dps
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder() {
        internal var publishMode: DpsPublishMode = DpsPublishMode.AUTO
        internal var dps: ArrayList<Dp> = ArrayList()

        internal constructor(
            dpCommand: DpCommand
        ) : this() {
            this.publishMode = dpCommand.publishMode
            // Copying the list means that adding points to this builder leaves the source
            // command's dps unchanged.
            this.dps = ArrayList(dpCommand.dps)
        }

        fun addDp(
            key: String,
            value: Any
        ): Builder {
            // Any other type, such as a Long or a Double, throws IllegalArgumentException before
            // anything is added.
            if (value !is Boolean && value !is Int && value !is String)
                throw IllegalArgumentException("value must be Boolean or Int or String")
            dps.add(Dp(key, value))
            return this
        }

        fun build(): DpCommand {
            return DpCommand(this)
        }

        fun publishMode(mode: DpsPublishMode): Builder {
            this.publishMode = mode
            return this
        }
    }
}
