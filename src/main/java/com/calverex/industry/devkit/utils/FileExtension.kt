package com.calverex.industry.devkit.utils

import java.io.File
import java.io.InputStream

/**
 * Makes the folder and an empty file name in it; null when either cannot be made.
 */
fun prepareFile(dir: String, name: String): File? {
    val folder = File(dir)
    if (!folder.exists() && !folder.mkdirs()) return null
    val file = File(folder, name)
    return if (file.exists() || file.createNewFile()) file else null
}

/**
 * Copies the whole stream into the file and closes the stream.
 */
fun InputStream.writeStreamTo(file: File) {
    use { input -> file.outputStream().use { input.copyTo(it) } }
}
