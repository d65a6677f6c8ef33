package common.display

import android.content.res.Resources
import kotlin.math.roundToInt

fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

val Int.dp: Int get() = dp(this)
