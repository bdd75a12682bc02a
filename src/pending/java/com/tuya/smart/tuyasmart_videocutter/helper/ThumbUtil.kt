/*
 * Takes evenly spaced frames from a video on a background thread. Each frame is shrunk to one
 * eighth of its width and height, written under the external cache dir, and its path and index are
 * passed to the callback on that thread. Frame grabs and release() lock the same instance, so a
 * release stops the loop between frames.
 */
package com.tuya.smart.tuyasmart_videocutter.helper

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

class ThumbUtil(private val context: Context) {
    private var mThread: Thread? = null
    private var mMetadataRetriever: MediaMetadataRetriever? = MediaMetadataRetriever()

    fun getThumb(mediaPath: String, thumbGap: Int, thumbCount: Int, callback: (String, Int) -> Unit) {
        mThread = Thread(Runnable {
            mMetadataRetriever?.setDataSource(mediaPath)
            for (i in 0 until thumbCount) {
                // For example, i = 3 and thumbGap = 2 give 6000000.
                val sec = i * thumbGap.toLong() * 1000 * 1000
                // Stops once release() has cleared the retriever.
                val retriever = mMetadataRetriever ?: break
                // The retriever is checked again under the lock, and a null frame skips that
                // index.
                val mBitmap: Bitmap = synchronized(this) { mMetadataRetriever?.let { retriever.getFrameAtTime(sec) } } ?: continue
                // For example, 1920x1080 becomes 240x135.
                val mBitmap1 = Bitmap.createScaledBitmap(mBitmap, mBitmap.width / 8, mBitmap.height / 8, false)
                mBitmap.recycle()
                // Without an external cache dir the frame is dropped and the callback is not
                // called.
                context.externalCacheDir?.absolutePath?.let {
                    val path = it + "/thumbnail_" + i
                    writeToFile(mBitmap1, path)
                    callback(path, i)
                }
            }
        })
        mThread?.start()
    }

    fun release() {
        synchronized(this) {
            mMetadataRetriever?.release()
            mMetadataRetriever = null
        }
    }
}
