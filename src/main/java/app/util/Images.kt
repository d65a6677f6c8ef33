/*
 * Crops a bitmap to a centred circle.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

/** The largest centred circle of this bitmap, outside it transparent. */
fun Bitmap.toCircleBitmap(): Bitmap {
    val size = minOf(width, height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
        // Shifts the source by half its excess on each axis so the circle is centred: a 200x100
        // bitmap gives size 100 and a shift of (-50, 0), so columns 50 to 149 fill the circle of
        // radius 50.
        setLocalMatrix(Matrix().apply { setTranslate(-(width - size) / 2f, -(height - size) / 2f) })
    }
    Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
    return output
}
