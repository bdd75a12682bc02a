/*
 * Stand-in for the cell-list config loader: the config is JSON, [{"group": class, "cells": [class, ...]}, ...],
 * given as text, or read from the named asset file. a() gives the groups, none for text that is not such JSON.
 */
package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

class ArcherConfigJsonLoader(private val json: String) {
    constructor(assetName: String, unused: String) : this(
        kotlin.runCatching { MicroContext.getApplication().assets.open(assetName).bufferedReader().use { it.readText() } }
            .getOrDefault("")
    )

    fun load(): List<ArcherConfigGroupData> = a()

    fun a(): List<ArcherConfigGroupData> =
        runCatching { JSON.parseArray(json, ArcherConfigGroupData::class.java) }.getOrNull() ?: emptyList()
}
