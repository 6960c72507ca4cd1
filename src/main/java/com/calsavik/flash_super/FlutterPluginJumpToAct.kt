/*
 * Answers Dart calls on the flutter_plugin_eg method channel. getPlatformVersion replies with the
 * Android release and opens LightActivity. chanelMethodPosFlutter forwards its position string to
 * EventBus subscribers. Any other name is reported as not implemented. registerWith must run
 * before calls arrive, because it stores the Context in the companion, and every handler instance
 * uses that shared Context to start the activity.
 */
package com.calsavik.flash_super

import android.content.Context
import android.content.Intent
import android.os.Build
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus

class FlutterPluginJumpToAct : MethodChannel.MethodCallHandler {
    companion object {
        var context: Context? = null
        @JvmStatic
        fun registerWith(messenger: DartExecutor,context: Context) {
            val channel = MethodChannel(messenger, channelFlutter)
            channel.setMethodCallHandler(FlutterPluginJumpToAct())
            // Replaces any earlier Context. Later getPlatformVersion calls read this field with a
            // non-null assertion.
            this.context=context
        }
        /**
         * These names must match the strings the Dart side uses for the channel and its methods.
         */
        val channelFlutter="flutter_plugin_eg"
        val chanelMethodFlutter="getPlatformVersion"
        val chanelMethodPosFlutter="chanelMethodPosFlutter"
    }
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method== chanelMethodFlutter) {
            // The reply is "Android " followed by the release string. The activity is started
            // after the reply is sent.
            result.success("Android ${Build.VERSION.RELEASE}")
            context!!.startActivity(Intent(context,LightActivity::class.java))
        }else if(call.method==chanelMethodPosFlutter){
            // The "pos" argument must be present. Its string goes to EventBus subscribers such as
            // LightActivity.onMoonEvent, then the call is answered so Dart's future completes.
            EventBus.getDefault().post(LightBean(call.argument<String>("pos")!!));
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
