/*
 * Converts PreloadMiniAppMapBean to and from a JSON object of five string fields, using one shared
 * String adapter for each field. fromJson matches names through the options table and records in a
 * bit mask which fields it read. It then picks either the plain constructor or a default-arguments
 * constructor, which it finds by reflection and caches. toJson writes all five fields in a fixed
 * order and refuses a null bean.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreloadMiniAppMapBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PreloadMiniAppMapBean>() {

    /**
     * The order here fixes the indices selectName returns in fromJson: 0 for industrySdfHost
     * through 4 for industryForgotPasswordLink, and -1 for any other name. The when branches and
     * mask bits depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("industrySdfHost", "industryRegisterAppid", "industryForgotPasswordAppid", "industryRegisterLink", "industryForgotPasswordLink")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter<String>(java.lang.String::class.java, emptySet(), "industrySdfHost")

    /**
     * Set the first time fromJson meets a missing field, then reused so the reflective lookup is
     * not repeated.
     */
    @Volatile
    private var constructorRef: Constructor<PreloadMiniAppMapBean>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PreloadMiniAppMapBean)"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): PreloadMiniAppMapBean {

        reader.beginObject()

        // Each bit still set marks a field that was not read and keeps its default.
        var mask0 = -1
        var industrySdfHost  : String? = null
        var industryRegisterAppid  : String? = null
        var industryForgotPasswordAppid  : String? = null
        var industryRegisterLink  : String? = null
        var industryForgotPasswordLink  : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws instead of counting as missing, so it never
                    // falls back to a default.
                    industrySdfHost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("industrySdfHost", "industrySdfHost", reader)
                    // Clearing bit 1 records that industrySdfHost was read; a repeated key
                    // overwrites the value and clears the same bit again.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    industryRegisterAppid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("industryRegisterAppid", "industryRegisterAppid", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    industryForgotPasswordAppid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("industryForgotPasswordAppid", "industryForgotPasswordAppid", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    industryRegisterLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("industryRegisterLink", "industryRegisterLink", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    industryForgotPasswordLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("industryForgotPasswordLink", "industryForgotPasswordLink", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader stays at the next
                    // name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -32 is -1 with its low five bits cleared, meaning every field was read. If only
        // industryRegisterLink were missing, bit 8 would stay set and mask0 would be -24.
        if (mask0 == -32) {
            // All fields were present, so the primary constructor can be used.
            return PreloadMiniAppMapBean(industrySdfHost as String, industryRegisterAppid as String, industryForgotPasswordAppid as String, industryRegisterLink as String, industryForgotPasswordLink as String)
        }
        // Missing fields: the synthetic default-arguments constructor fills them in.
        val localConstructor: Constructor<PreloadMiniAppMapBean> = this.constructorRef
            ?: PreloadMiniAppMapBean::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Unread fields are passed as null, and their bits still set in mask0 tell the constructor
        // which ones to replace with defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(industrySdfHost, industryRegisterAppid, industryForgotPasswordAppid, industryRegisterLink, industryForgotPasswordLink, mask0, null)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: PreloadMiniAppMapBean?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, in the same order as options, so the output always has all five
        // names.
        writer.beginObject()
        writer.name("industrySdfHost")
        stringAdapter.toJson(writer, value.industrySdfHost)
        writer.name("industryRegisterAppid")
        stringAdapter.toJson(writer, value.industryRegisterAppid)
        writer.name("industryForgotPasswordAppid")
        stringAdapter.toJson(writer, value.industryForgotPasswordAppid)
        writer.name("industryRegisterLink")
        stringAdapter.toJson(writer, value.industryRegisterLink)
        writer.name("industryForgotPasswordLink")
        stringAdapter.toJson(writer, value.industryForgotPasswordLink)

        writer.endObject()
    }

}
