/*
 * Receives the confirm and cancel clicks that an edit dialog forwards, with confirm receiving the
 * typed text.
 */
package com.ty.industry.devices.dialog

interface EditDialogCallback {
  fun confirmButtonClick(inputString: String)

  fun cancelButtonClick()
}
