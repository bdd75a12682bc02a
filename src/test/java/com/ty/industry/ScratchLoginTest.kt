package com.ty.industry
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
@RunWith(RobolectricTestRunner::class)
class ScratchLoginTest { @Test fun t() { signInDemo(); println("ISLOGIN=" + ThingHomeSdk.getUserInstance().isLogin) } }
