/*
 * Collects a project code, project name and API host, and hands them back to the caller as JSON. A
 * watcher on each field rechecks after every edit, and the save button stays disabled until all
 * three fields are non-empty. On save, the values become a ProjectInfo with an empty fourth
 * argument, are serialized with Moshi, put under intent_input_project_info and returned with
 * result code 52, and then the activity finishes.
 */
package com.calverex.industry.account.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.squareup.moshi.Moshi
import com.calverex.industry.account.R
import com.calverex.industry.account.bean.ProjectInfo
import com.calverex.industry.base.activity.AbsActivity
import com.calverex.industry.base.util.ClickUtils
import com.calverex.industry.base.widget.LoadingButton

class InputProjectInfoActivity : AbsActivity() {

    companion object

    private lateinit var editProjectCode: AppCompatEditText

    private lateinit var editProjectName: AppCompatEditText

    private lateinit var editHost: AppCompatEditText

    private lateinit var btnSave: LoadingButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_project_info)
        setTitle(R.string.input_project_info_title)
        // initView must run before bindListeners, because the listeners use the lateinit views
        // that it assigns.
        initView()
        bindListeners()
    }


    private fun initView() {
        editProjectCode = findViewById(R.id.edit_project_code)
        editProjectName = findViewById(R.id.edit_project_name)
        editHost = findViewById(R.id.edit_host)
        btnSave = findViewById(R.id.btn_save)
        // Starts disabled because the fields begin empty and no watcher has fired yet.
        btnSave.isEnabled = false
    }

    /**
     * The text is not trimmed, so a field holding only spaces counts as filled.
     */
    private fun updateSaveButton() {
        btnSave.isEnabled =
            editProjectName.text.toString()
                .isNotEmpty() && editProjectCode.text.toString()
                .isNotEmpty() && editHost.text.toString().isNotEmpty()
    }


    private fun bindListeners() {
        editProjectCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }

        })

        editProjectName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }

        })

        editHost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })

        btnSave.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val projectCode = editProjectCode.text.toString()
                val projectName = editProjectName.text.toString()
                val apiHost = editHost.text.toString()
                // A new Moshi instance is built on each save; the caller reads this string from
                // intent_input_project_info and must parse it as ProjectInfo.
                val json = Moshi.Builder().build().adapter(ProjectInfo::class.java)
                    .toJson(ProjectInfo(projectCode, projectName, apiHost, ""))
                val intent = Intent()
                intent.putExtra("intent_input_project_info", json)
                // Callers must check for result code 52, not RESULT_OK.
                setResult(52, intent)
                finish()
            }
        })
    }
}
