/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.calverex.smart.api.service.MicroService

class GZLLangDebugServiceImpl : MicroService()

class GZLMiniAppEventBusServiceImpl : MicroService()

class GZLMiniAppServiceImpl : MicroService()

class GZLMiniAppUIConfigServiceImpl : MicroService()

class MiniAppBasePluginServiceImpl : MicroService()

class MiniAppClearCacheServiceImpl : MicroService()

class MiniAppExtApiServiceImpl : MicroService()

class MiniAppExtInfoServiceImpl : MicroService()

class MiniAppFragmentServiceImpl : MicroService()

class MiniAppInterfaceServiceImpl : MicroService()

class MiniAppLifeCycleListenerImp : MicroService()

class MiniAppMixFragmentServiceImpl : MicroService()

class MiniAppOpenCacheServiceImpl : MicroService()

class MiniAppPermissionServiceImpl : MicroService()

class MiniAppPluginServiceImpl : MicroService()

class MiniAppPreServiceImpl : MicroService()

class MiniAppResourceServiceImpl : MicroService()

class MiniAppUtilServiceImpl : MicroService()

class MiniAppVersionServiceImpl : MicroService()
