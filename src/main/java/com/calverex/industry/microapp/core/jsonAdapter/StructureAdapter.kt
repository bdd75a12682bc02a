/*
 * Decodes one layout structure object into the BaseStructure subclass named by its "type" string,
 * and uses that same string to choose the style and item adapters. Style and items may appear
 * before type, so fromJson first scans ahead with a peeked copy of the reader to find type. It
 * then makes a single real pass that parses each key into locals, and finally attaches those
 * locals to the structure. Moshi supplies the typed adapters as extra parameters of the @FromJson
 * method.
 */
package com.calverex.industry.microapp.core.jsonAdapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.calverex.industry.microapp.core.bean.item.BaseItem
import com.calverex.industry.microapp.core.bean.item.HybridItem
import com.calverex.industry.microapp.core.bean.item.VerticalCellItem
import com.calverex.industry.microapp.core.bean.structure.AccountTitleStructure
import com.calverex.industry.microapp.core.bean.structure.BannerStructure
import com.calverex.industry.microapp.core.bean.structure.BaseStructure
import com.calverex.industry.microapp.core.bean.structure.GridStructure
import com.calverex.industry.microapp.core.bean.structure.HorizontalCellStructure
import com.calverex.industry.microapp.core.bean.structure.HybridStructure
import com.calverex.industry.microapp.core.bean.structure.MiniAppWidgetStructure
import com.calverex.industry.microapp.core.bean.structure.TitleStructure
import com.calverex.industry.microapp.core.bean.structure.VerticalCellStructure
import com.calverex.industry.microapp.core.bean.style.BannerStyle
import com.calverex.industry.microapp.core.bean.style.BaseStyle
import com.calverex.industry.microapp.core.bean.style.GridStyle
import com.calverex.industry.microapp.core.bean.style.HybridStyle

internal class StructureAdapter {

  /**
   * Index order here matches the 0 to 3 cases in both loops of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type", "style", "items", "title"
  )

  @FromJson
  fun fromJson(
      reader: JsonReader,
      bannerStyleAdapter: JsonAdapter<BannerStyle>,
      gridStyleAdapter: JsonAdapter<GridStyle>,
      hybridStyleAdapter: JsonAdapter<HybridStyle>,
      baseStyleAdapter: JsonAdapter<BaseStyle>,
      verticalCellItemAdapter: JsonAdapter<List<VerticalCellItem>>,
      hybridItemAdapter: JsonAdapter<List<HybridItem>>,
      baseItemAdapter: JsonAdapter<List<BaseItem>>
  ): BaseStructure? {
    reader.beginObject()
    // peekJson starts inside the object, just after beginObject, and reads ahead without moving
    // reader, so the main loop below still sees every key.
    val copyReader = reader.peekJson()
    val type = run {
      var result: String? = null
      // Stops at the first "type" key; if there is none, result stays null and the object is
      // treated as a plain BaseStructure with the base adapters.
      while (copyReader.hasNext()) {
        when (copyReader.selectName(options)) {
          0 -> {
            result = copyReader.nextString()
            break
          }
          // selectName has already consumed the name for a known key, so only the value is
          // skipped; unknown keys need skipName as well.
          1 -> copyReader.skipValue()
          2 -> copyReader.skipValue()
          3 -> copyReader.skipValue()
          else -> {
            copyReader.skipName()
            copyReader.skipValue()
          }
        }
      }
      result
    }
    var bannerStyle: BannerStyle? = null
    var gridStyle: GridStyle? = null
    var hybridStyle: HybridStyle? = null
    var baseStyle: BaseStyle? = null
    var verticalCellItems: List<VerticalCellItem>? = null
    var hybridItems: List<HybridItem>? = null
    var gridTitle: String? = null

    var items: List<BaseItem>? = null

    var structure: BaseStructure? = null

    // store style and items temporarily
    while (reader.hasNext()) {
      // Created on the first pass only. An empty object never enters the loop, so structure stays
      // null and the method returns null.
      structure = structure ?: when (type) {
        "layout-account-title" -> AccountTitleStructure()
        "layout-banner" -> BannerStructure()
        "layout-mini-widget" -> MiniAppWidgetStructure()
        "layout-vertical-cell" -> VerticalCellStructure()
        "layout-html-widget" -> HybridStructure()
        "layout-title" -> TitleStructure()
        "layout-grid" -> GridStructure()
        "layout-horizontal-cell" -> HorizontalCellStructure()
        else -> BaseStructure()
      }
      // Example: for {"type":"layout-grid","title":"A","style":{...}}, the style goes through
      // gridStyleAdapter and title becomes gridTitle; for any other type, title is skipped.
      when (reader.selectName(options)) {
        0 -> {
          // The value was already read by the scan above, so it is stored from there and skipped
          // here.
          structure.type = type
          reader.skipValue()
        }
        1 -> when (type) {
          "layout-banner" -> bannerStyle = bannerStyleAdapter.fromJson(reader)
          "layout-html-widget" -> hybridStyle = hybridStyleAdapter.fromJson(reader)
          "layout-grid" -> gridStyle = gridStyleAdapter.fromJson(reader)
          else -> baseStyle = baseStyleAdapter.fromJson(reader)
        }
        // Only vertical-cell and html-widget have their own item types; every other type, grid
        // included, reads items as BaseItem.
        2 -> when (type) {
          "layout-vertical-cell" -> verticalCellItems = verticalCellItemAdapter.fromJson(reader)
          "layout-html-widget" -> hybridItems = hybridItemAdapter.fromJson(reader)
          else -> items = baseItemAdapter.fromJson(reader)
        }
        3 -> if (type == "layout-grid") {
          gridTitle = reader.nextString()
        } else {
          reader.skipValue()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Each known type gets its matching style, or null when that is absent, and an empty mutable
    // list when items are missing or null. The casts hold because structure was built from the
    // same type string in the loop. For unknown types, the object is returned with only its type
    // set.
    return when (type) {
      "layout-account-title" -> (structure as AccountTitleStructure).apply {
        style = baseStyle
        this.items = items ?: mutableListOf()
      }
      "layout-banner" -> (structure as BannerStructure).apply {
        style = bannerStyle
        this.items = items ?: mutableListOf()
      }
      "layout-mini-widget" -> (structure as MiniAppWidgetStructure).apply {
        style = baseStyle
        this.items = items ?: mutableListOf()
      }
      "layout-vertical-cell" -> (structure as VerticalCellStructure).apply {
        style = baseStyle
        this.items = verticalCellItems ?: mutableListOf()
      }
      "layout-html-widget" -> (structure as HybridStructure).apply {
        style = hybridStyle
        this.items = hybridItems ?: mutableListOf()
      }
      "layout-title" -> (structure as TitleStructure).apply {
        style = baseStyle
        this.items = items ?: mutableListOf()
      }
      "layout-grid" -> (structure as GridStructure).apply {
        this.title = gridTitle
        style = gridStyle
        this.items = items ?: mutableListOf()
      }
      "layout-horizontal-cell" -> (structure as HorizontalCellStructure).apply {
        style = baseStyle
        this.items = items ?: mutableListOf()
      }
      else -> structure
    }

  }

  @ToJson
  fun toJson(
      writer: JsonWriter,
      value: BaseStructure,
      bannerStyleAdapter: JsonAdapter<BannerStyle>,
      gridStyleAdapter: JsonAdapter<GridStyle>,
      hybridStyleAdapter: JsonAdapter<HybridStyle>,
      baseStyleAdapter: JsonAdapter<BaseStyle>,
      verticalCellItemAdapter: JsonAdapter<VerticalCellItem>,
      hybridItemAdapter: JsonAdapter<HybridItem>,
      baseItemAdapter: JsonAdapter<BaseItem>
  ) {

  }

}
