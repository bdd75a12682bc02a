/*
 * Plain stand-ins for classes of other bundles that ModuleConfigClazzCache names and the build lacks.
 * Each is of the type its registry map expects and does nothing the app relies on.
 */
package com.calverex.smart.android.tangram

import com.calverex.smart.api.service.MicroService

class TangramServiceImpl : com.calverex.smart.thingtangramapi.TangramApiService()
