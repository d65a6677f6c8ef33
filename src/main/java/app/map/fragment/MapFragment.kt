package app.map.fragment

import app.map.DatePickerDialog

fun MapFragment.setupViews() {
    binding.datePicker.setOnClickListener {
        // Both pickers share one dialog, built on first click.
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog(context!!, listener)
        }

        // Set before showing, so the shared listener can tell which picker the chosen date belongs
        // to.
        mode = 1
        datePickerDialog?.showDatePicker()
    }

    binding.datePicker2.setOnClickListener {
        if (datePickerDialog == null) {
            datePickerDialog = DatePickerDialog(context!!, listener)
        }

        mode = 2
        datePickerDialog?.showDatePicker()
    }

    binding.buttonUpdate.setOnClickListener {
        updateHandler()?.update()
    }
}

// Lazily reads the coordinates passed in the fragment arguments; null when there are no arguments.
fun MapFragment.latitudeArgument() = lazy {
    // A missing key yields 0.0, not null.
    arguments?.getDouble("latitude")
}

fun MapFragment.longitudeArgument() = lazy {
    arguments?.getDouble("longitude")
}
