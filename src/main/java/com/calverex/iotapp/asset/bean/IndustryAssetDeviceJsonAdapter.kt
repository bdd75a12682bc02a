/*
 * Converts IndustryAssetDevice objects to and from JSON objects through Moshi, with one key per
 * constructor parameter. Reading walks the object once. Each key is dispatched by its index in
 * options to the long, string or boolean adapter, and a bitmask records which of the twenty keys
 * appeared. When every key appeared it calls the plain constructor. Otherwise it calls, through
 * reflection, Kotlin's default-argument constructor, which fills the absent parameters from their
 * defaults; that Constructor is cached across calls. Writing emits all twenty keys in the same
 * order the reader lists them.
 */
package com.calverex.iotapp.asset.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IndustryAssetDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<IndustryAssetDevice>() {
    /**
     * Each name's position is the index selectName returns, the when branch in fromJson that
     * handles it, and the bit that branch clears in mask. Reordering or inserting a name means
     * shifting all three together. Keys not in this list are skipped when read.
     */
    private val options = JsonReader.Options.of("activeTime", "assetId", "category", "categoryName", "createTime", "gatewayId", "homeId", "icon", "id", "localKey", "model", "name", "online", "productName", "sub", "timeZone", "updateTime", "uuid", "absoluteIconUrl", "isGateWay")
    /**
     * One instance serves all three long fields, activeTime, createTime and updateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "activeTime")
    /**
     * Shared by all fourteen string fields, not only assetId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "assetId")
    /**
     * Shared by the three boolean fields online, sub and isGateWay.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "online")
    /**
     * Holds the reflective default-argument constructor after the first incomplete object is read,
     * so later reads skip the lookup. Volatile makes one thread's write visible to others. Two
     * threads racing on the first lookup both store an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<IndustryAssetDevice>? = null

    /**
     * Expects the reader to be positioned at a JSON object; any other token makes beginObject
     * throw. A key whose value is JSON null throws rather than falling back to a default. A
     * missing key leaves its bit set in mask, so its default applies. A repeated key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): IndustryAssetDevice {
        // Long and boolean locals start at 0L and false rather than null because the reflective
        // constructor takes primitive long and boolean parameters, and a null could not be unboxed
        // there. For absent keys these placeholders are ignored, because the set mask bit makes
        // the constructor use the default.
        var activeTime: Long? = 0L
        var assetId: String? = null
        var category: String? = null
        var categoryName: String? = null
        var createTime: Long? = 0L
        var gatewayId: String? = null
        var homeId: String? = null
        var icon: String? = null
        var id: String? = null
        var localKey: String? = null
        var model: String? = null
        var name: String? = null
        var online: Boolean? = false
        var productName: String? = null
        var sub: Boolean? = false
        var timeZone: String? = null
        var updateTime: Long? = 0L
        var uuid: String? = null
        var absoluteIconUrl: String? = null
        var isGateWay: Boolean? = false
        // A set bit marks a constructor parameter that was absent and needs its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(this.options)) {
                0 -> {
                    val value = longAdapter.fromJson(reader)
                    // A JSON null raises an exception naming the field and the reader path instead
                    // of storing null.
                    if (value == null) {
                        throw Util.unexpectedNull("activeTime", "activeTime", reader)
                    }
                    activeTime = value
                    // Clearing bit 0 records that activeTime arrived: (1 shl 0).inv() is -2, so -1
                    // and -2 gives -2.
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("assetId", "assetId", reader)
                    }
                    assetId = value
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    category = value
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("categoryName", "categoryName", reader)
                    }
                    categoryName = value
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    val value = longAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    createTime = value
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("gatewayId", "gatewayId", reader)
                    }
                    gatewayId = value
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("homeId", "homeId", reader)
                    }
                    homeId = value
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                    icon = value
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    id = value
                    mask = mask and (1 shl 8).inv()
                }

                9 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("localKey", "localKey", reader)
                    }
                    localKey = value
                    mask = mask and (1 shl 9).inv()
                }

                10 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("model", "model", reader)
                    }
                    model = value
                    mask = mask and (1 shl 10).inv()
                }

                11 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    name = value
                    mask = mask and (1 shl 11).inv()
                }

                12 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("online", "online", reader)
                    }
                    online = value
                    mask = mask and (1 shl 12).inv()
                }

                13 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("productName", "productName", reader)
                    }
                    productName = value
                    mask = mask and (1 shl 13).inv()
                }

                14 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("sub", "sub", reader)
                    }
                    sub = value
                    mask = mask and (1 shl 14).inv()
                }

                15 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("timeZone", "timeZone", reader)
                    }
                    timeZone = value
                    mask = mask and (1 shl 15).inv()
                }

                16 -> {
                    val value = longAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("updateTime", "updateTime", reader)
                    }
                    updateTime = value
                    mask = mask and (1 shl 16).inv()
                }

                17 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("uuid", "uuid", reader)
                    }
                    uuid = value
                    mask = mask and (1 shl 17).inv()
                }

                18 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("absoluteIconUrl", "absoluteIconUrl", reader)
                    }
                    absoluteIconUrl = value
                    mask = mask and (1 shl 18).inv()
                }

                19 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("isGateWay", "isGateWay", reader)
                    }
                    isGateWay = value
                    mask = mask and (1 shl 19).inv()
                }

                -1 -> {
                    // The name and the value are both consumed so the loop stays aligned on the
                    // next key. A nested object or array value is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Leaves the reader just past this object's closing brace, ready for whatever encloses it.
        reader.endObject()
        // All twenty fields were present
        if (mask == -0x100000) {
            // The assertions cannot fail here, because every string local was assigned a non-null
            // value when its bit was cleared.
            return IndustryAssetDevice(activeTime!!, assetId!!, category!!, categoryName!!, createTime!!, gatewayId!!, homeId!!, icon!!, id!!, localKey!!, model!!, name!!, online!!, productName!!, sub!!, timeZone!!, updateTime!!, uuid!!, absoluteIconUrl!!, isGateWay!!)
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Looks up the synthetic constructor Kotlin generates for a class with default
            // parameter values. It takes the twenty property types, then an Int bitmask and a
            // DefaultConstructorMarker. If IndustryAssetDevice gains, drops or reorders a
            // parameter, or has no defaults, this throws NoSuchMethodException at run time.
            localConstructor = IndustryAssetDevice::class.java.getDeclaredConstructor(java.lang.Long.TYPE, String().javaClass, String().javaClass, String().javaClass, java.lang.Long.TYPE, String().javaClass, String().javaClass, String().javaClass, String().javaClass, String().javaClass, String().javaClass, String().javaClass, java.lang.Boolean.TYPE, String().javaClass, java.lang.Boolean.TYPE, String().javaClass, java.lang.Long.TYPE, String().javaClass, String().javaClass, java.lang.Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }

        // The bits still set in mask tell the constructor which arguments to replace with their
        // defaults, so the null strings held for absent keys are not used. The trailing null fills
        // the marker parameter.
        return localConstructor!!.newInstance(activeTime, assetId, category, categoryName, createTime, gatewayId, homeId, icon, id, localKey, model, name, online, productName, sub, timeZone, updateTime, uuid, absoluteIconUrl, isGateWay, mask, null)
    }

    /**
     * Writes every property unconditionally, including those equal to their defaults, so the
     * output carries all twenty keys that fromJson recognises. A null device throws unless the
     * adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: IndustryAssetDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("activeTime")
            longAdapter.toJson(writer, value_.activeTime)
            writer.name("assetId")
            stringAdapter.toJson(writer, value_.assetId)
            writer.name("category")
            stringAdapter.toJson(writer, value_.category)
            writer.name("categoryName")
            stringAdapter.toJson(writer, value_.categoryName)
            writer.name("createTime")
            longAdapter.toJson(writer, value_.createTime)
            writer.name("gatewayId")
            stringAdapter.toJson(writer, value_.gatewayId)
            writer.name("homeId")
            stringAdapter.toJson(writer, value_.homeId)
            writer.name("icon")
            stringAdapter.toJson(writer, value_.icon)
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("localKey")
            stringAdapter.toJson(writer, value_.localKey)
            writer.name("model")
            stringAdapter.toJson(writer, value_.model)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("online")
            booleanAdapter.toJson(writer, value_.online)
            writer.name("productName")
            stringAdapter.toJson(writer, value_.productName)
            writer.name("sub")
            booleanAdapter.toJson(writer, value_.sub)
            writer.name("timeZone")
            stringAdapter.toJson(writer, value_.timeZone)
            writer.name("updateTime")
            longAdapter.toJson(writer, value_.updateTime)
            writer.name("uuid")
            stringAdapter.toJson(writer, value_.uuid)
            writer.name("absoluteIconUrl")
            stringAdapter.toJson(writer, value_.absoluteIconUrl)
            writer.name("isGateWay")
            booleanAdapter.toJson(writer, value_.isGateWay)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 41 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
        // 19 for IndustryAssetDevice and 1 for the closing parenthesis.
        val builder = StringBuilder(41)
        builder.append("GeneratedJsonAdapter(").append("IndustryAssetDevice").append(')')
        return builder.toString()
    }
}
