/*
 * Converts PropertiesBean to and from a JSON object with the keys userDataPrivacy,
 * messageNotificationState and projectCode. Both int fields share one int adapter and are
 * required, so either one being missing or null throws. fromJson collects values into locals while
 * mask0 records whether projectCode appeared. When it did, the plain constructor is called;
 * otherwise a cached reflective defaults constructor applies the "" default. toJson writes all
 * three keys in a fixed order and rejects a null bean.
 */
package com.calverex.industry.base.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PropertiesBean>() {
    /**
     * Positions 0 to 2 select the when branches below. Unknown keys come back as -1 and are
     * skipped together with their whole value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userDataPrivacy",
            "messageNotificationState", "projectCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "userDataPrivacy")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "projectCode")

    /**
     * Filled on the first body that lacks projectCode and reused afterwards; volatile, so other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<PropertiesBean>? = null

    override fun toString(): String {
        val capacity = 36
        return StringBuilder(capacity).apply {
            append("GeneratedJsonAdapter(")
            append("PropertiesBean")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): PropertiesBean {
        var userDataPrivacy: Int? = null
        var messageNotificationState: Int? = null
        var projectCode: String? = null

        // projectCode is the third parameter, so its presence clears bit 2 and -1 becomes
        // 0xfffffffb.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userDataPrivacy = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userDataPrivacy", "userDataPrivacy", reader)
                }
                1 -> {
                    messageNotificationState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "messageNotificationState", "messageNotificationState", reader)
                }
                2 -> {
                    // A JSON null here stays null rather than becoming the "" default, because the
                    // bit is still cleared.
                    projectCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"userDataPrivacy":1,"messageNotificationState":0,"projectCode":"a"} gives
        // 0xfffffffb and takes this direct path. Dropping projectCode leaves -1 and falls through
        // to reflection.
        if (mask0 == 0xfffffffb.toInt()) {
            // Every parameter with a default value was present
            return PropertiesBean(
                    userDataPrivacy = userDataPrivacy ?: throw Util.missingProperty("userDataPrivacy",
                            "userDataPrivacy", reader),
                    messageNotificationState = messageNotificationState ?: throw Util.missingProperty(
                            "messageNotificationState", "messageNotificationState", reader),
                    projectCode = projectCode)
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<PropertiesBean> = this.constructorRef ?:
                PropertiesBean::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the declared parameters, then the mask that selects defaults, then
        // a null marker. The required ints still throw missingProperty when absent.
        return localConstructor.newInstance(
                userDataPrivacy ?: throw Util.missingProperty("userDataPrivacy", "userDataPrivacy",
                        reader),
                messageNotificationState ?: throw Util.missingProperty("messageNotificationState",
                        "messageNotificationState", reader),
                projectCode,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: PropertiesBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // A null projectCode is handed to the writer, which drops or emits the pair depending on
        // its serializeNulls setting.
        writer.beginObject()
        writer.name("userDataPrivacy")
        intAdapter.toJson(writer, value_.userDataPrivacy)
        writer.name("messageNotificationState")
        intAdapter.toJson(writer, value_.messageNotificationState)
        writer.name("projectCode")
        nullableStringAdapter.toJson(writer, value_.projectCode)
        writer.endObject()
    }
}
