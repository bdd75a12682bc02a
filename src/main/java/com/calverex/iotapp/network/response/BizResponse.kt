/*
 * Carries one business response as read-only fields (code, msg, success flag, result and t). A
 * mutable nested Builder collects them through chained with* setters, and build() copies each one
 * into a new BizResponse.
 */
package com.calverex.iotapp.network.response

class BizResponse(builder: Builder) {

    val code: Int = builder.code
    val msg: String = builder.msg
    val success: Boolean = builder.success
    val result: Any? = builder.result
    val t: Long = builder.t
    class Builder {

        var code: Int = 0

        var msg: String = ""

        var success: Boolean = false

        var result: Any? = null
        var t: Long = 0
        fun build(): BizResponse {
            return BizResponse(this)
        }

        fun withCode(code: Int): Builder {
            this.code = code
            return this
        }

        fun withMsg(msg: String): Builder {
            this.msg = msg
            return this
        }

        /**
         * Takes a non-null value, so result stays null only when this setter is never called.
         */
        fun withResult(result: Any): Builder {
            this.result = result
            return this
        }

        fun withSuccess(success: Boolean): Builder {
            this.success = success
            return this
        }

        fun withT(t: Long): Builder {
            this.t = t
            return this
        }
    }

}
