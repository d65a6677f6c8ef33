package common.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day of [millis], as yyyy-MM-dd. */
fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(millis))
