/*
 * Stand-in for the vendor image picker (the registry's AbsImagePickerService), which has no camera or gallery of its
 * own here: a photo is asked of the platform's camera app, an album image of its picker, and the callback gets the
 * uri of the image file the chosen app hands back ("uri"; none when it gave no image).
 */
package com.calverex.smart.image.pick.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.gallerypick.api.AbsImagePickerService
import com.calverex.smart.gallerypick.callback.ImagePickerCallback

class ImagePickerServiceImpl : AbsImagePickerService() {
    private val waiting = mutableListOf<Pair<Activity, ActivityResultLauncher<Intent>>>()
    private var next = 0

    override fun takePhoto(activity: Activity, params: HashMap<String, Any>, callback: ImagePickerCallback) =
        launch(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE), callback)

    override fun pickFromAlbum(activity: Activity, params: HashMap<String, Any>, callback: ImagePickerCallback) =
        launch(activity, Intent(Intent.ACTION_PICK).setType("image/*"), callback)

    override fun release(context: Context) {
        waiting.filter { it.first == context }.forEach { it.second.unregister(); waiting.remove(it) }
    }

    private fun launch(activity: Activity, intent: Intent, callback: ImagePickerCallback) {
        lateinit var entry: Pair<Activity, ActivityResultLauncher<Intent>>
        val launcher = (activity as ComponentActivity).activityResultRegistry
            .register("image_picker_${next++}", ActivityResultContracts.StartActivityForResult()) { result ->
                entry.second.unregister()
                waiting.remove(entry)
                val answer = HashMap<String, Any>()
                val uri = result.data?.data
                if (result.resultCode == Activity.RESULT_OK && uri != null) answer["uri"] = uri.toString()
                callback.onResult(answer)
            }
        entry = activity to launcher
        waiting.add(entry)
        launcher.launch(intent)
    }
}
