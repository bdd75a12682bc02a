/*
 * Hands out repositories to callers; each call to either getter builds and returns a new instance,
 * with nothing cached in this object.
 */
package com.calverex.industry.microapp.util

import com.calverex.industry.microapp.repository.BottomMenuRepository
import com.calverex.industry.microapp.repository.DynamicRepository

/**
 * 单例服务提供者，提供各个repository的实例
 */
object ServiceLocator {

    /**
     * 提供底部tab的repository的实例。
     */
    fun getBottomMenuRepository(): BottomMenuRepository {
        return BottomMenuRepository()
    }



    fun getDynamicRepository():DynamicRepository {
        return DynamicRepository()
    }
}
