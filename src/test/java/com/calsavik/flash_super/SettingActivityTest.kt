/*
 * Checks SettingActivity's three switches and its about and back buttons. Each switch's text
 * colour is read through TextView's private mTextColors field.
 */
package com.calsavik.flash_super

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val settings = Robolectric.setupActivity(SettingActivity::class.java)

    private fun textColour(id: Int) =
        ReflectionHelpers.getField<ColorStateList>(settings.findViewById<Switch>(id), "mTextColors").defaultColor

    @Test
    fun switchesSwapTextStyleAsTheyToggle() {
        // Each switch starts with the off value, takes the other value when toggled on, and
        // returns to off when toggled back. So the style follows every change of the checked
        // state, not just the first.
        val off = 0xFF757575.toInt()
        for (id in listOf(R.id.swith_auto_start, R.id.swith_keep_open, R.id.swith_power_control)) {
            assertEquals(off, textColour(id))
            settings.findViewById<Switch>(id).toggle()
            assertEquals(0xFF2E7D32.toInt(), textColour(id))
            settings.findViewById<Switch>(id).toggle()
            assertEquals(off, textColour(id))
        }
    }

    @Test
    fun aboutOpensPolicyAndBackCloses() {
        settings.findViewById<android.view.View>(R.id.ll_about).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The view intent must carry the activity's url property, parsed the same way.
        assertEquals(Uri.parse(settings.url), intent.data)
        settings.findViewById<android.view.View>(R.id.set_back).performClick()
        assertTrue(settings.isFinishing)
    }
}
