package com.ty.industry.devices.dialog

/**
 * Shows _title and _content and forwards both button clicks to callback. A null title or content
 * shows as empty.
 */
class RenameEditDialog constructor(
  private val _content: String?,
  private val _title: String?,
  val callback: EditDialogCallback,
) : DefaultEditDialog() {

  override fun getTitle(): String? = _title

  override fun getEditContent(): String? = _content

  override fun confirmButtonClick(inputString: String) {
    callback.confirmButtonClick(inputString)
  }

  override fun cancelButtonClick() {
    callback.cancelButtonClick()
  }
}
