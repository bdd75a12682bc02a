package com.calverex.smart.sassactivator.accesscontrol.api.core

import com.calverex.smart.api.service.MicroService

/** The access-control activation service the registry serves. */
abstract class SassActivatorService : MicroService(), ISassActivator
