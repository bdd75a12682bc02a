/*
 * Reads and writes BottomNavigationBean as a JSON object with five fixed keys. fromJson matches
 * each key against options and hands the value to the BottomLang adapter or to the shared String
 * adapter. It also records in a bit mask which of the defaulted fields appeared. That mask decides
 * whether the plain constructor or the cached reflective default-arguments constructor builds the
 * result. toJson writes every field back in the same key order.
 */
package com.calverex.industry.microapp.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomNavigationBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BottomNavigationBean>() {

    /**
     * The key order here fixes the indexes that selectName returns, so the when branches 0 to 4
     * must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("i18N", "name", "menu", "selectedIcon", "unselectedIcon")

    private val bottomLangAdapter: JsonAdapter<BottomLang> = moshi.adapter(BottomLang::class.java, emptySet(), "i18N")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Holds the default-arguments constructor, looked up on the first read that lacks a field;
     * volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<BottomNavigationBean>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BottomNavigationBean").append(')')
    }

    override fun fromJson(reader: JsonReader): BottomNavigationBean {
        reader.beginObject()
        var i18N: BottomLang? = null
        var name: String? = null
        var menu: String? = null
        var selectedIcon: String? = null
        var unselectedIcon: String? = null
        // All bits start set. Reading name, menu, selectedIcon or unselectedIcon clears bit 1, 2,
        // 3 or 4, so a bit still set marks a field that should take its default; i18N has no bit
        // because it has no default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    i18N = bottomLangAdapter.fromJson(reader)
                    if (i18N == null) {
                        // An explicit JSON null throws instead of falling back to a default, as it
                        // does for every string field below.
                        throw Util.unexpectedNull(
                            "i18N",
                            "i18N", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    menu = stringAdapter.fromJson(reader)
                    if (menu == null) {
                        throw Util.unexpectedNull(
                            "menu",
                            "menu", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    selectedIcon = stringAdapter.fromJson(reader)
                    if (selectedIcon == null) {
                        throw Util.unexpectedNull(
                            "selectedIcon",
                            "selectedIcon", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    unselectedIcon = stringAdapter.fromJson(reader)
                    if (unselectedIcon == null) {
                        throw Util.unexpectedNull(
                            "unselectedIcon",
                            "unselectedIcon", reader)
                    }
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 to 4 cleared is -1 - 30 = -31, so this branch runs only when all four
        // string keys were read and the non-null assertions hold.
        if (mask == -31) {
            if (i18N == null) {
                throw Util.missingProperty("i18N", "i18N", reader)
            }
            return BottomNavigationBean(
                i18N,
                name!!,
                menu!!,
                selectedIcon!!,
                unselectedIcon!!
            )
        } else {
            val localConstructor: Constructor<BottomNavigationBean> = this.constructorRef ?:
                BottomNavigationBean::class.java.getDeclaredConstructor(BottomLang::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            if (i18N == null) {
                throw Util.missingProperty("i18N", "i18N", reader)
            }
            // The mask bits still set tell the constructor which parameters to replace with "".
            // For example, if only menu is missing, the mask is -1 & ~2 & ~8 & ~16 = -27, which
            // leaves bit 2 set.
            return localConstructor.newInstance(i18N, name, menu, selectedIcon, unselectedIcon,
                mask, null)
        }
    }

    /**
     * A null value throws; every field is written, including a blank name.
     */
    override fun toJson(writer: JsonWriter, value_: BottomNavigationBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("i18N")
        bottomLangAdapter.toJson(writer, value_.i18N)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("menu")
        stringAdapter.toJson(writer, value_.menu)

        writer.name("selectedIcon")
        stringAdapter.toJson(writer, value_.selectedIcon)

        writer.name("unselectedIcon")
        stringAdapter.toJson(writer, value_.unselectedIcon)

        writer.endObject()
    }
}
