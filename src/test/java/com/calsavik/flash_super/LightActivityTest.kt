/*
 * Checks LightActivity against Robolectric's camera, sensor and broadcast services. addCameras
 * registers three cameras, and the properties add an orientation sensor and then build the
 * activity. Each test taps views, sends sensor events or battery broadcasts, then reads back torch
 * mode, visibility, text or the running animation. Torch state is always read from the
 * CameraManager shadow for camera "0".
 */
package com.calsavik.flash_super

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.widget.TextView
import android.view.View
import android.view.animation.RotateAnimation
import org.robolectric.RuntimeEnvironment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers

/** A back camera "0", a front camera "1", both with a flash, then a back camera "2" without one:
 * the torch to switch is camera "0"'s. */
fun addCameras(): CameraManager {
    // The cameras go on the application's CameraManager, whose shadow the tests later read torch
    // modes from.
    val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
    for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT, "2" to CameraCharacteristics.LENS_FACING_BACK)) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id != "2")
        shadowOf(cameras).addCamera(id, characteristics)
    }
    return cameras
}

@RunWith(RobolectricTestRunner::class)
class LightActivityTest {
    private val cameras = addCameras()
    /**
     * The sensor is added before the activity is built two lines below, since property
     * initializers run in order.
     */
    private val orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
    private val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        .also { shadowOf(it).addSensor(orientation) }
    private val controller = Robolectric.buildActivity(LightActivity::class.java).setup()
    private val light = controller.get()

    private fun view(id: Int) = light.findViewById<View>(id)

    @Test
    fun torchTapsTurnTheBackTorchOnThenOff() {
        view(R.id.rr_light).performClick()
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        assertEquals(View.VISIBLE, view(R.id.light_on).visibility)
        view(R.id.rr_light).performClick()
        assertFalse(shadowOf(cameras).getTorchMode("0"))
        assertEquals(View.VISIBLE, view(R.id.light_off).visibility)
        assertEquals(View.INVISIBLE, view(R.id.light_on).visibility)
    }

    @Test
    fun strobeFlashesUntilTappedAgain() {
        view(R.id.light_ms).performClick()
        val seen = ArrayList<Boolean>()
        // Polls for up to about four seconds (200 × 20 ms), idling the main looper each time so
        // posted flash steps run. A read that fails or gives null is skipped, and only changes of
        // torch state are kept.
        for (poll in 1..200) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            val on = runCatching { shadowOf(cameras).getTorchMode("0") }.getOrNull() ?: continue
            if (seen.lastOrNull() != on) seen.add(on)
            if (seen.size == 3) break
        }
        // Three changes in a row, on then off then on, show the torch both started and kept
        // flashing.
        assertEquals(listOf(true, false, true), seen)
        view(R.id.light_ms).performClick()
        // After the second tap, 600 ms of real time and an idle main looper give the strobe time
        // to stop before the torch must read off.
        Thread.sleep(600)
        ShadowLooper.idleMainLooper()
        assertFalse(shadowOf(cameras).getTorchMode("0"))
    }

    @Test
    fun compassTurnsAgainstEachHeadingFromTheLastAngle() {
        // Heading is the first value of each orientation event. With 30 then 90, the last
        // animation must turn from -30 to -90, the negatives of the previous and the new heading,
        // read by reflection from RotateAnimation's private fields.
        for (heading in listOf(30f, 90f)) {
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(floatArrayOf(heading, 0f, 0f)).build())
        }
        val turn = view(R.id.light_compass).animation as RotateAnimation
        assertEquals(-30f, ReflectionHelpers.getField<Float>(turn, "mFromDegrees"))
        assertEquals(-90f, ReflectionHelpers.getField<Float>(turn, "mToDegrees"))
    }

    @Test
    fun batteryBroadcastShowsPercent() {
        // Level 2 of scale 3 is 66.7 percent, and the expected "66%" shows the fraction is cut
        // down rather than rounded to 67.
        light.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 2).putExtra("scale", 3))
        ShadowLooper.idleMainLooper()
        assertEquals("66% Battery", (view(R.id.light_bater) as TextView).text.toString())
    }

    @Test
    fun buttonsOpenScreenLightAndSettings() {
        view(R.id.light_pingmu).performClick()
        assertEquals(SreenBrightActivity::class.java.name, shadowOf(light).nextStartedActivity.component!!.className)
        view(R.id.light_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(light).nextStartedActivity.component!!.className)
    }

    @Test
    fun closingSwitchesTheTorchOffAndUnregisters() {
        view(R.id.rr_light).performClick()
        // Destroying while the torch is on must switch it off and drop both the EventBus and the
        // sensor registrations.
        controller.destroy()
        assertFalse(shadowOf(cameras).getTorchMode("0"))
        assertFalse(EventBus.getDefault().isRegistered(light))
        assertFalse(shadowOf(sensors).hasListener(light))
        light.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 1).putExtra("scale", 2))
        ShadowLooper.idleMainLooper()
        // The text stays empty after this broadcast, so nothing in the destroyed activity handled
        // it.
        assertEquals("", (view(R.id.light_bater) as TextView).text.toString())
    }
}
