/*
 * Inflates a layout; by default the parent only lends layout parameters and is not attached to.
 */
package lib.base.framework.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun LayoutInflater.inflateView(@LayoutRes layoutId: Int, root: ViewGroup?, attachToRoot: Boolean = false): View =
    inflate(layoutId, root, attachToRoot)
