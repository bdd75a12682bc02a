/* Stand-in for the vendor home page lifecycle observer base: every callback does nothing unless overridden. */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver

open class SimpleLifecycleWrapper : DefaultLifecycleObserver
