/*
 * Converts HighWayConfig to and from a JSON object whose four fields are all required. Reading
 * matches each key against a fixed option table and hands its value to a shared String or Long
 * adapter. Unknown keys are skipped, and any field still absent after the object closes raises an
 * error. Writing emits the four fields in a fixed order.
 */
package com.calverex.iotapp.auth.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HighWayConfigJsonAdapter(moshi: Moshi) : JsonAdapter<HighWayConfig>() {

    /**
     * The index of each name here must match the branches in fromJson (0 accessToken, 1
     * refreshToken, 2 expireTime, 3 uid); reordering it silently swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken",
        "refreshToken",
        "expireTime",
        "uid"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expireTime")

    override fun fromJson(reader: JsonReader): HighWayConfig {
        var accessToken: String? = null
        var refreshToken: String? = null
        var uid: String? = null
        var expireTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for keys outside options, so an object like
            // {"uid":"a","extra":1} drops "extra" instead of failing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with an explicit JSON null throws here at once, while a key that
                // never appears is reported only after endObject; a repeated key keeps its last
                // value.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                2 -> expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                3 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
            }
        }
        reader.endObject()

        // For example, an object lacking "uid" reads every other key and then throws
        // missingProperty for uid.
        return HighWayConfig(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
            expireTime = expireTime ?: throw Util.missingProperty("expireTime", "expireTime", reader),
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HighWayConfig?) {
        // A null value is rejected, so callers that need null output must wrap this adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accessToken"); stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken"); stringAdapter.toJson(writer, value.refreshToken)
        writer.name("expireTime"); longAdapter.toJson(writer, value.expireTime)
        writer.name("uid"); stringAdapter.toJson(writer, value.uid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(HighWayConfig)"
    }
}
