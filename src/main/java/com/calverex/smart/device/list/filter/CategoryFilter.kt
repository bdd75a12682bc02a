/*
 * Base for filters over any element type, holding a fixed array of category codes.
 */
package com.calverex.smart.device.list.filter

import com.calverex.smart.device.list.api.data.IDeviceFilter

internal abstract class CategoryFilter<T> : IDeviceFilter<T> {

    /**
     * Built on first read of codesLazy.value with Kotlin's default synchronized lazy, then reused
     * for every later read.
     */
    private val codesLazy = lazy(codesInitializer@{
        return@codesInitializer arrayOf(
            "dj",
            "ydkt",
            "bxds",
            "cdq",
            "fsd",
            "qn_heater",
            "dlq",
            "clskj",
            "jsq",
            "yyj",
            "qjldj",
            "hsx",
            "zbjc",
            "wk",
            "kqjhq",
            "jyj",
            "qjyj",
            "qn_pump",
            "mfq",
            "hwsb",
            "tym",
            "dsj",
            "kqyhq",
        )
    })
}
