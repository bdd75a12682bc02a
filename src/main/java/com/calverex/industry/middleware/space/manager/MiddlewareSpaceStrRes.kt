/*
 * Swaps string resource ids that use space wording for ids that use asset wording when the stored
 * space type asks for it. mapStringRes reads the type through spaceType on each call, then looks
 * the id up in resIdMap. Ids missing from the map pass through unchanged, as do all ids when the
 * type is anything but 1. The map is built once, when the object is first used, and is only read
 * afterwards.
 */
package com.calverex.industry.middleware.space.manager

import androidx.annotation.StringRes
import com.calverex.industry.middleware.space.R
import com.calverex.iotapp.common.kv.KvManager

object MiddlewareSpaceStrRes
{
    /**
     * Returns the asset wording for a space wording string when the stored space type is 1,
     * otherwise the given resource id.
     */
    @StringRes
    fun mapStringRes(@StringRes resId:Int):Int
    {
        // Example: with space_type 1, R.string.middleware_space returns
        // R.string.middleware_space_manage. With space_type 2 it returns R.string.middleware_space
        // itself.
        var newResId = resId
        // The stored type is read on every call, so a change to "space_type" applies right away. A
        // missing key counts as 2, which keeps the space wording.
        // Only type 1 switches to asset wording. Any other stored value returns resId unchanged.
        if (spaceType == 1)
        {
            // The key check keeps the !! below from throwing, since get returns null for an id
            // that is not in the map.
            if (resIdMap.containsKey(resId))
            {
                newResId = resIdMap.get(resId)!!
            }
        }

        return newResId
    }

    // This is a custom getter with no backing field, so nothing is cached between calls.
    private val spaceType:Int
        get() = KvManager.instance.getInt("space_type", 2)

    // Keys are the default ids and values are the ids returned when space_type is 1. The 21
    // entries match the initial capacity passed to HashMap. Not every value is an asset-named id;
    // the connector entries map to their "1" variants.
    private val resIdMap =
        HashMap<Int, Int>(21).apply {
            this[R.string.middleware_space] =
                R.string.middleware_space_manage
            this[R.string.middleware_spaces] =
                R.string.middleware_space_management_asset
            this[R.string.middleware_switch_subspace] =
                R.string.middleware_switch_subasset
            this[R.string.middleware_all_subspace] =
                R.string.middleware_all_subasset
            this[R.string.middleware_switch_space] =
                R.string.middleware_switch_asset
            this[R.string.middleware_now_space] =
                R.string.middleware_now_asset
            this[R.string.middleware_top_space] =
                R.string.middleware_top_asset
            this[R.string.middleware_creating_space] =
                R.string.middleware_creating_asset
            this[R.string.middleware_deleting_space] =
                R.string.middleware_deleting_asset
            this[R.string.middleware_creating_subspace] =
                R.string.middleware_creating_subasset
            this[R.string.middleware_create_space] =
                R.string.middleware_create_asset
            this[R.string.middleware_create_subspace] =
                R.string.middleware_create_subasset
            this[R.string.middleware_delete_all_subspace] =
                R.string.middleware_delete_all_subasset
            this[R.string.middleware_subspace] =
                R.string.middleware_subasset
            this[R.string.middleware_connector] =
                R.string.middleware_connector1
            this[R.string.middleware_delete_subspace] =
                R.string.middleware_delete_subasset
            this[R.string.middleware_switch_user_subspace] =
                R.string.middleware_switch_user_subasset
            this[R.string.middleware_add_connector] =
                R.string.middleware_add_connector1
            this[R.string.middleware_rename_space] =
                R.string.middleware_rename_asset
            this[R.string.middleware_space_label] =
                R.string.middleware_asset_label
            this[R.string.middleware_space_title] =
                R.string.middleware_asset_title
        }
}
