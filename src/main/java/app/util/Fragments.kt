package app.util

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CancellationException

/** Ends the calling coroutine once the fragment has left its activity. */
fun checkFragment(fragment: Fragment) {
    if (!fragment.isAdded) throw CancellationException("fragment detached")
}
