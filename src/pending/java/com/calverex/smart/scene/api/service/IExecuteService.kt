/*
 * Registers and unregisters listeners for scene change notifications.
 */
package com.calverex.smart.scene.api.service

interface IExecuteService {

    fun registerSceneChangeCallback(callback: SceneChangeCallback)

    fun unregisterSceneChangeCallback(callback: SceneChangeCallback)
}
