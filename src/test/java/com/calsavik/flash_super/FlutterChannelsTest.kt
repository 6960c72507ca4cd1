/*
 * Drives MainActivity's Flutter channels from the Dart side through its engine's DartExecutor. It
 * checks the method replies, the activity each call starts, and the value sent back on the event
 * channel. The property initializers build a fresh activity for each test.
 */
package com.calsavik.flash_super

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FlutterChannelsTest {
    /**
     * Kotlin runs this block before the properties below, so the cameras exist before MainActivity
     * is set up.
     */
    init { addCameras() }
    private val main = Robolectric.setupActivity(MainActivity::class.java)
    /**
     * flutterEngine is set only in onCreate, which setupActivity has already run, so the !! holds
     * here.
     */
    private val dart = main.flutterEngine!!.dartExecutor

    @Test
    fun platformVersionRepliesThenOpensLightActivity() {
        val reply = dart.invokeMethod("flutter_plugin_eg", "getPlatformVersion")
        assertEquals("Android ${Build.VERSION.RELEASE}", reply.value)
        assertEquals(LightActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertTrue(dart.invokeMethod("flutter_plugin_eg", "nothing").notImplemented)
    }

    @Test
    fun posGoesBackToFlutterAndToLightActivity() {
        val light = Robolectric.buildActivity(LightActivity::class.java).setup()
        val events = ArrayList<Any?>()
        dart.listen(FlutterPluginAtoF.channelAtoF) { events.add(it) }
        dart.invokeMethod("flutter_plugin_eg", "chanelMethodPosFlutter", mapOf("pos" to "3"))
        // Cancelling before destroy unregisters FlutterPluginAtoF from EventBus, as its onCancel
        // shows.
        dart.cancel(FlutterPluginAtoF.channelAtoF)
        light.destroy()
        assertEquals(listOf("3"), events)
        // single() fails unless exactly one line was logged under that tag.
        assertEquals("3", ShadowLog.getLogsForTag("AAAAA").single().msg)
    }
}
