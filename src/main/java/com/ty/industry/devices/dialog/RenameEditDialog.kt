package com.ty.industry.devices.dialog

import android.os.Bundle

/**
 * Shows _title and _content and forwards both button clicks to callback. A null title or content
 * shows as empty. A dialog the system recreates (rotation, process restore) has no callback and
 * closes at once.
 */
class RenameEditDialog constructor(
  private val _content: String?,
  private val _title: String?,
  val callback: EditDialogCallback?,
) : DefaultEditDialog() {

  constructor() : this(null, null, null)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (callback == null) dismissAllowingStateLoss()
  }

  override fun getTitle(): String? = _title

  override fun getEditContent(): String? = _content

  override fun confirmButtonClick(inputString: String) {
    callback?.confirmButtonClick(inputString)
  }

  override fun cancelButtonClick() {
    callback?.cancelButtonClick()
  }
}
