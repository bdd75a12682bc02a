/*
 * Wraps the asynchronous ProjectService calls for a project-selection screen and turns their
 * callbacks into Kotlin lambdas or a LiveData list. checkProject and switchProject hand each
 * result straight to the caller's lambdas. loadProjects publishes its result through the one
 * shared LiveData, which the screen observes. Nothing is cached between calls, so every method
 * queries the service again.
 */
package com.calverex.industry.device.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.iotapp.common.IndustryValueCallBack
import com.calverex.iotapp.space.api.IProject
import com.calverex.iotapp.space.api.ProjectService

class SelectProjectViewModel : ViewModel() {
    private val tag = "SelectProjectViewModel"

    private val mutableProjects = MutableLiveData<List<IProject>>()

    val projects: LiveData<List<IProject>> = mutableProjects

    fun checkProject(onSuccess: (String) -> Unit, onError: () -> Unit) {
        ProjectService.listProjects(object : IndustryValueCallBack<List<IProject>> {
            override fun onSuccess(value: List<IProject>) {
                // Only the first project is considered; an empty list or an empty first id goes to
                // onError, so onSuccess never receives an empty id.
                if(value.isNotEmpty() && value[0].projectId != "") {
                    onSuccess(value[0].projectId)
                } else {
                    onError()
                }
            }
            // The service's code and message are dropped here, so the caller only learns that the
            // lookup failed.
            override fun onError(code: Int, msg: String) {
                onError()
            }
        })
    }

    fun loadProjects() {
        ProjectService.listProjects(object : IndustryValueCallBack<List<IProject>> {
            override fun onSuccess(value: List<IProject>) {
                // postValue can be called from a background callback thread; if several posts land
                // before the main thread runs, observers see only the last list.
                mutableProjects.postValue(value)
            }

            override fun onError(code: Int, msg: String) {
                Log.e(tag, "errorCode = $code, errorMsg = $msg")
                // On failure observers still get a value, an empty list, so they cannot tell a
                // failed load from an account with no projects.
                mutableProjects.postValue(arrayListOf())
            }
        })
    }

    fun switchProject(projectId: String, onSuccess: (Boolean) -> Unit, onError: (Int, String) -> Unit) {
        ProjectService.checkProject(projectId, object : IndustryValueCallBack<Boolean> {
            override fun onSuccess(value: Boolean) {
                // The Boolean is passed through unchanged; its meaning is set by
                // ProjectService.checkProject.
                onSuccess(value)
            }

            override fun onError(code: Int, msg: String) {
                onError(code, msg)
            }
        })
    }

}
