/*
 * Reads and writes BottomTabBean JSON with Moshi, passing each field to a nested adapter that is
 * resolved once when the adapter is built. fromJson gathers the five fields into locals while a
 * bitmask records which of the defaulted parameters actually appeared. If all three optional keys
 * were present, it calls the normal constructor. Otherwise it uses Kotlin's synthetic defaults
 * constructor through reflection, so the absent fields take their declared defaults. toJson writes
 * the five fields in declaration order.
 */
package com.ty.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomTabBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BottomTabBean>() {

    /**
     * The option index order matches the when branches in fromJson, from 0 for bottomNavigation to
     * 4 for topBarRes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bottomNavigation", "pageUi", "moduleId", "oemSaas", "topBarRes")

    private val bottomNavigationBeanAdapter: JsonAdapter<BottomNavigationBean> = moshi.adapter(BottomNavigationBean::class.java, emptySet(), "bottomNavigation")

    private val listOfPageUiBeanAdapter: JsonAdapter<List<PageUiBean>> = moshi.adapter(Types.newParameterizedType(List::class.java, PageUiBean::class.java), emptySet(), "pageUi")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "moduleId")

    private val nullableOemSaasBeanAdapter: JsonAdapter<OemSaasBean?> = moshi.adapter(OemSaasBean::class.java, emptySet(), "oemSaas")

    private val nullableTopBarResBeanAdapter: JsonAdapter<TopBarResBean?> = moshi.adapter(TopBarResBean::class.java, emptySet(), "topBarRes")

    @Volatile
    private var constructorRef: Constructor<BottomTabBean>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"BottomTabBean"})"
    }

    override fun fromJson(reader: JsonReader): BottomTabBean {
        // Bits 2, 3 and 4 stand for moduleId, oemSaas and topBarRes. Each starts set, meaning use
        // the default, and is cleared when its key is read, so an explicit JSON null still counts
        // as present.
        var mask0 = -1
        var bottomNavigationBeanValue: BottomNavigationBean? = null
        var listOfPageUiBeanValue: List<PageUiBean>? = null
        var nullableStringValue: String? = null
        var nullableOemSaasBeanValue: OemSaasBean? = null
        var nullableTopBarResBeanValue: TopBarResBean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required fields reject an explicit null at once. A missing key is reported
                // later, when the constructor arguments are built.
                0 -> bottomNavigationBeanValue = bottomNavigationBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomNavigation", "bottomNavigation", reader)
                1 -> listOfPageUiBeanValue = listOfPageUiBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUi", "pageUi", reader)
                2 -> {
                    nullableStringValue = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffb is all ones except the value 4, so this clears bit 2.
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    nullableOemSaasBeanValue = nullableOemSaasBeanAdapter.fromJson(reader)
                    // Clears bit 3, the value 8.
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    nullableTopBarResBeanValue = nullableTopBarResBeanAdapter.fromJson(reader)
                    // Clears bit 4, the value 16.
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe3 is -1 minus 4+8+16=28, which means all three optional keys were seen. For
        // example, JSON that has only bottomNavigation, pageUi and moduleId leaves mask0 at
        // 0xfffffffb, so the reflective branch runs.
        if (mask0 == 0xffffffe3L.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BottomTabBean(
                bottomNavigationBeanValue ?: throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader),
                listOfPageUiBeanValue ?: throw Util.missingProperty("pageUi", "pageUi", reader),
                nullableStringValue,
                nullableOemSaasBeanValue,
                nullableTopBarResBeanValue
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the five declared parameters, then an int
                // bitmask, then a marker parameter. If this list stops matching BottomTabBean's
                // constructor, getDeclaredConstructor throws.
                localConstructor = BottomTabBean::class.java.getDeclaredConstructor(
                    BottomNavigationBean::class.java,
                    List::class.java,
                    String::class.java,
                    OemSaasBean::class.java,
                    TopBarResBean::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }

            // mask0 tells the synthetic constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                bottomNavigationBeanValue ?: throw Util.missingProperty("bottomNavigation", "bottomNavigation", reader),
                listOfPageUiBeanValue ?: throw Util.missingProperty("pageUi", "pageUi", reader),
                nullableStringValue,
                nullableOemSaasBeanValue,
                nullableTopBarResBeanValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BottomTabBean?) {
        if (value_ == null) {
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
