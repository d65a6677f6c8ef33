package lib.base.framework.host

import androidx.fragment.app.Fragment

/** An activity (or a fragment owning nested pages) that shows pages and dialogs through a [DialogHost]. */
interface DialogHostProvider {
    val dialogHost: DialogHost?
}

/** The nearest ancestor fragment's host, else the activity's. */
fun Fragment.findDialogHost(): DialogHost? =
    generateSequence(parentFragment) { it.parentFragment }
        .mapNotNull { (it as? DialogHostProvider)?.dialogHost }.firstOrNull()
        ?: (activity as? DialogHostProvider)?.dialogHost
