/*
 * Hosts the Flutter UI. When the engine is configured, it hands the engine's Dart executor to
 * FlutterPluginJumpToAct and FlutterPluginAtoF so that Dart calls can reach native code.
 */
package com.calsavik.flash_super

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // This activity becomes the stored Context that FlutterPluginJumpToAct later uses to start
        // LightActivity.
        FlutterPluginJumpToAct.registerWith(flutterEngine.dartExecutor,this)

        FlutterPluginAtoF.registerWith(flutterEngine.dartExecutor)
    }
}
