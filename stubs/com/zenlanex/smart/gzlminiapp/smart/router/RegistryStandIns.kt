/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import com.calverex.smart.api.module.ModuleApp

class AddIDEMiniAppRouter : ModuleApp()

class AddMiniAppRouter : ModuleApp()

class DToolsDebugRouter : ModuleApp()

class GZLAddIdeMiniAppRouter : ModuleApp()

class MiniAppRouter : ModuleApp()

class MiniWidgetRouter : ModuleApp()
