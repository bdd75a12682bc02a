package com.calverex.industry.home.main

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.calverex.industry.home.R
import com.calverex.smart.utils.ActivityStackUtil

/** Tells the user the app may no longer be used; the only way on is to leave the app. */
class ExpireActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expire)
        findViewById<Button>(R.id.btn_expire_exit).setOnClickListener { ActivityStackUtil.h() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        ActivityStackUtil.h()
    }
}
