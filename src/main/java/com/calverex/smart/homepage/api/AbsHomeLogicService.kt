/*
 * Abstract micro-service base that adds no members of its own.
 */
package com.calverex.smart.homepage.api

import com.calverex.smart.api.service.MicroService

abstract class AbsHomeLogicService : MicroService()
