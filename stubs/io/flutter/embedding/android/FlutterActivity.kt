// Stand-in for Flutter's embedding (no registry here serves Flutter's engine): the activity that
// hosts the Flutter screen. Like Flutter's, it makes an engine in onCreate and hands it to
// configureFlutterEngine, where the app registers its channels.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine().also { configureFlutterEngine(it) }
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }
}
