package com.calverex.smart.jsbridge.utils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/** Copies what [uri] holds into [dest] (its folder made first), [bufferSize] bytes at a time. */
fun copyUriToFile(uri: Uri, context: Context, dest: File, bufferSize: Int) {
    dest.parentFile?.mkdirs()
    val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    input.use { src -> dest.outputStream().use { src.copyTo(it, bufferSize) } }
}
