/*
 * Drives option selection in the VIP dialog as an actor: each option view sent to it is recorded
 * in holder and highlighted among the commodity list's children. selectOptionCoroutine wraps this
 * loop as the actor's body.
 */
package app.payment

import android.view.View
import androidx.core.view.children
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ActorScope
import app.config.ResourceIds
import kotlinx.coroutines.delay

internal suspend fun VipDialog.selectReceivedOptions(
    scope: ActorScope<View>,
    view: View,
    clickable: Boolean,
    dialog: VipDialog,
    holder: Ref.ObjectRef<VipSpecView?>
) {
    for (item in scope.channel) {
        // Anything other than a VipSpecView sent here throws.
        val specView = item as VipSpecView
        holder.element = specView
        val container = dialog.findViewById<LinearLayout>(ResourceIds.commodityFlow)
        dialog.highlightSelectedOption(specView, container?.children?.toList() ?: emptyList())
        // Holds for half a second before the next option is taken and before clicks may resume.
        delay(500L)
        if (clickable) {
            view.isClickable = true
        }
    }
}

/** The actor of one option view: each option it receives becomes the selected one. */
internal fun VipDialog.selectOptionCoroutine(
    view: View,
    clickable: Boolean,
    dialog: VipDialog,
    holder: Ref.ObjectRef<VipSpecView?>
): suspend ActorScope<View>.() -> Unit = { selectReceivedOptions(this, view, clickable, dialog, holder) }
