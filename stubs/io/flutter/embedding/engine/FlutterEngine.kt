// Stand-in for Flutter's embedding: the engine, which gives the DartExecutor that carries the
// channels between the app and the Dart side.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine {
    val dartExecutor = DartExecutor()
}
