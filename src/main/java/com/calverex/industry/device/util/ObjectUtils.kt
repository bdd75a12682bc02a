package com.calverex.industry.device.util

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.jvm.JvmStatic

class ObjectUtils {
    companion object {
        @JvmStatic
        public fun Map<String,Any>?.toBundle(miniAppBundle: Bundle?): Bundle {
            // A null map gives a Bundle holding only miniAppBundle, when one is given.
            if (this == null) {
                return if (miniAppBundle != null) bundleOf("mini_app_bundle" to miniAppBundle) else Bundle()
            }
            val bundle = Bundle()
            // The try wraps the whole loop; an entry a Bundle cannot hold is skipped below and the
            // rest are still put.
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
                            // bundleOf throws for value types a Bundle cannot hold; such an entry
                            // is skipped and the loop goes on.
                            try {
                                bundle.putAll(bundleOf(key to value))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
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
