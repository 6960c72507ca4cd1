/*
 * Settings screen with a back button, an about row, and three switches. The about row sends a VIEW
 * intent for a policy page to whichever app handles web links. Each switch only swaps its text
 * appearance between the s_false and s_true styles when it is toggled. Nothing here saves or reads
 * switch state. Every time the screen opens, each switch starts with the s_false look, whatever
 * its checked state in the layout.
 */
package com.calsavik.flash_super

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity

class SettingActivity : AppCompatActivity() {
    /**
     * This is the page that the ll_about row opens.
     */
    var url="http://flashlight.example/support/policy.html"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        findViewById<ImageView>(R.id.set_back).setOnClickListener {
            // Closing this activity returns to the screen that started it.
            finish()
        }
        initeAutoStart()
        initeKeepOpen()
        initePowerControl()

        findViewById<LinearLayout>(R.id.ll_about).setOnClickListener {
            val intent = Intent()
            // The intent is implicit, so Android picks the app, for example a browser, that can
            // view this URL.
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }


    private fun initeAutoStart() {
     // The unchecked look is set up front because the listener only fires on later changes, not
     // for the initial state.
     findViewById<Switch>(R.id.swith_auto_start).setSwitchTextAppearance(this, R.style.s_false);
        findViewById<Switch>(R.id.swith_auto_start).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<Switch>(R.id.swith_auto_start).setSwitchTextAppearance(
                    this,
                    R.style.s_true
                );
            } else {
                findViewById<Switch>(R.id.swith_auto_start).setSwitchTextAppearance(
                    this,
                    R.style.s_false
                );
            }
        }
    }

    /**
     * Same pattern as initeAutoStart, applied to swith_keep_open.
     */
    private fun initeKeepOpen() {
        findViewById<Switch>(R.id.swith_keep_open).setSwitchTextAppearance(this, R.style.s_false);
        findViewById<Switch>(R.id.swith_keep_open).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<Switch>(R.id.swith_keep_open).setSwitchTextAppearance(
                    this,
                    R.style.s_true
                );
            } else {
                findViewById<Switch>(R.id.swith_keep_open).setSwitchTextAppearance(
                    this,
                    R.style.s_false
                );
            }
        }
    }

    /**
     * Same pattern as initeAutoStart, applied to swith_power_control.
     */
    private fun initePowerControl() {
        findViewById<Switch>(R.id.swith_power_control).setSwitchTextAppearance(
            this,
            R.style.s_false
        );
        findViewById<Switch>(R.id.swith_power_control).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<Switch>(R.id.swith_power_control).setSwitchTextAppearance(
                    this,
                    R.style.s_true
                );
            } else {
                findViewById<Switch>(R.id.swith_power_control).setSwitchTextAppearance(
                    this,
                    R.style.s_false
                );
            }
        }
    }
}
