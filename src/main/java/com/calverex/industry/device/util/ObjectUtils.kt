package com.calverex.industry.device.util

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.jvm.JvmStatic

class ObjectUtils {
    companion object {
        @JvmStatic
        public fun Map<String,Any>?.toBundle(miniAppBundle: Bundle?): Bundle {
            // A null map gives an empty Bundle, and miniAppBundle is dropped too.
            if (this == null) {
                return Bundle()
            }
            val bundle = Bundle()
            // The try wraps the whole loop, so one bad entry stops the rest and returns a partly
            // filled Bundle.
            try {
                if (miniAppBundle != null) {
                    // A map entry with the key "mini_app_bundle" is put later and overwrites this.
                    bundle.putBundle("mini_app_bundle", miniAppBundle)
                }
                for ((key, value) in this) {
                    when (value) {
                        is Boolean -> {
                            bundle.putBoolean(key, value)
                        }

                        is Int -> {
                            bundle.putInt(key, value)
                        }

                        is Long -> {
                            bundle.putLong(key, value)
                        }

                        is Float -> {
                            bundle.putFloat(key, value)
                        }

                        is Double -> {
                            bundle.putDouble(key, value)
                        }

                        is String -> {
                            bundle.putString(key, value)
                        }

                        is Number -> {
                            bundle.putDouble(key, value.toDouble())
                        }

                        else -> {
                            // bundleOf throws for value types a Bundle cannot hold, which ends the
                            // loop through the catch.
                            bundle.putAll(bundleOf(key to value))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bundle
        }

    }
}
