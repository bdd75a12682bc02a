/*
 * Converts OemSaasBean to and from a JSON object keyed saasId and host. fromJson reads keys in any
 * order and records in a bit mask which ones it saw. If both arrived it calls the ordinary
 * constructor; otherwise it uses the Kotlin default-arguments constructor, found by reflection and
 * cached, so missing keys take their declared defaults. toJson writes both keys every time.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JSON adapter for [OemSaasBean].
 */
class OemSaasBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OemSaasBean>() {

    /**
     * Position here is the index selectName returns: 0 for saasId and 1 for host, matching the
     * when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("saasId", "host")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "saasId")

    @Volatile
    private var constructorRef: Constructor<OemSaasBean>? = null

    override fun toString(): String =
        StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("OemSaasBean").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): OemSaasBean {
        reader.beginObject()
        var saasId: String? = null
        var host: String? = null
        // Bit 0 tracks saasId and bit 1 tracks host; a set bit means that key has not been read
        // yet.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for saasId throws instead of falling back to the default.
                    saasId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("saasId", "saasId", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    host = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("host", "host", reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // selectName returns -1 for unknown keys, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits cleared gives -1 & ~1 & ~2 = -4.
        if (mask == -4) {
            return OemSaasBean(
                saasId = saasId as String,
                host = host as String
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor = constructorRef ?: run {
                // Looked up only on the first parse that misses a key; volatile makes the stored
                // reference visible to other threads.
                val defaultContructor: Constructor<OemSaasBean> =
                    OemSaasBean::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                defaultContructor.also {
                    constructorRef = it
                }
            }
            // For example, if only saasId was read, mask is -2. Bit 1 stays set, so the
            // constructor substitutes the empty-string default for the null host.
            return localConstructor.newInstance(saasId, host, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: OemSaasBean?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("saasId")
        stringAdapter.toJson(writer, value_.saasId)

        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.endObject()
    }
}
