/*
 * Holds three mutable ModelDTO lists, each defaulting to a fresh empty ArrayList per construction,
 * so instances never share a default list.
 */
package com.calverex.industry.devkit.bean

class ModelListDTO(baseBusinessModel: MutableList<ModelDTO> = arrayListOf(), sdkBusinessModel: MutableList<ModelDTO> = arrayListOf(), publicBusinessModel: MutableList<ModelDTO> = arrayListOf()) {
   var baseBusinessModel : MutableList<ModelDTO>
   var sdkBusinessModel : MutableList<ModelDTO>
    var publicBusinessModel : MutableList<ModelDTO>

    init {
        this.baseBusinessModel = baseBusinessModel
        this.sdkBusinessModel = sdkBusinessModel
        this.publicBusinessModel = publicBusinessModel
    }
}
