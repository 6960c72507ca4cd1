/*
 * Runs a flashlight screen with a steady torch switch, a strobe, a compass image driven by
 * orientation readings, and a battery percentage label. onCreate wires these in order, and
 * initeCamera chooses the camera id that every torch call uses. The strobe's Timer thread never
 * calls the camera. It posts 0 or 1 messages to a main-thread handler, which sets the torch.
 * onDestroy undoes each registration and turns the torch off. Position strings that the Flutter
 * channel handler posts on EventBus arrive here and are logged.
 */
package com.calsavik.flash_super

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

@Suppress("DEPRECATION")
class LightActivity : AppCompatActivity(), SensorEventListener {
    /**
     * This is the start angle for the next compass animation. It holds the previous target, so
     * each rotation continues from where the last one was aimed.
     */
    private var currentDegree = 0f
    private var sensorManager: SensorManager? = null
    var manager: CameraManager? = null
    var mTimer: Timer? = null
    var mTimerTask: TimerTask? = null
    var torchState = 0// 切换闪光灯开关的状态
    /**
     * Keeps "0" when no camera passes the flash and facing checks.
     */
    var cameraId: String? = "0"
    var batteryReceiver: BatteryReceiver? = null
    // Turns the torch off (0) or on (1) for each strobe tick
    var handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> manager!!.setTorchMode(cameraId!!, false)
                1 -> manager!!.setTorchMode(cameraId!!, true)
            }
        }
    };

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration needs the @Subscribe method onMoonEvent. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        // The inite* methods all call findViewById, so the layout must be inflated first.
        setContentView(R.layout.activity_light)
        initeCompass()
        initeCamera()
        initeBatter()
    }


    private fun initeCompass() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // TYPE_ORIENTATION is deprecated, which is why the class-wide DEPRECATION suppression
        // exists. SENSOR_DELAY_GAME gives frequent updates, and each one starts a new animation.
        sensorManager!!.registerListener(
            this,
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
        findViewById<ImageView>(R.id.light_pingmu).setOnClickListener {
            startActivity(Intent(this, SreenBrightActivity::class.java))
        }
    }

    private fun initeCamera() {
        manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager

        // The last camera with a flash unit that is not front-facing, or that reports no facing,
        // wins. The torch calls throw on a camera without a flash unit.
        for (id in manager!!.cameraIdList) {
            val cameraCharacteristics = manager!!.getCameraCharacteristics(id)
            if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != true) continue
            val lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
            if (lensFacing==null){
                cameraId=id
            }else if(lensFacing != CameraCharacteristics.LENS_FACING_FRONT) {
                cameraId=id

            }
        }
        findViewById<RelativeLayout>(R.id.rr_light).setOnClickListener {
            // A tag of true means the torch is on. Any other tag, including an unset one, turns
            // it on.
            if (findViewById<RelativeLayout>(R.id.rr_light).tag != true) {
                manager!!.setTorchMode(cameraId!!, true)
                findViewById<ImageView>(R.id.light_on).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.light_off).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.rr_light).tag = true
            } else {
                manager!!.setTorchMode(cameraId!!, false)
                findViewById<ImageView>(R.id.light_on).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.light_off).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rr_light).tag = false
            }
        }

        findViewById<ImageView>(R.id.light_setting).setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    /**
     * startTimer and stopTimer must alternate, because scheduling the same TimerTask twice throws.
     * The light_ms tag keeps them alternating.
     */
    private fun startTimer() {
        if (mTimerTask == null) {
            mTimerTask = object : TimerTask() {
                override fun run() {
                    val message = Message()
                    // This runs on the timer thread. The torch change is handed to the main looper
                    // through handler. torchState starts at 0, so the first tick turns the torch on.
                    torchState = if (torchState == 0) 1 else 0
                    message.what = torchState
                    handler.sendMessage(message)
                }
            }
        }
        if (mTimer == null) {
            mTimer = Timer()
        }
        // The first tick runs at once and then every 500 ms, so the torch stays on for half a
        // second and off for half a second.
        mTimer!!.schedule(mTimerTask,0, 500)
    }

    /**
     * torchState is not reset here. If the last tick left it at 1, the first tick after a restart
     * turns the torch off.
     */
    fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTimerTask != null) {
            mTimerTask!!.cancel()
            mTimerTask = null
        }
        // The torch is always switched off, even if the last tick turned it on, and a tick that is
        // still queued is dropped so it cannot turn it on again.
        handler.removeCallbacksAndMessages(null)
        manager!!.setTorchMode(cameraId!!, false)
    }

    private fun initeBatter() {
        // Battery-changed is a sticky broadcast, so the receiver also gets the latest value right
        // after it registers. The label fills in without waiting for a change.
        val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        batteryReceiver = BatteryReceiver(findViewById<TextView>(R.id.light_bater))
         registerReceiver(batteryReceiver,filter)

        findViewById<ImageView>(R.id.light_ms).setOnClickListener {
            // A tag of true means the strobe is running. An unset tag counts as stopped, so the
            // first tap starts it.
            if (findViewById<ImageView>(R.id.light_ms).tag == true) {
                findViewById<ImageView>(R.id.light_ms).tag = false
                stopTimer()
            } else {
                findViewById<ImageView>(R.id.light_ms).tag = true
                startTimer()
            }
        }
    }

    /**
     * Accuracy changes are ignored. Only the heading values are used.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(messageEvent: LightBean) {
        // The position string is only logged, on the main thread.
        Log.e("AAAAA", messageEvent.message);

    }

    override fun onSensorChanged(event: SensorEvent?) {

        if (event!!.sensor.type == Sensor.TYPE_ORIENTATION) {
            // 获取手机与正北方向夹角
            val degree = event.values[0]
            // For example, values[0] of 90 gives a target of -90 degrees, so the image turns
            // opposite to the device's heading.
            val toDegrees: Float = -degree
            //设置罗盘动画
            var ra = RotateAnimation(
                currentDegree, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            );
            ra.setDuration(500); //设置动画持续时间
            //开始动画
            findViewById<ImageView>(R.id.light_compass).startAnimation(ra);
            // Saved only after the animation starts, so the next reading animates from this
            // target.
            currentDegree = toDegrees;
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Each registration made in onCreate is undone here, so no battery, sensor or EventBus
        // callback reaches the destroyed activity.
        unregisterReceiver(batteryReceiver)
        sensorManager!!.unregisterListener(this)
        // stopTimer always switches the torch off, so leaving the screen turns it off even when it
        // was on through the steady switch.
        stopTimer()
        EventBus.getDefault().unregister(this)

    }
}
