/*
 * Turns each regex match into an underscore plus the matched text, so "B" becomes "_B".
 */
package com.calverex.iotapp.common.tools

import kotlin.text.MatchResult

/**
 * @suppress
 */
internal object CamelToSnakeCaseLambda : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence = "_${matchResult.value}"
}
