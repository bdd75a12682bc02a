/*
 * Converts IndustryBusinessInfo to and from a JSON object with Moshi, passing each field to a
 * nested adapter. Reading matches keys against a fixed name table and records in a bit mask which
 * of the five fields arrived. It then builds the object through the plain constructor or, when
 * some fields are missing, through the Kotlin defaults constructor, which is found by reflection
 * and cached. Writing always emits all five fields in one fixed order.
 */
package com.calverex.industry.account.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IndustryBusinessInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IndustryBusinessInfo>() {
    /**
     * The key order here fixes the indexes that selectName returns, so it must match the branches
     * of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sdfDomainConfig", "sdfHost",
        "atopHost", "registerMiniapp", "forgotPasswordMiniapp")

    private val mutableListOfDomainBeanAdapter: JsonAdapter<MutableList<DomainBean>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DomainBean::class.java), emptySet(), "sdfDomainConfig")

    /**
     * One String adapter serves both sdfHost and atopHost, just as miniAppBeanAdapter serves both
     * mini-app fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sdfHost")

    private val miniAppBeanAdapter: JsonAdapter<MiniAppBean> = moshi.adapter(MiniAppBean::class.java,
        emptySet(), "registerMiniapp")

    /**
     * Filled on the first partial object; Volatile makes a constructor stored by one thread
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<IndustryBusinessInfo>? = null

    public override fun toString(): String {
        return "GeneratedJsonAdapter(${"IndustryBusinessInfo"})"
    }

    public override fun fromJson(reader: JsonReader): IndustryBusinessInfo {
        var sdfDomainConfig: MutableList<DomainBean>? = null
        var sdfHost: String? = null
        var atopHost: String? = null
        var registerMiniapp: MiniAppBean? = null
        var forgotPasswordMiniapp: MiniAppBean? = null
        // Starts with all bits set; bits 0 to 4 stand for the five fields in options order and are
        // cleared as each is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sdfDomainConfig = mutableListOfDomainBeanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default; a
                    // repeated key overwrites the earlier value.
                    if (sdfDomainConfig == null) {
                        throw Util.unexpectedNull("sdfDomainConfig", "sdfDomainConfig", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    sdfHost = stringAdapter.fromJson(reader)
                    if (sdfHost == null) {
                        throw Util.unexpectedNull("sdfHost", "sdfHost", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    atopHost = stringAdapter.fromJson(reader)
                    if (atopHost == null) {
                        throw Util.unexpectedNull("atopHost", "atopHost", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 ->{
                    registerMiniapp = miniAppBeanAdapter.fromJson(reader)
                    if (registerMiniapp == null) {
                        throw Util.unexpectedNull("registerMiniapp", "registerMiniapp", reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    forgotPasswordMiniapp = miniAppBeanAdapter.fromJson(reader)
                    if (forgotPasswordMiniapp == null) {
                        throw Util.unexpectedNull("forgotPasswordMiniapp", "forgotPasswordMiniapp", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all five bits leaves -1 with its low five bits zero, which is 0xffffffe0, so
        // every field was read and the plain constructor suffices.
        return if (mask0 == 0xffffffe0.toInt()) {
            IndustryBusinessInfo(
                sdfDomainConfig = sdfDomainConfig!!,
                sdfHost = sdfHost!!,
                atopHost = atopHost!!,
                registerMiniapp = registerMiniapp!!,
                forgotPasswordMiniapp = forgotPasswordMiniapp!!
            )
        } else {
            // The synthetic constructor takes the five values, then the mask, then a marker, and
            // each set bit makes it use that parameter's default. For example, if only sdfHost was
            // read the mask is 0xfffffffd, so the list, atopHost and both mini-app beans get their
            // defaults and the nulls passed for them are ignored.
            val localConstructor: Constructor<IndustryBusinessInfo> = this.constructorRef ?:
            IndustryBusinessInfo::class.java.getDeclaredConstructor(MutableList::class.java,
                String::class.java,
                String::class.java,
                MiniAppBean::class.java,
                MiniAppBean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                sdfDomainConfig,
                sdfHost,
                atopHost,
                registerMiniapp,
                forgotPasswordMiniapp,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: IndustryBusinessInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdfDomainConfig")
        mutableListOfDomainBeanAdapter.toJson(writer, value.sdfDomainConfig)
        writer.name("sdfHost")
        stringAdapter.toJson(writer, value.sdfHost)
        writer.name("atopHost")
        stringAdapter.toJson(writer, value.atopHost)
        writer.name("registerMiniapp")
        miniAppBeanAdapter.toJson(writer, value.registerMiniapp)
        writer.name("forgotPasswordMiniapp")
        miniAppBeanAdapter.toJson(writer, value.forgotPasswordMiniapp)
        writer.endObject()
    }
}
