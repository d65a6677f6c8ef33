package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time in milliseconds as "yyyy-MM-dd HH:mm:ss". */
fun formatDateTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
