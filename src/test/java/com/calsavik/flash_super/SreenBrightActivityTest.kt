/*
 * Sets the opacity bar, checks window brightness, the picker colour's alpha and the screen
 * background, then taps back.
 */
package com.calsavik.flash_super

import android.graphics.drawable.ColorDrawable
import com.larswerkman.holocolorpicker.ColorPicker
import com.larswerkman.holocolorpicker.OpacityBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SreenBrightActivityTest {
    private val screen = Robolectric.setupActivity(SreenBrightActivity::class.java)

    @Test
    fun opacitySetsBrightnessAndPickerColourSetsBackground() {
        screen.findViewById<OpacityBar>(R.id.opacitybar).opacity = 51
        // An opacity of 51 out of 255 gives a brightness of 51 / 255 = 0.2.
        assertEquals(0.2f, screen.window.attributes.screenBrightness, 0.001f)
        val colour = screen.findViewById<ColorPicker>(R.id.picker).color
        // The colour's top byte is its alpha, which follows the opacity bar, here 51.
        assertEquals(51, colour ushr 24)
        assertEquals(colour, (screen.findViewById<android.view.View>(R.id.ll_sreen).background as ColorDrawable).color)
        screen.findViewById<android.view.View>(R.id.bright_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
