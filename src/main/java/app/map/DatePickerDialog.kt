/*
 * Shows an AlertDialog wrapping an inflated DatePicker, spaces out the picker's inner NumberPicker
 * spinners, and copies the picked date into the year, month and dayOfMonth fields when either
 * button is pressed, before calling the listener. showDatePicker must run first, because
 * datePicker is only assigned there and readPickerDate dereferences it with !!. The listener then
 * reads the date from the fields.
 */
package app.map

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker

class DatePickerDialog(var context: Context,
                       val listener: DialogListener) {
    interface DialogListener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Holds the builder that showDatePicker configures and shows. It is assigned only after show()
     * has already run inside the also block.
     */
    var dialogBuilder: AlertDialog.Builder? = null

    var datePicker: DatePicker? = null

    var isShowing = 0

    /**
     * This field and the next two stay 0 until a button is pressed. month comes straight from
     * DatePicker, so it is zero-based (0 is January).
     */
    var year = 0

    var month = 0

    var dayOfMonth = 0

    // Collects the direct NumberPicker children; a nested LinearLayout that holds pickers wins over them.
    fun findNumberPickers(viewGroup: ViewGroup?): List<NumberPicker> {
        // The early return drops pickers found among earlier direct children. For children
        // [NumberPicker A, LinearLayout{B, C}], the result is [B, C], not [A, B, C].
        val pickers = ArrayList<NumberPicker>()
        if (viewGroup != null) {
            var i = 0
            val j = viewGroup.childCount
            while (i < j) {
                val view = viewGroup.getChildAt(i)
                if (view is NumberPicker) {
                    pickers.add(view)
                } else if (view is LinearLayout) {
                    val findNumberPickers = findNumberPickers(view)
                    if (findNumberPickers.isNotEmpty()) {
                        return findNumberPickers
                    }
                }
                i++
            }
        }
        return pickers
    }

    fun showDatePicker() {
        isShowing = 1
        val view = LayoutInflater.from(context).inflate(R.layout.datepicker, null)
        datePicker = view.findViewById<View>(R.id.datePicker) as DatePicker
        // If no NumberPicker is found, the loop is skipped and the picker keeps its own layout.
        val pickers = findNumberPickers(datePicker)
        if (pickers.isNotEmpty()) {
            for (picker in pickers) {
                // Each spinner gets fresh wrap-content params with 10 px margins on the left and
                // right, replacing any params it had.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(10, 0, 10, 0)
                picker.layoutParams = params
            }
        }
        dialogBuilder = AlertDialog.Builder(context).also {
            it.setTitle("选择日期")
            val positiveListener = DialogInterface.OnClickListener { _, _ ->
                readPickerDate(this@DatePickerDialog)
                listener.onConfirm()
            }
            val negativeListener = DialogInterface.OnClickListener { _, _ ->
                readPickerDate(this@DatePickerDialog)
                listener.onCancel()
            }
            it.setPositiveButton("确定", positiveListener)
            it.setNegativeButton("取消", negativeListener)
            it.setView(view)
            it.show()
        }
    }

    companion object {
        fun readPickerDate(dialog: DatePickerDialog) {
            // This throws if showDatePicker has not been called, because datePicker is still null.
            dialog.year = dialog.datePicker!!.year
            dialog.month = dialog.datePicker!!.month
            dialog.dayOfMonth = dialog.datePicker!!.dayOfMonth
        }
    }
}
