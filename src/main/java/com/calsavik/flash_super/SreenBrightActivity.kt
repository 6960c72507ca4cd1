/*
 * Lets the user pick a color whose alpha sets this window's screen brightness and whose full value
 * paints the screen background. The picker's color wheel and its bars each trigger
 * setAppScreenBrightness on every change, and that method applies both effects from the picker's
 * current color. One call at the end of onCreate applies the starting color before the user
 * touches anything.
 */
package com.calsavik.flash_super

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.larswerkman.holocolorpicker.ColorPicker
import com.larswerkman.holocolorpicker.OpacityBar
import com.larswerkman.holocolorpicker.SaturationBar
import com.larswerkman.holocolorpicker.ValueBar

class SreenBrightActivity : AppCompatActivity(), ColorPicker.OnColorChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sreen_bright)
        findViewById<ImageView>(R.id.bright_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })

        // Linking each bar to the picker lets the bars change the picker's color, which every
        // listener below reads back.
        findViewById<ColorPicker>(R.id.picker).addSVBar(findViewById(R.id.svbar))
        findViewById<ColorPicker>(R.id.picker).addOpacityBar(findViewById(R.id.opacitybar))
        findViewById<ColorPicker>(R.id.picker).addSaturationBar(findViewById(R.id.saturationbar))
        findViewById<ColorPicker>(R.id.picker).addValueBar(findViewById(R.id.valuebar))
        findViewById<ColorPicker>(R.id.picker).setOnColorChangedListener(this)
        findViewById<ColorPicker>(R.id.picker).setShowOldCenterColor(false)

        findViewById<OpacityBar>(R.id.opacitybar).setOnOpacityChangedListener(object : OpacityBar.OnOpacityChangedListener{
            override fun onOpacityChanged(opacity: Int) {
                // The opacity value passed in is ignored; the picker's combined color is read
                // instead, so its alpha carries the new opacity.
                setAppScreenBrightness(findViewById<ColorPicker>(R.id.picker).color)

            }
        })

        findViewById<ValueBar>(R.id.valuebar).setOnValueChangedListener(object : ValueBar.OnValueChangedListener{
            override fun onValueChanged(value: Int) {
                setAppScreenBrightness(findViewById<ColorPicker>(R.id.picker).color)
            }
        })

        findViewById<SaturationBar>(R.id.saturationbar).setOnSaturationChangedListener(object : SaturationBar.OnSaturationChangedListener{
            override fun onSaturationChanged(saturation: Int) {
                setAppScreenBrightness(findViewById<ColorPicker>(R.id.picker).color)
            }
        })
        // Without this call, brightness and background stay at the window defaults until the first
        // change.
        setAppScreenBrightness(findViewById<ColorPicker>(R.id.picker).color)

    }

    private fun setAppScreenBrightness(color: Int) {
        val layoutParams = window.attributes
        // The color's alpha (0 to 255, set by the opacity bar) is scaled by 1/255 as the window
        // brightness.
        layoutParams.screenBrightness = (Color.alpha(color) / 255.0f)
        // Writing the attributes back is what makes the window apply the new brightness; editing
        // the copy alone does nothing.
        window.attributes = layoutParams
        // Uses the picker's color, not the parameter, so the background follows the picker even
        // when a bar triggered the call.
        findViewById<LinearLayout>(R.id.ll_sreen).setBackgroundColor(findViewById<ColorPicker>(R.id.picker).color)
    }

    override fun onColorChanged(color: Int) {
        setAppScreenBrightness(color)
    }
}
