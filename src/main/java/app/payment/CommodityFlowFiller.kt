package app.payment

import android.view.View
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ActorScope
import app.config.ResourceIds
import app.util.CoroutineUtils

internal suspend fun VipDialog.CommodityFlowFiller(
    scope: ActorScope<View>,
    view: View,
    clickable: Boolean,
    dialog: VipDialog,
    holder: Ref.ObjectRef<VipSpecView?>
) {
    for (item in scope.channel) {
        val specView = item as VipSpecView
        holder.element = specView
        val container = dialog.findViewById<FlowLayout>(ResourceIds.commodityFlow)
        dialog.highlightSelectedOption(specView, container?.children?.toList() ?: emptyList())
        CoroutineUtils.delayMillis(500L)
        if (clickable) {
            view.isClickable = true
        }
    }
}
