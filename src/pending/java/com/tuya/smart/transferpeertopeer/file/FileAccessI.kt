/*
 * Reads a file in chunks of up to 1300 bytes through a read-only RandomAccessFile that is opened
 * at construction and positioned at nPos. getContent seeks to the caller's offset on every call,
 * and the chunk at offset 0 starts with a header. Errors are only logged, including those from
 * reads after close.
 */
package com.tuya.smart.transferpeertopeer.file

import com.tuya.smart.transferpeertopeer.long2ByteArray
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.Serializable

class FileAccessI(
    private val file: File,
    private val fileId: Long,
    private val fileSuffix: String,
    nPos: Long = 0,
) : Serializable {
    private var oSavedFile: RandomAccessFile = RandomAccessFile(file, "r")

    init {
        oSavedFile.seek(nPos)
    }

    @Synchronized
    fun write(data: ByteArray, nStart: Int, nLen: Int): Int {
        // Returns nLen on success, or -1 if the write throws IOException.
        var n = nLen
        try {
            oSavedFile.write(data, nStart, nLen)
        } catch (e: IOException) {
            e.printStackTrace()
            n = -1
        }
        return n
    }


    @Synchronized
    fun getContent(calibration: Long): Detail {
        val detail = Detail()
        try {
            oSavedFile.seek(calibration)
            if (calibration == 0L) {
                // Offset 0 gets a header of id, then length, then a 10-byte suffix, and data fills
                // the rest of the buffer. length counts only the data bytes. If each long becomes
                // 8 bytes, data starts at 26 and at most 1274 bytes fit.
                val fileIdBytes = fileId.long2ByteArray()
                val fileLengthBytes = getFileLength().long2ByteArray()
                // The suffix is zero-padded, and its bytes must not exceed 10.
                val fileSuffixBytes = ByteArray(10).apply {
                    fileSuffix.toByteArray().copyInto(this)
                }
                //添加文件id，文件长度,文件后缀
                fileIdBytes.copyInto(detail.buffer, 0, 0, fileIdBytes.size)
                fileLengthBytes.copyInto(
                    detail.buffer,
                    fileIdBytes.size,
                    0,
                    fileLengthBytes.size
                )
                fileSuffixBytes.copyInto(
                    detail.buffer,
                    fileIdBytes.size + fileLengthBytes.size,
                    0,
                    fileSuffixBytes.size
                )
                //添加数据
                detail.length = oSavedFile.read(
                    detail.buffer,
                    fileIdBytes.size + fileLengthBytes.size + fileSuffixBytes.size,
                    detail.buffer.size - (fileIdBytes.size + fileLengthBytes.size + fileSuffixBytes.size)
                )

            } else {
                // Reads up to 1300 bytes, and read returns -1 at end of file.
                detail.length = oSavedFile.read(detail.buffer)
            }

        } catch (e: IOException) {
            // On failure, length stays 0.
            e.printStackTrace()
        }
        return detail
    }

    /**
     * Releases the underlying file handle.
     */
    @Synchronized
    fun close() {
        try {
            oSavedFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getFileLength(): Long {
        var fileLength = 0L
        try {
            // Returns 0 when the length cannot be read.
            fileLength = oSavedFile.length()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return fileLength
    }

    class Detail {
        var length = 0
        var buffer: ByteArray = ByteArray(1300)
    }
}
