/*
 * Shows DatePickerDialog in a bare activity, sets a date on its picker, and presses a button of
 * the latest AlertDialog. It then checks what the listener heard and what the dialog kept. Events
 * are recorded as strings, so the assertions show both which callback ran and that only one did.
 */
package app.map

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {
    private val events = ArrayList<String>()
    private val listener = object : DatePickerDialog.DialogListener {
        override fun onConfirm() { events.add("confirm") }
        override fun onCancel() { events.add("cancel") }
    }

    private fun pickAndPress(button: Int): DatePickerDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = DatePickerDialog(activity, listener)
        dialog.showDatePicker()
        // updateDate takes a zero-based month, so 1 here is February. The 29th exists only because
        // 2024 is a leap year.
        dialog.datePicker!!.updateDate(2024, 1, 29)
        val shown = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shown.isShowing)
        shown.getButton(button).performClick()
        // The looper is idled after the click so any work the click posted has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmHoldsThePickedDateWithZeroBasedMonth() {
        val dialog = pickAndPress(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("confirm"), events)
        assertEquals(2024, dialog.year)
        // month stays zero-based as the picker gives it: 1, not 2.
        assertEquals(1, dialog.month)
        assertEquals(29, dialog.dayOfMonth)
    }

    @Test
    fun cancelReportsCancel() {
        pickAndPress(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("cancel"), events)
    }
}
