// Stand-in for Flutter's embedding: the messenger between the app and Dart. It keeps each
// channel's handler under the channel's name, and plays the Dart side: a call or a listen that
// Dart sends on a channel name reaches the handler registered under that name.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DartExecutor : BinaryMessenger {
    private val handlers = HashMap<String, Any?>()

    override fun setMessageHandler(channel: String, handler: Any?) {
        handlers[channel] = handler
    }

    /** Dart's invokeMethod: returns what the handler answered. */
    fun invokeMethod(channel: String, method: String, arguments: Any? = null): DartResult {
        val result = DartResult()
        (handlers[channel] as MethodChannel.MethodCallHandler).onMethodCall(MethodCall(method, arguments), result)
        return result
    }

    /** Dart's receiveBroadcastStream().listen: each event goes to [onEvent]. */
    fun listen(channel: String, onEvent: (Any?) -> Unit) {
        (handlers[channel] as EventChannel.StreamHandler).onListen(null, object : EventChannel.EventSink {
            override fun success(event: Any?) = onEvent(event)
        })
    }

    fun cancel(channel: String) {
        (handlers[channel] as EventChannel.StreamHandler).onCancel(null)
    }

    /** What a method call answered: a value, or notImplemented. */
    class DartResult : MethodChannel.Result {
        var value: Any? = null
        var notImplemented = false

        override fun success(result: Any?) {
            value = result
        }

        override fun notImplemented() {
            notImplemented = true
        }
    }
}
