/*
 * Extension functions give MapFragment click handlers for the start-time, end-time and search
 * views, plus lazy readers of coordinate arguments. Both time buttons share one date picker, which
 * is created on first use, and selectionMode records which button opened it.
 */
package app.map.fragment

import app.config.ResourceIds
import app.map.DatePickerDialog

fun MapFragment.setupViews() {
    findViewCached(ResourceIds.startTime).setOnClickListener {
        // The first click on either time button creates the dialog, and later clicks reuse it;
        // context!! throws if the fragment has no context.
        if (datePicker == null) {
            datePicker = DatePickerDialog(context!!, dateSetListener)
        }

        // 1 marks the start time, while the end-time handler sets 2.
        selectionMode = 1
        datePicker?.showDatePicker()
    }

    findViewCached(ResourceIds.endTime).setOnClickListener {
        if (datePicker == null) {
            datePicker = DatePickerDialog(context!!, dateSetListener)
        }

        selectionMode = 2
        datePicker?.showDatePicker()
    }

    findViewCached(ResourceIds.search).setOnClickListener {
        MapFragment.queryRoute(this)
    }
}

// Lazily reads the coordinates passed in the fragment arguments; null when there are no arguments.
fun MapFragment.latitudeArgument() = lazy {
    // If arguments exist but lack the key, getDouble yields 0.0 rather than null.
    arguments?.getDouble("latitude")
}

fun MapFragment.longitudeArgument() = lazy {
    arguments?.getDouble("longitude")
}
