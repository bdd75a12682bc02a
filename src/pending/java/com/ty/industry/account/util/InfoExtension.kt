/*
 * Opens the service-agreement or privacy page in a web view, using a URL and title taken from
 * string resources.
 */
package com.ty.industry.account.util

import android.content.Context
import com.ty.industry.account.R
import com.ty.industry.base.util.gotoWeb

fun Context.gotoService() {
    gotoWeb(this, getString(R.string.service_url), getString(R.string.service_agreement))
}

fun Context.gotoPrivacy() {
    gotoWeb(this, getString(R.string.privacy_url), getString(R.string.privacy))
}
