package com.calsavik.flash_super

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as the launcher does (README: mvn -q test -Dtest=StartApp) and, in Dart's place
 * through the Flutter stand-in, calls the app's channels and prints what they answer.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = main.flutterEngine!!.dartExecutor
        dart.listen(FlutterPluginAtoF.channelAtoF) { println("${FlutterPluginAtoF.channelAtoF} sent to Flutter: $it") }
        println("getPlatformVersion replied: " + dart.invokeMethod(FlutterPluginJumpToAct.channelFlutter, "getPlatformVersion").value)
        println("and opened: " + shadowOf(main).nextStartedActivity.component!!.className)
        dart.invokeMethod(FlutterPluginJumpToAct.channelFlutter, "chanelMethodPosFlutter", mapOf("pos" to "42"))
        dart.cancel(FlutterPluginAtoF.channelAtoF)
    }
}
