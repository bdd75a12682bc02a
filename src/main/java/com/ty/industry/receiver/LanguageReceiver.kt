/*
 * Ends the app's own process when a broadcast with the locale-changed action arrives.
 */
package com.ty.industry.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.system.exitProcess

// 监听系统语言切换，杀进程
class LanguageReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context?, intent: Intent?) {
		// A null intent or any other action falls through and leaves the process running.
		if (intent?.action == ACTION) {
			android.os.Process.killProcess(android.os.Process.myPid())
			exitProcess(0)
		}
	}
}

private const val ACTION = "android.intent.action.LOCALE_CHANGED"
