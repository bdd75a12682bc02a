/*
 * Service contract that hands out the home data API instance.
 */
package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeDataService : MicroService() {

    abstract fun getHomeDataApi() : IHomeDataApi
}
