/*
 * Shows battery charge as a whole percentage in the given TextView each time a battery broadcast
 * reaches this receiver.
 */
package com.calsavik.flash_super

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.TextView

class BatteryReceiver(
    var text: TextView
) : BroadcastReceiver() {


    override fun onReceive(context: Context?, intent: Intent?) {
        val current = intent!!.extras!!.getInt("level")

        val total = intent.extras!!.getInt("scale")

        // Integer division truncates: level 57 of scale 100 gives 57, and level 1 of scale 3 gives
        // 33.
        val percent = current * 100 / total
        text.setText(percent.toString() +"% Battery")
    }
}
