/* Stand-in for the mini-program runtime's error report kind (the runtime is a host program not in this build). */
package com.zenlanex.smart.gzlminiapp.core.api.ide

class Error(val type: String?)
