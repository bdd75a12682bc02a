package com.calverex.industry.sdf.exception

/** A failure the SDF host reported in a response that arrived. */
class SdfException(message: String? = null) : Exception(message)
