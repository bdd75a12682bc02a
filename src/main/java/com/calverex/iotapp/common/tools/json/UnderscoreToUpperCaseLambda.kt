/*
 * Drops underscores from a match and upper-cases it with Locale.ROOT, so "_b" yields "B" for
 * JsonParser's key renaming.
 */
package com.calverex.iotapp.common.tools.json

import java.util.Locale
import kotlin.text.MatchResult

/**
 * @suppress
 */
internal object UnderscoreToUpperCaseLambda : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence =
        matchResult.value.replace("_", "").uppercase(Locale.ROOT)
}
