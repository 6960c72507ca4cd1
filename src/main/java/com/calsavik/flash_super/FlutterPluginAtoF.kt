package com.calsavik.flash_super

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The way back of FlutterPluginJumpToAct, Android to Flutter: while Flutter listens on this
 * channel, each LightBean posted on EventBus goes to Flutter as its message.
 */
class FlutterPluginAtoF : EventChannel.StreamHandler {
    companion object {
        @JvmStatic
        fun registerWith(messenger: DartExecutor) {
            val channel = EventChannel(messenger, channelAtoF)
            channel.setStreamHandler(FlutterPluginAtoF())
        }
        val channelAtoF="flutter_plugin_atof"
    }
    var events: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        this.events = events
        EventBus.getDefault().register(this)
    }

    override fun onCancel(arguments: Any?) {
        EventBus.getDefault().unregister(this)
        events = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLightEvent(messageEvent: LightBean) {
        events?.success(messageEvent.message)
    }
}
