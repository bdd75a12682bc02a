/*
 * Reads and writes HashMap values as JSON objects for Moshi, using separate adapters for keys and
 * values chosen from the declared generic types. The companion's factory hands Moshi an adapter
 * only for unannotated requests whose raw type is HashMap. It declines all other requests so later
 * factories are tried. It wraps the adapter in nullSafe, so a JSON null and a null map never reach
 * fromJson or toJson.
 */
package com.calverex.iotapp.common.tools.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Properties

@Suppress("UNCHECKED_CAST")
class MoshiHashMapJsonAdapter<K, V> constructor(
    moshi: Moshi,
    keyType: Type?,
    valueType: Type?
) : JsonAdapter<HashMap<K, V>>() {
    private val keyAdapter: JsonAdapter<K> = moshi.adapter(keyType)
    private val valueAdapter: JsonAdapter<V> = moshi.adapter(valueType)

    /**
     * Each property name is promoted to a value so keyAdapter can parse it; for example, the name
     * "7" becomes 7 for an Int key type. A key seen twice with a non-null earlier value throws,
     * naming the key, the path and both values.
     */
    override fun fromJson(reader: JsonReader): HashMap<K, V> {
        val result = HashMap<K, V>()
        reader.beginObject()
        while (reader.hasNext()) {
            reader.promoteNameToValue()
            val name: K = keyAdapter.fromJson(reader) as K
            val value: V = valueAdapter.fromJson(reader) as V
            val replaced = result.put(name, value)
            if (replaced != null) {
                throw JsonDataException(
                    "Map key '" + name + "' has multiple values at path " + reader.getPath() + ": " + replaced + " and " + value
                )
            }
        }
        reader.endObject()
        return result
    }

    /**
     * The !! holds because the factory's nullSafe wrapper writes null itself. Each key is written
     * after promoteValueToName so keyAdapter's output becomes the property name. A null key throws
     * because a JSON name cannot be null.
     */
    override fun toJson(writer: JsonWriter, map: HashMap<K, V>?) {
        writer.beginObject()
        for ((key, value) in map!!) {
            if (key == null) {
                throw JsonDataException("Map key is null at " + writer.getPath())
            }
            writer.promoteValueToName()
            keyAdapter.toJson(writer, key)
            valueAdapter.toJson(writer, value)
        }
        writer.endObject()
    }

    override fun toString(): String = "JsonAdapter($keyAdapter=$valueAdapter)"

    companion object {
        private val FACTORY: Factory = Factory { type, annotations, moshi ->
            createAdapter(type, annotations, moshi)
        }

        fun getFactory(): Factory {
            return FACTORY
        }

        private fun createAdapter(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val rawType = Types.getRawType(type)
            if (annotations.isNotEmpty()) {
                return null
            }

            // Only an exact HashMap raw type matches; a Map or LinkedHashMap request returns null
            // and falls through to other factories.
            if (rawType == HashMap::class.java) {
                val generics: Array<out Type> = if (type === Properties::class.java) {
                    arrayOf(String::class.java, String::class.java)
                } else if (type is ParameterizedType) {
                    // The declared generic arguments select the key and value adapters.
                    type.actualTypeArguments
                } else {
                    // Without declared generic arguments, keys and values go through Moshi's
                    // Object adapter.
                    arrayOf(Any::class.java, Any::class.java)
                }
                return MoshiHashMapJsonAdapter<Any, Any>(moshi, generics[0], generics[1]).nullSafe()
            } else {
                return null
            }
        }
    }
}
