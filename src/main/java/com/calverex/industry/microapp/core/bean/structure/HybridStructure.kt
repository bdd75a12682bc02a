/*
 * Serializable block data pairing a HybridStyle with HybridItem entries. Its companion holds tag
 * strings for a ratio change and for old and new URLs.
 */
package com.calverex.industry.microapp.core.bean.structure

import com.calverex.industry.microapp.core.bean.item.HybridItem
import com.calverex.industry.microapp.core.bean.style.HybridStyle
import java.io.Serializable

class HybridStructure: BaseStructure(), Serializable {

    var style: HybridStyle? = null
    var items: List<HybridItem> = ArrayList()

    companion object {
        const val TAG_CHANGE_RATIO = "tag_change_ratio"
        const val TAG_OLD_URL = "tag_old_url"
        const val TAG_NEW_URL = "tag_new_url"
    }
}
