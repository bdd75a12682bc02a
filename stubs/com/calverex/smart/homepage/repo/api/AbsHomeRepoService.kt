/* Stand-in for the vendor home repository service contract. */
package com.calverex.smart.homepage.repo.api

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeRepoService : MicroService() {
    abstract fun getHomeDeviceCoreProxy(): Any?
}
