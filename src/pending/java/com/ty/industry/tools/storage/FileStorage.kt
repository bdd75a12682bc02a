/*
 * Saves objects with Java serialization under the app's files directory, in a "del" folder at the
 * root or under a userKey subfolder, and reads them back by tag. Reading tries the "del" path
 * first, then the same tag one level up outside "del". getCanClearDataSize and clearCanClearData
 * work on the same two "del" trees, so they count and remove what saveCanClearData writes.
 * Failures are printed and turned into false or null instead of being thrown.
 */
package com.ty.industry.tools.storage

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
 * Example: tag "prefs" with userKey "u1" is written to filesDir/u1/del/prefs, while a null or
 * empty userKey gives filesDir/del/prefs. A value that cannot be serialized makes writeObject
 * throw, which is caught and gives false.
 */
fun <T> Context.saveCanClearData(tag: String, userKey:String?=null, data: T): Boolean {
    val fileDir = if (userKey.isNullOrEmpty()){
        File(this.filesDir.path + File.separator + "del")
    }else{
        File(this.filesDir.path + File.separator + userKey + File.separator + "del")
    }
    try {
        if (fileDir?.exists() == false){
            fileDir.mkdirs()
        }
        val filePath = File(fileDir?.path + File.separator + tag)
        if (filePath?.exists() == false){
            filePath.createNewFile()
        }
        val b = ByteArrayOutputStream()
        val o = ObjectOutputStream(b)
        o.writeObject(data)
        // FileOutputStream truncates the file, so saving a tag again replaces its earlier value
        // instead of appending.
        val fo = FileOutputStream(filePath)
        fo.write(b.toByteArray())
        fo.flush()
        fo.close()
        b.close()
        o.close()
        return true
    }catch (e:Exception){
        e.printStackTrace()
    }
    return false
}

/**
 * The cast to T is unchecked because of erasure, so a stored value of another type fails at the
 * caller's use, not here. A missing file or a read error gives null.
 */
fun <T> Context.getData(tag: String, userKey:String?=null): T? {
    var filePath = if(userKey.isNullOrEmpty()) {
        File(this.filesDir.path + File.separator + "del" + File.separator + tag)
    }else{
        File(this.filesDir.path + File.separator + userKey + File.separator + "del" + File.separator + tag)
    }
    if (!filePath.exists()){
        filePath = if(userKey.isNullOrEmpty()) {
            File(this.filesDir.path + File.separator + tag)
        }else{
            File(this.filesDir.path + File.separator + userKey + File.separator + tag)
        }
    }
    if (!filePath.exists()){
        return null
    }
    return try {
        val fi = FileInputStream(filePath)
        val bi = BufferedInputStream(fi)
        bi.mark(bi.available() + 1)
        val buff = bi.readBytes()
        bi.reset()
        bi.close()
        fi.close()
        val byteInput = ByteArrayInputStream(buff)
        val oi = ObjectInputStream(byteInput)
        val data = oi.readObject() as T
        oi.close()
        byteInput.close()
        bi.close()
        fi.close()
        data
    }catch (e:Exception){
        e.printStackTrace()
        null
    }
}

// 获取数据大小
fun Context.getCanClearDataSize(userKey:String?): Long {
    // The shared root tree is always counted. A blank userKey stops there; otherwise the user's
    // tree is added, e.g. 300 bytes plus 200 gives 500.
    val fileDel = File(this.filesDir.path + File.separator + "del")
    var size = if(fileDel.exists()) {
        getFolderSize(fileDel)
    }else{
        0L
    }
    if (userKey.isNullOrBlank()){
        return size
    }
    val fileUserDel = File(this.filesDir.path + File.separator + userKey + File.separator + "del")
    if (fileUserDel.exists()) {
        size += getFolderSize(fileUserDel)
    }
    return size
}

// 清理缓存
fun Context.clearCanClearData(userKey:String?) {
    // The shared tree is deleted even when userKey is blank; only a non-blank key also deletes
    // that user's tree.
    val fileDel = File(this.filesDir.path + File.separator + "del")
    deleteDir(fileDel)
    if (userKey.isNullOrBlank()){
        return
    }
    val fileUserDel = File(this.filesDir.path + File.separator + userKey + File.separator + "del")
    deleteDir(fileUserDel)
}

/**
 * Adds up file lengths recursively, and directories add only what they contain. An exception
 * partway through keeps the sum reached so far.
 */
private fun getFolderSize(file: File): Long {
    var size = 0L
    try {
        val fileList = file.listFiles()
        for (i in fileList.indices) {
            // 如果下面还有文件
            size = if (fileList[i].isDirectory) {
                size + getFolderSize(fileList[i])
            } else {
                size + fileList[i].length()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return size
}

// 删除文件
private fun deleteDir(dir: File?): Boolean {
    // Children are removed first because File.delete fails on a non-empty directory. The first
    // child that cannot be deleted returns false and leaves its later siblings. A plain file is
    // deleted directly, and a null or missing path gives false.
    if (dir != null && dir.isDirectory) {
        val children: Array<String> = dir.list()!!
        //循环删除目录下的所有子目录和文件
        for (i in children.indices) {
            val success = deleteDir(File(dir, children[i]))
            if (!success) {
                return false
            }
        }
    }
    // 目录此时为空，可以删除
    return dir != null && dir.delete()
}
