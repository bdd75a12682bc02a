/*
 * Persists Java-serialized objects as files under the app's private files directory, optionally
 * inside a per-user subdirectory named by userKey. saveObject always writes into a "del"
 * subfolder, while loadObject reads that folder first and falls back to the same file name one
 * level up. Both catch exceptions and report failure as null or false.
 */
package com.calverex.industry.tools.storage

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The cast is unchecked because T is erased, so a stored object of another type fails only where
 * the caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Context.loadObject(tag: String, userKey: String? = null): T? {
    // 不同身份用户使用文件隔离存储
    var targetObject: File = if (!userKey.isNullOrEmpty()){
        File(filesDir.path + File.separator + userKey + File.separator + "del" + File.separator + tag)
    } else {
        File(filesDir.path + File.separator + "del" + File.separator + tag)
    }
    // del目录下不存在时，改为读取不含del的路径
    if (!targetObject.exists()) {
        // Example: with userKey "u1" and tag "cfg", files/u1/del/cfg is tried first, then
        // files/u1/cfg.
        targetObject = if (!userKey.isNullOrEmpty()){
            File(filesDir.path + File.separator + userKey + File.separator + tag)
        } else {
            File(filesDir.path + File.separator + tag)
        }
    }

    // Neither path exists, so nothing was saved under this tag for this user.
    if (!targetObject.exists()) {
        return null
    }

    try {
        FileInputStream(targetObject).use { fileInputStream -> fileInputStream.apply {
            val bufferedInputStream: BufferedInputStream = BufferedInputStream(this).apply {
                mark(available() + 1)
            }
            val bytes = bufferedInputStream.readBytes()
            bufferedInputStream.apply {
                reset()
                close()
            }
            close()
            return (ByteArrayInputStream(bytes)).run {
                ObjectInputStream(this).let {
                    val obj = it.readObject()
                    it.close()
                    close()
                    bufferedInputStream.close()
                    this@apply.close()
                    obj as T?
                }
            }
        } }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * data must be serializable; otherwise writeObject throws, the catch prints the trace and false is
 * returned.
 */
fun <T> Context.saveObject(tag: String, userKey: String? = null, data: T): Boolean {
    val targetDir = if (!userKey.isNullOrEmpty()){
        File(filesDir.path + File.separator + userKey + File.separator + "del")
    } else {
        File(filesDir.path + File.separator + "del")
    }
    try {
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        val targetObject = File(targetDir.path + File.separator + tag)
        if (!targetObject.exists()) {
            targetObject.createNewFile()
        }
        val baos = ByteArrayOutputStream()
        val oos = ObjectOutputStream(baos)
        oos.writeObject(data)
        // FileOutputStream truncates an existing file, so each save replaces the previous object
        // stored under the tag.
        FileOutputStream(targetObject).apply {
            write(baos.toByteArray())
            flush()
            close()
            baos.close()
            oos.close()
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
