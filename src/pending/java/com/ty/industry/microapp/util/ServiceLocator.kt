/*
 * Process-wide singleton that builds one shared BottomMenuHelper and BottomMenuRepository, while
 * each provideMicroAppRepository call creates a new MicroAppRepository.
 */
package com.ty.industry.microapp.util

import com.ty.industry.microapp.repository.BottomMenuRepository
import com.ty.industry.microapp.repository.MicroAppRepository

object ServiceLocator {

    private val bottomMenuHelper = BottomMenuHelper()

    private val bottomMenuRepository = BottomMenuRepository(bottomMenuHelper)

    fun provideBottomMenuRepository(): BottomMenuRepository = bottomMenuRepository

    fun provideMicroAppRepository() = MicroAppRepository()
}
