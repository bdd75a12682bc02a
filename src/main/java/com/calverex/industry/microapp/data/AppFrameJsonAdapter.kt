/*
 * Converts AppFrame to and from JSON by handing each field to a Moshi adapter for its type.
 * fromJson matches keys by their position in the options table, keeps the values in local
 * variables, and records in a bit mask which defaulted fields were seen. That mask decides between
 * calling the constructor directly and using a reflective defaults constructor. toJson writes all
 * four fields in a fixed order.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppFrameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppFrame>() {
    /**
     * selectName returns an index into this list, and the when branches below match on those
     * indices, so the order here must stay in step with the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bottomNavigation", "pageUi",
        "oemSaas", "permissions")

    private val mutableListOfBottomNavigationBeanAdapter:
            JsonAdapter<MutableList<BottomNavigationBean>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            BottomNavigationBean::class.java), emptySet(), "bottomNavigation")

    private val mutableListOfPageUiBeanAdapter: JsonAdapter<MutableList<PageUiBean>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, PageUiBean::class.java),
            emptySet(), "pageUi")

    private val nullableOemSaasBeanAdapter: JsonAdapter<OemSaasBean?> =
        moshi.adapter(OemSaasBean::class.java, emptySet(), "oemSaas")

    private val mutableListOfUserPermissionBeanAdapter:
            JsonAdapter<MutableList<UserPermissionBean>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            UserPermissionBean::class.java), emptySet(), "permissions")

    /**
     * Holds the synthetic defaults constructor after the first reflective lookup, so later reads
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<AppFrame>? = null

    /**
     * The capacity 30 is the exact length of GeneratedJsonAdapter(AppFrame): 21 plus 8 plus 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AppFrame").append(')')
    }

    override fun fromJson(reader: JsonReader): AppFrame {
        var bottomNavigation: MutableList<BottomNavigationBean>? = null
        var pageUi: MutableList<PageUiBean>? = null
        var oemSaas: OemSaasBean? = null
        var permissions: MutableList<UserPermissionBean>? = null
        // Bit n stands for constructor parameter n, and a set bit means that parameter takes its
        // default. Only bit 2 (oemSaas) and bit 3 (permissions) are ever cleared, because the
        // first two parameters have no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped along with their values, so extra
                    // JSON fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bottomNavigation = mutableListOfBottomNavigationBeanAdapter.fromJson(reader)
                    if (bottomNavigation == null) {
                        // An explicit JSON null fails here instead of being treated as missing. If
                        // a key repeats, the later value overwrites the earlier one.
                        throw Util.unexpectedNull("bottomNavigation", "bottomNavigation", reader)
                    }
                }
                1 -> {
                    pageUi = mutableListOfPageUiBeanAdapter.fromJson(reader)
                    if (pageUi == null) {
                        throw Util.unexpectedNull("pageUi", "pageUi", reader)
                    }
                }
                2 -> {
                    oemSaas = nullableOemSaasBeanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept instead of being replaced by the default.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    permissions = mutableListOfUserPermissionBeanAdapter.fromJson(reader)
                    if (permissions == null) {
                        throw Util.unexpectedNull("permissions", "permissions", reader)
                    }
                    // The bit is cleared only after the null check, so a cleared bit 3 guarantees
                    // that permissions is non-null, which the !! below relies on.
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF3 is -1 with bits 2 and 3 cleared, meaning both defaulted fields were present.
        // For example, JSON without permissions leaves mask0 at 0xFFFFFFFB, so the reflective
        // branch runs and permissions becomes an empty list.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AppFrame(
                bottomNavigation = bottomNavigation ?:
                    throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader),
                pageUi = pageUi ?: throw Util.missingProperty("pageUi", "pageUi", reader),
                oemSaas = oemSaas,
                permissions = permissions!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which fills in defaults per the mask
            val localConstructor: Constructor<AppFrame> = this.constructorRef ?:
                AppFrame::class.java.getDeclaredConstructor(MutableList::class.java,
                    MutableList::class.java, OemSaasBean::class.java, MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments follow the parameter order, then the mask and a null marker. Missing
            // required lists still throw missingProperty before the call is made.
            return localConstructor.newInstance(
                bottomNavigation ?: throw Util.missingProperty("bottomNavigation",
                    "bottomNavigation", reader),
                pageUi ?: throw Util.missingProperty("pageUi", "pageUi", reader),
                oemSaas,
                permissions,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppFrame?) {
        if (value_ == null) {
            // A null AppFrame is rejected here; wrapping the adapter with nullSafe is how nulls
            // are allowed.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bottomNavigation")
        mutableListOfBottomNavigationBeanAdapter.toJson(writer, value_.bottomNavigation)
        writer.name("pageUi")
        mutableListOfPageUiBeanAdapter.toJson(writer, value_.pageUi)
        // oemSaas goes through the nullable adapter, so a null value is handed to the writer
        // instead of being rejected.
        writer.name("oemSaas")
        nullableOemSaasBeanAdapter.toJson(writer, value_.oemSaas)
        writer.name("permissions")
        mutableListOfUserPermissionBeanAdapter.toJson(writer, value_.permissions)
        writer.endObject()
    }
}
