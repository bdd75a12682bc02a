/*
 * Converts BottomTabBean to and from JSON with Moshi, passing each of the five properties to a
 * child adapter that is created once in the constructor. fromJson matches names by position in the
 * options table and requires bottomNavigation and pageUi. It records in a bit mask which of the
 * three optional fields appeared. When all three appeared it calls the primary constructor;
 * otherwise it calls the Kotlin defaults constructor by reflection and caches that constructor in
 * a volatile field shared across calls. toJson writes the five properties in a fixed order.
 */
package com.calverex.industry.devkit.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomTabBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BottomTabBean>() {
    /**
     * Names are matched by index, from 0 for bottomNavigation to 4 for topBarRes, and the when
     * branches in fromJson rely on this. Reordering the list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bottomNavigation", "pageUi",
            "moduleId", "oemSaas", "topBarRes")

    private val bottomNavigationBeanAdapter: JsonAdapter<BottomNavigationBean> =
            moshi.adapter(BottomNavigationBean::class.java, emptySet(), "bottomNavigation")

    private val listOfPageUiBeanAdapter: JsonAdapter<List<PageUiBean>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PageUiBean::class.java), emptySet(), "pageUi")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "moduleId")

    private val nullableOemSaasBeanAdapter: JsonAdapter<OemSaasBean?> =
            moshi.adapter(OemSaasBean::class.java, emptySet(), "oemSaas")

    private val nullableTopBarResBeanAdapter: JsonAdapter<TopBarResBean?> =
            moshi.adapter(TopBarResBean::class.java, emptySet(), "topBarRes")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BottomTabBean").append(')')
    }

    /**
     * Looked up lazily the first time the input is missing an optional field. It is volatile so
     * other threads see the stored reference; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<BottomTabBean>? = null

    override fun fromJson(reader: JsonReader): BottomTabBean {
        var bottomNavigation: BottomNavigationBean? = null
        var pageUi: List<PageUiBean>? = null
        var moduleId: String? = null
        var oemSaas: OemSaasBean? = null
        var topBarRes: TopBarResBean? = null

        reader.beginObject()
        // Starts with every bit set. Clearing bit 2, 3 or 4 marks that moduleId, oemSaas or
        // topBarRes was present; the required fields never touch bits 0 and 1.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra JSON members are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bottomNavigation = bottomNavigationBeanAdapter.fromJson(reader)
                    if (bottomNavigation == null) {
                        // This catches a key that is present but holds null; an absent key is
                        // caught after the loop instead.
                        throw Util.unexpectedNull("bottomNavigation", "bottomNavigation", reader)
                    }
                }
                1 -> {
                    pageUi = listOfPageUiBeanAdapter.fromJson(reader)
                    if (pageUi == null) {
                        throw Util.unexpectedNull("pageUi", "pageUi", reader)
                    }
                }
                2 -> {
                    moduleId = nullableStringAdapter.fromJson(reader)
                    // 0x4 is bit 2, the third constructor parameter. An explicit JSON null still
                    // clears the bit, so null replaces the default.
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    oemSaas = nullableOemSaasBeanAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    topBarRes = nullableTopBarResBeanAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 has every bit set except bits 2, 3 and 4, meaning all three optional fields
        // were read. For example, if only moduleId was seen, the mask is 0xfffffffb and the
        // reflective path runs.
        if (mask == 0xffffffe3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (bottomNavigation == null) {
                throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader)
            }
            if (pageUi == null) {
                throw Util.missingProperty("pageUi", "pageUi", reader)
            }
            return BottomTabBean(
                bottomNavigation = bottomNavigation,
                pageUi = pageUi,
                moduleId = moduleId,
                oemSaas = oemSaas,
                topBarRes = topBarRes
            )
        } else {
            // Reflectively create the instance, having default arguments applied for
            // any absent fields
            @Suppress("UNCHECKED_CAST")
            var tmp_constructorRef = this.constructorRef
            if (tmp_constructorRef == null) {
                // The parameters are the five properties followed by the int mask and the marker,
                // matching the defaults constructor. A set bit in the mask makes that parameter
                // take its declared default.
                tmp_constructorRef =
                        BottomTabBean::class.java.getDeclaredConstructor(BottomNavigationBean::class.java, List::class.java, String::class.java, OemSaasBean::class.java, TopBarResBean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = tmp_constructorRef
            }
            if (bottomNavigation == null) {
                throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader)
            }
            if (pageUi == null) {
                throw Util.missingProperty("pageUi", "pageUi", reader)
            }
            // The trailing null fills the marker parameter.
            return tmp_constructorRef.newInstance(bottomNavigation, pageUi, moduleId, oemSaas, topBarRes, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BottomTabBean?) {
        if (value_ == null) {
            // Null is rejected here instead of being written; wrapping this adapter with
            // nullSafe() handles null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bottomNavigation")
        bottomNavigationBeanAdapter.toJson(writer, value_.bottomNavigation)
        writer.name("pageUi")
        listOfPageUiBeanAdapter.toJson(writer, value_.pageUi)
        writer.name("moduleId")
        nullableStringAdapter.toJson(writer, value_.moduleId)
        writer.name("oemSaas")
        nullableOemSaasBeanAdapter.toJson(writer, value_.oemSaas)
        writer.name("topBarRes")
        nullableTopBarResBeanAdapter.toJson(writer, value_.topBarRes)
        writer.endObject()
    }
}
