/*
 * Drops underscores from a regex match and upper-cases the rest in the default locale, so "_a"
 * becomes "A".
 */
package com.calverex.iotapp.common.tools

import java.util.Locale
import kotlin.text.MatchResult

/**
 * @suppress
 */
internal object SnakeToLowerCamelCaseLambda : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence =
        matchResult.value.replace("_", "").uppercase(Locale.getDefault())
}
