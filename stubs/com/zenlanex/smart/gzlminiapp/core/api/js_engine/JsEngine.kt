/* Stand-ins for the mini-program runtime's JS engine kinds and scripts (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api.js_engine

enum class JSEngineType { NONE, J2V8, WrapperV8 }

class JsScript(val code: String?, val name: String?)
