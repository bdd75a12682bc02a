/*
 * Reads and writes DeleteMsgBean as a JSON object with two string-list keys. One list adapter
 * serves both fields, and options maps the key names to indexes for selectName.
 */
package com.calverex.smart.message.base.lifecycle.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DeleteMsgBeanJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteMsgBean>() {
    private val options: JsonReader.Options = JsonReader.Options.of("msg_ids", "msg_src_ids")

    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "msg_ids")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DeleteMsgBean").append(')')
    }

    override fun fromJson(reader: JsonReader): DeleteMsgBean {
        var msgIds: List<String>? = null
        var msgSrcIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are skipped so that extra fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with JSON null fails here with the field's name instead of storing
                // null.
                0 -> msgIds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg_ids", "msg_ids",
                    reader)
                1 -> msgSrcIds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg_src_ids",
                    "msg_src_ids", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null and throws missingProperty; for
        // example, {"msg_ids":[]} fails on msg_src_ids.
        return DeleteMsgBean(
            msg_ids = msgIds ?: throw Util.missingProperty("msg_ids", "msg_ids", reader),
            msg_src_ids = msgSrcIds ?: throw Util.missingProperty("msg_src_ids", "msg_src_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteMsgBean?) {
        // Null values must be handled by wrapping this adapter with nullSafe; this one rejects
        // them outright.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, each list through the shared adapter.
        writer.name("msg_ids")
        listAdapter.toJson(writer, value.msg_ids)
        writer.name("msg_src_ids")
        listAdapter.toJson(writer, value.msg_src_ids)
        writer.endObject()
    }
}
